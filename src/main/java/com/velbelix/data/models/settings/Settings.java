package com.velbelix.data.models.settings;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.velbelix.data.gson.GsonMappedWithToString;
import com.velbelix.data.models.CurrentEula;
import com.velbelix.data.models.GetGuideV4;
import com.velbelix.data.models.OperatorMsg;
import com.velbelix.data.models.RetryPolicy;
import com.velbelix.data.models.SourceApp;
import com.velbelix.data.models.StartupChannel;
import com.velbelix.data.models.errors.ErrorCode;
import com.velbelix.data.models.featureAlerts.TakeOver;
import com.velbelix.data.models.filterAndSort.SortAndFilterOptions;
import com.velbelix.data.models.filterAndSort.SubscriptionConfigurationSettings;
import com.velbelix.data.models.settings.analytics.VenonaEventsConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds the app settings. Each accessor reads a setting and falls back to the
 * default settings when the value has not been set.
 */
public class Settings extends GsonMappedWithToString {

  private BackgroundServicesSettings backgroundServicesSettings;
  private Boolean allowAegisTermination;
  private SettingsHardValues settingsHardValues;
  private SportsShelfSettings sportsShelfSettings;
  private Boolean inAppRatingsEnabled;
  private Boolean drmBlockDevicesL3;
  private List<String> drmBlockedSystemIds;
  private HashMap<String, String> vodURLFetchQueryAppends;
  private HashMap<String, String> liveURLFetchQueryAppends;
  private HashMap<String, String> nnsProfileOverrides;
  private ArrayList<String> fragsToRecreate;
  private Long inAppRatingMinDate;
  private Boolean simpleRecordingEnabled;
  private Boolean cdvrEnabled;
  private VenonaEventsConfig venonaEvents;
  private Boolean skipSegmentFailureEnabled;
  private Boolean mdcHackEnabled;
  private Integer maxDisplayRecentChannels;
  // Fallback used by the accessors when a value is missing here
  private transient Settings defaultSettings;
  private Integer maxTitlesPerCarouselFromViewAllResults;
  private Boolean appReinitEnabled;
  private String welcomeScreenBodyTextCommunity;
  private Boolean cdvrMessagingEnabled;
  private Boolean newGuideEnabled;
  private WebSocketRestorationConfig webSocketRestorationConfig;
  private Boolean autoPlayFeatureEnabled;
  private Integer maxDisplayRelatedContent;
  private Boolean showsEntitledContentForIPOnlyCustomers;
  private String vodPhoneCSID;
  private Boolean logging;
  private String kochavaAppGUID;
  private Boolean tvodEnabled;
  private Boolean enableDrmSystemIdTakeOver;
  private Boolean enableNetworkLogging;
  private Boolean isRDVRRefactorEnabled;
  private Integer returnToHomeOnForegroundIntervalSec;
  private Integer liveSportsAutomaticRecordingStopTime;
  private Boolean venonaLogging;
  private Boolean persistDRMForceL3;
  private Boolean homeEnabled;
  private Integer rdvrExpiredIntervalSec;
  private Boolean allowProxyWithReleaseBuild;
  private Boolean forceL3SecurityLevel;
  private Integer prefetchExpirationInterval;
  private Integer rdvrDirtyIntervalSec;
  private Boolean daiVodEnabled;
  private String profileVersion;
  /**
   * The JSON key differs from the field name. Renaming the field is harmless, but changing this
   * key stops the value from being parsed.
   */
  @SerializedName("mySubscriptionConfigSettings")
  private SubscriptionConfigurationSettings subscriptionConfigurationSettings;
  private String rdvrRoot;
  private PlayerConfigSettings linearPlayerConfigSettings;
  private String venonaFlushSize;
  private Boolean displayDebugVideoStreamInfo;
  private Boolean isMuteOnStartUpEnabled;
  private String venonaLogLevel;
  private Boolean isProgramActionsRdvrEnabled;
  private List<String> cdvrStopTimeStrings;
  private Integer ratingsMinDaysSinceInstall;
  private Integer maxDisplayRecentChannelsHintMiniGuide;
  private Integer inactivityTimerDurationSec;
  private Integer autoPlayMinimumCountDownSeconds;
  private String venonaMessageSize;
  private JsonElement uiNodeConfigs;
  private Integer rdvrStaleIntervalSec;
  private Integer minTitlesPerCarouselToGetViewAllAutomatically;
  private String parentalControlEntryUrl;
  private TakeOver takeOver;
  private Boolean enterpriseParentalControlEnabled;
  private String liveTabletCSID;
  private Boolean enterpriseClientPortalIntegrationEnabled;
  private String venonaEndPoint;
  private Integer maxDisplayRecentChannelsHintFullScreen;
  private Boolean allowVideoWithVpn;
  private Integer minTitlesToMoveCarouselAtBottom;
  private String venonaStorageSize;
  private String vodKindleCSID;
  private String venonaDomain;
  private Integer maxDisplayCrew;
  private LocationSettings locationSettings;
  private Boolean airlyticsEnabled;
  private String venonaVisitIdOverride;
  private Boolean enableDefaultLocationHandling;
  private String lineupUrl;
  private Boolean venonaEnabled;
  private String eanFormat;
  private String hardcodedStreamUrl;
  private List<String> customerFeedbackCategory;
  private Double wifiAnalyticsEulaVersion;
  private String homeScreenUrl;
  private SuspiciousActivitySettings suspiciousActivityBehavior;
  private String createUserNameUrl;
  private Long programCacheMaxAgeMinutes;
  private Boolean useHeadendTime;
  private Boolean shouldConvertStreamURLfromV4toV3ForChromecast;
  private String privacyPolicyUrl;
  private Boolean overlayTooltipEnabled;
  private Integer volumeFadeInDuration;
  private String carouselFromViewAllSortOrder;
  private Boolean daiLiveEnabled;
  private String imageServerEndpoint;
  /**
   * Starts as false instead of null, so when the key is absent from the JSON this reads as an
   * explicit false rather than as unset.
   */
  private Boolean venonaDevelopMode = false;
  private Boolean vodVastEnabled;
  private String consumerSpec;
  private Boolean allowVideoWithHdmiOutput;
  private String forgetUserNamePasswordUrl;
  private Integer cdvrStorageFullPercent;
  private StartupChannel startupChannelConfigSettings;
  private ConfigUpdateData configUpdateData;
  private Boolean watchNextPrefetchEnabled;
  private DistilleryPayload dePayload;
  private Boolean newMiniGuideEnabled;
  private Boolean showsEntitledVodContentForIPOnlyCustomers;
  private Boolean newSubscriptionDefaultEnabled;
  private Boolean autoDisableProxy;
  private String operatorMessageUrl;
  private Boolean decodersHardwareOnly;
  private Integer leanbackMenuTimeoutInSeconds;
  private Boolean allowVideoWithUsbDebug;
  private Boolean useEPTBookmark;
  private OnDemandSettings onDemandSettings;
  private String venonaCustomer;
  private Boolean allowAudioCodecRequests;
  private Boolean loginControllerV2;
  private CurrentEula eulaAndroid;
  private String chromeCastUsername;
  private String vodTabletCSID;
  private Boolean privateTDCSEnabled;
  private String venonaFlushTimeout;
  /**
   * Starts at 0 instead of null, so an absent key looks like a configured 0 to any null check that
   * would otherwise fall back to the defaults.
   */
  private Integer venonaMaxEventsSecond = 0;
  private Integer autoPlayCountDownSeconds;
  private ArrayList<SourceApp> sourceAppNames;
  private String mySpectrumAppStorePackageName;
  private String vodStreamFetchEndpointName;
  private Boolean allowAltCustExperience;
  private String chromeCastReceiverAppId;
  private Integer exitApplicationTimerDurationSec;
  private Boolean shouldCheckForHdcp;
  private Boolean useRemoteErrorMessaging;
  private String cmsEndpoint;
  private GetGuideV4 getGuideV4;
  private Boolean useEPGSDataForSurfer;
  private String mduParentalControlsUnavailabilityTitle;
  private Integer vodViewAllMaxResults;
  private String rootPI;
  private PlayerConfigSettings vodPlayerConfigSettings;
  private Integer playerSkipLimit;
  private Boolean isEanEnabled;
  private Integer streamTimeoutDialogTimingInMins;
  /**
   * Primitive elements, so individual entries cannot be null, though the array itself can be.
   */
  private int[] cdvrStopTimeValues;
  private List<OperatorMsg> operatorMessageContent;
  private Integer ratingsMinPlaybackTimeMinutes;
  private Boolean ratingsInHomeOnlyEnabled;
  private String favoritesUrl;
  private Boolean nielsenSdkEnabled;
  private Integer streamVersion;
  private String chromeCastPassword;
  private Integer onNextRefreshShowCount;
  private PlayerConfigSettings tvodPlayerConfigSettings;
  private Integer networkSwimlaneItemCount;
  private String blackListCredentialsUrl;
  private String venonaQueueSize;
  private PlayerConfigSettings trailerPlayerConfigSettings;
  private Integer maxAutoPlaysBeforeIdleCheck;
  private String apiConfig;
  private String mduParentalControlsUnavailabilityMessage;
  private Boolean miniGuideMoreInfoEnabled;
  private Integer splashScreenReportingTimeoutSeconds;
  private Boolean allowOfflineSnackbar;
  private Boolean entryPointMigrationEnabled;
  private String mduAboutDescription;
  private Boolean isNewVodPlayerOverlayEnabled;
  private Boolean isCentralizedAuthEnabled;
  private String blockedChannelsUrl;
  private Boolean shouldGetCurrentPackage;
  /**
   * A primitive boolean cannot be unset: an absent key leaves false, and there is no null state
   * from which to fall back to the defaults.
   */
  private boolean useTDCSOverrideBaseUrl;
  private SortAndFilterOptions sortAndFilterOptions;
  private Integer vodListPageSize;
  private String cdvrStreamFetchEndpointName;
  private Boolean trustedAuthEnabled;
  private Boolean allowPictureInPicture;
  private Integer playerRetryLimit;
  private Boolean ottAccountEnabled;
  private List<ErrorCode> clientErrorCodes = null;
  private String channelsUrl;
  private Boolean homePortalEnabled;
  private String liveStreamFetchEndpointName;
  private Integer onNextRefreshIntervalMins;
  private Integer vodBookmarkUpdateIntervalSec;
  private String liveKindleCSID;
  private String tdcsOverrideBaseUrl;
  private Boolean useHardcodedStream;
  private String ascendonBaseUrl;
  private List<String> whitelistedHevcDevices;
  private String welcomeScreenBodyTextResi;
  private String mosaicUrl;
  private List<String> blacklistedL3Devices;
  private String vodTrailerStreamFetchEndpointName;
  private String oohErrorMessage;
  private Boolean useAltCustomerHeaders;
  private RetryPolicy captivePortalRetryPolicy;
  private Integer playerFrameDropOccuranceMax;
  private Boolean forceNullNielsenOptOutUrl;
  private Integer playerDroppedBitrateMaxCount;
  private Integer programCacheRefreshOffset;
  private String venonaHeartBeat;
  private Integer vodListPrefetchThreshold;
  private String liveAndroidTvCSID;
  private Long programCacheRefreshMinutes;
  /**
   * Primitive, so an absent key leaves false with no way to tell it apart from a configured false.
   */
  private boolean networkSwimlaneEnabled;
  private Integer ratingsMaxDaysReturningUser;
  private String vodAndroidTvCSID;
  private String urlCaptivePortalCheck;
  private Boolean chromeCastUseCustomUrl;
  private String cmsStageEndpoint;
  private Boolean isThirdAudioTrackEnabled;
  private Integer logSizeLimitBytes;
  private Boolean allowCapabilitiesForcedRefresh;
  private Boolean allowDismissOOHBanner;
  private Boolean allowEas;
  private Boolean allowEasOnSim;
  private Boolean allowForceCenc;
  private Boolean allowOfflineGracePeriod;
  private Boolean allowVideoWithProxy;
  private Boolean apiErrorCodeEnabled;
  private RetryPolicy apiRetryPolicy;
  private Boolean autoAccessEnabled;
  private Boolean buyFlowEnabled;
  private String buyFlowImageCmsBaseUrl;
  private String buyFlowImageServerBaseUrl;
  private Integer buyFlowPurchaseWaitTimeMs;
  private String buyFlowRenderConfigBaseURL;
  private Map<String, String> buyFlowRenderConfigURLs;
  private Integer capabilitiesErrorUserRetryDelay;
  private PlayerConfigSettings cdvrInProgressPlayerConfigSettings;
  private Integer cdvrMaxStorage;
  private PlayerConfigSettings cdvrRecordedPlayerConfigSettings;
  private Boolean chromeCastEnabled;
  private String customerCarePhoneNumber;
  private Boolean customerFeedbackEnabled;
  private Boolean decodersSecureOnly;
  private String defaultLandingPage;
  private Boolean deviceLocationCheck;
  private Boolean disableAutoPlayCountReset;
  private Integer drmMaxSavedLicenses;
  private CurrentEula eulaKindle;
  private Boolean homeDefault;
  private String homePortalUrl;
  /**
   * Primitive, so a missing key always yields false.
   */
  private boolean hostnameVerificationDisabled;
  private Boolean irdetoControlEnabled;
  private Boolean isAlto2Enabled;
  private Boolean isAutoViewAllEnabledForEssentialsPackage;
  private Boolean isForceUpgradeReq;
  private Boolean isGuideTurboScrollEnabled;
  private Boolean kochavaSDKEnabled;
  private Boolean liveGuideEnabled;
  private String livePhoneCSID;
  private Boolean liveTvVastEnabled;
  private String locationUrl;
  private Set<String> logPaths;
  private Boolean nielsenId3PlayerWorkaroundEnabled;
  private Integer offlineGracePeriodSec;
  private Integer onNextRefreshShowHours;
  private String parentalControlRatingsUrl;
  private Boolean persistentMiniPlayerEnabled;
  private Boolean piNxtEnabled;
  private Boolean playerInCardEnabled;
  private Boolean ratingsEnabled;
  private Integer ratingsMinDaysBetweenPrompts;
  private Boolean shouldHonorLimitedAdTracking;
  private Integer shouldPingSTBUponFailureThreshold;
  private Boolean subscriberInfoLinearStreamV5Enabled;
  private Boolean supportMDUBulk;
  private Boolean tvodPlaybackOnlyEnabled;
  private Integer urlCaptivePortalCheckSuccessCode;
  /**
   * May stay null when the key is absent, so callers must check for null before unboxing.
   */
  @Nullable
  private Boolean useStagingIpvs;
  private String venonaIntervalToResetSession;
  private String venonaRequestConcurrency;
  private String venonaRequestTimeout;

