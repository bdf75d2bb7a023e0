/*
 * Runs three TVOD PIN requests against the Ipvs service: checking whether a PIN exists, setting a
 * PIN and validating a PIN. Each outcome is recorded in the shared TvodPinPresentationData
 * obtained from PresentationFactory. Each public method follows the same sequence: refuse to start
 * while its own state is REFRESH_IN_PROGRESS, mark that state in progress, and issue the call on
 * the IO scheduler. Then, on the computation thread, it turns the HTTP status into fields of the
 * presentation data and pushes the resulting state through the matching subject. The three
 * operations keep separate state fields, so one operation cannot overlap itself but can run while
 * another is in flight. Subscribers receive only a PresentationDataState and read the detailed
 * result (pin exists, pin updated, validation type) from the presentation data.
 */
package com.velbelix.api.controllers.impl;

import com.velbelix.api.controllers.TvodPinController;
import com.velbelix.api.presentation.PresentationFactory;
import com.velbelix.api.presentation.TvodPinPresentationData;
import com.velbelix.api.presentation.models.PresentationDataState;
import com.velbelix.data.base.ServiceController;
import com.velbelix.data.base.SpectrumException;
import com.velbelix.data.base.SpectrumSingleObserver;
import com.velbelix.data.models.TvodPin;
import com.velbelix.data.services.TVOD_PIN_EXISTS_RESPONSE_CODE;
import com.velbelix.data.services.TVOD_PIN_SET_PIN_RESPONSE_CODE;
import com.velbelix.data.services.TVOD_PIN_VALIDATE_PIN_RESPONSE_CODE;
import com.velbelix.data.services.apiconfig.Service;
import com.velbelix.data.services.apiconfig.ServiceRequestConfig;
import com.velbelix.logging.SystemLog;

import io.reactivex.schedulers.Schedulers;

import retrofit2.adapter.rxjava2.Result;

public class TvodPinControllerImpl implements TvodPinController {
    private static final String LOG_TAG = TvodPinControllerImpl.class.getSimpleName();

    /**
     * Request configuration for the Ipvs service, resolved once when the controller is constructed
     * and reused for each TVOD PIN call this instance makes.
     */
    private ServiceRequestConfig serviceRequestConfig = ServiceController.INSTANCE.getServiceRequestConfig(new Service.Ipvs());

    /**
     * Package-private entry points that delegate to the private publishers, so code in this
     * package can re-emit the current PIN states.
     */
    static void notifyPinExists() {
        notifyPinExistsPublisher();
    }

    static void notifyUpdatedPin() {
        notifyUpdatedPinPublisher();
    }

    static void notifyValidatedPin() {
        notifyValidatedPinPublisher();
    }

    /**
     * Emits the pin-exists state already stored in the presentation data rather than a value
     * passed in, so the state has to be set before this is called.
     */
    private static void notifyPinExistsPublisher() {
        TvodPinPresentationData data = PresentationFactory.getTvodPinPresentationData();
        PresentationFactory.getTvodPinPresentationData().getPinExistsSubject().onNext(data.getPinExistsState());
    }

    /**
     * Same pattern for the update-pin result; subscribers read the pin updated flag from the
     * presentation data after the emission.
     */
    private static void notifyUpdatedPinPublisher() {
        TvodPinPresentationData data = PresentationFactory.getTvodPinPresentationData();
        data.getUpdatePinSubject().onNext(data.getUpdatePinState());
    }

    /**
     * Publishes the validate state only; the CORRECT, INCORRECT or NOT_SET outcome is read
     * separately through the validate pin type.
     */
    private static void notifyValidatedPinPublisher() {
        TvodPinPresentationData data = PresentationFactory.getTvodPinPresentationData();
        data.getValidatedPinPublisher().onNext(data.getValidatePinState());
    }

