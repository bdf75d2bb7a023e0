package com.velbelix.api.presentation;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Picture-in-picture state.
 */
public class PictureInPicturePresentationData {
    private final BehaviorSubject<Boolean> pipActiveSubject = BehaviorSubject.createDefault(false);
    private final PublishSubject<Function0<Unit>> killPipTaskSubject = PublishSubject.create();
    private boolean needToDisplayNetworkDialog;

    public BehaviorSubject<Boolean> getPipActiveSubject() {
        return pipActiveSubject;
    }

    public PublishSubject<Function0<Unit>> getKillPipTaskSubject() {
        return killPipTaskSubject;
    }

    public boolean isNeedToDisplayNetworkDialog() {
        return needToDisplayNetworkDialog;
    }

    public void setNeedToDisplayNetworkDialog(boolean needToDisplayNetworkDialog) {
        this.needToDisplayNetworkDialog = needToDisplayNetworkDialog;
    }

}