  public Boolean apiErrorCodeEnabled() {
    // Resolves in three steps: this object's value, then the default chain, then false. The result
    // is therefore never null and is safe to unbox.
    return apiErrorCodeEnabled != null ? apiErrorCodeEnabled : defaultSettings != null ? defaultSettings.apiErrorCodeEnabled() : false;
  }

  public BackgroundServicesSettings backgroundServicesSettings() {
    // Returns a new BackgroundServicesSettings on every call when no level of the chain sets one,
    // so changes to that object are lost.
    return backgroundServicesSettings == null
         ? defaultSettings != null ? defaultSettings.backgroundServicesSettings() : new BackgroundServicesSettings() :
         backgroundServicesSettings;
  }

  /**
   * Falls back to false when neither this object nor its defaults set a value, so the result is
   * never null.
   */
  public Boolean deviceLocationCheck() {
    return deviceLocationCheck != null ? deviceLocationCheck : defaultSettings != null ? defaultSettings.deviceLocationCheck() : false;
  }

  public Boolean getAllowDismissOOHBanner() {
    return allowDismissOOHBanner != null ? allowDismissOOHBanner : defaultSettings != null ? defaultSettings.getAllowDismissOOHBanner() : false;
  }

  public Boolean getAllowForceCenc() {
    return allowForceCenc != null ? allowForceCenc : defaultSettings != null ? defaultSettings.getAllowForceCenc() : false;
  }

