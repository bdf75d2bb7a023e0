package com.torlelor.asset.pipeline.constants;

/**
 * The pipeline's events; the name is the one reported as the message name.
 */
public enum Events {
    API_CALL("apiCall"),
    APPLICATION_ACTIVITY("applicationActivity"),
    APPLICATION_CRASH("applicationCrash"),
    CANCEL("cancel"),
    CONNECTION_CHANGE("connectionChange"),
    DEEP_LINK_START("deepLinkStart"),
    DEEP_LINK_STOP("deepLinkStop"),
    DELETE("delete"),
    DESELECT("deselect"),
    DOWNLOAD_FAILED("downloadFailed"),
    EDIT("edit"),
    ERROR("error"),
    FEATURE_START("featureStart"),
    IN_VISIT_OAUTH_REFRESH("inVisitOauthRefresh"),
    LOGIN_START("loginStart"),
    LOGIN_STOP("loginStop"),
    LOGOUT("logout"),
    MODAL_VIEW("modalView"),
    PAGE_VIEW("pageView"),
    PIN_ENTRY("pinEntry"),
    PLAYBACK_FAILURE_BEFORE_RETRY("playbackFailureBeforeRetry"),
    PLAYBACK_SELECT("playbackSelect"),
    PURCHASE_STOP("purchaseStop"),
    RECORD("record"),
    REQUEST_TO_CANCEL_RECORDING("requestToCancelRecording"),
    REQUEST_TO_DELETE_RECORDING("requestToDeleteRecording"),
    REQUEST_TO_EDIT_RECORDING("requestToEditRecording"),
    REQUEST_TO_RECORD("requestToRecord"),
    SEARCH("search"),
    SEARCH_CLOSED("searchClosed"),
    SELECT("select"),
    SELECT_CONTENT("selectContent"),
    SWITCH_SCREEN("switchScreen"),
    TOGGLE("toggle"),
    USER_FEEDBACK("userFeedback"),
    VIDEO_FAILED("videoFailed"),
    VIDEO_STOP("videoStop");

    private final String mName;

    Events(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
