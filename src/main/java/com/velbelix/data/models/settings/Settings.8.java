package com.velbelix.data.models.settings;

import com.velbelix.data.gson.GsonMappedWithToString;
import com.velbelix.data.models.GetGuideV4;
import com.velbelix.data.models.StartupChannel;
import com.velbelix.data.models.featureAlerts.TakeOver;
import com.velbelix.data.models.settings.analytics.VenonaEventsConfig;
import org.jetbrains.annotations.Nullable;

/**
 * Holds various feature toggles and configuration properties
 */
@SuppressWarnings("NullableProblems")
public class Settings extends GsonMappedWithToString {

    /**
     * Because this field is transient, Gson skips it. It is never filled from the settings JSON
     * and never written back out, and only setDefaultSettings assigns it.
     */
    private transient Settings defaultSettings;

    //name of the field should match what is returned by api
    //This will be null if it was not provided by api endpoint
    private GetGuideV4 getGuideV4;

    /**
     * Flags and numbers in this class are boxed, so a key missing from the payload leaves null
     * rather than false or 0. Unboxing one without a null check throws NullPointerException.
     */
    private Boolean allowAegisTermination;

    private Boolean allowProxyWithReleaseBuild;

    /**
     * Contains the offline grace period, in seconds
     */
    private Integer offlineGracePeriodSec;

    /**
     * Determines if forced capabilities refresh will be allowed or not
     */
    private Boolean allowCapabilitiesForcedRefresh;

    private Boolean allowOfflineGracePeriod;

    /**
     * Determines if we can allow video playback with external HDMI connections
     */
    private Boolean allowVideoWithHdmiOutput;

    /**
     * Determines if we can allow video playback with proxy
     */
    private Boolean allowVideoWithProxy;

    /**
     * Determines if we can allow video playback with USB debugging
     */
    private Boolean allowVideoWithUsbDebug;

    /**
     * Determines if we can allow video playback with VPN
     */
    private Boolean allowVideoWithVpn;
    /**
     * support picture in picture feature
     */
    private Boolean allowPictureInPicture;

    /**
     * Determines if we need to use the staging IPVS URLs
     */
    @Nullable
    private Boolean useStagingIpvs;

    private Integer drmMaxSavedLicenses;

    private Integer shouldPingSTBUponFailureThreshold;

    /**
     * The JSON key keeps the "is" prefix because Gson maps by field name, not by the setter name
     * setIsAlto2Enabled.
     */
    private Boolean isAlto2Enabled;

    private Boolean logging;

    /**
     * Holds various configuration properties for the videoplayer
     */
    private PlayerConfigSettings linearPlayerConfigSettings;

    private Boolean useEPTBookmark;

    private Boolean isGuideTurboScrollEnabled;

    /**
     * Determines if we can allow video playback with DAI format stream.
     */
    private Boolean daiLiveEnabled;

    /**
     * Determines if we can allow video playback with DAI format stream.
     */
    private Boolean daiVodEnabled;

    /**
     * This is stored apart from useHardcodedStream, so setting a URL does not turn the flag on.
     */
    private String hardcodedStreamUrl;

    /**
     * Use this flag to determine whenther to use the hard coded stream or not.
     */
    private Boolean useHardcodedStream;

    /**
     * Support CDVR feature
     */
    private Boolean cdvrEnabled;

    /**
     * Determines, in minutes, the interval used by the handler to display the stream timeout dialog
     */
    private Integer streamTimeoutDialogTimingInMins;

    private String eanFormat;

    private Boolean venonaEnabled;

    private String venonaEndPoint;

    /**
     * Venona flush size, heart beat, message, queue and storage sizes and the request timeout are
     * all held as strings. Mapping does no number check, so a non-numeric value is stored as is
     * and any parsing falls to the reader.
     */
    private String venonaFlushSize;

    private String venonaHeartBeat;

    /**
     * Determines the home screen URL to load.
     */
    private String homeScreenUrl;

    private Boolean venonaLogging;

    private String venonaMessageSize;

    private String venonaQueueSize;

    /**
     * Venona request timeout time.
     */
    private String venonaRequestTimeout;

    private String venonaStorageSize;

    private String venonaVisitIdOverride;

    /**
     * Venona events configuration
     */
    private VenonaEventsConfig venonaEvents;

    /**
     * Flag for Venona develop mode
     */
    private Boolean venonaDevelopMode = Boolean.FALSE;

    /**
     * Channels URL to be used.
     */
    private String channelsUrl;

