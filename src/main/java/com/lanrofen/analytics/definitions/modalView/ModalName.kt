/*
 * Names the modal dialogs for analytics, each mapped to the string it is reported under. The DVR
 * confirmation entries carry two names, and the value getter picks one of them from the current
 * DVR capability. All other entries use the same name in both cases. The reported name of a DVR
 * entry can therefore change while the app runs, without any change to the enum itself.
 */
package com.lanrofen.analytics.definitions.modalView

import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.persistence.entities.capabilities.CapabilityType

/**
 * The cloud DVR name defaults to the RDVR name, so an entry with a single argument reports the
 * same string whatever the capability.
 */
enum class ModalName(private val rdvrValue: String, private val cdvrValue: String = rdvrValue) {
    CONNECT_TO_CAMPUS("connectToCampus"),
    DVR_CONFIRM_RECORD("rdvrConfirmRecord", "cdvrConfirmRecord"),
    DVR_CONFIRM_CANCELLATION("rdvrConfirmCancellation", "cdvrConfirmCancellation"),
    DVR_CONFIRM_EDIT("rdvrConfirmEdit", "cdvrConfirmEdit"),
    DVR_CONFIRM_DELETION("rdvrConfirmDeletion", "cdvrConfirmDeletion"),
    LINK_OUT_CONFIRMATION("OneApp_modalView_linkOutConfirmation"),
    PIN_ENTRY_PARENTAL_CONTROL("pinEntryParentalControl"),
    PIN_ENTRY_PARENTAL_CONTROL_FAIL("pinEntryParentalControlFail"),
    CONFIRM_TERMS("confirmTerms"),
    LOGIN_INFO("loginInfo"),
    ERROR_MODAL("errorModal"),
    ERROR_MODAL_AEGIS("aegisStreamLimitError"),
    OVERFLOW_ACTION_SHEET("overflowActionsSheet"),
    OUT_OF_HOME_WARNING("outOfHomeWarning"),
    CALL_TO_UPGRADE("callToUpgrade"),
    UPDATE_NOTIFICATION_TDCS("updateNotificationTDCS"),
    OFFLINE_GRACE_PERIOD("locationFetchCountdown"),
    ORIGINALS_PROMO("originalsPromo"),
    EXPERIENCE_QUERY("experienceQuery"),
    REVIEW_REQUEST("reviewRequest"),
    USER_FEEDBACK_POPUP("userFeedbackPopUp"),
    EAS_MESSAGE_MODAL("easMessageModal"),
    EAN_MESSAGE_MODAL("eanMessageModal"),
    LIVE_TV_MONITOR_MODAL("liveTVMonitorModal"),
    LIVE_SPORTS_PICKER("liveSportsPicker"),
    GUIDE_FILTER_MODAL("guideFilterModal"),
    GUIDE_PLAYER_ACTIONS_MODAL("guidePlayerActionsModal"),
    GUIDE_DATE_TIME_DIALOG("guideDateTimeModal"),
    GUIDE_RECORDING_OPTIONS_MODAL("guideRecordingOptionsModal"),
    GUIDE_CHANNEL_ACTIONS_MODAL("guideChannelActionsModal"),
    VOD_PLAYER_ACTIONS_MODAL("vodPlayerActionsModal"),
    ACCESSIBILITY_AUDIO_MODAL("accessibilityAudioModal");

    // RDVR name when DVR operations are authorized, otherwise the cloud DVR name
    val value: String
        get() {
            // This runs on every read and is not cached, so it reflects the capability at the time
            // of the call. For example, DVR_CONFIRM_RECORD gives "rdvrConfirmRecord" when
            // authorized and "cdvrConfirmRecord" otherwise, while CONNECT_TO_CAMPUS gives
            // "connectToCampus" either way.
            return if (ControllerFactory.capabilitiesController.isAuthorizedFor(CapabilityType.DvrOperations)) {
                rdvrValue
            } else {
                cdvrValue
            }
        }
}
