package com.velbelix.api.presentation;

import com.velbelix.api.presentation.AltCustExpTrigger;
import io.reactivex.subjects.PublishSubject;

/**
 * Notifications pushed to the app (EAS alerts, alternate customer experience).
 */
public class SpectrumNotificationPresentationData {
    private final PublishSubject<AltCustExpTrigger> altCustExperienceSubject = PublishSubject.create();
    private final PublishSubject<Boolean> resumeStreamPlayback = PublishSubject.create();

    public PublishSubject<AltCustExpTrigger> getAltCustExperienceSubject() {
        return altCustExperienceSubject;
    }

    public PublishSubject<Boolean> getResumeStreamPlayback() {
        return resumeStreamPlayback;
    }

}
