/*
 * Turns user selections across the app into analytics events: each override builds a key/value
 * payload and passes it, with an event case id, to the inherited track method. Payloads are built
 * in one of two ways. Some are a fixed mapOf literal. Others start from a fresh mutable base map
 * from createSelectActionBaseData or createSelectContentBaseData, which the caller extends in an
 * apply block where later puts replace earlier keys. The base builders write the shared
 * user-trigger, navigation-category and operation fields; the content builder also writes the
 * element index and only those content ids that are non-null. The one piece of instance state is
 * the read-only sortMap, and no method depends on another having been called first.
 */
package com.lanrofen.analytics.controller.quantum

import com.lanrofen.analytics.controller.AnalyticsSelectController
import com.lanrofen.analytics.definitions.Category
import com.lanrofen.analytics.definitions.FeatureType
import com.lanrofen.analytics.definitions.MessageContext
import com.lanrofen.analytics.definitions.ReinitializedBy
import com.lanrofen.analytics.definitions.SwitchScreen
import com.lanrofen.analytics.definitions.TriggerBy
import com.lanrofen.analytics.definitions.error.ErrorType
import com.lanrofen.analytics.definitions.pageView.AppSection
import com.lanrofen.analytics.definitions.pageView.FeatureName
import com.lanrofen.analytics.definitions.pageView.FeatureStep
import com.lanrofen.analytics.definitions.pageView.PageName
import com.lanrofen.analytics.definitions.pageView.PageViewEventCase
import com.lanrofen.analytics.definitions.pinEntry.PinContext
import com.lanrofen.analytics.definitions.select.ElementDetails
import com.lanrofen.analytics.definitions.select.ElementType
import com.lanrofen.analytics.definitions.select.Section
import com.lanrofen.analytics.definitions.select.SelectActionEventCase
import com.lanrofen.analytics.definitions.select.SelectContentEventCase
import com.lanrofen.analytics.definitions.select.SelectOperation
import com.lanrofen.analytics.definitions.select.StandardizedName
import com.lanrofen.analytics.definitions.select.TriggeredUsing
import com.lanrofen.analytics.definitions.select.UserPreferenceCategory
import com.lanrofen.analytics.definitions.tvod.RentStepNames
import com.velbelix.api.presentation.models.ChannelSortType
import com.velbelix.data.models.PlaybackType
import com.velbelix.data.models.filterAndSort.ChannelFilter
import com.velbelix.data.models.unified.UnifiedEvent

/**
 * Implements AnalyticsSelectController on top of QuantumBaseController, passing Unit both as the
 * type argument and as the constructor value. Every public method here is an override, so the
 * interface fixes the set of events and their signatures. Changing a payload key in one of these
 * bodies changes what is sent without touching any caller.
 */
class QuantumSelectController : QuantumBaseController<Unit>(Unit), AnalyticsSelectController {

    /**
     * Maps the two ChannelSortType values it holds to the string reported in currPageAppliedSorts.
     * Any other sort type has no entry, and selectActionSettingsFiltersSortsApply then sends no
     * event at all. Tracking a new sort type therefore needs a matching entry here.
     */
    private val sortMap = mapOf(
        ChannelSortType.CHANNEL_NUMBER to CHANNEL_NUMBER_SORT,
        ChannelSortType.NETWORK to NETWORK_SORT,
    )

    /**
     * String overload of the select-action base builder, reached when the element name is free
     * text, as from selectActionTakeover and selectContentPromos. Each call returns a fresh
     * mutable map, so callers can add or replace keys in an apply block without affecting any
     * other event.
     */
    private fun createSelectActionBaseData(
        standardizedName: String,
        selectOperation: SelectOperation
    ): MutableMap<String, Any> {
        // These four keys are what every overload writes: user as trigger, navigation as category,
        // the operation value and the element's standardized name. Callers that need another
        // category overwrite msgCategory afterwards, as the confirm-terms methods do. In the
        // linked map that mutableMapOf returns, the replaced key keeps its first insertion
        // position.
        return mutableMapOf<String, Any>(
            "msgTriggeredBy" to TriggerBy.USER.value,
            "msgCategory" to Category.NAVIGATION.value,
            "opType" to selectOperation.value,
            "currPageElemStdName" to standardizedName
        )
    }

    /**
     * StandardizedName overload, the one most callers reach; it writes StandardizedName.value as
     * currPageElemStdName. Kotlin picks the overload from the static type of the first argument,
     * so a StandardizedName lands here and a plain String lands in the overload above.
     */
    private fun createSelectActionBaseData(
        standardizedName: StandardizedName,
        selectOperation: SelectOperation
    ): MutableMap<String, Any> {
        return mutableMapOf<String, Any>(
            "msgTriggeredBy" to TriggerBy.USER.value,
            "msgCategory" to Category.NAVIGATION.value,
            "opType" to selectOperation.value,
            "currPageElemStdName" to standardizedName.value
        )
    }

    /**
     * PageName overload, reached only from the secondary nav-page click that takes a PageName. It
     * puts pageName.value under the same currPageElemStdName key, so the payload does not record
     * which kind of name was given.
     */
    private fun createSelectActionBaseData(
        pageName: PageName,
        selectOperation: SelectOperation
    ): MutableMap<String, Any> {
        return mutableMapOf<String, Any>(
            "msgTriggeredBy" to TriggerBy.USER.value,
            "msgCategory" to Category.NAVIGATION.value,
            "opType" to selectOperation.value,
            "currPageElemStdName" to pageName.value
        )
    }

    /**
     * Sends only the event case id, with no data argument. The channel-up, guide, link-out and
     * several other methods below have this same bare form.
     */
    override fun selectActionChannelDownButtonClick() {
        track(eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_CHANNEL_DOWN_BUTTON_CLICK.value)
    }

    override fun selectActionChannelUpButtonClick() {
        track(eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_CHANNEL_UP_BUTTON_CLICK.value)
    }

    /**
     * Carries only msgContext, taken from the caller's MessageContext, so this one record event
     * case covers every context a caller passes in.
     */
    override fun selectActionOverFlowActionsSheetRecord(messageContext: MessageContext) {
        track(
            eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_OVERFLOW_ACTIONS_SHEET_RECORD.value,
            data = mapOf("msgContext" to messageContext.value)
        )
    }

    /**
     * The guide-to-mini-guide, mini-guide-to-guide and open-mini-guide methods all send bare event
     * cases, so the only thing that tells them apart is the id.
     */
    override fun selectActionGuideToMiniGuide() {
        track(eventCaseId = SelectActionEventCase.ONE_APP_SELECT_GUIDE_GUIDE_CLICK_TO_MINI_GUIDE.value)
    }

    override fun selectActionMiniGuideToMainGuide() {
        track(eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_MINI_GUIDE_CLICK_TO_MAIN_GUIDE.value)
    }

    override fun selectActionOpenMiniGuide() {
        track(eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_CLICK_OPEN_MINI_GUIDE.value)
    }

    /**
     * Uses a literal event case id rather than a SelectActionEventCase entry, so changes to that
     * enum never affect it. The product-page methods further down that pass string literals behave
     * the same way.
     */
    override fun selectActionCdvrRecordClick() {
        track(eventCaseId = "OneApp_selectAction_cdvrRecord")
    }

    /**
     * Starts from the standard button-click base for SHOW_ASSET_INFO and appends ctntIdTmsGuideId.
     * The id is non-null by signature, so this key is always present, unlike the optional ids
     * elsewhere that are added through let.
     */
    override fun selectActionExtraAssetInfo(tmsGuideId: String) {
        val eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_EXTRA_ASSET_SHOW_INFO.value
        val data = createSelectActionBaseData(StandardizedName.SHOW_ASSET_INFO, SelectOperation.BUTTON_CLICK)
            .apply { this["ctntIdTmsGuideId"] = tmsGuideId }

        track(eventCaseId, data)
    }

    /**
     * Reports a screen switch as success or failure from errorCode alone, where null means
     * success. Example: errorCode "E1" with screenId "s2" yields opSuccess false, opSwitchScreenId
     * "s2", appErrorCode "E1" and appErrorType SWITCH_SCREEN. With errorCode null, both error keys
     * are absent and opSuccess is true.
     */
    override fun switchScreenTrack(
        pageSection: Section?,
        pageSubSection: Section?,
        screenId: String?,
        screenDirection: SwitchScreen?,
        errorCode: String?
    ) {

        val data: MutableMap<String, Any> = mutableMapOf(
            "msgCategory" to Category.NAVIGATION.value,
            "msgTriggeredBy" to TriggerBy.USER.value,
            "opSuccess" to (errorCode == null)
        )

        // Optional fields are added only when present, so a null screen id or direction leaves the
        // key out of the map instead of sending a null value.
        screenId?.let { data["opSwitchScreenId"] = it }
        screenDirection?.let { data["opSwitchScreenDirection"] = it.value }
        // Both error keys are written inside the same let, so appErrorType never appears without
        // appErrorCode.
        errorCode?.let {
            data["appErrorCode"] = it
            data["appErrorType"] = ErrorType.SWITCH_SCREEN.value
        }

        track(eventCaseId = SelectActionEventCase.ONE_APP_SWITCH_SCREEN.value, data)
    }

    /**
     * Built with mapOf, so a null tmsGuideId stays in the payload as a key with a null value. The
     * builder-based methods drop such keys instead.
     */
    override fun selectPlayFromMiniGuide(playbackType: PlaybackType, tmsGuideId: String?) {
        track(
            SelectActionEventCase.ONE_APP_SELECT_ACTION_LIVE_TV_MINI_GUIDE_PLAY_BUTTON_CLICKED.value,
            mapOf(
                "ctntStrmPlbkType" to playbackType.value,
                "ctntIdTmsGuideId" to tmsGuideId
            )
        )
    }

    /**
     * Despite the select name, this sends the guide page-view event case with no data.
     */
    override fun selectDisplayGuidePage() {
        track(eventCaseId = PageViewEventCase.ONE_APP_GUIDE_PAGE_VIEW.value)
    }

    /**
     * Both lists are passed through as given, and an empty list is sent as an empty list rather
     * than left out. currPageIsLazyLoad is fixed to true here and in the mini-guide variant, while
     * the settings page view further down fixes it to false.
     */
    override fun selectedGuideFilters(appliedSort: List<String>, appliedFilter: List<String>) {
        track(
            eventCaseId = PageViewEventCase.ONE_APP_GUIDE_FILTER_SORT_PAGE_VIEW.value,
            data = mapOf(
                "currPageAppliedSorts" to appliedSort,
                "currPageAppliedFilters" to appliedFilter,
                "currPageIsLazyLoad" to true
            )
        )
    }

    /**
     * Same payload as selectedGuideFilters; only the event case differs, which is the mini-guide
     * page view. Each method builds its own map, so a key change in one leaves the other as it is.
     */
    override fun selectedMiniGuideFilters(appliedSort: List<String>, appliedFilter: List<String>) {
        track(
            eventCaseId = PageViewEventCase.ONE_APP_LIVE_TV_MINI_GUIDE_FILTER_SORT_PAGE_VIEW.value,
            data = mapOf(
                "currPageAppliedSorts" to appliedSort,
                "currPageAppliedFilters" to appliedFilter,
                "currPageIsLazyLoad" to true
            )
        )
    }

    /**
     * The apply block runs after the base map is built, so its put replaces the NAVIGATION
     * category with AUTHENTICATION. If it ran before the builder, the builder's value would win.
     */
    override fun selectActionConfirmTermsSignIn() {
        track(
            eventCaseId = SelectActionEventCase.ANDROID_SELECT_ACTION_CONFIRM_TERMS_SIGN_IN.value,
            data = createSelectActionBaseData(StandardizedName.SIGNIN, SelectOperation.BUTTON_CLICK)
                .apply { this["msgCategory"] = Category.AUTHENTICATION.value }
        )
    }

    /**
     * Mirror of the sign-in confirm method: the UNINSTALL name, with the category likewise
     * overwritten to AUTHENTICATION.
     */
    override fun selectActionConfirmTermsUninstall() {
        track(
            eventCaseId = SelectActionEventCase.ANDROID_SELECT_ACTION_CONFIRM_TERMS_UNINSTALL.value,
            data = createSelectActionBaseData(StandardizedName.UNINSTALL, SelectOperation.BUTTON_CLICK)
                .apply { this["msgCategory"] = Category.AUTHENTICATION.value }
        )
    }

    /**
     * Plain button-click payload holding only the four base keys, with CREATE_USERNAME as the
     * element name. The forgot, download, feedback and many later methods have this same shape
     * with a different name and event case.
     */
    override fun selectActionCreateUsername() {
        track(
            eventCaseId = SelectActionEventCase.ANDROID_SELECT_ACTION_CREATE_USERNAME.value,
            data = createSelectActionBaseData(StandardizedName.CREATE_USERNAME, SelectOperation.BUTTON_CLICK)
        )
    }

    override fun selectActionForgotUsernamePassword() {
        track(
            eventCaseId = SelectActionEventCase.ANDROID_SELECT_ACTION_FORGOT_USERNAME_PASSWORD.value,
            data = createSelectActionBaseData(StandardizedName.FORGOT_USERNAME_PASSWORD, SelectOperation.BUTTON_CLICK)
        )
    }

    /**
     * The experience query's yes, no and dismiss map to the POSITIVE_EXPERIENCE,
     * NEGATIVE_EXPERIENCE and DISMISS names. All three are button clicks carrying only the base
     * keys.
     */
    override fun selectActionExperienceQueryYes() {
        track(
            eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_EXPERIENCE_QUERY_YES.value,
            data = createSelectActionBaseData(StandardizedName.POSITIVE_EXPERIENCE, SelectOperation.BUTTON_CLICK)
        )
    }

    override fun selectActionExperienceQueryNo() {
        track(
            eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_EXPERIENCE_QUERY_NO.value,
            data = createSelectActionBaseData(StandardizedName.NEGATIVE_EXPERIENCE, SelectOperation.BUTTON_CLICK)
        )
    }

    override fun selectActionDownloadApp() {
        track(
            eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_DOWNLOAD_APP_FORM_DOWNLOAD_APP.value,
            data = createSelectActionBaseData(StandardizedName.DOWNLOAD_STVA_APP, SelectOperation.BUTTON_CLICK)
        )
    }

