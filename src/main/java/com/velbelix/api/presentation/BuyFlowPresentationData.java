package com.velbelix.api.presentation;

import com.velbelix.api.presentation.models.PresentationDataState;
import com.velbelix.data.models.buyFlow.BuyFlowEstimatedTaxesResponse;
import com.velbelix.data.models.buyFlow.BuyFlowOffersResponse;
import com.velbelix.data.models.buyFlow.EducationPageModel;
import com.velbelix.data.models.buyFlow.OrderReviewPageModel;
import io.reactivex.subjects.PublishSubject;

/**
 * Offers, taxes and purchase state of the buy flow.
 */
public class BuyFlowPresentationData {
    private BuyFlowOffersResponse offersResponse;
    private BuyFlowEstimatedTaxesResponse taxesResponse;
    private EducationPageModel educationPageModel;
    private OrderReviewPageModel orderReviewPageModel;
    private final PublishSubject<PresentationDataState> offersSubject = PublishSubject.create();
    private final PublishSubject<PresentationDataState> taxesSubject = PublishSubject.create();
    private final PublishSubject<PresentationDataState> purchaseSubject = PublishSubject.create();
    private final PublishSubject<Boolean> showBuyFlowSubject = PublishSubject.create();

    public BuyFlowOffersResponse getOffersResponse() {
        return offersResponse;
    }

    public void setOffersResponse(BuyFlowOffersResponse offersResponse) {
        this.offersResponse = offersResponse;
    }

    public BuyFlowEstimatedTaxesResponse getTaxesResponse() {
        return taxesResponse;
    }

    public void setTaxesResponse(BuyFlowEstimatedTaxesResponse taxesResponse) {
        this.taxesResponse = taxesResponse;
    }

    public EducationPageModel getEducationPageModel() {
        return educationPageModel;
    }

    public void setEducationPageModel(EducationPageModel educationPageModel) {
        this.educationPageModel = educationPageModel;
    }

    public OrderReviewPageModel getOrderReviewPageModel() {
        return orderReviewPageModel;
    }

    public void setOrderReviewPageModel(OrderReviewPageModel orderReviewPageModel) {
        this.orderReviewPageModel = orderReviewPageModel;
    }

    public PublishSubject<PresentationDataState> getOffersSubject() {
        return offersSubject;
    }

    public PublishSubject<PresentationDataState> getTaxesSubject() {
        return taxesSubject;
    }

    public PublishSubject<PresentationDataState> getPurchaseSubject() {
        return purchaseSubject;
    }

    public PublishSubject<Boolean> getShowBuyFlowSubject() {
        return showBuyFlowSubject;
    }

}