    @Override
    public void isPinSet() {
        // Overlapping calls are dropped without a notification, so the caller of a rejected call
        // receives only the emission of the request already in flight.
        final TvodPinPresentationData presentationData = PresentationFactory.getTvodPinPresentationData();

        //If we are already refreshing the data exist state then don't allow a new call
        if (presentationData.getPinExistsState() == PresentationDataState.REFRESH_IN_PROGRESS)
            return;
        // Marking the state before the request is issued is what makes the guard above work; it
        // stays REFRESH_IN_PROGRESS until one of the callbacks replaces it with COMPLETE or ERROR.
        presentationData.setPinExistsState(PresentationDataState.REFRESH_IN_PROGRESS);

        // The network call runs on the IO scheduler and both callbacks run on the computation
        // scheduler, so the pin-exists subject emits from a computation thread.
        ServiceController.INSTANCE.newTvodPinService(serviceRequestConfig).isPinSet("api/smarttv/tvod/v1/pin")
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new SpectrumSingleObserver<Result<Void>>() {
                    @Override
                    public void onFailure(SpectrumException e) {
                        //set the error state
                        presentationData.setPinExistsState(PresentationDataState.ERROR);
                        SystemLog.getLogger().e(e.getMessage(), e.getCause());
                        notifyPinExists();
                    }

                    @Override
                    public void onSucceed(Result<Void> voidResult) {
                        // COMPLETE is recorded before the status is examined; the default branch
                        // goes through onFailure, which overwrites it with ERROR, so an
                        // unrecognised status still ends in ERROR.
                        presentationData.setPinExistsState(PresentationDataState.COMPLETE);
                        // The HTTP status of the Void response is the whole answer:
                        // TVOD_PIN_EXISTS_RESPONSE_CODE maps it to PIN_SET or PIN_NOT_SET, and any
                        // other constant falls to default.
                        switch (TVOD_PIN_EXISTS_RESPONSE_CODE.valueOf(voidResult.response().code())) {

                            case PIN_SET:
                                // set the state
                                presentationData.setPinExists(true);
                                notifyPinExists();
                                break;

                            case PIN_NOT_SET:
                                // set the state
                                presentationData.setPinExists(false);
                                notifyPinExists();
                                break;
                            default:
                                onFailure(new SpectrumException(new Throwable("TvodPin", new Throwable("Unknown server response."))));
                                break;

                        }
                    }
                });
    }

    @Override
    public void setPin(TvodPin attemptedTvodPin) {
        final TvodPinPresentationData presentationData = PresentationFactory.getTvodPinPresentationData();

        //If we are already updating the pin don't allow a new call
        if (presentationData.getUpdatePinState() == PresentationDataState.REFRESH_IN_PROGRESS) {
            // Unlike the other two operations, a rejected setPin is logged as a warning, but it is
            // still dropped without notifying subscribers.
            SystemLog.getLogger().w(LOG_TAG, "Attempting to set PIN before previous request completed.");
            return;
        }

        presentationData.setUpdatePinState(PresentationDataState.REFRESH_IN_PROGRESS);
        ServiceController.INSTANCE.newTvodPinService(serviceRequestConfig).setPin("api/smarttv/tvod/v1/pin", attemptedTvodPin)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new SpectrumSingleObserver<Result<Void>>() {
                    @Override
                    public void onFailure(SpectrumException e) {
                        SystemLog.getLogger().e(e.getMessage(), e.getCause());
                        // the attempt has failed, mark the update state as error
                        presentationData.setUpdatePinState(PresentationDataState.ERROR);
                        notifyUpdatedPin();
                    }

                    @Override
                    public void onSucceed(Result<Void> voidResult) {
                        // Here the update state is set inside each branch rather than before the
                        // switch; pinUpdated becomes true only on SUCCESS, is reset to false on
                        // the two failure codes, and keeps its previous value in the default
                        // branch.
                        switch (TVOD_PIN_SET_PIN_RESPONSE_CODE.valueOf(voidResult.response().code())) {
                            case SUCCESS:
                                presentationData.setPinUpdated(true);
                                presentationData.setUpdatePinState(PresentationDataState.COMPLETE);
                                notifyUpdatedPin();
                                break;
                            case FAILURE_BAD_REQUEST:
                                // the attempt has failed, reset our pin updated flag
                                presentationData.setPinUpdated(false);
                                presentationData.setUpdatePinState(PresentationDataState.ERROR);
                                notifyUpdatedPin();
                                break;
                            // Handled exactly like FAILURE_BAD_REQUEST, so from the fields set
                            // here subscribers cannot tell a bad request from an incorrect
                            // password.
                            case FAILURE_INCORRECT_PASSWORD:
                                // the attempt has failed, reset our pin updated flag
                                presentationData.setPinUpdated(false);
                                presentationData.setUpdatePinState(PresentationDataState.ERROR);
                                notifyUpdatedPin();
                                break;
                            default:
                                // An unrecognised status is reported through onFailure, which logs
                                // it, sets ERROR and publishes.
                                onFailure(new SpectrumException(new Throwable("TvodPin", new Throwable("Unknown server response."))));
                                break;
                        }
                    }
                });
    }

    @Override
    public void validatePin(final TvodPin tvodPin) {
        final TvodPinPresentationData presentationData = PresentationFactory.getTvodPinPresentationData();

        if (presentationData.getValidatePinState() == PresentationDataState.REFRESH_IN_PROGRESS)
            return;

        // No warning is logged for a dropped validation call; otherwise the guard works as in
        // isPinSet.
        presentationData.setValidatePinState(PresentationDataState.REFRESH_IN_PROGRESS);
        ServiceController.INSTANCE.newTvodPinService(serviceRequestConfig).validatePin("api/smarttv/tvod/v1/pin/validate", tvodPin)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new SpectrumSingleObserver<Result<Void>>() {
                    @Override
                    public void onFailure(SpectrumException e) {
                        SystemLog.getLogger().e(e.getMessage(), e.getCause());
                        presentationData.setValidatePinState(PresentationDataState.ERROR);
                        notifyValidatedPin();
                    }

                    @Override
                    public void onSucceed(Result<Void> voidResult) {
                        // As in isPinSet, COMPLETE is set up front and replaced by ERROR through
                        // onFailure for an unrecognised status; validatePinType is only written on
                        // the three known codes, so after an ERROR it still holds the previous
                        // result.
                        presentationData.setValidatePinState(PresentationDataState.COMPLETE);
                        switch (TVOD_PIN_VALIDATE_PIN_RESPONSE_CODE.valueOf(voidResult.response().code())) {

                            case PIN_CORRECT:
                                //The pin is correct
                                presentationData.setValidatePinType(TvodPinPresentationData.ValidatePinType.CORRECT);
                                notifyValidatedPin();
                                break;

                            case PIN_INCORRECT:
                                // the tvod pin is not valid
                                presentationData.setValidatePinType(TvodPinPresentationData.ValidatePinType.INCORRECT);
                                notifyValidatedPin();
                                break;

                            case PIN_NOT_SET:
                                // no tvod pin set for the user
                                presentationData.setValidatePinType(TvodPinPresentationData.ValidatePinType.NOT_SET);
                                notifyValidatedPin();
                                break;
                            default:
                                onFailure(new SpectrumException(new Throwable("TvodPin", new Throwable("Unknown server response."))));
                                break;
                        }
                    }
                });
    }
}