    /**
     * Passes the event case id by position and the data by name, which Kotlin allows because the
     * positional argument comes first.
     */
    override fun selectActionUserFeedbackSubmit() {
        track(
            SelectActionEventCase.ONE_APP_SELECT_ACTION_USER_FEEDBACK_SUBMIT.value,
            data = createSelectActionBaseData(StandardizedName.USER_FEEDBACK_SUBMIT, SelectOperation.BUTTON_CLICK)
        )
    }

    /**
     * Cancel counterpart of the feedback submit, with the USER_FEEDBACK_CANCEL name.
     */
    override fun selectActionUserFeedbackCancel() {
        track(
            SelectActionEventCase.ONE_APP_SELECT_ACTION_USER_FEEDBACK_CANCEL.value,
            data = createSelectActionBaseData(StandardizedName.USER_FEEDBACK_CANCEL, SelectOperation.BUTTON_CLICK)
        )
    }

    /**
     * The base map is the same for an on-screen back and a hardware back key; only the key adds
     * msgTriggeredUsing. Example: isBackKey false sends four keys and true sends five, both under
     * the same back-button event case.
     */
    override fun selectBackTrack(isBackKey: Boolean) {
        val eventName = SelectActionEventCase.ONE_APP_SELECT_ACTION_BACK_BUTTON_CLICK.value
        val dataMap = createSelectActionBaseData(StandardizedName.BACK, SelectOperation.BUTTON_CLICK)
            .apply {
                if (isBackKey) {
                    this["msgTriggeredUsing"] = TriggeredUsing.BACK_BUTTON.value
                }
            }

        track(eventName, dataMap)
    }

    /**
     * Sends the same back-button event case as selectBackTrack but with no data map, so the two
     * calls produce differently shaped events under one id.
     */
    override fun selectActionBackButtonClick() {
        track(eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_BACK_BUTTON_CLICK.value)
    }

    override fun selectActionBackNavigationClick() {
        track(eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_BACK_NAVIGATION_CLICK.value)
    }

    /**
     * Takes the event case id from the caller instead of an enum, so the caller decides which
     * promo event is sent. The apply block writes category and trigger again with the values the
     * builder already set, then adds the promos context and the fixed feature name "ALTO".
     * msgFeatureDim1 is added only when featureDimension1 is non-null, but "ALTO" is always sent.
     */
    override fun selectActionTakeover(
        eventCaseId: String,
        operationType: SelectOperation,
        standardizedName: String,
        featureDimension1: String?
    ) {

        track(
            eventCaseId = eventCaseId,
            data = createSelectActionBaseData(
                standardizedName = standardizedName,
                selectOperation = operationType
            ).apply {
                put("msgCategory", Category.NAVIGATION.value)
                put("msgContext", MessageContext.PROMOS.value)
                put("msgTriggeredBy", TriggerBy.USER.value)
                put("msgFeatureName", "ALTO")
                featureDimension1?.let { put("msgFeatureDim1", it) }
            }
        )
    }

    /**
     * Like selectActionTakeover, except that the feature name "ALTO" is tied to featureDimension1,
     * so both keys appear together or neither does. Example: featureDimension1 null and
     * tmsProgramId "p1" give ctntIdTmsProgramId but no msgFeature keys. currPageElemIndex is
     * always written from elementIndex, including zero.
     */
    override fun selectContentPromos(
        eventCaseId: String,
        operationType: SelectOperation,
        standardizedName: String,
        tmsProgramId: String?,
        featureDimension1: String?,
        elementIndex: Int
    ) {
        track(
            eventCaseId = eventCaseId,
            data = createSelectActionBaseData(
                standardizedName = standardizedName,
                selectOperation = operationType
            ).apply {
                put("msgCategory", Category.NAVIGATION.value)
                put("msgContext", MessageContext.PROMOS.value)
                put("msgTriggeredBy", TriggerBy.USER.value)
                tmsProgramId?.let { put("ctntIdTmsProgramId", it) }
                featureDimension1?.let {
                    put("msgFeatureName", "ALTO")
                    put("msgFeatureDim1", it)
                }
                put("currPageElemIndex", elementIndex)
            }
        )
    }

    /**
     * Element name and operation are string literals here rather than StandardizedName or
     * SelectOperation values, so these two fields do not follow changes to those enums. The
     * info-banner variants below differ by their element name and an added msgTriggeredUsing of
     * "remote".
     */
    override fun selectActionPlayerLiveTvRemoteDown() {
        track(
            eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_PLAYER_LIVE_TV_REMOTE_DOWN.value,
            data = mapOf(
                "currPageElemStdName" to "remoteDown",
                "msgCategory" to Category.NAVIGATION.value,
                "msgTriggeredBy" to TriggerBy.USER.value,
                "opType" to "remoteDownArrow"
            )
        )
    }

    /**
     * Down-arrow info-banner event, with "infoBannerActivation" as the element name.
     */
    override fun selectActionPlayerLiveTvRemoteDownInfoBanner() {
        track(
            eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_PLAYER_LIVE_TV_REMOTE_DOWN_INFO_BANNER.value,
            data = mapOf(
                "currPageElemStdName" to "infoBannerActivation",
                "msgCategory" to Category.NAVIGATION.value,
                "msgTriggeredBy" to TriggerBy.USER.value,
                "msgTriggeredUsing" to "remote",
                "opType" to "remoteDownArrow",
            )
        )
    }

    /**
     * Identical to the down-arrow info-banner event except for the event case and opType
     * "remoteUpArrow".
     */
    override fun selectActionPlayerLiveTVRemoteUpInfoBanner() {
        track(
            eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_PLAYER_LIVE_TV_REMOTE_UP_INFO_BANNER.value,
            data = mapOf(
                "currPageElemStdName" to "infoBannerActivation",
                "msgCategory" to Category.NAVIGATION.value,
                "msgTriggeredBy" to TriggerBy.USER.value,
                "msgTriggeredUsing" to "remote",
                "opType" to "remoteUpArrow",
            )
        )
    }

    /**
     * Experience-query dismiss, sent as the base keys with the DISMISS name.
     */
    override fun selectActionExperienceQueryDismiss() {
        track(
            SelectActionEventCase.ONE_APP_SELECT_ACTION_EXPERIENCE_QUERY_DISMISS.value,
            createSelectActionBaseData(StandardizedName.DISMISS, SelectOperation.BUTTON_CLICK)
        )
    }

    /**
     * opToggleState is fixed to false and the method takes no parameter, so this event never
     * reports a toggle turned on.
     */
    override fun selectActionCDVRRecordSeriesToggle() {
        track(
            eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_CDVR_RECORD_SERIES_TOGGLE.value,
            data = mapOf("opToggleState" to false)
        )
    }

    /**
     * Bare event case for the remote control base, with no data.
     */
    override fun selectActionRemoteControlBase() {
        track(eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_REMOTE_CONTROL_BASE.value)
    }

    /**
     * A null uiName stays in the map as a null-valued currPageElemUiName, because mapOf does not
     * filter out nulls.
     */
    override fun selectActionRemoteControlOk(uiName: String?) {
        track(
            eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_REMOTE_CONTROL_OK.value,
            data = mapOf(
                "currPageElemUiName" to uiName
            )
        )
    }

    /**
     * School search reports the TRUSTED_AUTH_SCHOOL_SEARCH name as a plain button click.
     */
    override fun selectActionSpecUSchoolSearch() {
        track(
            SelectActionEventCase.ONE_APP_SELECT_ACTION_SPEC_U_SCHOOL_SEARCH.value,
            createSelectActionBaseData(StandardizedName.TRUSTED_AUTH_SCHOOL_SEARCH, SelectOperation.BUTTON_CLICK)
        )
    }

    /**
     * Link-out variant of call to upgrade, with its own event case and the CALL_TO_UPGRADE_LINK
     * name.
     */
    override fun selectActionCallToUpgradeLinkOut() {
        track(
            eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_CALL_TO_UPGRADE_LINK_OUT.value,
            data = createSelectActionBaseData(StandardizedName.CALL_TO_UPGRADE_LINK, SelectOperation.BUTTON_CLICK)
        )
    }

    /**
     * Content-select event for the curated catalog view-all screen. The content builder supplies
     * trigger, category, operation, element index and whichever ids are non-null, and only the
     * section name is added here. selectContentOnDemandViewAll sends the same event case with the
     * same keys.
     */
    override fun selectContentCuratedCatalogViewAllScreen(
        selectOperation: SelectOperation,
        providerAssetId: String?,
        tmsProgramId: String?,
        tmsSeriesId: String?,
        position: Int
    ) {
        track(
            eventCaseId = SelectContentEventCase.ONE_APP_SELECT_CONTENT_CURATED_CATALOG_VIEW_ALL_SCREEN.value,
            data = createSelectContentBaseData(
                selectOperation = selectOperation,
                providerAssetId = providerAssetId,
                tmsProgramId = tmsProgramId,
                tmsSeriesId = tmsSeriesId,
                position = position,
            ).apply {
                // The content builder never writes currPageSecName, so this put adds a key rather
                // than replacing one.
                put("currPageSecName", Section.CONTENT_AREA.value)
            }
        )
    }

    /**
     * Adds both the section and the caller's sub-section to the content base. subSection is
     * non-null, so currPageSubsecName is always present here, unlike selectContentIndexing, where
     * a null section yields a null value.
     */
    override fun selectContentCuratedCatalog(
        selectOperation: SelectOperation,
        subSection: Section,
        providerAssetId: String?,
        tmsProgramId: String?,
        tmsSeriesId: String?,
        position: Int
    ) {
        track(
            eventCaseId = SelectContentEventCase.ONE_APP_SELECT_CONTENT_CURATED_CATALOG.value,
            data = createSelectContentBaseData(
                selectOperation = selectOperation,
                providerAssetId = providerAssetId,
                tmsProgramId = tmsProgramId,
                tmsSeriesId = tmsSeriesId,
                position = position,
            ).apply {
                put("currPageSecName", Section.CONTENT_AREA.value)
                put("currPageSubsecName", subSection.value)
            }
        )
    }

    /**
     * Chooses the event case by comparing vodMajorSelection exactly, case included, with the
     * companion constants. Example: "Movies" selects the movies case, but "movies", "Kids" or any
     * other string falls to the else branch and is reported as the kids case. The payload then
     * extends the content base with section, sub-section and swimlane position fields.
     */
    override fun selectContentOnDemand(
        vodMajorSelection: String,
        selectOperation: SelectOperation,
        subSection: Section,
        providerAssetId: String?,
        tmsProgramId: String?,
        tmsSeriesId: String?,
        uiName: String?,
        displayType: String?,
        position: Int,
        numberOfElements: Int,
        swimlaneIndex: Int,
        numberOfSwimlanes: Int
    ) {
        val eventCaseId = when (vodMajorSelection) {
            MAJOR_SELECTION_MOVIES -> SelectContentEventCase.ONE_APP_SELECT_CONTENT_CURATED_CATALOG_MOVIES.value
            MAJOR_SELECTION_TV -> SelectContentEventCase.ONE_APP_SELECT_CONTENT_CURATED_CATALOG_TV_SHOWS.value
            MAJOR_SELECTION_FEATURED -> SelectContentEventCase.ONE_APP_SELECT_CONTENT_CURATED_CATALOG_FEATURED.value
            else -> SelectContentEventCase.ONE_APP_SELECT_CONTENT_CURATED_CATALOG_KIDS.value
        }

        // Example of the sub-section conversion: a value "My Shows" is sent as "myShows". Because
        // value[0] is read directly, a Section whose value is empty would throw here, so every
        // Section passed in needs a non-empty value.
        track(
            eventCaseId = eventCaseId,
            data = createSelectContentBaseData(
                selectOperation = selectOperation,
                providerAssetId = providerAssetId,
                tmsProgramId = tmsProgramId,
                tmsSeriesId = tmsSeriesId,
                position = position
            ).apply {
                // First letter lower-cased, whitespace removed from the rest
                put(
                    "currPageSubsecName",
                    subSection.value[0].lowercaseChar() + Regex("\\s+").replace(subSection.value.substring(1), "")
                )
                // currPageSubsecIndex and currPageSubsecItemCnt place the swimlane among the
                // swimlanes, and currPageElemIndex and currPageElemItemCnt place the tile within
                // it. currPageElemIndex repeats the value the content builder already stored from
                // position.
                put("currPageSecName", Section.CONTENT_AREA.value)
                put("currPageSubsecIndex", swimlaneIndex)
                put("currPageSubsecItemCnt", numberOfSwimlanes)
                put("currPageElemIndex", position)
                put("currPageElemItemCnt", numberOfElements)
                // uiName and displayType are optional and are left out when null, so the set of
                // keys varies from call to call.
                uiName?.let { put("currPageElemUiName", it) }
                displayType?.let { this["currPageSubsecDisplayType"] = it }
            }
        )
    }

    /**
     * Same payload shape as selectContentOnDemand, but with one fixed video-store event case
     * instead of a choice by major selection. The sub-section name goes through the same
     * conversion, so an empty Section value would throw here too.
     */
    override fun selectContentVideoStore(
        selectOperation: SelectOperation,
        subSection: Section,
        providerAssetId: String?,
        tmsProgramId: String?,
        tmsSeriesId: String?,
        uiName: String?,
        displayType: String?,
        position: Int,
        numberOfElements: Int,
        swimlaneIndex: Int,
        numberOfSwimlanes: Int
    ) {
        track(
            eventCaseId = SelectContentEventCase.ONE_APP_SELECT_CONTENT_VIDEO_STORE.value,
            data = createSelectContentBaseData(
                selectOperation = selectOperation,
                providerAssetId = providerAssetId,
                tmsProgramId = tmsProgramId,
                tmsSeriesId = tmsSeriesId,
                position = position,
            ).apply {
                // Only the first character is lower-cased and every whitespace run after it is
                // removed. Example: "Top Picks" becomes "topPicks", "New  Releases" with two
                // spaces becomes "newReleases", and "Top picks" becomes "toppicks".
                put(
                    "currPageSubsecName",
                    subSection.value[0].lowercaseChar() + Regex("\\s+").replace(subSection.value.substring(1), "")
                )
                put("currPageSecName", Section.CONTENT_AREA.value)
                put("currPageSubsecIndex", swimlaneIndex)
                put("currPageSubsecItemCnt", numberOfSwimlanes)
                put("currPageElemIndex", position)
                put("currPageElemItemCnt", numberOfElements)
                uiName?.let { put("currPageElemUiName", it) }
                displayType?.let { this["currPageSubsecDisplayType"] = it }
            }
        )
    }