  public Boolean getAllowOfflineGracePeriod() {
    // Never null. An unset value resolves through the defaults and finally to false.
    return allowOfflineGracePeriod != null ? allowOfflineGracePeriod : defaultSettings != null ? defaultSettings.getAllowOfflineGracePeriod() : false;
  }

  public Boolean getAllowOfflineSnackbar() {
    return allowOfflineSnackbar != null ? allowOfflineSnackbar : defaultSettings != null ? defaultSettings.getAllowOfflineSnackbar() : false;
  }

  /**
   * Reads the profileVersion field despite the method name. When no level of the chain sets it,
   * this returns an empty string, never null.
   */
  public String getAndroidProfileVersion() {
    return profileVersion == null ? defaultSettings != null ? defaultSettings.getAndroidProfileVersion() : "" : profileVersion;
  }

  /**
   * Unlike the Boolean and Integer accessors, this one can return null when no level of the chain
   * sets a value.
   */
  public String getApiConfig() {
    return apiConfig == null ? defaultSettings != null ? defaultSettings.getApiConfig() : null : apiConfig;
  }

  @NotNull
  public RetryPolicy getApiRetryPolicy() {
    // Never null as long as every default in the chain keeps this contract. When neither this
    // object nor its defaults set a policy, a new RetryPolicy is built on every call, so changes
    // made to the returned object are not kept.
    return apiRetryPolicy == null ? defaultSettings != null ? defaultSettings.getApiRetryPolicy() : new RetryPolicy() : apiRetryPolicy;
  }

