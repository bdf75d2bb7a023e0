package com.velbelix.api.presentation;

import com.velbelix.api.presentation.models.PresentationDataState;
import com.velbelix.data.models.guide.ChannelShows;
import com.velbelix.data.models.guide.GetGuideV4Request;
import io.reactivex.subjects.PublishSubject;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Guide program data per channel (keyed by TMS guide id).
 */
public class ProgramPresentationData {
    private final Map<String, ChannelShows> programDataMap = new ConcurrentHashMap<>();
    private final Queue<GetGuideV4Request> requestQueue = new ConcurrentLinkedQueue<>();
    private boolean nowAndNextStale;
    private PresentationDataState programDataState = PresentationDataState.NOT_UPDATED;
    private final PublishSubject<PresentationDataState> programDataSubject = PublishSubject.create();
    private int lastAvailableChannelIndex;

    public Map<String, ChannelShows> getProgramDataMap() {
        return programDataMap;
    }

    public Queue<GetGuideV4Request> getRequestQueue() {
        return requestQueue;
    }

    public boolean getNowAndNextStale() {
        return nowAndNextStale;
    }

    public void setNowAndNextStale(boolean nowAndNextStale) {
        this.nowAndNextStale = nowAndNextStale;
    }

    public PresentationDataState getProgramDataState() {
        return programDataState;
    }

    public void setProgramDataState(PresentationDataState programDataState) {
        this.programDataState = programDataState;
    }

    public PublishSubject<PresentationDataState> getProgramDataSubject() {
        return programDataSubject;
    }

    public int getLastAvailableChannelIndex() {
        return lastAvailableChannelIndex;
    }

    public void setLastAvailableChannelIndex(int lastAvailableChannelIndex) {
        this.lastAvailableChannelIndex = lastAvailableChannelIndex;
    }

}