    /**
     * Sends the curated-catalog view-all event case, not an on-demand one, with the same keys as
     * selectContentCuratedCatalogViewAllScreen. The two calls build identical maps from identical
     * arguments.
     */
    override fun selectContentOnDemandViewAll(
        operationType: SelectOperation,
        providerAssetId: String?,
        tmsProgramId: String?,
        tmsSeriesId: String?,
        position: Int
    ) {
        track(
            eventCaseId = SelectContentEventCase.ONE_APP_SELECT_CONTENT_CURATED_CATALOG_VIEW_ALL_SCREEN.value,
            data = createSelectContentBaseData(
                selectOperation = operationType,
                providerAssetId = providerAssetId,
                tmsProgramId = tmsProgramId,
                tmsSeriesId = tmsSeriesId,
                position = position,
            ).apply {
                put("currPageSecName", Section.CONTENT_AREA.value)
            }
        )
    }

    // The program id falls back to the series id when the event has no program ids
    override fun selectContentOnDemand(event: UnifiedEvent, elementDetails: ElementDetails?) {
        // Built directly from the unified event and the optional element details rather than
        // through the content builder, and it uses the key tmsProgramId instead of the
        // ctntId-prefixed form. Every elementDetails field is read through a safe call, so a null
        // elementDetails still sends every key, each with a null value.
        val eventCaseId = SelectActionEventCase.ONE_APP_SELECT_CONTENT_ON_DEMAND.value

        // Example of the id fallback: tmsProgramIds ["a","b"] gives "a"; a null or empty list
        // gives tmsSeriesIdStr, which may itself be null.
        track(
            eventCaseId = eventCaseId,
            data = mapOf(
                "opType" to "assetSelection",
                "currPageAppSection" to AppSection.ON_DEMAND.value,
                "tmsProgramId" to (if (!event.tmsProgramIds.isNullOrEmpty()) event.tmsProgramIds.first()
                else event.tmsSeriesIdStr),
                "currPageElemIndex" to elementDetails?.elementIndex,
                "currPageElemUiName" to elementDetails?.elementUiName,
                "currPageElemType" to ElementType.CELL.value,
                "currPageElemItemCnt" to elementDetails?.elementItemCount,
                "currPageSubsecItemCnt" to elementDetails?.analyticsSwimlaneDetails?.subSectionItemCount,
                "currPageSubsecIndex" to elementDetails?.analyticsSwimlaneDetails?.subSectionIndex,
                "currPageSubsecName" to elementDetails?.analyticsSwimlaneDetails?.subSectionName,
            )
        )
    }

    /**
     * View-all tile click: the button-click base plus the content-area section and the swimlane
     * name as given, without the case conversion the content methods apply to section values.
     */
    override fun selectActionOnDemandViewAllActionTile(swimlaneName: String) {
        track(
            eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_ON_DEMAND_VIEW_ALL_ACTION_TILE.value,
            data = createSelectActionBaseData(
                standardizedName = StandardizedName.VIEW_ALL,
                selectOperation = SelectOperation.BUTTON_CLICK
            ).apply {
                put("currPageSecName", Section.CONTENT_AREA.value)
                put("currPageSubsecName", swimlaneName)
            }
        )
    }

    /**
     * Uses the same first-program-id-else-series-id rule as the unified-event
     * selectContentOnDemand, with the ASSET_SELECTION operation and the caller's position as
     * currPageElemIndex.
     */
    override fun selectContentProductPageMoreLikeThis(
        event: UnifiedEvent,
        position: Int
    ) {
        track(
            eventCaseId = SelectActionEventCase.ONE_APP_SELECT_CONTENT_PRODUCT_PAGE_MORE_LIKE_THIS.value,
            data = mapOf(
                "opType" to SelectOperation.ASSET_SELECTION.value,
                "currPageElemIndex" to position,
                "tmsProgramId" to (if (!event.tmsProgramIds.isNullOrEmpty()) event.tmsProgramIds.first()
                else event.tmsSeriesIdStr),
            )
        )
    }

    /**
     * Episode selection on the product page. The operation is fixed to EPISODE_SELECTION, and both
     * section names come from fixed Section values rather than from the caller.
     */
    override fun selectContentProductPageEpisode(
        providerAssetId: String?,
        tmsProgramId: String?,
        tmsSeriesId: String?,
        position: Int
    ) {
        track(
            eventCaseId = SelectContentEventCase.ONE_APP_SELECT_CONTENT_PRODUCT_PAGE_EPISODE.value,
            data = createSelectContentBaseData(
                selectOperation = SelectOperation.EPISODE_SELECTION,
                providerAssetId = providerAssetId,
                tmsProgramId = tmsProgramId,
                tmsSeriesId = tmsSeriesId,
                position = position,
            ).apply {
                put("currPageSecName", Section.EPISODE_LIST_AREA.value)
                put("currPageSubsecName", Section.EPISODE_CONVERSION_AREA.value)
            }
        )
    }

    /**
     * Writes the same program id under both ctntIdTmsProgramId and tmsProgramId. The opType comes
     * from the companion string constants: isSeries true gives "episodeSelection" and false gives
     * "assetSelection".
     */
    override fun selectContentOverFlowMenuMoreInfo(isSeries: Boolean, tmsProgramId: String) {
        track(
            eventCaseId = SelectActionEventCase.ONE_APP_SELECT_CONTENT_OVERFLOW_MENU_MORE_INFO.value,
            data = mapOf(
                "ctntIdTmsProgramId" to tmsProgramId,
                "tmsProgramId" to tmsProgramId,
                "opType" to if (isSeries) EPISODE_SELECTION else ASSET_SELECTION
            )
        )
    }

    /**
     * Base builder for content selections. Its four fixed keys mirror the select-action base but
     * carry currPageElemIndex in place of an element name, and each content id is added only when
     * non-null. Example: providerAssetId null, tmsProgramId "p1", tmsSeriesId null and position 3
     * give five keys, including tmsProgramId "p1" and currPageElemIndex 3. Each call returns a
     * fresh map that callers may extend.
     */
    private fun createSelectContentBaseData(
        selectOperation: SelectOperation,
        providerAssetId: String?,
        tmsProgramId: String?,
        tmsSeriesId: String?,
        position: Int,
    ): MutableMap<String, Any> {
        val dataMap = mutableMapOf<String, Any>(
            "msgTriggeredBy" to TriggerBy.USER.value,
            "msgCategory" to Category.NAVIGATION.value,
            "opType" to selectOperation.value,
            "currPageElemIndex" to position
        )

        providerAssetId?.let {
            dataMap["providerAssetId"] = it
        }

        tmsProgramId?.let {
            dataMap["tmsProgramId"] = it
        }

        tmsSeriesId?.let {
            dataMap["tmsSeriesId"] = it
        }

        return dataMap
    }

    /**
     * Guide program-cell selection. It shares its whole payload with the mini-guide variant below
     * through createSelectContentBaseDataProgramCell, so only the event case differs.
     */
    override fun selectContentGuideProgramCell(
        selectOperation: SelectOperation,
        selectedAiringTime: Long,
        position: Int,
        tmsProgramId: String?,
        tmsSeriesId: String?
    ) {
        val eventCaseId = SelectContentEventCase.ONE_APP_SPEC_GUIDE_SELECT_CONTENT_GUIDE_PROGRAM_CELL.value
        track(
            eventCaseId = eventCaseId,
            data = createSelectContentBaseDataProgramCell(
                selectOperation = selectOperation,
                selectedAiringTime = selectedAiringTime,
                position = position,
                tmsProgramId = tmsProgramId,
                tmsSeriesId = tmsSeriesId
            )
        )
    }

    override fun selectContentLiveGuideProgramCell(
        selectOperation: SelectOperation,
        selectedAiringTime: Long,
        position: Int,
        tmsProgramId: String?,
        tmsSeriesId: String?
    ) {
        val eventCaseId = SelectContentEventCase.ONE_APP_SPEC_GUIDE_SELECT_CONTENT_LIVE_TV_MINI_GUIDE_PROGRAM_CELL.value
        track(
            eventCaseId = eventCaseId,
            data =
            createSelectContentBaseDataProgramCell(
                selectOperation = selectOperation,
                selectedAiringTime = selectedAiringTime,
                position = position,
                tmsProgramId = tmsProgramId,
                tmsSeriesId = tmsSeriesId
            )
        )
    }

    /**
     * Program cells never carry a provider asset id, so null is passed and that key is always
     * absent. The guide section, program-cell sub-section and cell element type are fixed.
     */
    private fun createSelectContentBaseDataProgramCell(
        selectOperation: SelectOperation,
        selectedAiringTime: Long,
        position: Int,
        tmsProgramId: String?,
        tmsSeriesId: String?
    ): MutableMap<String, Any> {
        return createSelectContentBaseData(
            selectOperation = selectOperation,
            providerAssetId = null,
            position = position,
            tmsProgramId = tmsProgramId,
            tmsSeriesId = tmsSeriesId
        ).apply {
            put("currPageSecName", Section.GUIDE_AREA.value)
            put("currPageSubsecName", Section.PROGRAM_CELL.value)
            put("currPageElemType", ElementType.CELL.value)
            // A start time is reported only when it is positive; 0 or a negative value leaves
            // ctntStrmStartTs out. Example: 5000 is sent as is, while a caller passing 0 sends no
            // start time.
            if (selectedAiringTime > 0) {
                put("ctntStrmStartTs", selectedAiringTime)
            }
        }
    }

    /**
     * Bare event case with no data; the settings-about link-out, policies and privacy-rights
     * methods nearby all have this shape.
     */
    override fun selectActionLinkOutConfirmationModalCancel() {
        track(eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_SETTINGS_ABOUT_LINK_OUT_CONFIRMATION_MODAL_CANCEL.value)
    }

    override fun selectActionLinkOutConfirmationModalOk() {
        track(eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_SETTINGS_ABOUT_LINK_OUT_CONFIRMATION_MODAL_OK.value)
    }

    override fun selectActionSettingsAboutNielsenMeasurementOptions() {
        track(eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_SETTINGS_ABOUT_NIELSEN_MEASUREMENT_OPTIONS.value)
    }

    /**
     * Page-view event sent from a select-named method. currPageIsLazyLoad is true here but false
     * in the settings page view below.
     */
    override fun selectActionSettingsAboutPageView() {
        track(
            eventCaseId = PageViewEventCase.ONE_APP_SETTINGS_ABOUT_PAGE_VIEW.value,
            data = mapOf("currPageIsLazyLoad" to true)
        )
    }

    override fun selectActionSettingsAboutPoliciesLink() {
        track(eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_SETTINGS_ABOUT_POLICIES_LINK.value)
    }

    override fun selectActionSettingsAboutYourPrivacyRightsLink() {
        track(eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_SETTINGS_ABOUT_YOUR_PRIVACY_RIGHTS_LINK.value)
    }

    override fun selectActionSettingsPageView() {
        track(
            eventCaseId = PageViewEventCase.ONE_APP_SETTINGS_PAGE_VIEW.value,
            data = mapOf(
                "currPageIsLazyLoad" to false
            )
        )
    }

    /**
     * The flag chooses between two event cases and two element names, while the operation stays
     * STARTUP_CHANNEL_TOGGLE. Unlike the parental-control toggles, no opToggleState or element
     * type is added, so the on or off state is carried only by the event case and the name.
     */
    override fun selectActionSettingsStartupChannelToggle(turnedOn: Boolean) {
        if (turnedOn) {
            track(
                eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_SETTINGS_STARTUP_CHANNEL_ON.value,
                data = createSelectActionBaseData(
                    standardizedName = StandardizedName.STARTUP_CHANNEL_ON,
                    selectOperation = SelectOperation.STARTUP_CHANNEL_TOGGLE
                )
            )
        } else {
            track(
                eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_SETTINGS_STARTUP_CHANNEL_OFF.value,
                data = createSelectActionBaseData(
                    standardizedName = StandardizedName.STARTUP_CHANNEL_OFF,
                    selectOperation = SelectOperation.STARTUP_CHANNEL_TOGGLE
                )
            )
        }
    }

    /**
     * Primary nav click: the navigation-click base with the given name plus the primary nav
     * section. The two secondary-click overloads below differ in the section and in taking a
     * PageName or a StandardizedName, which in turn selects the matching builder overload.
     */
    override fun selectActionCuratedCatalogNavPrimaryClick(standardizedName: StandardizedName) {
        track(
            eventCaseId = SelectActionEventCase.IOS_ANDROID_SELECT_ACTION_CURATED_CATALOG_NAV_PAGE_PRIMARY_CLICK.value,
            data = createSelectActionBaseData(standardizedName, SelectOperation.NAVIGATION_CLICK).apply {
                put("currPageSecName", Section.NAV_PAGE_PRIMARY.value)
            }
        )
    }

    override fun selectActionCuratedCatalogNavPageSecondaryClick(pageName: PageName) {
        track(
            eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_CURATED_CATALOG_NAV_PAGE_SECONDARY_CLICK.value,
            data = createSelectActionBaseData(pageName, SelectOperation.NAVIGATION_CLICK).apply {
                put("currPageSecName", Section.NAV_PAGE_SECONDARY.value)
            }
        )
    }

    override fun selectActionCuratedCatalogNavPageSecondaryClick(standardizedName: StandardizedName) {
        track(
            eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_CURATED_CATALOG_NAV_PAGE_SECONDARY_CLICK.value,
            data = createSelectActionBaseData(standardizedName, SelectOperation.NAVIGATION_CLICK).apply {
                put("currPageSecName", Section.NAV_PAGE_SECONDARY.value)
            }
        )
    }

    /**
     * Network selection from the curated catalog, reported with the NETWORK_SELECTION operation
     * rather than a button click.
     */
    override fun selectActionCuratedCatalogNetworks() {
        track(
            eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_CURATED_CATALOG_NETWORKS.value,
            data = createSelectActionBaseData(
                standardizedName = StandardizedName.CURATED_NETWORKS,
                selectOperation = SelectOperation.NETWORK_SELECTION
            ).apply {
                put("currPageSecName", Section.CONTENT_AREA.value)
            }
        )
    }

    /**
     * Passes an explicit empty map rather than leaving the data argument out.
     */
    override fun selectAccessibilityAudioOptions() {
        track(
            eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_ACCESSIBILITY_AUDIO_OPTIONS.value,
            data = emptyMap()
        )
    }

