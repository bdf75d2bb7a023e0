/*
 * Rents a TVOD asset in two asynchronous stages and publishes the outcome through the shared
 * TvodRentPresentationData. rent marks the rent state in progress, registers an observer on the
 * DRM session subject and then asks the DRM controller to fetch a session. When that observer sees
 * COMPLETE it disposes itself and posts the rental request carrying the session id; on ERROR it
 * disposes itself and fails the rental. The rental response becomes a result type plus stream
 * details on success, or a failure reason decoded from the error body on FORBIDDEN. Outcomes are
 * reported by setting the rent state to COMPLETE or ERROR and emitting it through the rent
 * publisher, and subscribers read the result type and stream details from the presentation data.
 */
package com.velbelix.api.controllers.impl;

import androidx.annotation.NonNull;

import com.velbelix.api.controllers.ControllerFactory;
import com.velbelix.api.controllers.TvodRentController;
import com.velbelix.api.presentation.PresentationFactory;
import com.velbelix.api.presentation.TvodRentPresentationData;
import com.velbelix.api.presentation.models.PresentationDataState;
import com.velbelix.data.base.ServiceController;
import com.velbelix.data.base.SpectrumException;
import com.velbelix.data.base.SpectrumSingleObserver;
import com.velbelix.data.gson.GsonUtil;
import com.velbelix.data.models.tvod.TvodRental;
import com.velbelix.data.models.tvod.TvodRentalFailure;
import com.velbelix.data.models.tvod.TvodRentalFailureContext;
import com.velbelix.data.models.tvod.TvodRentalRequest;
import com.velbelix.data.services.apiconfig.Service;
import com.velbelix.data.services.tvod.TVOD_RENT_RESPONSE_CODE;
import com.velbelix.data.utils.ServiceParamsUtil;
import com.velbelix.logging.SystemLog;
import com.velbelix.util.SpectrumPresentationObserver;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import retrofit2.adapter.rxjava2.Result;

public class TvodRentControllerImpl implements TvodRentController {

    /**
     * Handle for the DRM session observer registered by rent, kept so the observer can dispose
     * itself once it has seen COMPLETE or ERROR.
     */
    private Disposable drmSessionSubscription;

    /**
     * Takes the controller explicitly because the method is static while the subscription field
     * belongs to an instance; rent passes TvodRentControllerImpl.this.
     */
    static void unsubscribeDrmSession(TvodRentControllerImpl tvodRentController) {
        tvodRentController.unsubscribeDrmSessionSubscription();
    }

    static void reportRentalFailure(SpectrumException spectrumException) {
        handleRentalFailure(spectrumException);
    }

    static void notifyRent() {
        notifyRentPublisher();
    }

    /**
     * Common failure path: logs the exception, forces the rent state to ERROR and publishes it; it
     * leaves the rental result type untouched, so callers set that first.
     */
    private static void handleRentalFailure(SpectrumException spectrumException) {
        SystemLog.getLogger().e(spectrumException.getMessage(), spectrumException.getCause());

        // Change the state to Error.
        PresentationFactory.getTvodRentPresentationData().setRentPresentationDataState(PresentationDataState.ERROR);

        notifyRentPublisher();
    }

    /**
     * Emits the stored rent state, not a value passed in, so the state has to be set before this
     * is called.
     */
    private static void notifyRentPublisher() {
        // Publish the rent state to its observers
        TvodRentPresentationData data = PresentationFactory.getTvodRentPresentationData();
        data.getRentPublisher().onNext(data.getRentPresentationDataState());
    }

    /**
     * Calling this when nothing is subscribed does nothing because of the null check, and clearing
     * the field lets a repeated call stay harmless.
     */
    private void unsubscribeDrmSessionSubscription() {
        if (drmSessionSubscription != null) {
            drmSessionSubscription.dispose();
            drmSessionSubscription = null;
        }
    }

