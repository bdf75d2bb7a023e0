/*
 * Holds the operator message list and the ids of recent messages for the presentation layer, with
 * a subject that emits PresentationDataState values to subscribers; it fetches nothing itself, so
 * other code fills the fields and emits.
 */
package com.velbelix.api.presentation;

import com.velbelix.api.presentation.models.PresentationDataState;
import com.velbelix.data.models.OperatorMsg;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A holding object for operator messages and the ids of recent messages.
 */
public class OperatorMsgPresentationData {

    private final PublishSubject<PresentationDataState> operatorMsgSubject;

    private ArrayList<String> recentMessageIds;

    private List<OperatorMsg> operatorMsgList;

    public OperatorMsgPresentationData() {
        operatorMsgSubject = PublishSubject.create();
        recentMessageIds = new ArrayList<>();
        // Starts as an immutable empty list, so adding to it throws; callers replace the whole
        // list through the setter.
        operatorMsgList = Collections.emptyList();
    }

    public List<OperatorMsg> getOperatorMsgList() {
        return operatorMsgList;
    }

    public PublishSubject<PresentationDataState> getOperatorMsgSubject() {
        return operatorMsgSubject;
    }

    public ArrayList<String> getRecentMessageIds() {
        // Returns the stored list itself, so a change one caller makes is seen by everyone sharing
        // this object.
        return recentMessageIds;
    }

    public void setOperatorMsgList(List<OperatorMsg> operatorMsgList) {
        this.operatorMsgList = operatorMsgList;
    }

    public void setRecentMessageIds(ArrayList<String> recentMessageIds) {
        this.recentMessageIds = recentMessageIds;
    }
}