    /**
     * Shares its event case with selectActionAccessibilitySettingsBase but sends only the element
     * name, taken from the audio-track string, without the trigger, category or operation keys.
     */
    override fun selectAccessibilitySettingsBase(campAudioTrack: String) {
        track(
            eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_ACCESSIBILITY_SETTINGS_BASE.value,
            data = mapOf("currPageElemStdName" to campAudioTrack)
        )
    }

    override fun selectActionAccessibilitySettingsBase(currPageElemStdName: String) {
        track(
            eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_ACCESSIBILITY_SETTINGS_BASE.value,
            data = mapOf(
                "currPageElemStdName" to currPageElemStdName,
                "msgCategory" to Category.NAVIGATION.value,
                "msgTriggeredBy" to TriggerBy.USER.value,
                "opType" to SelectOperation.BUTTON_CLICK.value
            )
        )
    }

    /**
     * Uses index assignment instead of put, which writes into the same map. The payload is the
     * base plus the content-area section and the caller's sub-section value, unconverted.
     */
    override fun selectActionMyLibraryViewAll(subSection: Section) {
        track(
            eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_MY_LIBRARY_VIEW_ALL.value,
            data = createSelectActionBaseData(StandardizedName.VIEW_ALL, SelectOperation.BUTTON_CLICK).apply {
                this["currPageSecName"] = Section.CONTENT_AREA.value
                this["currPageSubsecName"] = subSection.value
            }

        )
    }

    override fun selectActionOnDemandViewAll(subSection: Section) {
        track(
            eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_ON_DEMAND_VIEW_ALL.value,
            data = createSelectActionBaseData(StandardizedName.VIEW_ALL, SelectOperation.BUTTON_CLICK).apply {
                this["currPageSecName"] = Section.CONTENT_AREA.value
                this["currPageSubsecName"] = subSection.value
            }

        )
    }

    override fun selectActionGuideFilterOverlay() {
        track(eventCaseId = SelectActionEventCase.ONEAPP_MODALVIEW_GUIDE_FILTER_OVERLAY.value)
    }

    /**
     * Sort and filters arrive separately. A null sort leaves out currPageAppliedSorts, while the
     * vararg filters are always sent as a list, empty when none are passed. Example: ("az",
     * "news", "sports") gives sorts ["az"] and filters ["news", "sports"]; (null) gives no sorts
     * key and filters [].
     */
    override fun selectActionGuideFiltersSortApply(
        selectedSort: String?,
        vararg selectedFilter: String
    ) {
        track(
            eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_GUIDE_FILTERS_SORTS_APPLY.value,
            data = createSelectActionBaseData(
                standardizedName = StandardizedName.FILTER_SORT_APPLY,
                selectOperation = SelectOperation.FILTER_APPLIED
            ).apply {
                put("currPageSecName", Section.GUIDE_OPTIONS_SELECT_AREA.value)
                selectedSort?.let { put("currPageAppliedSorts", listOf(it)) }
                put("currPageAppliedFilters", selectedFilter.toList())
            }
        )
    }

    override fun selectActionGuideFiltersSortBack() {
        track(
            eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_GUIDE_FILTERS_SORTS_BACK.value,
            data = createSelectActionBaseData(
                standardizedName = StandardizedName.BACK,
                selectOperation = SelectOperation.BUTTON_CLICK
            )
        )
    }

    /**
     * The guide and on-demand upgrade buttons share the UPGRADE_SUBSCRIPTION name and the
     * conversion-area section, and the on-demand out-of-home banner uses the same section with
     * OUT_OF_HOME. Only the event case tells these events apart.
     */
    override fun selectActionGuideUpgradeSubscription() {
        track(
            SelectActionEventCase.ANDROID_SELECT_ACTION_GUIDE_UPGRADE_SUBSCRIPTION.value,
            createSelectActionBaseData(StandardizedName.UPGRADE_SUBSCRIPTION, SelectOperation.BUTTON_CLICK).apply {
                put("currPageSecName", Section.CONVERSION_AREA.value)
            }
        )
    }

    override fun selectActionOnDemandUpgradeSubscription() {
        track(
            SelectActionEventCase.ANDROID_SELECT_ACTION_ON_DEMAND_UPGRADE_SUBSCRIPTION.value,
            createSelectActionBaseData(StandardizedName.UPGRADE_SUBSCRIPTION, SelectOperation.BUTTON_CLICK).apply {
                put("currPageSecName", Section.CONVERSION_AREA.value)
            }
        )
    }

    override fun selectActionOnDemandOutOfHomeBanner() {
        track(
            SelectActionEventCase.ANDROID_SELECT_ACTION_ON_DEMAND_OUT_OF_HOME_BANNER.value,
            createSelectActionBaseData(StandardizedName.OUT_OF_HOME, SelectOperation.BUTTON_CLICK).apply {
                put("currPageSecName", Section.CONVERSION_AREA.value)
            }
        )
    }

    /**
     * Terms-of-use accept and decline differ only in the ACCEPT or DECLINE name and the event
     * case; both add the content-area section.
     */
    override fun selectActionIntroTermsUseAccept() {
        track(
            SelectActionEventCase.ONE_APP_SELECT_ACTION_INTRO_TERMS_USE_ACCEPT.value,
            createSelectActionBaseData(StandardizedName.ACCEPT, SelectOperation.BUTTON_CLICK).apply {
                put("currPageSecName", Section.CONTENT_AREA.value)
            }
        )
    }

    override fun selectActionIntroTermsUseDecline() {
        track(
            SelectActionEventCase.ONE_APP_SELECT_ACTION_INTRO_TERMS_USE_DECLINE.value,
            createSelectActionBaseData(StandardizedName.DECLINE, SelectOperation.BUTTON_CLICK).apply {
                put("currPageSecName", Section.CONTENT_AREA.value)
            }
        )
    }

    /**
     * Auto-access retry is the only method here that adds the login-area section.
     */
    override fun selectActionAutoAccessRetry() {
        track(
            SelectActionEventCase.ONE_APP_SELECT_ACTION_AUTO_ACCESS_RETRY.value,
            createSelectActionBaseData(StandardizedName.RETRY_AUTO_ACCESS, SelectOperation.BUTTON_CLICK).apply {
                put("currPageSecName", Section.LOGIN_AREA.value)
            }
        )
    }

    override fun selectActionCallToUpgrade() {
        track(
            SelectActionEventCase.ONE_APP_SELECT_ACTION_CALL_TO_UPGRADE.value,
            createSelectActionBaseData(StandardizedName.CALL_TO_UPGRADE, SelectOperation.BUTTON_CLICK)
        )
    }

    /**
     * Uses the same event case as selectActionCallToUpgrade but sends no data map, so the two
     * calls report one id with different payloads.
     */
    override fun selectActionCallToUpgradeClick() {
        track(SelectActionEventCase.ONE_APP_SELECT_ACTION_CALL_TO_UPGRADE.value)
    }

    override fun selectActionCallToUpgradeBack() {
        track(
            SelectActionEventCase.ONE_APP_SELECT_ACTION_CALL_TO_UPGRADE_BACK.value,
            createSelectActionBaseData(StandardizedName.CALL_TO_UPGRADE_BACK, SelectOperation.BUTTON_CLICK)
        )
    }

    override fun selectActionLoginInfoIcon() {
        track(
            SelectActionEventCase.ONE_APP_SELECT_ACTION_LOGIN_INFORMATION_ICON.value,
            createSelectActionBaseData(StandardizedName.INFO, SelectOperation.BUTTON_CLICK)
        )
    }

    /**
     * The put of msgCategory writes the same NAVIGATION value the builder already set. As a
     * result, this method and the OK-dismiss and expand variants send only the four base keys,
     * with names OUT_OF_HOME, OK and MAX_OUT_OF_HOME.
     */
    override fun selectActionOutOfHomeBanner() {
        track(
            SelectActionEventCase.ONE_APP_SELECT_ACTION_OUT_OF_HOME_BANNER.value,
            createSelectActionBaseData(StandardizedName.OUT_OF_HOME, SelectOperation.BUTTON_CLICK).apply {
                put("msgCategory", Category.NAVIGATION.value)
            }
        )
    }

    override fun selectActionOutOfHomeBannerOkDismiss() {
        track(
            SelectActionEventCase.ONE_APP_SELECT_ACTION_OUT_OF_HOME_BANNER_OK_DISMISS.value,
            createSelectActionBaseData(StandardizedName.OK, SelectOperation.BUTTON_CLICK).apply {
                put("msgCategory", Category.NAVIGATION.value)
            }
        )
    }

    override fun selectActionOutOfHomeBannerExpand() {
        track(
            SelectActionEventCase.ONE_APP_SELECT_ACTION_OUT_OF_HOME_BANNER_EXPAND.value,
            createSelectActionBaseData(StandardizedName.MAX_OUT_OF_HOME, SelectOperation.BUTTON_CLICK).apply {
                put("msgCategory", Category.NAVIGATION.value)
            }
        )
    }

    /**
     * Tips button: the settings-area section added on top of the base.
     */
    override fun selectActionSettingsTips() {
        val eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_SETTINGS_TIPS.value

        track(
            eventCaseId = eventCaseId,
            data = createSelectActionBaseData(standardizedName = StandardizedName.TIPS, selectOperation = SelectOperation.BUTTON_CLICK).apply {
                put("currPageSecName", Section.SETTINGS_AREA.value)
            }
        )
    }

    /**
     * The support phone and email clicks use SPEC_U event cases and send only the base
     * button-click keys, each with its own element name.
     */
    override fun selectActionSettingsSupportPhoneNumber() {
        track(
            eventCaseId = SelectActionEventCase.SPEC_U_SELECT_ACTION_SETTINGS_SUPPORT_SUPPORT_PHONE_NUMBER.value,
            data = createSelectActionBaseData(
                standardizedName = StandardizedName.SUPPORT_PHONE_NUMBER,
                selectOperation = SelectOperation.BUTTON_CLICK
            )
        )
    }

    override fun selectActionSettingsSupportEmailAddress() {
        track(
            eventCaseId = SelectActionEventCase.SPEC_U_SELECT_ACTION_SETTINGS_SUPPORT_SUPPORT_EMAIL_ADDRESS.value,
            data = createSelectActionBaseData(
                standardizedName = StandardizedName.SUPPORT_EMAIL_ADDRESS,
                selectOperation = SelectOperation.BUTTON_CLICK
            )
        )
    }

    /**
     * The payload is drawn only from elementDetails plus a fixed cell element type. Because it is
     * a mapOf, a missing analyticsSwimlaneDetails leaves currPageSubsecIndex in the map as a null
     * value.
     */
    override fun selectActionPortalSelection(
        tmsProgramId: String?,
        tmsGuideId: String?,
        tmsSeriesId: String?,
        providerAssetId: String?,
        selectOperation: SelectOperation,
        playbackType: PlaybackType,
        elementDetails: ElementDetails
    ) {
        track(
            eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_PORTAL_SELECTION.value,
            data = mapOf(
                "currPageSubsecIndex" to elementDetails.analyticsSwimlaneDetails?.subSectionIndex,
                "currPageElemUiName" to elementDetails.elementUiName,
                "currPageElemItemCnt" to elementDetails.elementItemCount,
                "currPageElemType" to ElementType.CELL.value,
                "currPageElemIndex" to elementDetails.elementIndex
            )
        )
    }

    /**
     * Full swimlane payload: the ctntId-prefixed content ids, operation, playback type, and
     * sub-section and element position data. Sub-section count, index and name come through a safe
     * call on analyticsSwimlaneDetails, so those three hold null when it is missing. The element
     * keys always come from elementDetails.
     */
    override fun selectActionResumeSwimlane(
        tmsProgramId: String?,
        tmsGuideId: String?,
        tmsSeriesId: String?,
        providerAssetId: String?,
        selectOperation: SelectOperation,
        playbackType: PlaybackType,
        elementDetails: ElementDetails
    ) {
        track(
            eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_SWIMLANES_RESUME.value,
            data = mapOf(
                "ctntIdTmsProgramId" to tmsProgramId,
                "ctntIdTmsGuideId" to tmsGuideId,
                "ctntIdTmsSeriesId" to tmsSeriesId,
                "ctntIdProviderAssetId" to providerAssetId,
                "opType" to selectOperation.value,
                "ctntStrmPlbkType" to playbackType.value,
                "currPageSubsecItemCnt" to elementDetails.analyticsSwimlaneDetails?.subSectionItemCount,
                "currPageSubsecIndex" to elementDetails.analyticsSwimlaneDetails?.subSectionIndex,
                "currPageSubsecName" to elementDetails.analyticsSwimlaneDetails?.subSectionName,
                "currPageElemItemCnt" to elementDetails.elementItemCount,
                "currPageElemIndex" to elementDetails.elementIndex,
                "currPageElemUiName" to elementDetails.elementUiName,
                "currPageElemType" to ElementType.CELL.value
            )
        )
    }

    /**
     * Same keys as selectActionResumeSwimlane, but currPageSubsecName comes from swimlaneContext
     * rather than subSectionName, and the event case is the watch one.
     */
    override fun selectActionSwimlane(
        tmsProgramId: String?,
        tmsGuideId: String?,
        tmsSeriesId: String?,
        providerAssetId: String?,
        selectOperation: SelectOperation,
        playbackType: PlaybackType,
        elementDetails: ElementDetails
    ) {
        track(
            eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_SWIMLANES_WATCH.value,
            data = mapOf(
                "ctntIdTmsProgramId" to tmsProgramId,
                "ctntIdTmsGuideId" to tmsGuideId,
                "ctntIdTmsSeriesId" to tmsSeriesId,
                "ctntIdProviderAssetId" to providerAssetId,
                "opType" to selectOperation.value,
                "ctntStrmPlbkType" to playbackType.value,
                "currPageSubsecItemCnt" to elementDetails.analyticsSwimlaneDetails?.subSectionItemCount,
                "currPageSubsecIndex" to elementDetails.analyticsSwimlaneDetails?.subSectionIndex,
                "currPageSubsecName" to elementDetails.analyticsSwimlaneDetails?.swimlaneContext,
                "currPageElemItemCnt" to elementDetails.elementItemCount,
                "currPageElemIndex" to elementDetails.elementIndex,
                "currPageElemUiName" to elementDetails.elementUiName,
                "currPageElemType" to ElementType.CELL.value
            )
        )
    }

