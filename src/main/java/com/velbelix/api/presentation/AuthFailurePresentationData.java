package com.velbelix.api.presentation;

import com.velbelix.api.presentation.models.PresentationDataState;
import com.velbelix.data.models.errors.ErrorCodeKey;
import com.velbelix.data.models.settings.SuspiciousActivitySettings;
import io.reactivex.subjects.PublishSubject;

/**
 * The last sign-in failure.
 */
public class AuthFailurePresentationData {
    private ErrorCodeKey authErrorCode;
    private PresentationDataState authFailureState = PresentationDataState.NOT_UPDATED;
    private final PublishSubject<PresentationDataState> authRefreshFailureSubject = PublishSubject.create();

    public ErrorCodeKey getAuthErrorCode() {
        return authErrorCode;
    }

    public void setAuthErrorCode(ErrorCodeKey authErrorCode) {
        this.authErrorCode = authErrorCode;
    }

    public PresentationDataState getAuthFailureState() {
        return authFailureState;
    }

    public void setAuthFailureState(PresentationDataState authFailureState) {
        this.authFailureState = authFailureState;
    }

    public PublishSubject<PresentationDataState> getAuthRefreshFailureSubject() {
        return authRefreshFailureSubject;
    }

    /**
     * The suspicious-activity section of the current settings.
     */
    public SuspiciousActivitySettings getSuspiciousActivitySettings() {
        return PresentationFactory.getConfigSettingsPresentationData().getSettings().getSuspiciousActivityBehavior();
    }

}
