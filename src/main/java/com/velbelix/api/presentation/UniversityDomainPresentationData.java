package com.velbelix.api.presentation;

import com.velbelix.api.presentation.models.PresentationDataState;
import com.velbelix.data.models.AuthenticationFlow;
import com.velbelix.data.models.UniversityDomainSearchResponse;
import io.reactivex.subjects.PublishSubject;

/**
 * Result of the university domain search.
 */
public class UniversityDomainPresentationData {
    private String universityDomainName;
    private String universityId;
    private UniversityDomainSearchResponse universityDomainSearchResponse;
    private AuthenticationFlow universityAuthenticationErrorFlow;
    private PresentationDataState presentationDataState = PresentationDataState.NOT_UPDATED;
    private final PublishSubject<PresentationDataState> observable = PublishSubject.create();

    public String getUniversityDomainName() {
        return universityDomainName;
    }

    public void setUniversityDomainName(String universityDomainName) {
        this.universityDomainName = universityDomainName;
    }

    public String getUniversityId() {
        return universityId;
    }

    public void setUniversityId(String universityId) {
        this.universityId = universityId;
    }

    public UniversityDomainSearchResponse getUniversityDomainSearchResponse() {
        return universityDomainSearchResponse;
    }

    public void setUniversityDomainSearchResponse(UniversityDomainSearchResponse universityDomainSearchResponse) {
        this.universityDomainSearchResponse = universityDomainSearchResponse;
    }

    public AuthenticationFlow getUniversityAuthenticationErrorFlow() {
        return universityAuthenticationErrorFlow;
    }

    public void setUniversityAuthenticationErrorFlow(AuthenticationFlow universityAuthenticationErrorFlow) {
        this.universityAuthenticationErrorFlow = universityAuthenticationErrorFlow;
    }

    public PresentationDataState getPresentationDataState() {
        return presentationDataState;
    }

    public void setPresentationDataState(PresentationDataState presentationDataState) {
        this.presentationDataState = presentationDataState;
    }

    public PublishSubject<PresentationDataState> getObservable() {
        return observable;
    }

}