    /**
     * Content-select counterpart of selectActionSwimlane, without guide id, provider asset id or
     * playback type. Its sub-section name also comes from swimlaneContext.
     */
    override fun selectContentSwimlane(
        tmsProgramId: String?,
        tmsSeriesId: String?,
        selectOperation: SelectOperation,
        elementDetails: ElementDetails
    ) {
        track(
            SelectContentEventCase.ONE_APP_SELECT_CONTENT_SWIMLANES_BASE.value,
            data = mapOf(
                "ctntIdTmsProgramId" to tmsProgramId,
                "ctntIdTmsSeriesId" to tmsSeriesId,
                "opType" to selectOperation.value,
                "currPageSubsecItemCnt" to elementDetails.analyticsSwimlaneDetails?.subSectionItemCount,
                "currPageSubsecIndex" to elementDetails.analyticsSwimlaneDetails?.subSectionIndex,
                "currPageSubsecName" to elementDetails.analyticsSwimlaneDetails?.swimlaneContext,
                "currPageElemItemCnt" to elementDetails.elementItemCount,
                "currPageElemIndex" to elementDetails.elementIndex,
                "currPageElemUiName" to elementDetails.elementUiName,
                "currPageElemType" to ElementType.CELL.value
            )
        )
    }

    /**
     * subSection may be null, which gives a null currPageSubsecName. Only the sub-section index is
     * read from the swimlane details, not its count. selectContentMyLibraryWatchlist builds the
     * same set of keys under its own event case.
     */
    override fun selectContentIndexing(
        tmsProgramId: String?,
        tmsSeriesId: String?,
        subSection: Section?,
        selectOperation: SelectOperation,
        elementDetails: ElementDetails
    ) {
        track(
            SelectContentEventCase.ONE_APP_SELECT_CONTENT_INDEXING.value,
            data = mapOf(
                "ctntIdTmsProgramId" to tmsProgramId,
                "ctntIdTmsSeriesId" to tmsSeriesId,
                "currPageSubsecName" to subSection?.value,
                "opType" to selectOperation.value,
                "currPageSubsecIndex" to elementDetails.analyticsSwimlaneDetails?.subSectionIndex,
                "currPageElemUiName" to elementDetails.elementUiName,
                "currPageElemItemCnt" to elementDetails.elementItemCount,
                "currPageElemIndex" to elementDetails.elementIndex,
                "currPageElemType" to ElementType.CELL.value
            )
        )
    }

    override fun selectContentMyLibraryWatchlist(
        tmsProgramId: String?,
        tmsSeriesId: String?,
        subSection: Section?,
        selectOperation: SelectOperation,
        elementDetails: ElementDetails
    ) {
        track(
            SelectContentEventCase.ONE_APP_SELECT_CONTENT_MY_LIBRARY_WATCHLIST.value,
            data = mapOf(
                "ctntIdTmsProgramId" to tmsProgramId,
                "ctntIdTmsSeriesId" to tmsSeriesId,
                "currPageSubsecName" to subSection?.value,
                "opType" to selectOperation.value,
                "currPageElemUiName" to elementDetails.elementUiName,
                "currPageElemIndex" to elementDetails.elementIndex,
                "currPageElemItemCnt" to elementDetails.elementItemCount,
                "currPageSubsecIndex" to elementDetails.analyticsSwimlaneDetails?.subSectionIndex,
                "currPageElemType" to ElementType.CELL.value
            )
        )
    }

    /**
     * Sends a SelectContentEventCase id from a select-action-named method, carrying only the
     * swimlane name as given.
     */
    override fun selectActionHomeViewAll(swimlaneName: String) {
        track(
            eventCaseId = SelectContentEventCase.ONE_APP_SELECT_ACTION_HOME_VIEW_ALL.value,
            data = mapOf("currPageSubsecName" to swimlaneName)
        )
    }

    /**
     * Network favorite and unfavorite on the product page send bare event cases. The guide-page
     * versions below carry a full toggle payload instead.
     */
    override fun selectActionNetworkProductPageNetworkFavorite() {
        val eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_NETWORK_PRODUCT_PAGE_NETWORK_FAVORITE.value

        track(eventCaseId)
    }

    override fun selectActionNetworkProductPageNetworkUnFavorite() {
        val eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_NETWORK_PRODUCT_PAGE_NETWORK_UN_FAVORITE.value

        track(eventCaseId)
    }

    /**
     * The playback type is always LINEAR, whatever the asset, and both ids stay in the map as null
     * values when absent.
     */
    override fun selectActionNetworkActionSheetWatchInApp(tmsProgramId: String?, tmsGuideId: String?) {
        track(
            eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_WATCH_IN_APP_NETWORK_PRODUCT_PAGE.value,
            data = mapOf(
                "ctntIdTmsProgramId" to tmsProgramId,
                "ctntIdTmsGuideId" to tmsGuideId,
                "ctntStrmPlbkType" to PlaybackType.LINEAR.value
            )
        )
    }

    /**
     * Close button: the CLOSE name as a button click, with the base keys only.
     */
    override fun selectActionNetworkProductPageClose() {
        track(
            SelectActionEventCase.ANDROID_SELECT_ACTION_NETWORK_PRODUCT_PAGE_CLOSE.value,
            createSelectActionBaseData(StandardizedName.CLOSE, SelectOperation.BUTTON_CLICK)
        )
    }

    /**
     * A null appliedFilter leaves currPageAppliedFilters out. Otherwise the single filter is
     * wrapped in a one-element list, so the key has the same list shape as in the multi-filter
     * events.
     */
    override fun selectActionGuidePageFilter(appliedFilter: String?) {
        val eventName = SelectActionEventCase.ONE_APP_SELECT_ACTION_GUIDE_PAGE_FILTER.value

        val dataMap = createSelectActionBaseData(
            standardizedName = StandardizedName.FILTER_CHANNELS,
            selectOperation = SelectOperation.FILTER_APPLIED
        ).apply {
            this["currPageSecName"] = Section.GUIDE_OPTIONS_SELECT_AREA.value
            this["currPageSubsecName"] = Section.FILTER_CHANNELS.value
            appliedFilter?.let {
                this["currPageAppliedFilters"] = listOf(it)
            }
        }

        track(eventName, dataMap)
    }

    /**
     * Sort by number and sort alphabetically share everything except the event case and element
     * name. Both wrap a non-null sort in a one-element list and leave the key out for null.
     */
    override fun selectActionGuidePageSortByNumber(appliedSort: String?) {
        val eventName = SelectActionEventCase.ONE_APP_SELECT_ACTION_GUIDE_PAGE_SORT_BY_NUMBER.value

        val dataMap = createSelectActionBaseData(
            standardizedName = StandardizedName.SORT_BY_NUMBER,
            selectOperation = SelectOperation.SORT_APPLIED
        ).apply {
            this["currPageSecName"] = Section.GUIDE_OPTIONS_SELECT_AREA.value
            this["currPageSubsecName"] = Section.SORT_CHANNELS.value
            appliedSort?.let {
                this["currPageAppliedSorts"] = listOf(it)
            }
        }

        track(eventName, dataMap)
    }

    override fun selectActionGuidePageSortByAlphabetical(appliedSort: String?) {
        val eventName = SelectActionEventCase.ONE_APP_SELECT_ACTION_GUIDE_PAGE_SORT_BY_ALPHABETICAL.value

        val dataMap = createSelectActionBaseData(
            standardizedName = StandardizedName.SORT_BY_ALPHABETICAL,
            selectOperation = SelectOperation.SORT_APPLIED
        ).apply {
            this["currPageSecName"] = Section.GUIDE_OPTIONS_SELECT_AREA.value
            this["currPageSubsecName"] = Section.SORT_CHANNELS.value
            appliedSort?.let {
                this["currPageAppliedSorts"] = listOf(it)
            }
        }

        track(eventName, dataMap)
    }

    /**
     * Network cell tap in the guide area, reported as NETWORK_SELECTION with the network-cell
     * sub-section.
     */
    override fun selectActionGuidePageNetwork() {
        val eventName = SelectActionEventCase.ONE_APP_SELECT_ACTION_GUIDE_PAGE_NETWORK.value

        val dataMap = createSelectActionBaseData(
            standardizedName = StandardizedName.NETWORK,
            selectOperation = SelectOperation.NETWORK_SELECTION
        ).apply {
            this["currPageSecName"] = Section.GUIDE_AREA.value
            this["currPageSubsecName"] = Section.NETWORK_CELL.value
        }

        track(eventName, dataMap)
    }

    /**
     * Network schedule button: a button click in the content area with the NETWORK_SCHEDULE name.
     */
    override fun selectActionGuidePageNetworkSchedule() {
        val eventName = SelectActionEventCase.ONE_APP_SELECT_ACTION_GUIDE_PAGE_NETWORK_SCHEDULE_NETWORK_PRODUCT_PAGE.value

        val dataMap = createSelectActionBaseData(
            standardizedName = StandardizedName.NETWORK_SCHEDULE,
            selectOperation = SelectOperation.BUTTON_CLICK
        ).apply {
            this["currPageSecName"] = Section.CONTENT_AREA.value
        }

        track(eventName, dataMap)
    }

    /**
     * Favorite add and remove are mirror images. Both use the FAVORITE_TOGGLE operation, the
     * toggle element type and the conversion-area section. opToggleState is true for add and false
     * for remove, and the name switches between FAVORITE_ADD and FAVORITE_REMOVE.
     */
    override fun selectActionGuidePageNetworkFavorite() {
        val eventName = SelectActionEventCase.ONE_APP_SELECT_ACTION_GUIDE_PAGE_NETWORK_FAVORITE.value

        val dataMap = createSelectActionBaseData(
            standardizedName = StandardizedName.FAVORITE_ADD,
            selectOperation = SelectOperation.FAVORITE_TOGGLE
        ).apply {
            this["currPageSecName"] = Section.CONVERSION_AREA.value
            this["currPageElemType"] = ElementType.TOGGLE.value
            this["opToggleState"] = true
        }

        track(eventName, dataMap)
    }

    override fun selectActionGuidePageNetworkUnFavorite() {
        val eventName = SelectActionEventCase.ONE_APP_SELECT_ACTION_GUIDE_PAGE_NETWORK_UN_FAVORITE.value

        val dataMap = createSelectActionBaseData(
            standardizedName = StandardizedName.FAVORITE_REMOVE,
            selectOperation = SelectOperation.FAVORITE_TOGGLE
        ).apply {
            this["currPageSecName"] = Section.CONVERSION_AREA.value
            this["currPageElemType"] = ElementType.TOGGLE.value
            this["opToggleState"] = false
        }

        track(eventName, dataMap)
    }

    /**
     * The caller's index becomes currPageElemIndex through the content builder, and numberOfItems
     * is added as the element count. No swimlane index is sent for this listing.
     */
    override fun selectContentNetworkContentListing(
        subSection: Section,
        selectOperation: SelectOperation,
        providerAssetId: String?,
        tmsProgramId: String?,
        tmsSeriesId: String?,
        index: Int,
        numberOfItems: Int
    ) {
        val eventCaseId = SelectContentEventCase.ONE_APP_SELECT_CONTENT_NETWORK_CONTENT_LISTING.value
        track(
            eventCaseId,
            createSelectContentBaseData(
                selectOperation = selectOperation,
                providerAssetId = providerAssetId,
                tmsProgramId = tmsProgramId,
                tmsSeriesId = tmsSeriesId,
                position = index,
            ).apply {
                this["currPageSecName"] = Section.CONTENT_AREA.value
                this["currPageSubsecName"] = subSection.value
                this["currPageElemItemCnt"] = numberOfItems
            }
        )
    }

    /**
     * Literal event case id whose only data is the page type, the "seriesDetailsScreen" constant.
     */
    override fun selectActionProductPageEpisodesClick() {
        track(
            eventCaseId = "OneApp_selectAction_productPage_moreEpisodes",
            data = mapOf("currPagePageType" to SERIES_DETAIL_SCREEN),
        )
    }

    /**
     * Writes the "seasonPicker" constant as both the string value and the standardized name of the
     * element, in the episode-list section.
     */
    override fun selectActionProductPageSeasonPicker() {
        track(
            eventCaseId = "OneApp_selectAction_productPage_seasonPicker",
            data = mapOf(
                "currPageSecName" to Section.EPISODE_LIST_AREA.value,
                "currPageElemStrValue" to SEASON_PICKER,
                "currPageElemStdName" to SEASON_PICKER
            )
        )
    }

    /**
     * Writes the element name, category, trigger and button-click operation directly in a mapOf
     * instead of calling the builder.
     */
    override fun selectActionProductPageMoreWaysToWatch() {
        track(
            SelectActionEventCase.ONE_APP_SELECT_ACTION_MORE_WAYS_TO_WATCH.value,
            mapOf(
                "currPageElemStdName" to StandardizedName.MORE_WAYS_TO_WATCH.value,
                "msgCategory" to Category.NAVIGATION.value,
                "msgTriggeredBy" to ReinitializedBy.USER.value,
                "opType" to SelectOperation.BUTTON_CLICK.value
            )
        )
    }

    /**
     * Sends only the NAVIGATION_CLICK operation, with no element name.
     */
    override fun selectActionProductPageMoreInfo() {
        track(
            SelectActionEventCase.ONE_APP_SELECT_ACTION_PRODUCT_PAGE_MORE_INFO.value,
            mapOf(
                "opType" to SelectOperation.NAVIGATION_CLICK.value
            )
        )
    }

    override fun selectActionProductPageMoreOptions() {
        track(eventCaseId = "OneApp_selectAction_productPage_moreOptions")
    }

    override fun selectActionProductPageOverFlowMenuClick() {
        track(
            eventCaseId = "OneApp_selectAction_productPage_overFlowMenu",
            data = mapOf(
                "currPageSecName" to Section.EPISODE_LIST_AREA.value,
                "opType" to "buttonClick",
                "currPageElemStdName" to "overFlowMenu"
            )
        )
    }

    /**
     * The only method here that passes globalData. It sets eventType to "pageViewInit" in that
     * separate map, while the page data holds the product-page app section and a false lazy-load
     * flag.
     */
    override fun selectActionProductPageOverFlowMenuPageView() {
        track(
            eventCaseId = "OneApp_productPage_overflowMenu_pageView",
            data = mapOf(
                "currPageAppSection" to PageName.PRODUCT_PAGE.value,
                "currPageIsLazyLoad" to false
            ),
            globalData = mapOf("eventType" to PAGE_VIEW_INIT_EVENT_TYPE)
        )
    }