    /**
     * Lineup URL to be used.
     */
    private String lineupUrl;

    /**
     * Favorites URL to be used.
     */
    private String favoritesUrl;

    private Boolean useAltCustomerHeaders;

    /**
     * Services used when user fetch for parental control ratings in parental control view
     */
    private String parentalControlRatingsUrl;

    private String apiConfig;

    private Integer maxAutoPlaysBeforeIdleCheck;

    /**
     * Services used when user fetch for entry entry channel rating in parental control view
     */
    private String parentalControlEntryUrl;

    private Boolean watchNextPrefetchEnabled;

    private Boolean subscriberInfoLinearStreamV5Enabled;

    private String blockedChannelsUrl;

    private Boolean tvodEnabled;

    private Boolean tvodPlaybackOnlyEnabled;

    private Boolean enableNetworkLogging;

    private String liveKindleCSID;

    private String livePhoneCSID;

    private String liveTabletCSID;

    private String vodKindleCSID;

    private String vodPhoneCSID;

    private String vodTabletCSID;

    /**
     * For ChromeCast changes
     */
    private String chromeCastReceiverAppId;

    /**
     * For ChromeCast changes
     */
    private Boolean chromeCastEnabled;

    /**
     * For ChromeCast changes
     */
    private Boolean chromeCastUseCustomUrl;

    /**
     * For ChromeCast changes
     */
    private String chromeCastUsername;

    /**
     * For ChromeCast changes
     */
    private String chromeCastPassword;

    /**
     * For Nielsen changes
     */
    private Boolean forceNullNielsenOptOutUrl;

    private Boolean enterpriseParentalControlEnabled;

    private Boolean isMuteOnStartUpEnabled;

    private Boolean forceL3SecurityLevel;

    private Boolean displayDebugVideoStreamInfo;

    /**
     * Unlike most flags here, this is a primitive boolean. A missing key leaves it false, so
     * callers cannot tell "not sent" from "sent as false".
     */
    private boolean hostnameVerificationDisabled;

    /**
     * This is also primitive, so it is false when absent. It is stored apart from
     * tdcsOverrideBaseUrl, and setting one never changes the other.
     */
    private boolean useTDCSOverrideBaseUrl;

    /**
     * TDCS override base url
     */
    private String tdcsOverrideBaseUrl;

    /**
     * The carousel limits are independent values. No check here relates them to each other or
     * rejects zero or negative counts.
     */
    private Integer maxTitlesPerCarouselFromViewAllResults;

    private Integer minTitlesPerCarouselToGetViewAllAutomatically;

    private Integer minTitlesToMoveCarouselAtBottom;

    private String carouselFromViewAllSortOrder;

    private Boolean isEanEnabled;

    private Boolean isAutoViewAllEnabledForEssentialsPackage;

    /**
     * Units are in the names: days for the three ratings day counts, and minutes for
     * ratingsMinPlaybackTimeMinutes.
     */
    private Integer ratingsMaxDaysReturningUser;

    private Integer ratingsMinDaysBetweenPrompts;

    private Integer ratingsMinDaysSinceInstall;

    private Integer ratingsMinPlaybackTimeMinutes;

    private Boolean persistentMiniPlayerEnabled;

    private String rootPI;

    private StartupChannel startupChannelConfigSettings;

    private Boolean isThirdAudioTrackEnabled;

    private Boolean autoPlayFeatureEnabled;

    /**
     * Nothing here keeps this value at or above autoPlayMinimumCountDownSeconds, and both are
     * stored as received.
     */
    private Integer autoPlayCountDownSeconds;

    private Integer autoPlayMinimumCountDownSeconds;

    private Boolean customerFeedbackEnabled;

    private Integer prefetchExpirationInterval;

    private Boolean useHeadendTime;

    private Boolean homePortalEnabled;

    private String homePortalUrl;

    private Boolean isCentralizedAuthEnabled;

    /**
     * Nested objects such as takeOver, startupChannelConfigSettings and linearPlayerConfigSettings
     * stay null when their key is absent.
     */
    private TakeOver takeOver;

    private Boolean vodVastEnabled;

    private Boolean liveTvVastEnabled;

    private Boolean liveGuideEnabled;

    private Boolean overlayTooltipEnabled;

    /**
     * Returns the boxed value as stored. It is null when the payload had no venonaEnabled key, and
     * unboxing it in a condition then throws.
     */
    public Boolean getVenonaEnabled() {
        return venonaEnabled;
    }

