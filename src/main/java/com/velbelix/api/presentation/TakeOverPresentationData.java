package com.velbelix.api.presentation;

import com.velbelix.api.presentation.models.PresentationDataState;
import com.velbelix.data.models.featureAlerts.TakeOver;
import io.reactivex.subjects.PublishSubject;

/**
 * Promotions (take-overs) to show.
 */
public class TakeOverPresentationData {
    private TakeOver promotionDetails;
    private PresentationDataState takeOverDataState = PresentationDataState.NOT_UPDATED;
    private final PublishSubject<PresentationDataState> takeOverPublishSubject = PublishSubject.create();

    public TakeOver getPromotionDetails() {
        return promotionDetails;
    }

    public void setPromotionDetails(TakeOver promotionDetails) {
        this.promotionDetails = promotionDetails;
    }

    public PresentationDataState getTakeOverDataState() {
        return takeOverDataState;
    }

    public void setTakeOverDataState(PresentationDataState takeOverDataState) {
        this.takeOverDataState = takeOverDataState;
    }

    public PublishSubject<PresentationDataState> getTakeOverPublishSubject() {
        return takeOverPublishSubject;
    }

}