    /**
     * Built by hand with the caller's StandardizedName value and NAVIGATION_CLICK, without a
     * section. The nav-page primary click below uses the builder and adds the primary nav section.
     */
    override fun selectActionProductPagePrimaryClick(standardizedName: StandardizedName) {
        track(
            SelectActionEventCase.ONE_APP_SELECT_ACTION_PRODUCT_PAGE_INFO_NAV_PRIMARY_CLICK.value,
            mapOf(
                "currPageElemStdName" to standardizedName.value,
                "msgCategory" to Category.NAVIGATION.value,
                "msgTriggeredBy" to ReinitializedBy.USER.value,
                "opType" to SelectOperation.NAVIGATION_CLICK.value
            )
        )
    }

    override fun selectActionProductPageNavPagePrimaryClick(standardizedName: StandardizedName) {
        val eventName = SelectActionEventCase.ONE_APP_SELECT_ACTION_PRODUCT_PAGE_NAV_PAGE_PRIMARY_CLICK.value

        val dataMap = createSelectActionBaseData(
            standardizedName = standardizedName,
            selectOperation = SelectOperation.NAVIGATION_CLICK
        ).apply {
            this["currPageSecName"] = Section.NAV_PAGE_PRIMARY.value
        }

        track(eventName, dataMap)
    }

    /**
     * Watchlist add and remove use matching StandardizedName and SelectOperation entries, both in
     * the conversion-area section.
     */
    override fun selectActionProductPageWatchListAdd() {
        val eventName = SelectActionEventCase.ONE_APP_SELECT_ACTION_PRODUCT_PAGE__WATCHLIST_ADD.value

        val dataMap = createSelectActionBaseData(
            standardizedName = StandardizedName.WATCHLIST_ADD,
            selectOperation = SelectOperation.WATCHLIST_ADD
        ).apply {
            this["currPageSecName"] = Section.CONVERSION_AREA.value
        }

        track(eventName, dataMap)
    }

    override fun selectActionProductPageWatchListRemove() {
        val eventName = SelectActionEventCase.ONE_APP_SELECT_ACTION_PRODUCT_PAGE__WATCHLIST_REMOVE.value

        val dataMap = createSelectActionBaseData(
            standardizedName = StandardizedName.WATCHLIST_REMOVE,
            selectOperation = SelectOperation.WATCHLIST_REMOVE
        ).apply {
            this["currPageSecName"] = Section.CONVERSION_AREA.value
        }

        track(eventName, dataMap)
    }

    /**
     * My Library and exit-app navigation clicks send bare event cases.
     */
    override fun selectActionNavigationClickMyLibrary() {
        track(SelectActionEventCase.ONE_APP_SELECT_ACTION_NAVIGATION_CLICK_MY_LIBRARY.value)
    }

    override fun selectActionNavigationClickExitApp() {
        track(SelectActionEventCase.ONE_APP_SELECT_ACTION_NAVIGATION_CLICK_EXIT_APP.value)
    }

    /**
     * opType is the "remoteControlBack" constant; a mutable map is passed, though nothing here
     * changes it afterwards.
     */
    override fun selectActionBack() {
        track(
            eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_BACK.value,
            data = mutableMapOf(
                "opType" to BACK_PRESSED_VALUE
            )
        )
    }

    /**
     * Save on back from blocked networks: the SAVE name with BLOCKED_NETWORKS_UPDATED, the
     * preference category, the caller's selections as a list (sent even when empty), and
     * msgTriggeredUsing CONTROLLER. The rating-restrictions method below is the same apart from
     * its own category and operation.
     */
    override fun selectActionBlockNetworksBack(userPreferenceSelections: List<String>) {
        val eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_BLOCKED_NETWORKS_BACK.value
        track(
            eventCaseId = eventCaseId,
            data = createSelectActionBaseData(
                standardizedName = StandardizedName.SAVE,
                selectOperation = SelectOperation.BLOCKED_NETWORKS_UPDATED
            ).apply {
                put("opUserPrefCat", UserPreferenceCategory.NETWORKS_BLOCKED.value)
                put("opUserPrefsSelections", userPreferenceSelections)
                put("msgTriggeredUsing", TriggeredUsing.CONTROLLER.value)
            }
        )
    }

    override fun selectActionRatingRestrictionsBack(userPreferenceSelections: List<String>) {
        val eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_RATING_RESTRICTIONS_BACK.value
        track(
            eventCaseId = eventCaseId,
            data = createSelectActionBaseData(
                standardizedName = StandardizedName.SAVE,
                selectOperation = SelectOperation.RATING_RESTRICTIONS_UPDATED
            ).apply {
                put("opUserPrefCat", UserPreferenceCategory.RATINGS_BLOCKED.value)
                put("opUserPrefsSelections", userPreferenceSelections)
                put("msgTriggeredUsing", TriggeredUsing.CONTROLLER.value)
            }
        )
    }

    /**
     * Bare event case for the program cell's more-options action.
     */
    override fun selectActionGuideProgramCellMoreOptions() {
        track(eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_GUIDE_PROGRAM_CELL_MORE_OPTIONS.value)
    }

    /**
     * The parental-control entry buttons (reset PIN, rating restrictions, block networks) each
     * send a base button-click payload with their own name.
     */
    override fun selectActionParentalControlsResetPin() {
        track(
            SelectActionEventCase.ONE_APP_SELECT_ACTION_PARENTAL_CONTROLS_RESET_PIN.value,
            createSelectActionBaseData(StandardizedName.RESET_PIN, SelectOperation.BUTTON_CLICK)
        )
    }

    override fun selectActionParentalControlsRatingRestrictions() {
        track(
            SelectActionEventCase.ONE_APP_SELECT_ACTION_PARENTAL_CONTROLS_RATING_RESTRICTIONS.value,
            createSelectActionBaseData(StandardizedName.RATING_RESTRICTIONS, SelectOperation.BUTTON_CLICK)
        )
    }

    override fun selectActionParentalControlsBlockNetworks() {
        track(
            SelectActionEventCase.ONE_APP_SELECT_ACTION_PARENTAL_CONTROLS_BLOCKED_NETWORKS.value,
            createSelectActionBaseData(StandardizedName.BLOCK_NETWORKS, SelectOperation.BUTTON_CLICK)
        )
    }

    /**
     * The parental-control toggle on and off events differ only in the event case and
     * opToggleState; both mark the element as a toggle.
     */
    override fun selectActionSettingsParentalControlToggleOn() {
        val eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_SETTINGS_PARENTAL_CONTROL_TOGGLE_ON.value
        track(
            eventCaseId = eventCaseId,
            data = createSelectActionBaseData(
                standardizedName = StandardizedName.PARENTAL_CONTROL_TOGGLE,
                selectOperation = SelectOperation.PARENTAL_CONTROL_TOGGLE
            ).apply {
                put("currPageElemType", ElementType.TOGGLE.value)
                put("opToggleState", true)
            }
        )
    }

    override fun selectActionSettingsParentalControlToggleOff() {
        val eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_SETTINGS_PARENTAL_CONTROL_TOGGLE_OFF.value
        track(
            eventCaseId = eventCaseId,
            data = createSelectActionBaseData(
                standardizedName = StandardizedName.PARENTAL_CONTROL_TOGGLE,
                selectOperation = SelectOperation.PARENTAL_CONTROL_TOGGLE
            ).apply {
                put("currPageElemType", ElementType.TOGGLE.value)
                put("opToggleState", false)
            }
        )
    }

    /**
     * streamSource is sent as the playback type string exactly as given, not through PlaybackType.
     */
    override fun selectActionPlayButtonClickedRestart(streamSource: String) {
        track(
            eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_PLAY_BUTTON_CLICKED_RESTART.value,
            data = mapOf(
                "ctntStrmPlbkType" to streamSource
            )
        )
    }

    /**
     * The swipe events use SelectOperation.SWIPE together with a swipe-specific element name and
     * no section.
     */
    override fun selectActionRecentChannelsSwipeRight() {
        track(
            eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_RECENT_CHANNELS_SWIPE_RIGHT.value,
            data = createSelectActionBaseData(
                standardizedName = StandardizedName.RECENT_CHANNELS_SWIPE,
                selectOperation = SelectOperation.SWIPE
            )
        )
    }

    override fun selectActionPlayerLiveTvSwipeLeft() {
        track(
            eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_PLAYER_LIVE_TV_SWIPE_LEFT.value,
            data = createSelectActionBaseData(
                standardizedName = StandardizedName.LIVE_TV_SWIPE,
                selectOperation = SelectOperation.SWIPE
            )
        )
    }

    /**
     * Bare event case; Kotlin accepts the trailing comma after the named argument.
     */
    override fun selectActionRecentChannelsRemoteUp() {
        track(
            eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_RECENT_CHANNELS_REMOTE_UP.value,
        )
    }

    /**
     * Play from recent channels sends the playback type plus the two ids, which stay as null
     * values when absent.
     */
    override fun selectActionRecentChannelsPlayButtonClicked(
        playbackType: PlaybackType,
        tmsProgramId: String?,
        tmsGuideId: String?
    ) {
        track(
            eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_RECENT_CHANNELS_PLAY_BUTTON_CLICKED.value,
            data = mapOf(
                "ctntStrmPlbkType" to playbackType.value,
                "ctntIdTmsProgramId" to tmsProgramId,
                "ctntIdTmsGuideId" to tmsGuideId,
            )
        )
    }

    /**
     * The live TV and on-demand caption and SAP toggles are eight near-identical methods. Name and
     * operation choose CLOSED_CAPTION_TOGGLE or SAP_TOGGLE, the section chooses LIVE_TV_AREA or
     * PLAYER_ON_DEMAND, and opToggleState carries on or off.
     */
    override fun selectActionPlayerLiveTvCCToggleOn() {
        val eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_PLAYER_LIVE_TV_CC_TOGGLE_ON.value
        track(
            eventCaseId = eventCaseId,
            data = createSelectActionBaseData(
                standardizedName = StandardizedName.CLOSED_CAPTION_TOGGLE,
                selectOperation = SelectOperation.CLOSED_CAPTION_TOGGLE
            ).apply {
                put("currPageSecName", Section.LIVE_TV_AREA.value)
                put("currPageElemType", ElementType.TOGGLE.value)
                put("opToggleState", true)
            }
        )
    }

    override fun selectActionPlayerLiveTvCCToggleOff() {
        val eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_PLAYER_LIVE_TV_CC_TOGGLE_OFF.value
        track(
            eventCaseId = eventCaseId,
            data = createSelectActionBaseData(
                standardizedName = StandardizedName.CLOSED_CAPTION_TOGGLE,
                selectOperation = SelectOperation.CLOSED_CAPTION_TOGGLE
            ).apply {
                put("currPageSecName", Section.LIVE_TV_AREA.value)
                put("currPageElemType", ElementType.TOGGLE.value)
                put("opToggleState", false)
            }
        )
    }

    override fun selectActionPlayerLiveTvSapToggleOn() {
        val eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_PLAYER_LIVE_TV_SAP_TOGGLE_ON.value
        track(
            eventCaseId = eventCaseId,
            data = createSelectActionBaseData(
                standardizedName = StandardizedName.SAP_TOGGLE,
                selectOperation = SelectOperation.SAP_TOGGLE
            ).apply {
                put("currPageSecName", Section.LIVE_TV_AREA.value)
                put("currPageElemType", ElementType.TOGGLE.value)
                put("opToggleState", true)
            }
        )
    }

    override fun selectActionPlayerLiveTvSapToggleOff() {
        val eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_PLAYER_LIVE_TV_SAP_TOGGLE_OFF.value
        track(
            eventCaseId = eventCaseId,
            data = createSelectActionBaseData(
                standardizedName = StandardizedName.SAP_TOGGLE,
                selectOperation = SelectOperation.SAP_TOGGLE
            ).apply {
                put("currPageSecName", Section.LIVE_TV_AREA.value)
                put("currPageElemType", ElementType.TOGGLE.value)
                put("opToggleState", false)
            }
        )
    }

    override fun selectActionPlayerOnDemandCCToggleOn() {
        val eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_PLAYER_ON_DEMAND_CC_TOGGLE_ON.value
        track(
            eventCaseId = eventCaseId,
            data = createSelectActionBaseData(
                standardizedName = StandardizedName.CLOSED_CAPTION_TOGGLE,
                selectOperation = SelectOperation.CLOSED_CAPTION_TOGGLE
            ).apply {
                put("currPageSecName", Section.PLAYER_ON_DEMAND.value)
                put("currPageElemType", ElementType.TOGGLE.value)
                put("opToggleState", true)
            }
        )
    }

    override fun selectActionPlayerOnDemandCCToggleOff() {
        val eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_PLAYER_ON_DEMAND_CC_TOGGLE_OFF.value
        track(
            eventCaseId = eventCaseId,
            data = createSelectActionBaseData(
                standardizedName = StandardizedName.CLOSED_CAPTION_TOGGLE,
                selectOperation = SelectOperation.CLOSED_CAPTION_TOGGLE
            ).apply {
                put("currPageSecName", Section.PLAYER_ON_DEMAND.value)
                put("currPageElemType", ElementType.TOGGLE.value)
                put("opToggleState", false)
            }
        )
    }

    override fun selectActionPlayerOnDemandSapToggleOn() {
        val eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_PLAYER_ON_DEMAND_SAP_TOGGLE_ON.value
        track(
            eventCaseId = eventCaseId,
            data = createSelectActionBaseData(
                standardizedName = StandardizedName.SAP_TOGGLE,
                selectOperation = SelectOperation.SAP_TOGGLE
            ).apply {
                put("currPageSecName", Section.PLAYER_ON_DEMAND.value)
                put("currPageElemType", ElementType.TOGGLE.value)
                put("opToggleState", true)
            }
        )
    }

    override fun selectActionPlayerOnDemandSapToggleOff() {
        val eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_PLAYER_ON_DEMAND_SAP_TOGGLE_OFF.value
        track(
            eventCaseId = eventCaseId,
            data = createSelectActionBaseData(
                standardizedName = StandardizedName.SAP_TOGGLE,
                selectOperation = SelectOperation.SAP_TOGGLE
            ).apply {
                put("currPageSecName", Section.PLAYER_ON_DEMAND.value)
                put("currPageElemType", ElementType.TOGGLE.value)
                put("opToggleState", false)
            }
        )
    }