    @Override
    public void rent(final float price, final String assetId, final String studioId, final String deviceId) {
        final TvodRentPresentationData tvodRentPresentationData = PresentationFactory.getTvodRentPresentationData();
        // If we are already renting do not allow a new call.
        if (tvodRentPresentationData.getRentPresentationDataState() == PresentationDataState.REFRESH_IN_PROGRESS) {
            // A call made while a rental is in flight returns without publishing, so its caller
            // receives only the outcome of the earlier call.
            return;
        }

        // Set the state to refresh in progress
        tvodRentPresentationData.setRentPresentationDataState(PresentationDataState.REFRESH_IN_PROGRESS);

        // The observer is registered before fetchDrmSessionAsync is called at the end of this
        // method, so it is already listening when the fetch reports its state.
        drmSessionSubscription = PresentationFactory.getDrmPresentationData().getDrmSessionSubject().subscribeWith(new SpectrumPresentationObserver<PresentationDataState>() {
            @Override
            public void onEvent(@NonNull PresentationDataState state) {
                // States other than COMPLETE and ERROR, such as REFRESH_IN_PROGRESS, fall to
                // default and leave the observer subscribed, waiting for a final state.
                switch (state) {
                    case COMPLETE:
                        // Disposing first makes the observer one-shot, so a later DRM session
                        // emission cannot start a second rental request.
                        unsubscribeDrmSession(TvodRentControllerImpl.this);
                        // The request body carries only the price; the asset id is passed
                        // separately, and the parameters combine the studio id, the device id and
                        // the id of the session just fetched, read back from the DRM presentation
                        // data.
                        ServiceController.INSTANCE.newTvodRentService(ServiceController.INSTANCE.getServiceRequestConfig(new Service.Ipvs()))
                                .rent(new TvodRentalRequest(price),
                                        "api/smarttv/tvod/rent/v1/",
                                        assetId,
                                        ServiceParamsUtil.getTvodRentParams(studioId, deviceId, PresentationFactory.getDrmPresentationData().getDrmSession().getSessionId()))
                                .subscribeOn(Schedulers.io())
                                .observeOn(Schedulers.computation())
                                .subscribeWith(new SpectrumSingleObserver<Result<TvodRental>>() {

                                    @Override
                                    public void onFailure(SpectrumException spectrumException) {
                                        // FAILURE is set before reporting because
                                        // handleRentalFailure changes only the state and the log,
                                        // not the result type.
                                        tvodRentPresentationData.setRentalResultType(TvodRentPresentationData.TvodRentalResultType.FAILURE);
                                        reportRentalFailure(spectrumException);
                                    }

                                    @Override
                                    public void onSucceed(Result<TvodRental> tvodRentalResult) {
                                        // Result wraps transport failures: when isError is true or
                                        // there is no response, no HTTP status is available, so
                                        // the wrapped error is routed through onFailure.
                                        if (tvodRentalResult.isError() || tvodRentalResult.response() == null) {
                                            onFailure(new SpectrumException(new Throwable("TvodRent", tvodRentalResult.error())));
                                            return;
                                        }
                                        // The HTTP status chooses the branch: SUCCESS and
                                        // FORBIDDEN are decoded here, and any other constant falls
                                        // to default.
                                        switch(TVOD_RENT_RESPONSE_CODE.valueOf(tvodRentalResult.response().code())) {
                                            case SUCCESS:
                                                // The asset id is stored with the SUCCESS result,
                                                // and the result type and state are set before the
                                                // stream fields are copied; subscribers are notified
                                                // only after all four stream fields are filled.
                                                tvodRentPresentationData.setRentalResultType(TvodRentPresentationData.TvodRentalResultType.SUCCESS, assetId);
                                                tvodRentPresentationData.setRentPresentationDataState(PresentationDataState.COMPLETE);
                                                // Response body is expected to be non null as it is a success.
                                                TvodRental tvodRental = tvodRentalResult.response().body();
                                                tvodRentPresentationData.setStreamUrl(tvodRental.getStreamUrl());
                                                tvodRentPresentationData.setIsDAI(tvodRental.isDai());
                                                tvodRentPresentationData.setDrmContentId(tvodRental.getDrmContentId());
                                                tvodRentPresentationData.setJwtToken(tvodRental.getJwtToken());
                                                notifyRent();
                                                break;
                                            case FORBIDDEN:
                                                // Multiple options for failure here, we need to parse the errorBody
                                                // to determine the reason why the rental attempt failed.
                                                try {
                                                    String errorMsg = tvodRentalResult.response().errorBody().string();
                                                    // The error body is parsed as a TvodRentalFailure
                                                    // JSON document, and only its context object is used
                                                    // to pick the reason.
                                                    TvodRentalFailureContext tvodRentalFailureContext = GsonUtil.getGson().fromJson(errorMsg, TvodRentalFailure.class).getContext();
                                                    TvodRentPresentationData.TvodRentalResultType failureReason = TvodRentPresentationData.TvodRentalResultType.FAILURE;
                                                    // The flags are checked in a fixed priority order
                                                    // and the first true one wins: a context where
                                                    // isBlockedByPurchasePin and isIncorrectPin are both
                                                    // true reports BLOCKED_BY_PURCHASE_PIN, and a
                                                    // context with no flag set keeps the generic
                                                    // FAILURE.
                                                    if (tvodRentalFailureContext.isBlockedByPurchasePin())
                                                        failureReason = TvodRentPresentationData.TvodRentalResultType.BLOCKED_BY_PURCHASE_PIN;
                                                    else if (tvodRentalFailureContext.isIncorrectPurchasePin())
                                                        failureReason = TvodRentPresentationData.TvodRentalResultType.INCORRECT_PURCHASE_PIN;
                                                    else if (tvodRentalFailureContext.isIncorrectPin())
                                                        failureReason = TvodRentPresentationData.TvodRentalResultType.INCORRECT_PIN;
                                                    else if (tvodRentalFailureContext.isBlockedByPCRating())
                                                        failureReason = TvodRentPresentationData.TvodRentalResultType.PC_BLOCKED_RATING;
                                                    else if (tvodRentalFailureContext.isBlockedByPCChannel())
                                                        failureReason = TvodRentPresentationData.TvodRentalResultType.PC_BLOCKED_CHANNEL;

                                                    tvodRentPresentationData.setRentalResultType(failureReason);
                                                    tvodRentPresentationData.setRentPresentationDataState(PresentationDataState.ERROR);
                                                    notifyRent();
                                                } catch (IOException | RuntimeException e) {
                                                    tvodRentPresentationData.setRentalResultType(TvodRentPresentationData.TvodRentalResultType.FAILURE);
                                                    onFailure(new SpectrumException(new Throwable("TvodRent", new Throwable("Can't convert unknown server response."))));
                                                }
                                                break;
                                            default:
                                                // An unrecognised status gets the generic FAILURE
                                                // type before onFailure sets the state to ERROR and
                                                // publishes.
                                                tvodRentPresentationData.setRentalResultType(TvodRentPresentationData.TvodRentalResultType.FAILURE);
                                                onFailure(new SpectrumException(new Throwable("TvodRent", new Throwable("Unknown server response."))));
                                                break;
                                        }

                                    }
                                });
                        break;
                    // A DRM session failure ends the rental without contacting the rental service;
                    // it is reported as FAILURE with the state ERROR.
                    case ERROR:
                        unsubscribeDrmSession(TvodRentControllerImpl.this);
                        tvodRentPresentationData.setRentalResultType(TvodRentPresentationData.TvodRentalResultType.FAILURE);
                        reportRentalFailure(new SpectrumException(new Throwable("Error renting, could not retrieve drmsession")));
                        break;
                    default:
                        break;
                }
            }
        });

        // Retrieve drm session here asynchronously. Callback with state COMPLETE or ERROR above.
        ControllerFactory.INSTANCE.getDrmController().fetchDrmSessionAsync();
    }
}
