package com.velbelix.api.presentation;

import com.velbelix.api.presentation.models.PresentationDataState;
import com.velbelix.data.models.unified.UnifiedEvent;
import com.velbelix.data.models.vod.VodMediaList;
import io.reactivex.subjects.PublishSubject;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Channel surfer list, with the channels played on this device.
 */
public class SurferPresentationData {
    private VodMediaList vodMediaList;
    private final Map<String, UnifiedEvent> localMediaList = new LinkedHashMap<>();
    private PresentationDataState surferUpdateState = PresentationDataState.NOT_UPDATED;
    private final PublishSubject<PresentationDataState> surferUpdatedPublishSubject = PublishSubject.create();

    public VodMediaList getVodMediaList() {
        return vodMediaList;
    }

    public void setVodMediaList(VodMediaList vodMediaList) {
        this.vodMediaList = vodMediaList;
    }

    public Map<String, UnifiedEvent> getLocalMediaList() {
        return localMediaList;
    }

    public PresentationDataState getSurferUpdateState() {
        return surferUpdateState;
    }

    public void setSurferUpdateState(PresentationDataState surferUpdateState) {
        this.surferUpdateState = surferUpdateState;
    }

    public PublishSubject<PresentationDataState> getSurferUpdatedPublishSubject() {
        return surferUpdatedPublishSubject;
    }

}