    /**
     * Maximize and minimize take the operation from the caller, so the same element name can be
     * reported under different operation values.
     */
    override fun selectActionPlayerOnDemandMaximize(selectOperation: SelectOperation) {
        track(
            eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_PLAYER_ON_DEMAND_MAXIMIZE.value,
            data = createSelectActionBaseData(StandardizedName.MAXIMIZE, selectOperation)
        )
    }

    override fun selectActionPlayerOnDemandMinimize(selectOperation: SelectOperation) {
        track(
            eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_PLAYER_ON_DEMAND_MINIMIZE.value,
            data = createSelectActionBaseData(StandardizedName.MINIMIZE, selectOperation)
        )
    }

    /**
     * Pause and play are plain button clicks named PAUSE and PLAY, with no section.
     */
    override fun selectActionPlayerOnDemandPause() {
        track(
            eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_PLAYER_ON_DEMAND_PAUSE.value,
            data = createSelectActionBaseData(StandardizedName.PAUSE, SelectOperation.BUTTON_CLICK)
        )
    }

    override fun selectActionPlayerOnDemandPlay() {
        track(
            eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_PLAYER_ON_DEMAND_PLAY.value,
            data = createSelectActionBaseData(StandardizedName.PLAY, SelectOperation.BUTTON_CLICK)
        )
    }

    /**
     * Looks up the sort string in sortMap and sends the event only on a hit. Example:
     * CHANNEL_NUMBER sends sorts ["channelNumber"] and filters [appliedFilterType.genre]. A sort
     * type outside the map sends nothing, even though a filter was given.
     */
    override fun selectActionSettingsFiltersSortsApply(
        appliedSortType: ChannelSortType,
        appliedFilterType: ChannelFilter
    ) {
        sortMap[appliedSortType]?.let {
            track(
                eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_SETTINGS_FILTERS_SORTS_APPLY.value,
                data = mapOf(
                    "currPageAppliedSorts" to listOf(it),
                    "currPageAppliedFilters" to listOf(appliedFilterType.genre)
                )
            )
        }
    }

    /**
     * The episode-switch and settings autoplay toggles share AUTOPLAYTOGGLE and AUTOPLAY_TOGGLE
     * and differ only by event case and opToggleState.
     */
    override fun selectActionEpisodeSwitchAutoPlayToggleOff() {
        val eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_EPISODE_SWITCH_AUTOPLAY_TOGGLE_OFF.value
        track(
            eventCaseId = eventCaseId,
            data = createSelectActionBaseData(
                standardizedName = StandardizedName.AUTOPLAYTOGGLE,
                selectOperation = SelectOperation.AUTOPLAY_TOGGLE
            ).apply {
                put("currPageElemType", ElementType.TOGGLE.value)
                put("opToggleState", false)
            }
        )
    }

    override fun selectActionEpisodeSwitchAutoPlayToggleOn() {
        val eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_EPISODE_SWITCH_AUTOPLAY_TOGGLE_ON.value
        track(
            eventCaseId = eventCaseId,
            data = createSelectActionBaseData(
                standardizedName = StandardizedName.AUTOPLAYTOGGLE,
                selectOperation = SelectOperation.AUTOPLAY_TOGGLE
            ).apply {
                put("currPageElemType", ElementType.TOGGLE.value)
                put("opToggleState", true)
            }
        )
    }

    override fun selectActionSettingsAutoPlayToggleOff() {
        val eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_SETTINGS_AUTOPLAY_TOGGLE_OFF.value
        track(
            eventCaseId = eventCaseId,
            data = createSelectActionBaseData(
                standardizedName = StandardizedName.AUTOPLAYTOGGLE,
                selectOperation = SelectOperation.AUTOPLAY_TOGGLE
            ).apply {
                put("currPageElemType", ElementType.TOGGLE.value)
                put("opToggleState", false)
            }
        )
    }

    override fun selectActionSettingsAutoPlayToggleOn() {
        val eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_SETTINGS_AUTOPLAY_TOGGLE_ON.value
        track(
            eventCaseId = eventCaseId,
            data = createSelectActionBaseData(
                standardizedName = StandardizedName.AUTOPLAYTOGGLE,
                selectOperation = SelectOperation.AUTOPLAY_TOGGLE
            ).apply {
                put("currPageElemType", ElementType.TOGGLE.value)
                put("opToggleState", true)
            }
        )
    }

    /**
     * Watch on TV from the on-demand player page uses the PLAYER_ON_DEMAND section; the live TV
     * variant further down uses LIVE_TV_AREA.
     */
    override fun selectActionPlayerPageOnDemandWatchOnTv() {
        track(
            SelectActionEventCase.ONE_APP_SELECT_ACTION_PLAYER_PAGE_ON_DEMAND_WATCH_ON_TV.value,
            createSelectActionBaseData(StandardizedName.WATCH_ON_TV, SelectOperation.BUTTON_CLICK).apply {
                put("currPageSecName", Section.PLAYER_ON_DEMAND.value)
            }
        )
    }

    /**
     * Bare event case for the live TV overflow menu.
     */
    override fun selectActionLiveTvOverFlowMenu() {
        track(eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_LIVE_TV_OVERFLOW_MENU.value)
    }

    /**
     * On-demand filter button: the FILTERS name in the on-demand options area. The guide filter
     * button below is the same but in the guide options area.
     */
    override fun selectActionOnDemandOptionsFiltersButton() {
        val eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_ON_DEMAND_OPTIONS_FILTER_BUTTON.value
        val dataMap = createSelectActionBaseData(StandardizedName.FILTERS, SelectOperation.BUTTON_CLICK).apply {
            this["currPageSecName"] = Section.ONDEMAND_OPTIONS_SELECT_AREA.value
        }

        track(eventCaseId, dataMap)
    }

    override fun selectActionLiveTvWatchOnTv() {
        val eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_LIVE_TV_WATCH_ON_TV.value
        val dataMap =
            createSelectActionBaseData(StandardizedName.WATCH_ON_TV, SelectOperation.BUTTON_CLICK).apply {
                put("currPageSecName", Section.LIVE_TV_AREA.value)
            }

        track(eventCaseId, dataMap)
    }

    /**
     * Same sort and filter handling as selectActionGuideFiltersSortApply, in the on-demand options
     * area: a null sort drops the sorts key, and the filters are always a list, empty when none
     * are passed.
     */
    override fun selectActionOnDemandFiltersSortsApply(sort: String?, vararg selectedFilters: String) {
        val eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_ON_DEMAND_FILTERS_SORTS_APPLY.value
        val dataMap = createSelectActionBaseData(StandardizedName.FILTER_SORT_APPLY, SelectOperation.FILTER_APPLIED).apply {
            this["currPageSecName"] = Section.ONDEMAND_OPTIONS_SELECT_AREA.value
            sort?.let {
                this["currPageAppliedSorts"] = listOf(sort)
            }
            this["currPageAppliedFilters"] = selectedFilters.toList()
        }

        track(eventCaseId, dataMap)
    }

    override fun selectActionOnDemandFiltersSortsBack() {
        val eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_ON_DEMAND_FILTERS_SORT_BACK.value
        val dataMap = createSelectActionBaseData(StandardizedName.BACK, SelectOperation.BUTTON_CLICK).apply {
            this["currPageSecName"] = Section.ONDEMAND_OPTIONS_SELECT_AREA.value
        }

        track(eventCaseId, dataMap)
    }

    /**
     * Bare event case for guide customize.
     */
    override fun selectActionGuideOptionsGuideCustomize() {
        track(SelectActionEventCase.ONE_APP_SELECT_ACTION_GUIDE_OPTIONS_GUIDE_CUSTOMIZE.value)
    }

    override fun selectActionLiveTvGuideFilter() {
        val eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_GUIDE_OPTIONS_FILTERS_BUTTON.value
        val dataMap = createSelectActionBaseData(StandardizedName.FILTERS, SelectOperation.BUTTON_CLICK).apply {
            this["currPageSecName"] = Section.GUIDE_OPTIONS_SELECT_AREA.value
        }

        track(eventCaseId, dataMap)
    }

    /**
     * Entry point to the date/time picker, whose sub-section is GUIDE_AREA. The prime-time, on-now
     * and get-listings choices inside the picker use DATE_TIME_PICKER as their sub-section
     * instead.
     */
    override fun selectActionGuideOptionsDateTimePicker() {
        val eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_GUIDE_OPTIONS_DATE_TIME_PICKER.value
        val dataMap = createSelectActionBaseData(StandardizedName.DATE_TIME_PICKER, SelectOperation.BUTTON_CLICK).apply {
            this["currPageSecName"] = Section.GUIDE_OPTIONS_SELECT_AREA.value
            this["currPageSubsecName"] = Section.GUIDE_AREA.value
        }

        track(eventCaseId, dataMap)
    }

    override fun selectActionGuideOptionsDateTimePickerPrimeTime() {
        val eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_GUIDE_OPTIONS_DATE_TIME_PICKER_PRIME_TIME.value
        val dataMap =
            createSelectActionBaseData(StandardizedName.GUIDE_DATE_TIME_PICKER_PRIME_TIME, SelectOperation.BUTTON_CLICK).apply {
                this["currPageSecName"] = Section.GUIDE_OPTIONS_SELECT_AREA.value
                this["currPageSubsecName"] = Section.DATE_TIME_PICKER.value
            }
        track(eventCaseId, dataMap)
    }

    override fun selectActionGuideOptionsDateTimePickerOnNow() {
        val eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_GUIDE_OPTIONS_DATE_TIME_PICKER_ON_NOW.value
        val dataMap =
            createSelectActionBaseData(StandardizedName.GUIDE_DATE_TIME_PICKER_ON_NOW, SelectOperation.BUTTON_CLICK).apply {
                this["currPageSecName"] = Section.GUIDE_OPTIONS_SELECT_AREA.value
                this["currPageSubsecName"] = Section.DATE_TIME_PICKER.value
            }
        track(eventCaseId, dataMap)
    }

    override fun selectActionGuideOptionsDateTimePickerGetListingsSubmit() {
        val eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_GUIDE_OPTIONS_DATE_TIME_PICKER_GET_LISTINGS_SUBMIT.value
        val dataMap =
            createSelectActionBaseData(StandardizedName.GUIDE_DATE_TIME_PICKER_GET_LISTING, SelectOperation.BUTTON_CLICK).apply {
                this["currPageSecName"] = Section.GUIDE_OPTIONS_SELECT_AREA.value
                this["currPageSubsecName"] = Section.DATE_TIME_PICKER.value
            }
        track(eventCaseId, dataMap)
    }

    /**
     * Cancel sends only the base keys, without the options section that the other picker events
     * add.
     */
    override fun selectActionGuideOptionsDateTimePickerCancel() {
        val eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_GUIDE_OPTIONS_DATE_TIME_PICKER_CANCEL.value
        val dataMap = createSelectActionBaseData(StandardizedName.CANCEL, SelectOperation.BUTTON_CLICK)
        track(eventCaseId, dataMap)
    }

    /**
     * Info-banner content selection written by hand as a map: element index, the caller's
     * operation, category and trigger, with no element name.
     */
    override fun selectContentInfoBanner(elementIndex: Int, operationType: SelectOperation) {
        val eventCaseId = SelectActionEventCase.ONE_APP_SELECT_CONTENT_INFO_BANNER.value
        track(
            eventCaseId = eventCaseId,
            data = mapOf(
                "currPageElemIndex" to elementIndex,
                "opType" to operationType.value,
                "msgCategory" to Category.NAVIGATION.value,
                "msgTriggeredBy" to TriggerBy.USER.value
            )
        )
    }

    /**
     * Sends the play-button-restart event case with only the playback type.
     */
    override fun selectActionInfoBannerPlayButtonClicked(playbackType: PlaybackType) {
        val eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_PLAY_BUTTON_RESTART.value
        track(
            eventCaseId = eventCaseId,
            data = mapOf("ctntStrmPlbkType" to playbackType.value)
        )
    }

    /**
     * Accessibility from the info banner: category, trigger and button-click operation, but no
     * element name.
     */
    override fun selectActionInfoBannerAccessibility() {
        val eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_INFO_BANNER_ACCESSIBILITY.value
        track(
            eventCaseId = eventCaseId,
            data = mapOf(
                "msgCategory" to Category.NAVIGATION.value,
                "msgTriggeredBy" to TriggerBy.USER.value,
                "opType" to SelectOperation.BUTTON_CLICK.value
            )
        )
    }

    /**
     * msgContext is the literal "cdvr" here rather than a MessageContext value, and the element
     * name comes from the caller.
     */
    override fun selectActionInfoBannerRecord(currPageElemStdName: String) {
        val eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_INFO_BANNER_RECORD.value
        track(
            eventCaseId = eventCaseId,
            data = mapOf(
                "currPageElemStdName" to currPageElemStdName,
                "msgCategory" to Category.NAVIGATION.value,
                "msgContext" to "cdvr",
                "msgTriggeredBy" to TriggerBy.USER.value,
                "opType" to SelectOperation.BUTTON_CLICK.value
            )
        )
    }

    /**
     * Play of a network from search sends only the playback type.
     */
    override fun selectActionSearchPlayNetwork(playbackType: PlaybackType) {
        val eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_SEARCH_PLAY_BUTTON_CLICKED_NETWORK.value
        track(
            eventCaseId,
            data = mapOf("ctntStrmPlbkType" to playbackType.value)
        )
    }

    /**
     * The settings caption and SAP toggles match the player toggles but leave out currPageSecName.
     */
    override fun selectActionSettingsSAPToggleOn() {
        val eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_SETTINGS_SAP_TOGGLE_ON.value
        track(
            eventCaseId = eventCaseId,
            data = createSelectActionBaseData(
                standardizedName = StandardizedName.SAP_TOGGLE,
                selectOperation = SelectOperation.SAP_TOGGLE
            ).apply {
                put("currPageElemType", ElementType.TOGGLE.value)
                put("opToggleState", true)
            }
        )
    }

    override fun selectActionSettingsSAPToggleOff() {
        val eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_SETTINGS_SAP_TOGGLE_OFF.value
        track(
            eventCaseId = eventCaseId,
            data = createSelectActionBaseData(
                standardizedName = StandardizedName.SAP_TOGGLE,
                selectOperation = SelectOperation.SAP_TOGGLE
            ).apply {
                put("currPageElemType", ElementType.TOGGLE.value)
                put("opToggleState", false)
            }
        )
    }

