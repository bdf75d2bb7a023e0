/*
 * Top-level functions attach diagnostic context to Crashlytics reports as custom keys named by
 * FirebaseAnalyticsKeys, reading from AnalyticsManager, PresentationFactory settings or a player
 * load error event. A later write to the same key replaces the earlier one, and only the
 * load-error path also records a non-fatal exception.
 */
@file:JvmName("FirebaseAnalyticsKeysKt")

package firebase.analytics

import com.lanrofen.analytics.AnalyticsManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velbelix.api.presentation.PresentationFactory
import com.quaradex.camp.common.Event
import firebase.analytics.FirebaseAnalyticsKeys.*

fun crashlyticsLogLastLoadedManifest(uri: String) {
    FirebaseCrashlytics.getInstance().setCustomKey(LAST_MANIFEST_URI_LOADED.value, uri)
}

fun crashlyticsLogLastLoadedSegment(uri: String) {
    FirebaseCrashlytics.getInstance().setCustomKey(LAST_SEGMENT_URI_LOADED.value, uri)
}

fun crashlyticsLogPlayerLoadError(event: Event.EventPlayerLoadError) {
    val instance = FirebaseCrashlytics.getInstance()
    instance.setCustomKey(FAILED_SEGMENT_ERROR.value, event.errorMessage)
    // The query string is dropped before storing, so "…/seg1.ts?a=1" is stored as "…/seg1.ts".
    instance.setCustomKey(FAILED_SEGMENT_URI.value, event.uri.buildUpon().clearQuery().build().toString())
    instance.setCustomKey(FAILED_SEGMENT_RESPONSE_HEADERS.value, event.responseHeaders)
    instance.setCustomKey(FAILED_SEGMENT_RESPONSE_BODY.value, event.responseBody)
    // The keys are set first so that this recorded exception carries them.
    instance.recordException(Throwable("PlayerLoadError: ${event.errorMessage}"))
}

fun crashlyticsLogVisitId() {
    FirebaseCrashlytics.getInstance().setCustomKey(VISIT_ID.value, AnalyticsManager.visitId)
}

fun crashlyticsLogIsLiveGuideEnabled() {
    // The `!!` throws if the settings leave liveGuideEnabled null.
    FirebaseCrashlytics.getInstance().setCustomKey(IS_LIVE_GUIDE_ENABLED.value, PresentationFactory.getConfigSettingsPresentationData().settings.liveGuideEnabled!!)
}

fun crashlyticsLogExperimentDetails() {
    // Without a payload the function returns, leaving any previous experiment keys unchanged.
    val payload = PresentationFactory.getConfigSettingsPresentationData().settings.dePayload ?: return

    FirebaseCrashlytics.getInstance().apply {
        // A list ["a","b"] is stored as "a, b", and a null list as an empty string.
        setCustomKey(EXPERIMENT_IDS.value, payload.experimentUuids?.joinToString(", ")?: "")
        setCustomKey(VARIANT_IDS.value, payload.variantUuids?.joinToString(", ")?: "")
    }
}