    /**
     * Null when the payload had no venonaEvents object.
     */
    public VenonaEventsConfig getVenonaEvents() {
        return venonaEvents;
    }

    /**
     * Never null, and false when the key was absent.
     */
    public boolean isHostnameVerificationDisabled() {
        return hostnameVerificationDisabled;
    }

    /**
     * Never null, and false when the key was absent. A true value says nothing about whether
     * tdcsOverrideBaseUrl was set.
     */
    public boolean isUseTDCSOverrideBaseUrl() {
        return useTDCSOverrideBaseUrl;
    }

    //-----------------Setters----------------------------------------//
    public void setAllowAegisTermination(Boolean allowAegisTermination) {
        // Every setter below assigns directly with no validation, so null and out-of-range values
        // are stored unchanged.
        this.allowAegisTermination = allowAegisTermination;
    }

    public void setAllowCapabilitiesForcedRefresh(Boolean allowCapabilitiesForcedRefresh) {
        this.allowCapabilitiesForcedRefresh = allowCapabilitiesForcedRefresh;
    }

    public void setAllowOfflineGracePeriod(Boolean allowOfflineGracePeriod) {
        this.allowOfflineGracePeriod = allowOfflineGracePeriod;
    }

    public void setAllowPictureInPicture(Boolean allowPictureInPicture) {
        this.allowPictureInPicture = allowPictureInPicture;
    }

    public void setAllowProxyWithReleaseBuild(Boolean allowProxyWithReleaseBuild) {
        this.allowProxyWithReleaseBuild = allowProxyWithReleaseBuild;
    }

    public void setAllowVideoWithHdmiOutput(Boolean allowVideoWithHdmiOutput) {
        this.allowVideoWithHdmiOutput = allowVideoWithHdmiOutput;
    }

    public void setAllowVideoWithProxy(Boolean allowVideoWithProxy) {
        this.allowVideoWithProxy = allowVideoWithProxy;
    }

    public void setAllowVideoWithUsbDebug(Boolean allowVideoWithUsbDebug) {
        this.allowVideoWithUsbDebug = allowVideoWithUsbDebug;
    }

    public void setAllowVideoWithVpn(Boolean allowVideoWithVpn) {
        this.allowVideoWithVpn = allowVideoWithVpn;
    }


    public void setApiConfig(String apiConfig) {
        this.apiConfig = apiConfig;
    }

    public void setAutoPlayCountDownSeconds(Integer autoPlayCountDownSeconds) {
        this.autoPlayCountDownSeconds = autoPlayCountDownSeconds;
    }

    public void setAutoPlayFeatureEnabled(Boolean autoPlayFeatureEnabled) {
        this.autoPlayFeatureEnabled = autoPlayFeatureEnabled;
    }

    public void setAutoPlayMinimumCountDownSeconds(Integer autoPlayMinimumCountDownSeconds) {
        this.autoPlayMinimumCountDownSeconds = autoPlayMinimumCountDownSeconds;
    }

    public void setAutoViewAllEnabledForEssentialsPackage(Boolean isAutoViewAllEnabledForEssentialsPackage) {
        this.isAutoViewAllEnabledForEssentialsPackage = isAutoViewAllEnabledForEssentialsPackage;
    }

    public void setBlockedChannelsUrl(String blockedChannelsUrl) {
        this.blockedChannelsUrl = blockedChannelsUrl;
    }

    public void setCarouselFromViewAllSortOrder(String carouselFromViewAllSortOrder) {
        this.carouselFromViewAllSortOrder = carouselFromViewAllSortOrder;
    }

    public void setCdvrEnabled(Boolean cdvrEnabled) {
        this.cdvrEnabled = cdvrEnabled;
    }


    public void setChannelsUrl(String channelsUrl) {
        this.channelsUrl = channelsUrl;
    }

    /**
     * The Chromecast setters spell "Chromecast" while the fields use "chromeCast". Gson maps by
     * field name, so the JSON key follows the field. Renaming a setter leaves mapping unchanged,
     * but renaming a field changes which key is read.
     */
    public void setChromecastEnabled(Boolean chromeCastEnabled) {
        this.chromeCastEnabled = chromeCastEnabled;
    }

    public void setChromecastPassword(String chromeCastPassword) {
        this.chromeCastPassword = chromeCastPassword;
    }

    public void setChromecastReceiverAppId(String chromeCastReceiverAppId) {
        this.chromeCastReceiverAppId = chromeCastReceiverAppId;
    }