    override fun selectActionSettingsCCToggleOn() {
        val eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_SETTINGS_CC_TOGGLE_ON.value
        track(
            eventCaseId = eventCaseId,
            data = createSelectActionBaseData(
                standardizedName = StandardizedName.CLOSED_CAPTION_TOGGLE,
                selectOperation = SelectOperation.CLOSED_CAPTION_TOGGLE
            ).apply {
                put("currPageElemType", ElementType.TOGGLE.value)
                put("opToggleState", true)
            }
        )
    }

    override fun selectActionSettingsCCToggleOff() {
        val eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_SETTINGS_CC_TOGGLE_OFF.value
        track(
            eventCaseId = eventCaseId,
            data = createSelectActionBaseData(
                standardizedName = StandardizedName.CLOSED_CAPTION_TOGGLE,
                selectOperation = SelectOperation.CLOSED_CAPTION_TOGGLE
            ).apply {
                put("currPageElemType", ElementType.TOGGLE.value)
                put("opToggleState", false)
            }
        )
    }

    /**
     * Clear history: the CLEAR name with the CLEAR_HISTORY preference category and the caller's
     * selections, sent even when empty.
     */
    override fun selectActionSettingsClearHistory(userPreferenceSelections: List<String>) {
        val eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_SETTINGS_CLEAR_HISTORY.value
        track(
            eventCaseId = eventCaseId,
            data = createSelectActionBaseData(StandardizedName.CLEAR, SelectOperation.BUTTON_CLICK).apply {
                put("opUserPrefCat", UserPreferenceCategory.CLEAR_HISTORY.value)
                put("opUserPrefsSelections", userPreferenceSelections)
            }
        )
    }

    /**
     * Only the element name is sent, with no trigger, category or operation keys;
     * selectActionNavigationClick further down has the same shape under another event case.
     */
    override fun selectActionSettingsNavigationClick(standardizedName: StandardizedName) {
        val eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_SETTINGS_NAVIGATION_CLICK.value
        track(eventCaseId, data = mapOf("currPageElemStdName" to standardizedName.value))
    }

    /**
     * Bare event case for the preferences guide sort.
     */
    override fun selectActionSettingsPreferencesGuideSort() {
        track(eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_SETTINGS_PREFERENCES_GUIDE_SORT.value)
    }

    /**
     * What's new adds the settings-area section, as the tips method does.
     */
    override fun selectActionSettingsWhatsNew() {
        val eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_SETTINGS_WHATS_NEW.value
        val dataMap = createSelectActionBaseData(StandardizedName.WHATS_NEW, SelectOperation.BUTTON_CLICK).apply {
            this["currPageSecName"] = Section.SETTINGS_AREA.value
        }
        track(eventCaseId, dataMap)
    }

    /**
     * Settings feedback submit reuses the USER_FEEDBACK_SUBMIT name of the general feedback submit
     * under a settings event case.
     */
    override fun selectActionSettingsUserFeedbackSubmit() {
        track(
            SelectActionEventCase.ONE_APP_SELECT_ACTION_SETTINGS_USER_FEEDBACK_SUBMIT.value,
            createSelectActionBaseData(StandardizedName.USER_FEEDBACK_SUBMIT, SelectOperation.BUTTON_CLICK)
        )
    }

    /**
     * Writes GUIDE_OPTIONS_SELECT_AREA as both the section and the sub-section. Sort and filters
     * are handled as in the other apply methods: a null sort is left out and the filters are
     * always a list.
     */
    override fun selectActionLiveTvGuideFilterApply(sort: String?, vararg selectedFilters: String) {
        val eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_PLAYER_LIVE_TV_GUIDE_FILTERS_APPLY.value
        val dataMap = createSelectActionBaseData(StandardizedName.FILTER_CHANNELS, SelectOperation.FILTER_APPLIED).apply {
            this["currPageSecName"] = Section.GUIDE_OPTIONS_SELECT_AREA.value
            this["currPageSubsecName"] = Section.GUIDE_OPTIONS_SELECT_AREA.value
            sort?.let {
                this["currPageAppliedSorts"] = listOf(sort)
            }
            this["currPageAppliedFilters"] = selectedFilters.toList()
        }
        track(eventCaseId, dataMap)
    }

    override fun selectActionNavigationClick(standardizedName: StandardizedName) {
        val eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_NAVIGATION_CLICK.value
        track(
            eventCaseId = eventCaseId,
            data = mapOf("currPageElemStdName" to standardizedName.value)
        )
    }

    /**
     * Mute state is sent as an integer: isMuted true gives currPageElemIntValue 0 and false gives
     * 1. No opToggleState is set.
     */
    override fun selectActionPlayerLiveTvSoundIcon(isMuted: Boolean) {
        track(
            eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_PLAYER_LIVE_TV_SOUND_ICON.value,
            data = createSelectActionBaseData(
                standardizedName = StandardizedName.SAP_TOGGLE,
                selectOperation = SelectOperation.SAP_TOGGLE
            ).apply {
                put("currPageSecName", Section.LIVE_TV_AREA.value)
                put("currPageElemType", ElementType.TOGGLE.value)
                put("currPageElemIntValue", if (isMuted) 0 else 1)
            }
        )
    }

    /**
     * Startup channel edit: the base button click only, with no section.
     */
    override fun selectActionStartupChannelEdit() {
        track(
            eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_STARTUP_CHANNEL_EDIT.value,
            data = createSelectActionBaseData(
                standardizedName = StandardizedName.STARTUP_CHANNEL_EDIT,
                selectOperation = SelectOperation.BUTTON_CLICK
            )
        )
    }

    /**
     * The flag picks between the enabled and disabled event cases; the payload is just the element
     * index, the same in both.
     */
    override fun selectActionTurboScroll(isEnabled: Boolean, elementIndex: Int) {
        track(
            eventCaseId = if (isEnabled) {
                SelectActionEventCase.ONE_APP_SELECT_ACTION_TURBO_SCROLL_ENABLED.value
            } else {
                SelectActionEventCase.ONE_APP_SELECT_ACTION_TURBO_SCROLL_DISABLED.value
            },
            data = mapOf("currPageElemIndex" to elementIndex)
        )
    }

    /**
     * The review request's no and yes report DISMISS and APP_STORE_REDIRECT as the element name.
     */
    override fun selectActionReviewRequestNo() {
        track(
            SelectActionEventCase.ONE_APP_SELECT_ACTION_REVIEW_REQUEST_NO.value,
            createSelectActionBaseData(StandardizedName.DISMISS, SelectOperation.BUTTON_CLICK)
        )
    }

    override fun selectActionReviewRequestYes() {
        track(
            SelectActionEventCase.ONE_APP_SELECT_ACTION_REVIEW_REQUEST_YES.value,
            createSelectActionBaseData(StandardizedName.APP_STORE_REDIRECT, SelectOperation.BUTTON_CLICK)
        )
    }

    /**
     * Retry from the error screen, using the RETRY name.
     */
    override fun selectActionSadTvErrorRetry() {
        track(
            SelectActionEventCase.ONE_APP_SELECT_ACTION_SAD_TV_ERROR_RETRY.value,
            createSelectActionBaseData(StandardizedName.RETRY, SelectOperation.BUTTON_CLICK)
        )
    }

    /**
     * My Library content selection with the same sub-section conversion and position fields as
     * selectContentOnDemand, but without uiName or displayType. Example: "Recently Watched"
     * becomes "recentlyWatched"; an empty section value would throw at index 0.
     */
    override fun selectContentMyLibrary(
        selectOperation: SelectOperation,
        subSection: Section,
        providerAssetId: String?,
        tmsProgramId: String?,
        tmsSeriesId: String?,
        position: Int,
        numberOfElements: Int,
        swimlaneIndex: Int,
        numberOfSwimlanes: Int
    ) {
        track(
            eventCaseId = SelectContentEventCase.ONE_APP_SELECT_CONTENT_MY_LIBRARY.value,
            data = createSelectContentBaseData(
                selectOperation = selectOperation,
                providerAssetId = providerAssetId,
                tmsProgramId = tmsProgramId,
                tmsSeriesId = tmsSeriesId,
                position = position
            ).apply {
                put(
                    "currPageSubsecName",
                    subSection.value[0].lowercaseChar() + Regex("\\s+").replace(subSection.value.substring(1), "")
                )
                put("currPageSecName", Section.CONTENT_AREA.value)
                put("currPageSubsecIndex", swimlaneIndex)
                put("currPageSubsecItemCnt", numberOfSwimlanes)
                put("currPageElemIndex", position)
                put("currPageElemItemCnt", numberOfElements)
            }
        )
    }

    /**
     * Hero banner selection: a fixed content-area section and HERO_BANNER sub-section, with no
     * name conversion.
     */
    override fun selectContentMyLibraryHeroBanner(
        selectOperation: SelectOperation,
        providerAssetId: String?,
        tmsProgramId: String?,
        tmsSeriesId: String?,
        position: Int
    ) {
        track(
            eventCaseId = SelectContentEventCase.ONE_APP_SELECT_CONTENT_MY_LIBRARY_HERO_BANNER.value,
            data = createSelectContentBaseData(
                selectOperation = selectOperation,
                providerAssetId = providerAssetId,
                tmsProgramId = tmsProgramId,
                tmsSeriesId = tmsSeriesId,
                position = position
            ).apply {
                put("currPageSecName", Section.CONTENT_AREA.value)
                put("currPageSubsecName", Section.HERO_BANNER.value)
            }
        )
    }

    /**
     * Watch restricted out of home sends the product-page connect-to-in-home event case with the
     * IN_HOME_WIFI name.
     */
    override fun selectActionWatchRestrictedOutOfHome() {
        track(
            SelectActionEventCase.ONE_APP_SELECT_ACTION_PRODUCT_PAGE_CONNECT_TO_IN_HOME.value,
            createSelectActionBaseData(StandardizedName.IN_HOME_WIFI, SelectOperation.BUTTON_CLICK)
        )
    }

    /**
     * First step of the rent flow. The caller supplies the section and the total step count, while
     * the current step and step name are fixed to the select-rent values. The confirmation and
     * cancel events below repeat the TVOD context, feature name and feature type.
     */
    override fun selectActionProductPageRentAsset(pageSection: Section, totalSteps: Int) {
        track(
            eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_PRODUCT_PAGE_RENT_ASSET.value,
            data = createSelectActionBaseData(
                standardizedName = StandardizedName.RENT,
                selectOperation = SelectOperation.BUTTON_CLICK
            ).apply {
                put("currPageSecName", pageSection.value)
                put("msgContext", PinContext.TVOD_FLOW.value)
                put("msgFeatureName", FeatureName.TVOD.value)
                put("msgFeatureType", FeatureType.TVOD_PURCHASE.value)
                put("msgFeatureCurrStep", FeatureStep.TVOD_SELECT_RENT.value)
                put("msgFeatureNbrOfSteps", totalSteps)
                put("msgFeatureStepName", RentStepNames.SELECT_ACTION_RENT.value)
            }
        )
    }

    /**
     * Rent confirmation carries the TVOD context, feature name and feature type, but no step
     * fields.
     */
    override fun selectActionRentConfirmation() {
        track(
            eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_RENT_CONFIRMATION.value,
            data = createSelectActionBaseData(
                standardizedName = StandardizedName.CONFIRM,
                selectOperation = SelectOperation.BUTTON_CLICK
            ).apply {
                put("currPageSecName", Section.CONVERSION_AREA.value)
                put("msgContext", PinContext.TVOD_FLOW.value)
                put("msgFeatureName", FeatureName.TVOD.value)
                put("msgFeatureType", FeatureType.TVOD_PURCHASE.value)
            }
        )
    }

    /**
     * Cancel reports step 0 and takes the step count from the zero-based ordinal of
     * RentStepNames.PLAYBACK_SELECT. That ordinal equals the number of constants declared before
     * it, so reordering or inserting entries in that enum changes the number sent.
     */
    override fun selectActionRentConfirmationCancel() {
        track(
            eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_RENT_CONFIRMATION_CANCEL.value,
            data = createSelectActionBaseData(
                standardizedName = StandardizedName.CANCEL,
                selectOperation = SelectOperation.BUTTON_CLICK
            ).apply {
                put("currPageSecName", Section.CONVERSION_AREA.value)
                put("msgContext", PinContext.TVOD_FLOW.value)
                put("msgFeatureName", FeatureName.TVOD.value)
                put("msgFeatureType", FeatureType.TVOD_PURCHASE.value)
                put("msgFeatureCurrStep", 0)
                put("msgFeatureNbrOfSteps", RentStepNames.PLAYBACK_SELECT.ordinal)
            }
        )
    }

    /**
     * Sends the recording options map as one nested value under opRecOptions, next to the fixed
     * DVR_RECORD element name.
     */
    override fun trackLiveGuideCdvrRecord(recordingOptions: Map<String, String>) {
        val eventCaseId = SelectActionEventCase.ONE_APP_SELECT_ACTION_CDVR_RECORD_RECORD.value
        track(
            eventCaseId = eventCaseId,
            data = mapOf(
                "currPageElemStdName" to StandardizedName.DVR_RECORD.value,
                "opRecOptions" to recordingOptions
            )
        )
    }

    /**
     * String values used in payloads. The three MAJOR_SELECTION values are matched exactly against
     * vodMajorSelection, and CHANNEL_NUMBER_SORT and NETWORK_SORT feed sortMap. ASSET_SELECTION
     * and EPISODE_SELECTION are the opType strings for the overflow more-info event, and
     * BACK_PRESSED_VALUE is the opType for selectActionBack.
     */
    companion object {
        const val PAGE_VIEW_INIT_EVENT_TYPE = "pageViewInit"
        const val SEASON_PICKER = "seasonPicker"
        const val SERIES_DETAIL_SCREEN = "seriesDetailsScreen"
        const val CHANNEL_NUMBER_SORT = "channelNumber"
        const val NETWORK_SORT = "network"
        const val ASSET_SELECTION = "assetSelection"
        const val EPISODE_SELECTION = "episodeSelection"
        const val BACK_PRESSED_VALUE = "remoteControlBack"
        const val MAJOR_SELECTION_MOVIES = "Movies"
        const val MAJOR_SELECTION_TV = "TV"
        const val MAJOR_SELECTION_FEATURED = "Featured"
    }
}
