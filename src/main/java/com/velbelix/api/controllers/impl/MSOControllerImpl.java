/*
 * Asks the MSO service for the current user's MSO and stores the answer in the MSO presentation
 * data. The request runs on the io scheduler and the result is handled on the computation
 * scheduler. Success stores the returned MSO; failure stores null.
 */
package com.velbelix.api.controllers.impl;

import com.velbelix.api.controllers.MSOController;
import com.velbelix.api.presentation.PresentationFactory;
import com.velbelix.data.base.ServiceController;
import com.velbelix.data.base.SpectrumException;
import com.velbelix.data.base.SpectrumSingleObserver;
import com.velbelix.data.models.MSO;
import com.velbelix.data.services.apiconfig.Service;
import com.velbelix.logging.SystemLog;

import io.reactivex.schedulers.Schedulers;

public class MSOControllerImpl implements MSOController {

    private static final String LOG_TAG = "MSOControllerImpl";

    @Override
    public void fetchMSOUser() {
        // The request config comes from a generic Ipvs service value, and the path is a fixed
        // string instead of the config's own path.
        ServiceController.INSTANCE
                .newMSOService(ServiceController.INSTANCE.getServiceRequestConfig(new Service.Ipvs()))
                .getUserMSO("ipvs/api/smarttv/mso/v1")
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new SpectrumSingleObserver<MSO>() {
                    @Override
                    public void onSucceed(MSO mso) {
                        SystemLog.getLogger().i(LOG_TAG, "Current user MSO: ", mso.getType());
                        PresentationFactory.getMSOPresentationData().setCurrentUserMSO(mso);
                    }

                    @Override
                    public void onFailure(SpectrumException spectrumException) {
                        SystemLog.getLogger().e(LOG_TAG, "Error getting MSO for user");
                        // Storing null means a failed fetch also drops any MSO stored by an
                        // earlier successful call.
                        PresentationFactory.getMSOPresentationData().setCurrentUserMSO(null);
                    }
                });
    }
}
