package com.velbelix.api.presentation;

import com.velbelix.api.presentation.models.PresentationDataState;
import com.velbelix.data.models.unified.UnifiedEvent;
import com.velbelix.data.models.unified.UnifiedSeries;
import io.reactivex.subjects.PublishSubject;

/**
 * The product (movie or series) page shown.
 */
public class ProductPagePresentationData {
    private UnifiedEvent movie;
    private UnifiedSeries series;
    private PresentationDataState productPageUpdateState = PresentationDataState.NOT_UPDATED;
    private final PublishSubject<PresentationDataState> productPageUpdatedPublishSubject = PublishSubject.create();

    public UnifiedEvent getMovie() {
        return movie;
    }

    public void setMovie(UnifiedEvent movie) {
        this.movie = movie;
    }

    public UnifiedSeries getSeries() {
        return series;
    }

    public void setSeries(UnifiedSeries series) {
        this.series = series;
    }

    public PresentationDataState getProductPageUpdateState() {
        return productPageUpdateState;
    }

    public void setProductPageUpdateState(PresentationDataState productPageUpdateState) {
        this.productPageUpdateState = productPageUpdateState;
    }

    public PublishSubject<PresentationDataState> getProductPageUpdatedPublishSubject() {
        return productPageUpdatedPublishSubject;
    }

}
