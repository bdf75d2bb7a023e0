package com.velbelix.api.presentation;

import com.velbelix.api.presentation.models.PresentationDataState;
import com.velbelix.data.models.errors.ErrorCodeKey;
import com.velbelix.data.models.stb.Stb;
import com.velbelix.data.models.stb.StbInfo;
import io.reactivex.subjects.PublishSubject;

/**
 * The account's set-top boxes.
 */
public class StbPresentationData {
    private StbInfo stbInfo;
    private Stb defaultStb = new Stb(); // no box until the account's boxes are loaded
    private ErrorCodeKey serviceFailureErrorCodeKey;
    private final PublishSubject<PresentationDataState> stbPublishSubject = PublishSubject.create();
    private final PublishSubject<PresentationDataState> defaultStbChangedPublishSubject = PublishSubject.create();
    private final PublishSubject<PresentationDataState> flickContentToStbSubject = PublishSubject.create();
    private final PublishSubject<PresentationDataState> tuneStbToChannelSubject = PublishSubject.create();

    public StbInfo getStbInfo() {
        return stbInfo;
    }

    public void setStbInfo(StbInfo stbInfo) {
        this.stbInfo = stbInfo;
    }

    public Stb getDefaultStb() {
        return defaultStb;
    }

    public void setDefaultStb(Stb defaultStb) {
        this.defaultStb = defaultStb;
    }

    public ErrorCodeKey getServiceFailureErrorCodeKey() {
        return serviceFailureErrorCodeKey;
    }

    public void setServiceFailureErrorCodeKey(ErrorCodeKey serviceFailureErrorCodeKey) {
        this.serviceFailureErrorCodeKey = serviceFailureErrorCodeKey;
    }

    public PublishSubject<PresentationDataState> getStbPublishSubject() {
        return stbPublishSubject;
    }

    public PublishSubject<PresentationDataState> getDefaultStbChangedPublishSubject() {
        return defaultStbChangedPublishSubject;
    }

    public PublishSubject<PresentationDataState> getFlickContentToStbSubject() {
        return flickContentToStbSubject;
    }

    public PublishSubject<PresentationDataState> getTuneStbToChannelSubject() {
        return tuneStbToChannelSubject;
    }

    /**
     * The key of the last set-top box service failure, or [defaultKey] when none is set.
     */
    public ErrorCodeKey getServiceFailureErrorCodeKey(ErrorCodeKey defaultKey) {
        return serviceFailureErrorCodeKey != null ? serviceFailureErrorCodeKey : defaultKey;
    }

}
