/*
 * Fetches enterprise information for university or TVSA application types and publishes the
 * outcome. fetchEnterpriseInfo resolves the GetEnterpriseInfo request config, calls the enterprise
 * support service on the io scheduler and handles the reply on the computation scheduler. On
 * success it stores the model in the presentation data, signals COMPLETE, copies the metadata
 * contact fields onto the current account and emits a logo URL. On failure it emits an ERROR state
 * passed through setErrorCode with the request path. Results reach callers only through these
 * subjects, never as a return value.
 */
package com.velbelix.api.controllers.impl;

import com.velbelix.api.controllers.EnterpriseInfoController;
import com.velbelix.api.domain.DomainFactory;
import com.velbelix.api.extensions.ClientErrorCodesExtensionsKt;
import com.velbelix.api.presentation.EnterpriseInfoPresentationData;
import com.velbelix.api.presentation.PresentationFactory;
import com.velbelix.api.presentation.models.PresentationDataState;
import com.velbelix.data.base.ServiceController;
import com.velbelix.data.base.SpectrumException;
import com.velbelix.data.base.SpectrumSingleObserver;
import com.velbelix.data.models.enterpriseInfo.EnterpriseInfo;
import com.velbelix.data.services.apiconfig.Service;
import com.velbelix.data.services.apiconfig.ServiceRequestConfig;
import com.velbelix.logging.SystemLog;
import com.velbelix.persistence.entities.SpectrumAccount;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

public class EnterpriseInfoControllerImpl implements EnterpriseInfoController {

  private static final String LOG_TAG = "EnterpriseInfoControllerImpl";

  @Override
  public void fetchEnterpriseInfo() {

    // Other application types make no request, and nothing is emitted on either subject.
    if (!shouldFetchEnterpriseInfo()) {
      return;
    }

    // This one config supplies both the request path and the path handed to setErrorCode on
    // failure, so the two stay in step.
    final ServiceRequestConfig requestConfig = ServiceController.INSTANCE
        .getServiceRequestConfig(Service.Pi.PiEndpointsType.GetEnterpriseInfo);


    Single<EnterpriseInfo> single = ServiceController.INSTANCE
            .newEnterpriseSupportService(requestConfig)
            .getEnterpriseInfo(requestConfig.getPath())
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation());
    single
        .subscribe(new SpectrumSingleObserver<EnterpriseInfo>() {
          @Override
          public void onSucceed(EnterpriseInfo enterpriseInfo) {
            SystemLog.getLogger().i(LOG_TAG, "Succeeded in retrieving Enterprise Info");

            EnterpriseInfoPresentationData enterpriseInfoPresentationData = PresentationFactory
                .getEnterpriseInfoPresentationData();

            // Store enterprise info in presentation layer
            enterpriseInfoPresentationData.setEnterpriseInfo(enterpriseInfo);

            // COMPLETE is emitted only after setEnterpriseInfo, so subscribers that react to it
            // can read the stored model.
            enterpriseInfoPresentationData.getEnterpriseSupportUpdatedSubject()
                .onNext(PresentationDataState.COMPLETE);

            // Store support contact info into the app user account
            SpectrumAccount account = DomainFactory.getAccountDomainData().getAccount();
            // Copies the logo, full name and support email, phone and name onto the account
            // returned by the account domain data.
            account.setEnterpriseLogo(enterpriseInfo.getMetaData().getLogo());
            account.setEnterpriseAccountName(enterpriseInfo.getMetaData().getFullName());
            account.setEnterpriseSupportEmail(enterpriseInfo.getMetaData().getSupportEmail());
            account.setEnterpriseSupportPhone(enterpriseInfo.getMetaData().getSupportPhone());
            account.setEnterpriseSupportName(enterpriseInfo.getMetaData().getSupportName());

            // The logo value is appended straight to the root PI setting with no separator added;
            // for example, root "R/" and logo "x.png" give "R/x.png".
            String logoPath =
                PresentationFactory.getConfigSettingsPresentationData().getSettings().getRootPI()
                    + enterpriseInfo.getMetaData().getLogo();
            enterpriseInfoPresentationData.getLogoUrlSubject().onNext(logoPath);


          }

          @Override
          public void onFailure(SpectrumException exception) {
            SystemLog.getLogger().i(LOG_TAG, "Failed in retrieving Enterprise Info");

            PresentationDataState presentationDataState = PresentationDataState.ERROR;
            ClientErrorCodesExtensionsKt.setErrorCode(
                presentationDataState,
                exception,
                requestConfig.getPath()
                );

            // On failure only the enterprise-support subject hears about it; the logo URL subject
            // receives nothing.
            PresentationFactory.getEnterpriseInfoPresentationData()
                .getEnterpriseSupportUpdatedSubject()
                .onNext(presentationDataState);

          }
        });
  }

  /**
   * Returns true when the application is flagged as university or as TVSA; the TVSA check runs
   * only when the first is false.
   */
  private Boolean shouldFetchEnterpriseInfo() {
    return PresentationFactory.getApplicationPresentationData().isUniversityApplication()
        || PresentationFactory.getApplicationPresentationData().isTvsaApplication();
  }
}
