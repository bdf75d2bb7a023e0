/*
 * Each constant pairs a Crashlytics custom-key name with the exact string stored on crash reports,
 * and the helpers in FirebaseAnalyticsKeysKt read `value` so no caller spells a key string itself.
 */
package firebase.analytics

enum class FirebaseAnalyticsKeys (val value: String) {
    LOGIN_STARTED_TIME("loginStartedTime"),
    IS_OUT_OF_HOME("isOutOfHome"),
    IS_CONNECTED("isConnected"),
    IS_CONNECTED_WIFI("isConnectedWifi"),
    IS_LIVE_GUIDE_ENABLED("isLiveGuideEnabled"),
    VISIT_ID("visitId"),
    EXPERIMENT_IDS("experiments"),
    VARIANT_IDS("variants"),
    FAILED_SEGMENT_ERROR("failedSegmentError"),
    FAILED_SEGMENT_URI("failedSegmentUri"),
    FAILED_SEGMENT_RESPONSE_HEADERS("failedSegmentResponseHeaders"),
    FAILED_SEGMENT_RESPONSE_BODY("failedSegmentResponseBody"),
    LAST_SEGMENT_URI_LOADED("lastSegmentUriLoaded"),
    LAST_MANIFEST_URI_LOADED("lastManifestUriLoaded")
}