  public Boolean getAppReinitEnabled() {
    return appReinitEnabled != null ? appReinitEnabled : defaultSettings != null ? defaultSettings.getAppReinitEnabled() : false;
  }

  public String getAscendonBaseUrl() {
    // Can return null when neither this object nor its defaults set a base URL.
    return ascendonBaseUrl == null ? defaultSettings != null ? defaultSettings.getAscendonBaseUrl() : null : ascendonBaseUrl;
  }

  public Boolean getAutoAccessEnabled() {
    return autoAccessEnabled != null ? autoAccessEnabled : defaultSettings != null ? defaultSettings.getAutoAccessEnabled() : false;
  }

  public Integer getAutoPlayCountDownSeconds() {
    // With the value unset both here and in the defaults, this returns 0 instead of null.
    return autoPlayCountDownSeconds != null ? autoPlayCountDownSeconds : defaultSettings != null ? defaultSettings.getAutoPlayCountDownSeconds() : 0;
  }

  public Integer getAutoPlayMinimumCountDownSeconds() {
    // The hard default is 5 rather than 0. For example, with the value unset here and no defaults
    // object, this returns 5.
    return autoPlayMinimumCountDownSeconds != null ? autoPlayMinimumCountDownSeconds : defaultSettings != null ? defaultSettings
         .getAutoPlayMinimumCountDownSeconds() :
         5;
  }

  public String getBlackListCredentialsUrl() {
    // Can return null when no level of the chain sets a URL.
    return blackListCredentialsUrl == null ? defaultSettings != null ? defaultSettings.getBlackListCredentialsUrl() : null : blackListCredentialsUrl;
  }
}