    public void setChromecastUseCustomUrl(Boolean chromeCastUseCustomUrl) {
        this.chromeCastUseCustomUrl = chromeCastUseCustomUrl;
    }

    public void setChromecastUsername(String chromeCastUsername) {
        this.chromeCastUsername = chromeCastUsername;
    }

    public void setCustomerFeedbackEnabled(Boolean customerFeedbackEnabled) {
        this.customerFeedbackEnabled = customerFeedbackEnabled;
    }

    public void setDaiLiveEnabled(Boolean daiLiveEnabled) {
        this.daiLiveEnabled = daiLiveEnabled;
    }

    public void setDaiVodEnabled(Boolean daiVodEnabled) {
        this.daiVodEnabled = daiVodEnabled;
    }

    /**
     * Keeps the reference it is given, so later changes to that object are seen through this
     * field. The value is dropped on any Gson round trip because the field is transient.
     */
    public void setDefaultSettings(Settings defaultSettings) {
        this.defaultSettings = defaultSettings;
    }

    public void setDisplayDebugVideoStreamInfo(Boolean displayDebugVideoStreamInfo) {
        this.displayDebugVideoStreamInfo = displayDebugVideoStreamInfo;
    }

    public void setDrmMaxSavedLicenses(Integer drmMaxSavedLicenses) {
        this.drmMaxSavedLicenses = drmMaxSavedLicenses;
    }

    public void setEanFormat(String eanFormat) {
        this.eanFormat = eanFormat;
    }

    public void setEnableNetworkLogging(Boolean enableNetworkLogging) {
        this.enableNetworkLogging = enableNetworkLogging;
    }

    public void setEnterpriseParentalControlEnabled(Boolean enterpriseParentalControlEnabled) {
        this.enterpriseParentalControlEnabled = enterpriseParentalControlEnabled;
    }

    public void setFavoritesUrl(String favoritesUrl) {
        this.favoritesUrl = favoritesUrl;
    }

    public void setForceL3SecurityLevel(Boolean forceL3SecurityLevel) {
        this.forceL3SecurityLevel = forceL3SecurityLevel;
    }

    public void setForceNullNielsenOptOutUrl(Boolean forceNullNielsenOptOutUrl) {
        this.forceNullNielsenOptOutUrl = forceNullNielsenOptOutUrl;
    }

    public void setGetGuideV4(GetGuideV4 getGuideV4) {
        this.getGuideV4 = getGuideV4;
    }

    public void setHardcodedStreamUrl(String hardcodedStreamUrl) {
        this.hardcodedStreamUrl = hardcodedStreamUrl;
    }

    public void setHomePortalEnabled(Boolean homePortalEnabled) {
        this.homePortalEnabled = homePortalEnabled;
    }

    public void setHomePortalUrl(String homePortalUrl) {
        this.homePortalUrl = homePortalUrl;
    }

    public void setHomeScreenUrl(String homeScreenUrl) {
        this.homeScreenUrl = homeScreenUrl;
    }

    public void setHostnameVerificationDisabled(boolean hostnameVerificationDisabled) {
        this.hostnameVerificationDisabled = hostnameVerificationDisabled;
    }

    /**
     * Accepts null, which leaves the flag unset rather than false.
     */
    public void setIsAlto2Enabled(@Nullable Boolean isAlto2Enabled) {
        this.isAlto2Enabled = isAlto2Enabled;
    }

    public void setIsCentralizedAuthEnabled(Boolean isCentralizedAuthEnabled) {
        this.isCentralizedAuthEnabled = isCentralizedAuthEnabled;
    }

    public void setIsEanEnabled(Boolean isEanEnabled) {
        this.isEanEnabled = isEanEnabled;
    }

    public void setIsGuideTurboScrollEnabled(Boolean isGuideTurboScrollEnabled) {
        this.isGuideTurboScrollEnabled = isGuideTurboScrollEnabled;
    }

    public void setIsMuteOnStartUpEnabled(Boolean isMuteOnStartUpEnabled) {
        this.isMuteOnStartUpEnabled = isMuteOnStartUpEnabled;
    }

    public void setIsThirdAudioTrackEnabled(Boolean isThirdAudioTrackEnabled) {
        this.isThirdAudioTrackEnabled = isThirdAudioTrackEnabled;
    }

    public void setLinearPlayerConfigSettings(PlayerConfigSettings linearPlayerConfigSettings) {
        this.linearPlayerConfigSettings = linearPlayerConfigSettings;
    }

