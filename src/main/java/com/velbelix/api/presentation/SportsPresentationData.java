package com.velbelix.api.presentation;

import com.velbelix.api.presentation.models.PresentationDataState;
import com.velbelix.data.models.sports.GameSchedule;
import io.reactivex.subjects.PublishSubject;
import java.util.List;

/**
 * Live sports schedule.
 */
public class SportsPresentationData {
    private List<GameSchedule> liveSports;
    private PresentationDataState liveSportsState = PresentationDataState.NOT_UPDATED;
    private final PublishSubject<PresentationDataState> liveSportsUpdatedPublishSubject = PublishSubject.create();

    public List<GameSchedule> getLiveSports() {
        return liveSports;
    }

    public void setLiveSports(List<GameSchedule> liveSports) {
        this.liveSports = liveSports;
    }

    public PresentationDataState getLiveSportsState() {
        return liveSportsState;
    }

    public void setLiveSportsState(PresentationDataState liveSportsState) {
        this.liveSportsState = liveSportsState;
    }

    public PublishSubject<PresentationDataState> getLiveSportsUpdatedPublishSubject() {
        return liveSportsUpdatedPublishSubject;
    }

}
