/*
 * Loads the VOD store category list and publishes it through the shared VodStorePresentationData.
 * refreshVodStoreContent rejects overlapping refreshes, marks the state in progress and picks one
 * of two sources from the entry point migration setting. One source is an endpoint described by
 * the API configuration; the other is a URL supplied by the entry point controller after entry
 * points have been fetched. Both paths write the category list and a COMPLETE or ERROR state into
 * the presentation data and then emit that state through the store-updated subject, clearing the
 * list on error.
 */
package com.velbelix.api.controllers.impl;

import androidx.annotation.NonNull;

import com.velbelix.api.controllers.ControllerFactory;
import com.velbelix.api.controllers.VodStoreController;
import com.velbelix.api.extensions.ClientErrorCodesExtensionsKt;
import com.velbelix.api.extensions.StringExtensionsKt;
import com.velbelix.api.presentation.PresentationFactory;
import com.velbelix.api.presentation.VodStorePresentationData;
import com.velbelix.api.presentation.models.PresentationDataState;
import com.velbelix.data.base.ServiceController;
import com.velbelix.data.base.SpectrumException;
import com.velbelix.data.base.SpectrumSingleObserver;
import com.velbelix.data.models.vod.VodCategoryList;
import com.velbelix.data.services.apiconfig.Service;
import com.velbelix.data.services.apiconfig.ServiceRequestConfig;
import com.velbelix.data.utils.ServiceParamsUtil;
import com.velbelix.logging.SystemLog;
import com.velbelix.util.SpectrumPresentationObserver;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class VodStoreControllerImpl implements VodStoreController {
    private static final String LOG_TAG = VodStoreControllerImpl.class.getSimpleName();
    /**
     * Handle for the entry point observer, kept so the observer can dispose itself when its first
     * event arrives.
     */
    private Disposable entryPointSubscription;

    /**
     * Emits whatever state is stored at the moment of the call, so callers set the state first;
     * the category list is not part of the emission and stays in the presentation data.
     */
    private void notifyPublishSubjectOfState() {
        VodStorePresentationData vodStorePresentationData = PresentationFactory.getVodStorePresentationData();
        vodStorePresentationData.getVodStoreUpdatedSubject().onNext(vodStorePresentationData.getVodStoreState());
    }

    private void refreshVodStoreContentApiConfig() {
        ServiceController serviceController = ServiceController.INSTANCE;
        // The GetVodStoreV1 endpoint configuration supplies both the request path and its
        // parameters; processParameters merges those parameters with the NNS parameters into the
        // map sent with the request.
        ServiceRequestConfig serviceRequestConfig = serviceController.getServiceRequestConfig(Service.Nns.NnsEndpointsType.GetVodStoreV1);
        Map<String, String> params = ControllerFactory.INSTANCE.getApiConfigController().processParameters(serviceRequestConfig.getParams(), ServiceParamsUtil.getNnsParams());

        serviceController.newStoreService(serviceRequestConfig)
                .getVodStoreContents(serviceRequestConfig.getPath(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new SpectrumSingleObserver<VodCategoryList>() {
                    @Override
                    public void onFailure(SpectrumException e) {
                        SystemLog.getLogger().e(LOG_TAG, "Error retrieving VOD Store content ", e);
                        PresentationDataState state = PresentationDataState.ERROR;
                        // The error code is attached with the configured request path cut at its query string.
                        // For example, "a/b?c=1" gives "a/b".
                        ClientErrorCodesExtensionsKt.setErrorCode(
                                state,
                                e,
                                StringExtensionsKt.substringBefore(
                                        serviceRequestConfig.getPath(),
                                        "?",
                                        ""));
                        VodStorePresentationData vodStorePresentationData = PresentationFactory.getVodStorePresentationData();
                        // The list is cleared on failure so a failed refresh does not leave the
                        // previous categories next to an ERROR state.
                        vodStorePresentationData.setCategoryList(null);
                        vodStorePresentationData.setVodStoreState(state);
                        notifyPublishSubjectOfState();
                    }

                    @Override
                    public void onSucceed(VodCategoryList vodCategoryList) {
                        VodStorePresentationData vodStorePresentationData = PresentationFactory.getVodStorePresentationData();
                        // The list is stored before the state becomes COMPLETE, so a subscriber
                        // reading it after the emission sees the new data.
                        vodStorePresentationData.setCategoryList(vodCategoryList);
                        vodStorePresentationData.setVodStoreState(PresentationDataState.COMPLETE);
                        notifyPublishSubjectOfState();
                    }
                });
    }

    private void refreshVodStoreContentEntryPoint() {
        // Must wait for the entry point to be done before retrieving the store data
        entryPointSubscription = PresentationFactory.getEntryPointPresentationData().getEntryPointPublishSubject().subscribeWith(new SpectrumPresentationObserver<PresentationDataState>() {
            @Override
            public void onEvent(@NonNull PresentationDataState presentationDataState) {
                // Tidy up the subscription.
                if (entryPointSubscription != null) {
                    // Disposing here makes the observer one-shot; the null check also covers an
                    // event delivered while subscribeWith is still running, before the field has
                    // been assigned.
                    entryPointSubscription.dispose();
                    entryPointSubscription = null;
                }

                ServiceController serviceController = ServiceController.INSTANCE;
                // This path uses the plain Nns service configuration, takes the vod store URL from
                // the entry point controller as the request path, and sends all request params
                // instead of the API configuration parameters.
                serviceController.newStoreService(serviceController.getServiceRequestConfig(new Service.Nns()))
                        .getVodStoreContents(ControllerFactory.INSTANCE.getEntryPointController().getVodStoreUrl(), ServiceParamsUtil.getAllRequestParams())
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.computation())
                        .subscribe(new SpectrumSingleObserver<VodCategoryList>() {
                            @Override
                            public void onFailure(SpectrumException e) {
                                SystemLog.getLogger().e(LOG_TAG, "Error retrieving VOD Store content ", e);
                                PresentationDataState state = PresentationDataState.ERROR;
                                // Same error handling as the API configuration path, except that
                                // the error code is tied to the vod store URL cut at its query
                                // string.
                                ClientErrorCodesExtensionsKt.setErrorCode(
                                        state,
                                        e,
                                        StringExtensionsKt.substringBefore(
                                                ControllerFactory.INSTANCE.getEntryPointController().getVodStoreUrl(),
                                                "?",
                                                ""));
                                VodStorePresentationData vodStorePresentationData = PresentationFactory.getVodStorePresentationData();
                                vodStorePresentationData.setCategoryList(null);
                                vodStorePresentationData.setVodStoreState(state);
                                notifyPublishSubjectOfState();
                            }

                            @Override
                            public void onSucceed(VodCategoryList vodCategoryList) {
                                VodStorePresentationData vodStorePresentationData = PresentationFactory.getVodStorePresentationData();
                                vodStorePresentationData.setCategoryList(vodCategoryList);
                                vodStorePresentationData.setVodStoreState(PresentationDataState.COMPLETE);
                                notifyPublishSubjectOfState();
                            }
                        });
            }
        });
        // The fetch is started only after the observer is registered, so the entry point result it
        // produces reaches the observer above.
        ControllerFactory.INSTANCE.getEntryPointController().fetchEntryPointsAsync();
    }

    @Override
    public void refreshVodStoreContent() {
        VodStorePresentationData vodStorePresentationData = PresentationFactory.getVodStorePresentationData();
        // If we are already refreshing the Vod Store content then don't allow a new call
        if (vodStorePresentationData.getVodStoreState() == PresentationDataState.REFRESH_IN_PROGRESS) {
            // A call made during a refresh is not silent: it re-emits REFRESH_IN_PROGRESS so the
            // new caller learns a refresh is already running.
            notifyPublishSubjectOfState();
            return;
        }
        // Set the state to Refresh in Progress
        vodStorePresentationData.setVodStoreState(PresentationDataState.REFRESH_IN_PROGRESS);
        // Subscribers are told about the in-progress state before either request is started.
        notifyPublishSubjectOfState();

        // The migration setting picks the source; when it is enabled the store is requested
        // directly, without waiting for entry points to be fetched.
        if (PresentationFactory.getConfigSettingsPresentationData().getSettings().getEntryPointMigrationEnabled()) {
            refreshVodStoreContentApiConfig();
        } else {
            refreshVodStoreContentEntryPoint();
        }
    }
}
