package com.velbelix.api.presentation;

import com.velbelix.api.presentation.models.PresentationDataState;
import com.velbelix.data.models.unified.UnifiedProduct;
import com.velbelix.data.models.unified.UnifiedSeries;
import io.reactivex.subjects.PublishSubject;

/**
 * The product (movie or series) page shown.
 */
public class ProductPagePresentationData {
    private UnifiedProduct movie;
    private UnifiedSeries series;
    private PresentationDataState productPageUpdateState = PresentationDataState.NOT_UPDATED;
    private final PublishSubject<PresentationDataState> productPageUpdatedPublishSubject = PublishSubject.create();

    public UnifiedProduct getMovie() {
        return movie;
    }

    public void setMovie(UnifiedProduct movie) {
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