    public void setLineupUrl(String lineupUrl) {
        this.lineupUrl = lineupUrl;
    }

    public void setLiveGuideEnabled(Boolean liveGuideEnabled) {
        this.liveGuideEnabled = liveGuideEnabled;
    }

    public void setLiveKindleCSID(String liveKindleCSID) {
        this.liveKindleCSID = liveKindleCSID;
    }

    public void setLivePhoneCSID(String livePhoneCSID) {
        this.livePhoneCSID = livePhoneCSID;
    }

    public void setLiveTabletCSID(String liveTabletCSID) {
        this.liveTabletCSID = liveTabletCSID;
    }

    public void setLiveTvVastEnabled(Boolean liveTvVastEnabled) {
        this.liveTvVastEnabled = liveTvVastEnabled;
    }

    public void setLogging(Boolean logging) {
        this.logging = logging;
    }

    public void setMaxAutoPlaysBeforeIdleCheck(Integer maxAutoPlaysBeforeIdleCheck) {
        this.maxAutoPlaysBeforeIdleCheck = maxAutoPlaysBeforeIdleCheck;
    }

    public void setMaxTitlesPerCarouselFromViewAllResults(Integer maxTitlesPerCarouselFromViewAllResults) {
        this.maxTitlesPerCarouselFromViewAllResults = maxTitlesPerCarouselFromViewAllResults;
    }

    public void setMinTitlesPerCarouselToGetViewAllAutomatically(Integer minTitlesPerCarouselToGetViewAllAutomatically) {
        this.minTitlesPerCarouselToGetViewAllAutomatically = minTitlesPerCarouselToGetViewAllAutomatically;
    }

    public void setMinTitlesToMoveCarouselAtBottom(Integer minTitlesToMoveCarouselAtBottom) {
        this.minTitlesToMoveCarouselAtBottom = minTitlesToMoveCarouselAtBottom;
    }

    /**
     * The value is in seconds, so 3600 means one hour of grace. It is null when the key was
     * absent.
     */
    public void setOfflineGracePeriodSec(Integer offlineGracePeriodSec) {
        this.offlineGracePeriodSec = offlineGracePeriodSec;
    }

    public void setOverlayTooltipEnabled(Boolean overlayTooltipEnabled) {
        this.overlayTooltipEnabled = overlayTooltipEnabled;
    }

    public void setParentalControlEntryUrl(String parentalControlEntryUrl) {
        this.parentalControlEntryUrl = parentalControlEntryUrl;
    }

    public void setParentalControlRatingsUrl(String parentalControlRatingsUrl) {
        this.parentalControlRatingsUrl = parentalControlRatingsUrl;
    }

    public void setPersistentMiniPlayerEnabled(Boolean persistentMiniPlayerEnabled) {
        this.persistentMiniPlayerEnabled = persistentMiniPlayerEnabled;
    }

    public void setPrefetchExpirationInterval(Integer prefetchExpirationInterval) {
        this.prefetchExpirationInterval = prefetchExpirationInterval;
    }

    public void setRatingsMaxDaysReturningUser(Integer ratingsMaxDaysReturningUser) {
        this.ratingsMaxDaysReturningUser = ratingsMaxDaysReturningUser;
    }

    public void setRatingsMinDaysBetweenPrompts(Integer ratingsMinDaysBetweenPrompts) {
        this.ratingsMinDaysBetweenPrompts = ratingsMinDaysBetweenPrompts;
    }

    public void setRatingsMinDaysSinceInstall(Integer ratingsMinDaysSinceInstall) {
        this.ratingsMinDaysSinceInstall = ratingsMinDaysSinceInstall;
    }

    public void setRatingsMinPlaybackTimeMinutes(Integer ratingsMinPlaybackTimeMinutes) {
        this.ratingsMinPlaybackTimeMinutes = ratingsMinPlaybackTimeMinutes;
    }

    public void setRootPI(String rootPI) {
        this.rootPI = rootPI;
    }

    public void setShouldPingSTBUponFailureThreshold(Integer shouldPingSTBUponFailureThreshold) {
        this.shouldPingSTBUponFailureThreshold = shouldPingSTBUponFailureThreshold;
    }

    public void setStartupChannelConfigSettings(StartupChannel startupChannelConfigSettings) {
        this.startupChannelConfigSettings = startupChannelConfigSettings;
    }

    /**
     * The value is in minutes, so 5 means 300 seconds, or 300000 ms once converted to
     * milliseconds.
     */
    public void setStreamTimeoutDialogTimingInMins(Integer streamTimeoutDialogTimingInMins) {
        this.streamTimeoutDialogTimingInMins = streamTimeoutDialogTimingInMins;
    }


    public void setSubscriberInfoLinearStreamV5Enabled(Boolean subscriberInfoLinearStreamV5Enabled) {
        this.subscriberInfoLinearStreamV5Enabled = subscriberInfoLinearStreamV5Enabled;
    }

    /**
     * Sets only the URL and leaves useTDCSOverrideBaseUrl as it was, so the flag needs its own
     * setter call.
     */
    public void setTDCSOverrideBaseUrl(String tdcsOverrideBaseUrl) {
        this.tdcsOverrideBaseUrl = tdcsOverrideBaseUrl;
    }

    public void setTakeOver(TakeOver takeOver) {
        this.takeOver = takeOver;
    }

    public void setTvodEnabled(Boolean tvodEnabled) {
        this.tvodEnabled = tvodEnabled;
    }

    public void setTvodPlaybackOnlyEnabled(Boolean tvodPlaybackOnlyEnabled) {
        this.tvodPlaybackOnlyEnabled = tvodPlaybackOnlyEnabled;
    }

    public void setUseAltCustomerHeaders(Boolean useAltCustomerHeaders) {
        this.useAltCustomerHeaders = useAltCustomerHeaders;
    }

    public void setUseEPTBookmark(Boolean useEPTBookmark) {
        this.useEPTBookmark = useEPTBookmark;
    }

    public void setUseHardcodedStream(Boolean useHardcodedStream) {
        this.useHardcodedStream = useHardcodedStream;
    }

    public void setUseHeadendTime(Boolean useHeadendTime) {
        this.useHeadendTime = useHeadendTime;
    }

    public void setUseStagingIpvs(Boolean useStagingIpvs) {
        this.useStagingIpvs = useStagingIpvs;
    }

    public void setUseTDCSOverrideBaseUrl(boolean useTDCSOverrideBaseUrl) {
        this.useTDCSOverrideBaseUrl = useTDCSOverrideBaseUrl;
    }

    public void setVenonaDevelopMode(Boolean venonaDevelopMode) {
        this.venonaDevelopMode = venonaDevelopMode;
    }

    public void setVenonaEnabled(Boolean venonaEnabled) {
        this.venonaEnabled = venonaEnabled;
    }

    public void setVenonaEndPoint(String venonaEndPoint) {
        this.venonaEndPoint = venonaEndPoint;
    }

    public void setVenonaEvents(VenonaEventsConfig venonaEvents) {
        this.venonaEvents = venonaEvents;
    }

    public void setVenonaFlushSize(String venonaFlushSize) {
        this.venonaFlushSize = venonaFlushSize;
    }

    public void setVenonaHeartBeat(String venonaHeartBeat) {
        this.venonaHeartBeat = venonaHeartBeat;
    }

    public void setVenonaLogging(Boolean venonaLogging) {
        this.venonaLogging = venonaLogging;
    }

    public void setVenonaMessageSize(String venonaMessageSize) {
        this.venonaMessageSize = venonaMessageSize;
    }

    public void setVenonaQueueSize(String venonaQueueSize) {
        this.venonaQueueSize = venonaQueueSize;
    }

    public void setVenonaRequestTimeout(String venonaRequestTimeout) {
        this.venonaRequestTimeout = venonaRequestTimeout;
    }

    public void setVenonaStorageSize(String venonaStorageSize) {
        this.venonaStorageSize = venonaStorageSize;
    }

    public void setVenonaVisitIdOverride(String venonaVisitIdOverride) {
        this.venonaVisitIdOverride = venonaVisitIdOverride;
    }

    public void setVodKindleCSID(String vodKindleCSID) {
        this.vodKindleCSID = vodKindleCSID;
    }

    public void setVodPhoneCSID(String vodPhoneCSID) {
        this.vodPhoneCSID = vodPhoneCSID;
    }

    public void setVodTabletCSID(String vodTabletCSID) {
        this.vodTabletCSID = vodTabletCSID;
    }

    public void setVodVastEnabled(Boolean vodVastEnabled) {
        this.vodVastEnabled = vodVastEnabled;
    }

    public void setWatchNextPrefetchEnabled(Boolean watchNextPrefetchEnabled) {
        this.watchNextPrefetchEnabled = watchNextPrefetchEnabled;
    }
}
