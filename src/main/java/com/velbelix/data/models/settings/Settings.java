/*
 * Models the app's remote settings as a Gson-mapped object, with one field per settings key and
 * getters that resolve each value across a chain of Settings objects. After parsing, a fallback
 * object is attached with setDefaultSettings. Each getter that consults it calls the same getter
 * on that object, so a value set anywhere up the chain wins over the fixed constant at the chain's
 * end. Setters write this object's own field and nothing else, and a boxed setter given null hands
 * the value back to the chain. A few accessors return their field directly and ignore the
 * fallback, and the primitive fields cannot be unset at all.
 */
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
import com.velbelix.data.models.BackOffStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Collections;
import java.util.HashSet;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds the app settings. Each accessor reads a setting and falls back to the
 * default settings when the value has not been set.
 * Each getter returns the stored value, or falls back to the default settings
 * or a built-in default when nothing is stored.
 * Every getter resolves in three steps: this object's own field if set, then the same getter on
 * defaultSettings, then a built-in default. Because the fallback calls the getter rather than
 * reading the field, it walks the whole defaultSettings chain. A chain that loops back on itself
 * would recurse until the stack overflows.
 * Getters return each stored value, falling back to the default settings object
 * or to a built-in default when no value has been stored.
 * Getters for VOD, welcome-screen, and feature-flag settings. Each getter returns the stored value or falls back to the default settings, or to a built-in default when none exist.
 * Remote settings. Most flag getters fall back to the default settings when the value is unset.
 * Holds various feature toggles and configuration properties
 */
@SuppressWarnings("NullableProblems")
public class Settings extends GsonMappedWithToString {

  /**
   * Resolved by backgroundServicesSettings(), which builds a new, empty BackgroundServicesSettings
   * on each call when neither this object nor any object up the chain holds one. Changes made to
   * that fresh object are therefore not kept.
   */
  private BackgroundServicesSettings backgroundServicesSettings;
  private Boolean allowAegisTermination;
  /**
   * getSettingsHardValues never hands back null: when no object in the chain holds a value, it
   * constructs a new SettingsHardValues.
   */
  private SettingsHardValues settingsHardValues;
  private SportsShelfSettings sportsShelfSettings;
  private Boolean inAppRatingsEnabled;
  private Boolean drmBlockDevicesL3;
  /**
   * When unset everywhere, this resolves to Collections.emptyList(), which is immutable. A caller
   * that tries to add to the fallback result gets UnsupportedOperationException, while a stored
   * list is returned as is and can be modified.
   */
  private List<String> drmBlockedSystemIds;
  /**
   * This map and liveURLFetchQueryAppends resolve to null, not an empty map, when no object in the
   * chain sets them. Callers must null-check before iterating or reading keys.
   */
  private HashMap<String, String> vodURLFetchQueryAppends;
  private HashMap<String, String> liveURLFetchQueryAppends;
  /**
   * Unlike the two query-append maps above, an unset value here resolves to a new empty HashMap on
   * each call. Entries put into that fallback map are lost on the next call.
   */
  private HashMap<String, String> nnsProfileOverrides;
  /**
   * Declared as the concrete ArrayList, and getFragsToRecreate exposes the same type. When nothing
   * is stored it builds a new empty ArrayList on each call, so additions to that result are not
   * kept.
   */
  private ArrayList<String> fragsToRecreate;
  /**
   * Resolved by getInAppRatingMinDate. Its inner ternary mixes a Long call with the int literal 0,
   * so Java computes a primitive long and reboxes it. The value at the end of the chain is 0.
   */
  private Long inAppRatingMinDate;
  private Boolean simpleRecordingEnabled;
  /**
   * Boxed types let null mean "not set", which is what sends each getter to the fallback. A
   * primitive would read as false or 0 and skip the fallback.
   * Support CDVR feature
   */
  private Boolean cdvrEnabled;
  /**
   * Venona events configuration
   */
  private VenonaEventsConfig venonaEvents;
  private Boolean skipSegmentFailureEnabled;
  private Boolean mdcHackEnabled;
  /**
   * The built-in fallback for this count is 10, while the full-screen and mini-guide hint counts
   * each fall back to 1.
   */
  private Integer maxDisplayRecentChannels;
  // Fallback used by the accessors when a value is missing here
  // Fallback settings consulted when a value is not set on this instance
  // Fallback source for any value missing from this instance
  /* Fallback settings consulted when a value is not set on this object */
  /**
   * Transient, so it is left out of the serialized form and has to be attached to each instance
   * separately.
   * Transient, so serialization skips this field and it never arrives with parsed data; it has to
   * be assigned separately. Every getter falls back to it when its own field is null, so it can
   * head a chain of defaults. A chain that loops back to this object recurses until the stack
   * overflows.
   * Gson skips transient fields, so this link never comes from or goes into JSON and has to be
   * attached in code. Getters walk the chain recursively, so a chain that loops back to itself
   * would recurse until the stack overflows.
   * Because this field is transient, Gson skips it. It is never filled from the settings JSON
   * and never written back out, and only setDefaultSettings assigns it.
   */
  private transient Settings defaultSettings;
  private Integer maxTitlesPerCarouselFromViewAllResults;
  private Boolean appReinitEnabled;
  private String welcomeScreenBodyTextCommunity;
  private Boolean cdvrMessagingEnabled;
  private Boolean newGuideEnabled;
  /**
   * With nothing stored in the chain, the getter builds a new WebSocketRestorationConfig on every
   * call rather than caching one.
   */
  private WebSocketRestorationConfig webSocketRestorationConfig;
  private Boolean autoPlayFeatureEnabled;
  private Integer maxDisplayRelatedContent;
  private Boolean showsEntitledContentForIPOnlyCustomers;
  private String vodPhoneCSID;
  private Boolean logging;
  /**
   * The getter's built-in fallback is a fixed non-null string, so an unconfigured value cannot be
   * detected with a null check on the result.
   */
  private String kochavaAppGUID;
  private Boolean tvodEnabled;
  private Boolean enableDrmSystemIdTakeOver;
  private Boolean enableNetworkLogging;
  private Boolean isRDVRRefactorEnabled;
  /**
   * Falls back to 3600 seconds, one hour. Its setter takes a primitive int, so once it has been
   * called this field can no longer be put back to null to defer to the chain.
   */
  private Integer returnToHomeOnForegroundIntervalSec;
  // Live Sports Stop Recording time setting
  private Integer liveSportsAutomaticRecordingStopTime;
  private Boolean venonaLogging;
  private Boolean persistDRMForceL3;
  private Boolean homeEnabled;
  /**
   * The built-in fallback is 2 * 60 = 120 seconds. The related stale and dirty intervals fall back
   * to 15 and 30 seconds and are each resolved on their own.
   */
  private Integer rdvrExpiredIntervalSec;
  private Boolean allowProxyWithReleaseBuild;
  private Boolean forceL3SecurityLevel;
  private Integer prefetchExpirationInterval;
  private Integer rdvrDirtyIntervalSec;
  private Boolean daiVodEnabled;
  /**
   * Read through getAndroidProfileVersion, whose name differs from the field. An unset value
   * resolves to the empty string, not null.
   */
  private String profileVersion;
  /**
   * The JSON key differs from the field name. Renaming the field is harmless, but changing this
   * key stops the value from being parsed.
   * Gson maps the JSON key "mySubscriptionConfigSettings" to this field. Renaming the Java field
   * keeps the JSON format, but editing the annotation changes it.
   */
  @SerializedName("mySubscriptionConfigSettings")
  private SubscriptionConfigurationSettings subscriptionConfigurationSettings;
  private String rdvrRoot;
  /**
   * Holds various configuration properties for the videoplayer
   */
  private PlayerConfigSettings linearPlayerConfigSettings;
  private String venonaFlushSize;
  private Boolean displayDebugVideoStreamInfo;
  private Boolean isMuteOnStartUpEnabled;
  private String venonaLogLevel;
  private Boolean isProgramActionsRdvrEnabled;
  /**
   * Resolved separately from cdvrStopTimeValues. Each getter picks its own source in the chain, so
   * one may come from this object while the other comes from a default.
   */
  private List<String> cdvrStopTimeStrings;
  private Integer ratingsMinDaysSinceInstall;
  private Integer maxDisplayRecentChannelsHintMiniGuide;
  private Integer inactivityTimerDurationSec;
  private Integer autoPlayMinimumCountDownSeconds;
  private String venonaMessageSize;
  /**
   * Kept as a raw Gson JsonElement, so any JSON shape under this key is accepted at parse time and
   * interpreting it is left to the caller. It resolves to null when the chain holds none.
   */
  private JsonElement uiNodeConfigs;
  private Integer rdvrStaleIntervalSec;
  private Integer minTitlesPerCarouselToGetViewAllAutomatically;
  /**
   * Services used when user fetch for entry entry channel rating in parental control view
   */
  private String parentalControlEntryUrl;
  /**
   * Resolves to null when no object in the chain sets it, because the getter has no built-in
   * value.
   */
  private TakeOver takeOver;
  private Boolean enterpriseParentalControlEnabled;
  private String liveTabletCSID;
  private Boolean enterpriseClientPortalIntegrationEnabled;
  private String venonaEndPoint;
  private Integer maxDisplayRecentChannelsHintFullScreen;
  /**
   * Determines if we can allow video playback with VPN
   */
  private Boolean allowVideoWithVpn;
  private Integer minTitlesToMoveCarouselAtBottom;
  private String venonaStorageSize;
  private String vodKindleCSID;
  private String venonaDomain;
  private Integer maxDisplayCrew;
  /**
   * With nothing stored, getLocationSettings builds a new LocationSettings on each call. The
   * getter spells out the fully qualified type, which names the same class as this field.
   */
  private LocationSettings locationSettings;
  private Boolean airlyticsEnabled;
  private String venonaVisitIdOverride;
  private Boolean enableDefaultLocationHandling;
  /**
   * Lineup URL to be used.
   */
  private String lineupUrl;
  private Boolean venonaEnabled;
  /**
   * getEanFormat ends the chain with the empty string, so callers receive "" rather than null when
   * no format is configured.
   */
  private String eanFormat;
  private String hardcodedStreamUrl;
  private List<String> customerFeedbackCategory;
  /**
   * Boxed Double with no built-in value. The getter can return null, and unboxing the result
   * without a check would throw NullPointerException.
   */
  private Double wifiAnalyticsEulaVersion;
  /**
   * Determines the home screen URL to load.
   */
  private String homeScreenUrl;
  private SuspiciousActivitySettings suspiciousActivityBehavior;
  private String createUserNameUrl;
  /**
   * This and programCacheRefreshMinutes both fall back to 180 minutes, three hours. Their
   * accessors drop the get prefix and are named after the fields.
   */
  private Long programCacheMaxAgeMinutes;
  private Boolean useHeadendTime;
  private Boolean shouldConvertStreamURLfromV4toV3ForChromecast;
  private String privacyPolicyUrl;
  private Boolean overlayTooltipEnabled;
  private Integer volumeFadeInDuration;
  /**
   * The built-in sort order the getter returns when no object in the chain sets it is the literal
   * "releaseDate".
   */
  private String carouselFromViewAllSortOrder;
  /**
   * Determines if we can allow video playback with DAI format stream.
   */
  private Boolean daiLiveEnabled;
  private String imageServerEndpoint;
  /**
   * Starts as false instead of null, so when the key is absent from the JSON this reads as an
   * explicit false rather than as unset.
   * Because this starts as false rather than null, the defaults are consulted only if the value
   * is later set to null.
   * Flag for Venona develop mode
   */
  private Boolean venonaDevelopMode = false;
  private Boolean vodVastEnabled;
  private String consumerSpec;
  /**
   * Determines if we can allow video playback with external HDMI connections
   */
  private Boolean allowVideoWithHdmiOutput;
  private String forgetUserNamePasswordUrl;
  /**
   * Falls back to 90, while cdvrMaxStorage falls back to 100. The two are resolved independently,
   * so one may come from a default and the other from this object.
   */
  private Integer cdvrStorageFullPercent;
  /**
   * With nothing in the chain, the getter constructs a new StartupChannel from fixed constructor
   * arguments and an empty ArrayList on each call.
   */
  private StartupChannel startupChannelConfigSettings;
  private ConfigUpdateData configUpdateData;
  private Boolean watchNextPrefetchEnabled;
  /**
   * No built-in value: getDePayload returns null when no object in the chain holds a payload.
   */
  private DistilleryPayload dePayload;
  private Boolean newMiniGuideEnabled;
  private Boolean showsEntitledVodContentForIPOnlyCustomers;
  private Boolean newSubscriptionDefaultEnabled;
  private Boolean autoDisableProxy;
  private String operatorMessageUrl;
  private Boolean decodersHardwareOnly;
  /**
   * Falls back to 5 seconds when unset everywhere.
   */
  private Integer leanbackMenuTimeoutInSeconds;
  /**
   * Determines if we can allow video playback with USB debugging
   */
  private Boolean allowVideoWithUsbDebug;
  private Boolean useEPTBookmark;
  private OnDemandSettings onDemandSettings;
  private String venonaCustomer;
  private Boolean allowAudioCodecRequests;
  private Boolean loginControllerV2;
  /**
   * Both EULA getters return null at the end of the chain, so callers must handle a missing EULA
   * object.
   */
  private CurrentEula eulaAndroid;
  private String chromeCastUsername;
  private String vodTabletCSID;
  private Boolean privateTDCSEnabled;
  private String venonaFlushTimeout;
  private Integer venonaMaxEventsSecond = 0;
  private Integer autoPlayCountDownSeconds;
  /**
   * Declared as ArrayList, but getSourceAppNames returns it as a List, and returns null when
   * nothing in the chain sets it.
   */
  private ArrayList<SourceApp> sourceAppNames;
  private String mySpectrumAppStorePackageName;
  private String vodStreamFetchEndpointName;
  private Boolean allowAltCustExperience;
  /**
   * For ChromeCast changes
   */
  private String chromeCastReceiverAppId;
  private Integer exitApplicationTimerDurationSec;
  private Boolean shouldCheckForHdcp;
  private Boolean useRemoteErrorMessaging;
  /**
   * getCmsEndpoint and getCmsStageEndpoint each end in their own fixed URL, so neither resolves to
   * null.
   */
  private String cmsEndpoint;
  //name of the field should match what is returned by api
  //This will be null if it was not provided by api endpoint
  private GetGuideV4 getGuideV4;
  private Boolean useEPGSDataForSurfer;
  private String mduParentalControlsUnavailabilityTitle;
  /**
   * The built-in cap on view-all results is 500.
   */
  private Integer vodViewAllMaxResults;
  private String rootPI;
  private PlayerConfigSettings vodPlayerConfigSettings;
  /**
   * Falls back to 0 when unset, as do several other counts and thresholds in this class.
   */
  private Integer playerSkipLimit;
  private Boolean isEanEnabled;
  /**
   * Determines, in minutes, the interval used by the handler to display the stream timeout dialog
   */
  private Integer streamTimeoutDialogTimingInMins;
  /**
   * getCdvrStopTimeValues returns this array itself, not a copy, so writing into the returned
   * array changes the stored settings for every later caller.
   */
  private int[] cdvrStopTimeValues;
  /**
   * Resolves to null, not an empty list, when nothing in the chain holds operator messages.
   */
  private List<OperatorMsg> operatorMessageContent;
  private Integer ratingsMinPlaybackTimeMinutes;
  private Boolean ratingsInHomeOnlyEnabled;
  /**
   * Favorites URL to be used.
   */
  private String favoritesUrl;
  private Boolean nielsenSdkEnabled;
  private Integer streamVersion;
  private String chromeCastPassword;
  /**
   * With no value anywhere, the on-next refresh settings resolve to 15 minutes between refreshes
   * and 3 shows. The show-hours setting resolves to -1.
   */
  private Integer onNextRefreshShowCount;
  private PlayerConfigSettings tvodPlayerConfigSettings;
  private Integer networkSwimlaneItemCount;
  private String blackListCredentialsUrl;
  private String venonaQueueSize;
  private PlayerConfigSettings trailerPlayerConfigSettings;
  private Integer maxAutoPlaysBeforeIdleCheck;
  /**
   * No built-in value: getApiConfig passes null through when the chain holds nothing.
   */
  private String apiConfig;
  private String mduParentalControlsUnavailabilityMessage;
  private Boolean miniGuideMoreInfoEnabled;
  /**
   * The built-in timeout here is 40 seconds.
   */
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
   * This is also primitive, so it is false when absent. It is stored apart from
   * tdcsOverrideBaseUrl, and setting one never changes the other.
   */
  private boolean useTDCSOverrideBaseUrl;
  private SortAndFilterOptions sortAndFilterOptions;
  private Integer vodListPageSize;
  private String cdvrStreamFetchEndpointName;
  private Boolean trustedAuthEnabled;
  /**
   * Fields are boxed so that null means "not set" and the getter falls through to the default
   * settings. A stored false or 0 is returned as is and is never replaced by the default. For
   * example, venonaLogging = false here and true in the defaults gives false.
   * support picture in picture feature
   */
  private Boolean allowPictureInPicture;
  private Integer playerRetryLimit;
  private Boolean ottAccountEnabled;
  /**
   * Unlike most fields, this list has no fallback. getClientErrorCodes returns it as stored, and
   * clearClientErrorCodeList sets it back to null, after which the getter returns null.
   */
  private List<ErrorCode> clientErrorCodes = null;
  /**
   * Channels URL to be used.
   */
  private String channelsUrl;
  private Boolean homePortalEnabled;
  private String liveStreamFetchEndpointName;
  private Integer onNextRefreshIntervalMins;
  private Integer vodBookmarkUpdateIntervalSec;
  private String liveKindleCSID;
  /**
   * TDCS override base url
   */
  private String tdcsOverrideBaseUrl;
  /**
   * Use this flag to determine whenther to use the hard coded stream or not.
   */
  private Boolean useHardcodedStream;
  /**
   * getAscendonBaseUrl ends in null, so a missing base URL surfaces as null rather than as a fixed
   * address.
   */
  private String ascendonBaseUrl;
  private List<String> whitelistedHevcDevices;
  private String welcomeScreenBodyTextResi;
  private String mosaicUrl;
  private List<String> blacklistedL3Devices;
  private String vodTrailerStreamFetchEndpointName;
  private String oohErrorMessage;
  private Boolean useAltCustomerHeaders;
  /**
   * With nothing stored, getCaptivePortalRetryPolicy builds a new RetryPolicy from fixed arguments
   * with a LINEAR BackOffStrategy on each call.
   */
  private RetryPolicy captivePortalRetryPolicy;
  private Integer playerFrameDropOccuranceMax;
  /**
   * For Nielsen changes
   */
  private Boolean forceNullNielsenOptOutUrl;
  private Integer playerDroppedBitrateMaxCount;
  /**
   * programCacheRefreshOffset() falls back to 0 when unset everywhere.
   */
  private Integer programCacheRefreshOffset;
  private String venonaHeartBeat;
  private Integer vodListPrefetchThreshold;
  private String liveAndroidTvCSID;
  private Long programCacheRefreshMinutes;
  /**
   * Primitive, so an absent key leaves false with no way to tell it apart from a configured false.
   * This field is a primitive, so an unset value reads as false. Because the getter ORs it with
   * the defaults, a false here can never turn off a true default, unlike the Boolean fields.
   */
  private boolean networkSwimlaneEnabled;
  private Integer ratingsMaxDaysReturningUser;
  private String vodAndroidTvCSID;
  /**
   * The fallback URL and the fallback success code 204 in urlCaptivePortalCheckSuccessCode are
   * resolved separately. Configuring a different check URL does not change the expected code, and
   * the reverse also holds.
   */
  private String urlCaptivePortalCheck;
  private Boolean chromeCastUseCustomUrl;
  private String cmsStageEndpoint;
  private Boolean isThirdAudioTrackEnabled;
  /**
   * Read through getLogSizeLimit, whose name drops the Bytes suffix. The built-in limit is 500000
   * bytes.
   */
  private Integer logSizeLimitBytes;
  /**
   * Determines if forced capabilities refresh will be allowed or not
   */
  private Boolean allowCapabilitiesForcedRefresh;
  private Boolean allowDismissOOHBanner;
  private Boolean allowEas;
  private Boolean allowEasOnSim;
  private Boolean allowForceCenc;
  private Boolean allowOfflineGracePeriod;
  /**
   * Determines if we can allow video playback with proxy
   */
  private Boolean allowVideoWithProxy;
  private Boolean apiErrorCodeEnabled;
  private RetryPolicy apiRetryPolicy;
  private Boolean autoAccessEnabled;
  private Boolean buyFlowEnabled;
  private String buyFlowImageCmsBaseUrl;
  private String buyFlowImageServerBaseUrl;
  private Integer buyFlowPurchaseWaitTimeMs;
  private String buyFlowRenderConfigBaseURL;
  /**
   * Like buyFlowRenderConfigBaseURL, this has no built-in value and resolves to null when no
   * object in the chain sets it.
   */
  private Map<String, String> buyFlowRenderConfigURLs;
  /**
   * Stored as a boxed Integer but returned as a primitive int, with 0 at the end of the chain.
   */
  private Integer capabilitiesErrorUserRetryDelay;
  private PlayerConfigSettings cdvrInProgressPlayerConfigSettings;
  private Integer cdvrMaxStorage;
  private PlayerConfigSettings cdvrRecordedPlayerConfigSettings;
  private Boolean chromeCastEnabled;
  private String customerCarePhoneNumber;
  private Boolean customerFeedbackEnabled;
  private Boolean decodersSecureOnly;
  /**
   * The built-in landing page is the literal "LIVETV".
   */
  private String defaultLandingPage;
  private Boolean deviceLocationCheck;
  private Boolean disableAutoPlayCountReset;
  /**
   * Falls back to 15 saved licenses.
   */
  private Integer drmMaxSavedLicenses;
  private CurrentEula eulaKindle;
  private Boolean homeDefault;
  private String homePortalUrl;
  /**
   * Primitive, so a missing key always yields false.
   * Unlike most flags here, this is a primitive boolean. A missing key leaves it false, so
   * callers cannot tell "not sent" from "sent as false".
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
  /**
   * Read through getLogPathsList, which returns this Set despite its name. When nothing is stored
   * it returns a new empty HashSet on each call.
   */
  private Set<String> logPaths;
  private Boolean nielsenId3PlayerWorkaroundEnabled;
  /**
   * Contains the offline grace period, in seconds
   */
  private Integer offlineGracePeriodSec;
  /**
   * The built-in value is -1. It is returned as is and not interpreted here.
   */
  private Integer onNextRefreshShowHours;
  /**
   * Services used when user fetch for parental control ratings in parental control view
   */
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
  /**
   * The built-in success code is 204. It pairs with the fallback check URL but is resolved
   * independently of it.
   */
  private Integer urlCaptivePortalCheckSuccessCode;
  /**
   * May stay null when the key is absent, so callers must check for null before unboxing.
   * Null here means "not set" and defers to the default settings.
   * Determines if we need to use the staging IPVS URLs
   */
  @Nullable
  private Boolean useStagingIpvs;
  private String venonaIntervalToResetSession;
  private String venonaRequestConcurrency;
  /**
   * Venona request timeout time.
   */
  private String venonaRequestTimeout;

  /**
   * The inner ternary mixes the Boolean call with the literal false, so the fallback result is
   * unboxed. That unboxing cannot meet null, because the same getter on the default also ends in
   * false.
   */
  public Boolean apiErrorCodeEnabled() {
    return apiErrorCodeEnabled != null ? apiErrorCodeEnabled : defaultSettings != null ? defaultSettings.apiErrorCodeEnabled() : false;
  }

  public BackgroundServicesSettings backgroundServicesSettings() {
    // The outer test is on this field: null defers to the chain or builds a fresh object, and a
    // non-null value is returned directly.
    return backgroundServicesSettings == null
         ? defaultSettings != null ? defaultSettings.backgroundServicesSettings() : new BackgroundServicesSettings() :
         backgroundServicesSettings;
  }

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
    return allowOfflineGracePeriod != null ? allowOfflineGracePeriod : defaultSettings != null ? defaultSettings.getAllowOfflineGracePeriod() : false;
  }

  public Boolean getAllowOfflineSnackbar() {
    return allowOfflineSnackbar != null ? allowOfflineSnackbar : defaultSettings != null ? defaultSettings.getAllowOfflineSnackbar() : false;
  }

  public String getAndroidProfileVersion() {
    // Ends with the empty string, so an absent profile version yields "" rather than null.
    return profileVersion == null ? defaultSettings != null ? defaultSettings.getAndroidProfileVersion() : "" : profileVersion;
  }

  public String getApiConfig() {
    return apiConfig == null ? defaultSettings != null ? defaultSettings.getApiConfig() : null : apiConfig;
  }

  @NotNull
  public RetryPolicy getApiRetryPolicy() {
    // Every branch yields an object: the stored policy, the default's policy (which itself ends in
    // a new RetryPolicy), or a new one built here.
    return apiRetryPolicy == null ? defaultSettings != null ? defaultSettings.getApiRetryPolicy() : new RetryPolicy() : apiRetryPolicy;
  }

  public Boolean getAppReinitEnabled() {
    return appReinitEnabled != null ? appReinitEnabled : defaultSettings != null ? defaultSettings.getAppReinitEnabled() : false;
  }

  public String getAscendonBaseUrl() {
    return ascendonBaseUrl == null ? defaultSettings != null ? defaultSettings.getAscendonBaseUrl() : null : ascendonBaseUrl;
  }

  public Boolean getAutoAccessEnabled() {
    return autoAccessEnabled != null ? autoAccessEnabled : defaultSettings != null ? defaultSettings.getAutoAccessEnabled() : false;
  }

  public Integer getAutoPlayCountDownSeconds() {
    // With nothing set, the countdown resolves to 0 while the minimum countdown getter below
    // resolves to 5.
    return autoPlayCountDownSeconds != null ? autoPlayCountDownSeconds : defaultSettings != null ? defaultSettings.getAutoPlayCountDownSeconds() : 0;
  }

  public Integer getAutoPlayMinimumCountDownSeconds() {
    return autoPlayMinimumCountDownSeconds != null ? autoPlayMinimumCountDownSeconds : defaultSettings != null ? defaultSettings
         .getAutoPlayMinimumCountDownSeconds() :
         5;
  }

  public String getBlackListCredentialsUrl() {
    // No built-in URL: null when unset everywhere.
    return blackListCredentialsUrl == null ? defaultSettings != null ? defaultSettings.getBlackListCredentialsUrl() : null : blackListCredentialsUrl;
  }

  public List<String> getBlacklistedL3Devices() {
    // When the field is null and there is no default object, execution falls through and returns
    // the null field.
    if (blacklistedL3Devices == null && defaultSettings != null) {
      return defaultSettings.getBlacklistedL3Devices();
    }
    return blacklistedL3Devices;
  }

  public String getBlockedChannelsUrl() {
    if(blockedChannelsUrl == null && defaultSettings != null) {
      return  defaultSettings.getBlockedChannelsUrl();
    }
    return blockedChannelsUrl;
  }

  public Boolean getBuyFlowEnabled() {
    // There is no built-in false here. With the field unset and no defaultSettings, this returns
    // null, and unboxing it in a condition throws NullPointerException.
    if(buyFlowEnabled == null && defaultSettings != null) {
      return defaultSettings.getBuyFlowEnabled();
    }
    return buyFlowEnabled;
  }

  public String getBuyFlowImageCMSBaseUrl() {
    // The field is tested twice. First it decides whether to defer; the fixed URL below is then
    // reached only when both this field and defaultSettings are null.
    if(buyFlowImageCmsBaseUrl == null && defaultSettings != null) {
      return defaultSettings.getBuyFlowImageCMSBaseUrl();
    }
    return (buyFlowImageCmsBaseUrl != null)
          ? buyFlowImageCmsBaseUrl
          : "https://media-assets.example/assets";
  }

  public String getBuyFlowImageServerBaseUrl() {
    // Same two-step pattern as the CMS base URL: defer when a default exists, otherwise fall back
    // to a fixed URL.
    if(buyFlowImageServerBaseUrl == null && defaultSettings != null) {
      return defaultSettings.getBuyFlowImageServerBaseUrl();
    }
    return (buyFlowImageServerBaseUrl != null)
          ? buyFlowImageServerBaseUrl
          : "https://services.example/";
  }

  public Integer getBuyFlowPurchaseWaitTimeMs() {
    if(buyFlowPurchaseWaitTimeMs != null) {
      return buyFlowPurchaseWaitTimeMs;
    } else if(defaultSettings != null) {
      return defaultSettings.getBuyFlowPurchaseWaitTimeMs();
    }
    // Built-in wait of 10000 ms, ten seconds.
    return 10000;
  }

  public String getBuyFlowRenderConfigBaseURL() {
    if(buyFlowRenderConfigBaseURL == null && defaultSettings != null) {
      return defaultSettings.getBuyFlowRenderConfigBaseURL();
    }
    return buyFlowRenderConfigBaseURL;
  }

  /**
   * Returns the stored map itself, so changes made through it alter this object's settings.
   */
  public Map<String, String> getBuyFlowRenderConfigURLs() {
    if(buyFlowRenderConfigURLs == null && defaultSettings != null) {
      return defaultSettings.getBuyFlowRenderConfigURLs();
    }
    return buyFlowRenderConfigURLs;
  }

  public int getCapabilitiesErrorUserRetryDelay() {
    // The stored Integer is unboxed into the int return type. The default's value arrives already
    // unboxed.
    if(capabilitiesErrorUserRetryDelay != null) {
      return capabilitiesErrorUserRetryDelay;
    } else if(defaultSettings != null) {
      return defaultSettings.getCapabilitiesErrorUserRetryDelay();
    }
    return 0;
  }

  public RetryPolicy getCaptivePortalRetryPolicy() {
    if(captivePortalRetryPolicy == null) {
      if(defaultSettings != null) {
        return defaultSettings.getCaptivePortalRetryPolicy();
      }
      // A new RetryPolicy is built on each call, so changes a caller makes to it are not kept.
      return new RetryPolicy(20, 2, BackOffStrategy.LINEAR, false);
    }
    return captivePortalRetryPolicy;
  }

  public String getCarouselFromViewAllSortOrder() {
    if(carouselFromViewAllSortOrder == null && defaultSettings != null) {
      return defaultSettings.getCarouselFromViewAllSortOrder();
    }
    // Reached with a null field only when defaultSettings is also null, and then the fixed sort
    // order is used.
    return (carouselFromViewAllSortOrder != null)
          ? carouselFromViewAllSortOrder
          : "releaseDate";
  }

  public Boolean getCdvrEnabled() {
    // A stored false is returned as is and stops the chain; only null consults the default.
    if(cdvrEnabled != null) {
      return cdvrEnabled;
    } else if(defaultSettings != null) {
      return defaultSettings.getCdvrEnabled();
    }
    return false;
  }

  public PlayerConfigSettings getCdvrInProgressPlayerConfigSettings() {
    // Each player-config getter builds a fresh PlayerConfigSettings at the chain's end, so two
    // calls with nothing stored return two distinct objects.
    if(cdvrInProgressPlayerConfigSettings == null) {
      if(defaultSettings != null) {
        return defaultSettings.getCdvrInProgressPlayerConfigSettings();
      }
      return new PlayerConfigSettings();
    }
    return cdvrInProgressPlayerConfigSettings;
  }

  public Integer getCdvrMaxStorage() {
    if(cdvrMaxStorage != null) {
      return cdvrMaxStorage;
    } else if(defaultSettings != null) {
      return defaultSettings.getCdvrMaxStorage();
    }
    // Built-in storage value of 100.
    return 100;
  }

  public Boolean getCdvrMessagingEnabled() {
    if(cdvrMessagingEnabled != null) {
      return cdvrMessagingEnabled;
    } else if(defaultSettings != null) {
      return defaultSettings.getCdvrMessagingEnabled();
    }
    return false;
  }

  public PlayerConfigSettings getCdvrRecordedPlayerConfigSettings() {
    if(cdvrRecordedPlayerConfigSettings == null) {
      if(defaultSettings != null) {
        return defaultSettings.getCdvrRecordedPlayerConfigSettings();
      }
      return new PlayerConfigSettings();
    }
    return cdvrRecordedPlayerConfigSettings;
  }

  public List<String> getCdvrStopTimeStrings() {
    // Returns the stored list itself, or null when nothing in the chain sets it.
    if(cdvrStopTimeStrings == null && defaultSettings != null) {
      return defaultSettings.getCdvrStopTimeStrings();
    }
    return cdvrStopTimeStrings;
  }

  public int[] getCdvrStopTimeValues() {
    // Falls through to return the null field when there is no default object.
    if(cdvrStopTimeValues == null && defaultSettings != null) {
      return defaultSettings.getCdvrStopTimeValues();
    }
    return cdvrStopTimeValues;
  }

  public Integer getCdvrStorageFullPercent() {
    if(cdvrStorageFullPercent != null) {
      return cdvrStorageFullPercent;
    } else if(defaultSettings != null) {
      return defaultSettings.getCdvrStorageFullPercent();
    }
    // Built-in threshold of 90.
    return 90;
  }

  public String getCdvrStreamFetchEndpointName() {
    if(cdvrStreamFetchEndpointName == null && defaultSettings != null) {
      return defaultSettings.getCdvrStreamFetchEndpointName();
    }
    return cdvrStreamFetchEndpointName;
  }

  public String getChannelsUrl() {
    // No built-in URL, so this returns null when unset everywhere.
    if(channelsUrl == null && defaultSettings != null) {
      return defaultSettings.getChannelsUrl();
    }
    return channelsUrl;
  }

  public String getChromecastReceiverAppId() {
    // Ends in a fixed receiver ID string rather than null.
    if(chromeCastReceiverAppId == null && defaultSettings != null) {
      return defaultSettings.getChromecastReceiverAppId();
    }
    return (chromeCastReceiverAppId != null)
          ? chromeCastReceiverAppId
          : "YOUR_CHROMECAST_RECEIVER_APP_ID";
  }

  public String getCmsEndpoint() {
    if(cmsEndpoint == null && defaultSettings != null) {
      return defaultSettings.getCmsEndpoint();
    }
    return (cmsEndpoint != null)
          ? cmsEndpoint
          : "https://media-assets.example";
  }

  public String getCmsStageEndpoint() {
    if(cmsStageEndpoint == null && defaultSettings != null) {
      return defaultSettings.getCmsStageEndpoint();
    }
    return (cmsStageEndpoint != null)
        ? cmsStageEndpoint
        : "https://media-assets-staging.example";
  }

  public ConfigUpdateData getConfigUpdateData() {
    // A new ConfigUpdateData is built per call when the chain holds none.
    if(configUpdateData == null) {
      if(defaultSettings != null) {
        return defaultSettings.getConfigUpdateData();
      }
      return new ConfigUpdateData();
    }
    return configUpdateData;
  }

  @Nullable
  public String getConsumerSpec() {
    // Matches the @Nullable annotation: null when neither this object nor the chain holds a spec.
    if(consumerSpec == null && defaultSettings != null) {
      return defaultSettings.getConsumerSpec();
    }
    return consumerSpec;
  }

  @Nullable
  public String getCreateUserNameUrl() {
    if(createUserNameUrl == null && defaultSettings != null) {
      return defaultSettings.getCreateUserNameUrl();
    }
    return createUserNameUrl;
  }

  public String getCustomerCarePhoneNumber() {
    if(customerCarePhoneNumber == null && defaultSettings != null) {
      return defaultSettings.getCustomerCarePhoneNumber();
    }
    return customerCarePhoneNumber;
  }

  public List<String> getCustomerFeedbackCategory() {
    // A new ArrayList is returned when the chain is empty, so callers can add to it, but the
    // additions are not stored.
    if(customerFeedbackCategory == null) {
      if(defaultSettings != null) {
        return defaultSettings.getCustomerFeedbackCategory();
      }
      return new ArrayList<>();
    }
    return customerFeedbackCategory;
  }

  public DistilleryPayload getDePayload() {
    // Returns null when the chain holds no payload.
    if(dePayload == null && defaultSettings != null) {
      return defaultSettings.getDePayload();
    }
    return dePayload;
  }

  public Boolean getDecodersHardwareOnly() {
    if(decodersHardwareOnly != null) {
      return decodersHardwareOnly;
    } else if(defaultSettings != null) {
      return defaultSettings.getDecodersHardwareOnly();
    }
    return false;
  }

  public String getDefaultLandingPage() {
    // The fixed landing page is used only when both this field and defaultSettings are null.
    if(defaultLandingPage == null && defaultSettings != null) {
      return defaultSettings.getDefaultLandingPage();
    }
    return (defaultLandingPage != null)
          ? defaultLandingPage
          : "LIVETV";
  }

  public String getDefaultSortFromTDCS() {
    // When this object has no options, the chain's options are copied into this object's own field
    // before reading. After the first call the copied reference sticks, so a later change of
    // defaultSettings is not seen here.
    if(sortAndFilterOptions == null && defaultSettings != null) {
      sortAndFilterOptions = defaultSettings.getSortAndFilterOptions();
    }

    // Returns the first entry of the guide sort option list. An empty list makes get(0) throw
    // IndexOutOfBoundsException, and a null anywhere along the nested getter path throws
    // NullPointerException.
    return sortAndFilterOptions != null ?
        sortAndFilterOptions.getGuideSortAndFilterOptions().getSortOptions().getOptions().get(0) : null;
  }

  public String getDefaultSubscriptionFromTDCS() {
    // Same caching as the sort lookup: the chain's subscription settings are written into this
    // object's own field, which is the one mapped to the JSON key "mySubscriptionConfigSettings".
    if(subscriptionConfigurationSettings == null && defaultSettings != null) {
      subscriptionConfigurationSettings = defaultSettings.getSubscriptionConfigurationSettings();
    }

    // Takes the first filter option; an empty option list makes get(0) throw
    // IndexOutOfBoundsException.
    return subscriptionConfigurationSettings != null ?
        subscriptionConfigurationSettings.getFilter().getOptions().get(0) : null;
  }

  public Boolean getDrmBlockDevicesL3() {
    if(drmBlockDevicesL3 != null) {
      return drmBlockDevicesL3;
    } else if(defaultSettings != null) {
      return defaultSettings.getDrmBlockDevicesL3();
    }
    return false;
  }

  public List<String> getDrmBlockedSystemIds() {
    // Null falls back through the chain and finally to an empty immutable list.
    if(drmBlockedSystemIds == null) {
      if(defaultSettings != null) {
        return defaultSettings.getDrmBlockedSystemIds();
      }
      return Collections.emptyList();
    }
    return drmBlockedSystemIds;
  }

  public Integer getDrmMaxSavedLicenses() {
    if(drmMaxSavedLicenses != null) {
      return drmMaxSavedLicenses;
    } else if(defaultSettings != null) {
      return defaultSettings.getDrmMaxSavedLicenses();
    }
    // Built-in limit of 15.
    return 15;
  }

  public String getEanFormat() {
    if(eanFormat == null && defaultSettings != null) {
      return defaultSettings.getEanFormat();
    }
    // Reached with a null field only when defaultSettings is also null.
    return (eanFormat != null)
        ? eanFormat
        : "";
  }

  public Boolean getEnableDrmSystemIdTakeOver() {
    if(enableDrmSystemIdTakeOver != null) {
      return enableDrmSystemIdTakeOver;
    } else if(defaultSettings != null) {
      return defaultSettings.getEnableDrmSystemIdTakeOver();
    }
    return false;
  }

  public boolean getEnableNetworkLogging() {
    // The return type is primitive boolean, so the stored Boolean is unboxed into this local, and
    // each chain call also returns a primitive.
    final boolean value;

    if (enableNetworkLogging != null) {
      value = enableNetworkLogging;
    } else {
      value = defaultSettings != null ? defaultSettings.getEnableNetworkLogging() : false;
    }

    return value;
  }

  public Boolean getEnterpriseClientPortalIntegrationEnabled() {
    final Boolean value;

    if (enterpriseClientPortalIntegrationEnabled != null) {
      value = enterpriseClientPortalIntegrationEnabled;
    } else {
      // The fallback false is autoboxed into the Boolean local.
      value = defaultSettings != null ? defaultSettings.getEnterpriseClientPortalIntegrationEnabled() : false;
    }

    return value;
  }

  public Boolean getEnterpriseParentalControlEnabled() {
    final Boolean value;

    if (enterpriseParentalControlEnabled != null) {
      value = enterpriseParentalControlEnabled;
    } else {
      value = defaultSettings != null ? defaultSettings.getEnterpriseParentalControlEnabled() : false;
    }

    return value;
  }

  public Boolean getEntryPointMigrationEnabled() {
    final Boolean value;

    if (entryPointMigrationEnabled != null) {
      value = entryPointMigrationEnabled;
    } else {
      value = defaultSettings != null ? defaultSettings.getEntryPointMigrationEnabled() : false;
    }

    return value;
  }

  public CurrentEula getEulaAndroid() {
    final CurrentEula value;

    if (eulaAndroid != null) {
      value = eulaAndroid;
    } else {
      // No built-in EULA: null when nothing in the chain supplies one.
      value = defaultSettings != null ? defaultSettings.getEulaAndroid() : null;
    }

    return value;
  }

  public CurrentEula getEulaKindle() {
    final CurrentEula value;

    if (eulaKindle != null) {
      value = eulaKindle;
    } else {
      // Same as the Android EULA: null at the end of the chain.
      value = defaultSettings != null ? defaultSettings.getEulaKindle() : null;
    }

    return value;
  }

  public Integer getExitApplicationTimerDurationSec() {
    final Integer value;

    if (exitApplicationTimerDurationSec != null) {
      value = exitApplicationTimerDurationSec;
    } else {
      // 1 minute
      value = defaultSettings != null ? defaultSettings.getExitApplicationTimerDurationSec() : 60;
    }

    return value;
  }

  public String getFavoritesUrl() {
    return favoritesUrl != null ? favoritesUrl :
        (defaultSettings != null ? defaultSettings.getFavoritesUrl() :  null);
  }

  public Boolean getForceL3SecurityLevel() {
    final Boolean value;

    if (forceL3SecurityLevel != null) {
      value = forceL3SecurityLevel;
    } else {
      value = defaultSettings != null ? defaultSettings.getForceL3SecurityLevel() : false;
    }

    return value;
  }

  public Boolean getForceNullNielsenOptOutUrl() {
    final Boolean value;

    if (forceNullNielsenOptOutUrl != null) {
      value = forceNullNielsenOptOutUrl;
    } else {
      value = defaultSettings != null ? defaultSettings.getForceNullNielsenOptOutUrl() : false;
    }

    return value;
  }

  @Nullable
  public String getForgetUserNamePasswordUrl() {
    return forgetUserNamePasswordUrl != null ? forgetUserNamePasswordUrl :
        (defaultSettings != null ? defaultSettings.getForgetUserNamePasswordUrl() :  null);
  }

  public ArrayList<String> getFragsToRecreate() {
    final ArrayList<String> value;

    if (fragsToRecreate != null) {
      value = fragsToRecreate;
    } else {
      // Builds a new empty ArrayList per call when nothing is stored.
      value = defaultSettings != null ? defaultSettings.getFragsToRecreate() : new ArrayList<String>();
    }

    return value;
  }

  public GetGuideV4 getGetGuideV4() {
    final GetGuideV4 value;

    if (getGuideV4 != null) {
      value = getGuideV4;
    } else {
      // Unlike the raw field, which stays null when the API omits it, this getter never returns
      // null; it ends in a new GetGuideV4.
      value = defaultSettings != null ? defaultSettings.getGetGuideV4() : new GetGuideV4();
    }

    return value;
  }

  public String getHardcodedStreamUrl() {
    // No built-in value: null when unset everywhere.
    return hardcodedStreamUrl != null ? hardcodedStreamUrl :
        (defaultSettings != null ? defaultSettings.getHardcodedStreamUrl() :  null);
  }

  public Boolean getHomeDefault() {
    final Boolean value;

    if (homeDefault != null) {
      value = homeDefault;
    } else {
      value = defaultSettings != null ? defaultSettings.getHomeDefault() : false;
    }

    return value;
  }

  public Boolean getHomeEnabled() {
    final Boolean value;

    if (homeEnabled != null) {
      value = homeEnabled;
    } else {
      value = defaultSettings != null ? defaultSettings.getHomeEnabled() : false;
    }

    return value;
  }

  public Boolean getHomePortalEnabled() {
    final Boolean value;

    if (homePortalEnabled != null) {
      value = homePortalEnabled;
    } else {
      value = defaultSettings != null ? defaultSettings.getHomePortalEnabled() : false;
    }

    return value;
  }

  public String getHomePortalUrl() {
    return homePortalUrl != null ? homePortalUrl :
        (defaultSettings != null ? defaultSettings.getHomePortalUrl() :  null);
  }

  public String getHomeScreenUrl() {
    return homeScreenUrl != null ? homeScreenUrl :
        (defaultSettings != null ? defaultSettings.getHomeScreenUrl() :  null);
  }

  public String getImageServerEndpoint() {
    return imageServerEndpoint != null ? imageServerEndpoint :
        (defaultSettings != null ? defaultSettings.getImageServerEndpoint() :  "https://images.example");
  }

  public Long getInAppRatingMinDate() {
    return inAppRatingMinDate != null ? inAppRatingMinDate :
        (defaultSettings != null ? defaultSettings.getInAppRatingMinDate() : 0);
  }

  public Integer getInactivityTimerDurationSec() {
    return inactivityTimerDurationSec != null ? inactivityTimerDurationSec :
        (defaultSettings != null ? defaultSettings.getInactivityTimerDurationSec() :  60 * 60 * 4);
  }

  public Boolean getIrdetoControlEnabled() {
    final Boolean value;

    if (irdetoControlEnabled != null) {
      value = irdetoControlEnabled;
    } else {
      value = defaultSettings != null ? defaultSettings.getIrdetoControlEnabled() : false;
    }

    return value;
  }

  public Boolean getIsAlto2Enabled() {
    final Boolean value;

    if (isAlto2Enabled != null) {
      value = isAlto2Enabled;
    } else {
      value = defaultSettings != null ? defaultSettings.getIsAlto2Enabled() : false;
    }

    return value;
  }

  public Boolean getIsCentralizedAuthEnabled() {
    final Boolean value;

    if (isCentralizedAuthEnabled != null) {
      value = isCentralizedAuthEnabled;
    } else {
      value = defaultSettings != null ? defaultSettings.getIsCentralizedAuthEnabled() : false;
    }

    return value;
  }

  public Boolean getIsGuideTurboScrollEnabled() {
    final Boolean value;

    if (isGuideTurboScrollEnabled != null) {
      value = isGuideTurboScrollEnabled;
    } else {
      value = defaultSettings != null ? defaultSettings.getIsGuideTurboScrollEnabled() : false;
    }

    return value;
  }

  public Boolean getIsMuteOnStartUpEnabled() {
    final Boolean value;

    if (isMuteOnStartUpEnabled != null) {
      value = isMuteOnStartUpEnabled;
    } else {
      value = defaultSettings != null ? defaultSettings.getIsMuteOnStartUpEnabled() : false;
    }

    return value;
  }

  public Boolean getIsProgramActionsRdvrEnabled() {
    final Boolean value;

    if (isProgramActionsRdvrEnabled != null) {
      value = isProgramActionsRdvrEnabled;
    } else {
      value = defaultSettings != null ? defaultSettings.getIsProgramActionsRdvrEnabled() : false;
    }

    return value;
  }

  public Boolean getIsThirdAudioTrackEnabled() {
    final Boolean value;

    if (isThirdAudioTrackEnabled != null) {
      value = isThirdAudioTrackEnabled;
    } else {
      value = defaultSettings != null ? defaultSettings.getIsThirdAudioTrackEnabled() : false;
    }

    return value;
  }

  public String getKochavaAppGUID() {
    return kochavaAppGUID != null ? kochavaAppGUID :
        (defaultSettings != null ? defaultSettings.getKochavaAppGUID() :  "KOCHAVA_APP_GUID_PLACEHOLDER");
  }

  public Integer getLeanbackMenuTimeoutInSeconds() {
    return leanbackMenuTimeoutInSeconds != null ? leanbackMenuTimeoutInSeconds :
        (defaultSettings != null ? defaultSettings.getLeanbackMenuTimeoutInSeconds() :  5);
  }

  public PlayerConfigSettings getLinearPlayerConfigSettings() {
    final PlayerConfigSettings value;

    if (linearPlayerConfigSettings != null) {
      value = linearPlayerConfigSettings;
    } else {
      // A new PlayerConfigSettings per call when the chain holds none.
      value = defaultSettings != null ? defaultSettings.getLinearPlayerConfigSettings() : new PlayerConfigSettings();
    }

    return value;
  }

  public String getLineupUrl() {
    return lineupUrl != null ? lineupUrl :
        (defaultSettings != null ? defaultSettings.getLineupUrl() :  null);
  }

  public String getLiveAndroidTvCSID() {
    // Each live and VOD CSID getter ends in its own fixed string, so none of them resolves to
    // null.
    return liveAndroidTvCSID != null ? liveAndroidTvCSID :
        (defaultSettings != null ? defaultSettings.getLiveAndroidTvCSID() :  "stva_android_tv_live");
  }

  public Boolean getLiveGuideEnabled() {
    final Boolean value;

    if (liveGuideEnabled != null) {
      value = liveGuideEnabled;
    } else {
      value = defaultSettings != null ? defaultSettings.getLiveGuideEnabled() : false;
    }

    return value;
  }

  public String getLiveKindleCSID() {
    return liveKindleCSID != null ? liveKindleCSID :
        (defaultSettings != null ? defaultSettings.getLiveKindleCSID() :  "stva_kindle_live");
  }

  public String getLivePhoneCSID() {
    return livePhoneCSID != null ? livePhoneCSID :
        (defaultSettings != null ? defaultSettings.getLivePhoneCSID() :  "stva_android_ph_live");
  }

  /**
  * Get live sports automatic recording stop time
  * @return stop time, or 30 when not set
  */
  public int getLiveSportsAutomaticRecordingStopTime() {
    // The Integer field is unboxed into the int return type.
    return liveSportsAutomaticRecordingStopTime != null ? liveSportsAutomaticRecordingStopTime :
        (defaultSettings != null ? defaultSettings.getLiveSportsAutomaticRecordingStopTime() :  30);
  }

  public String getLiveStreamFetchEndpointName() {
    return liveStreamFetchEndpointName != null ? liveStreamFetchEndpointName :
        (defaultSettings != null ? defaultSettings.getLiveStreamFetchEndpointName() :  null);
  }

  public String getLiveTabletCSID() {
    return liveTabletCSID != null ? liveTabletCSID :
        (defaultSettings != null ? defaultSettings.getLiveTabletCSID() :  "stva_android_tab_live");
  }

  public HashMap<String, String> getLiveURLFetchQueryAppends() {
    // Null when unset everywhere, unlike nnsProfileOverrides, which ends in an empty map.
    return liveURLFetchQueryAppends != null ? liveURLFetchQueryAppends :
        (defaultSettings != null ? defaultSettings.getLiveURLFetchQueryAppends() :  null);
  }

 public com.velbelix.data.models.settings.LocationSettings getLocationSettings() {
  // The fully qualified return type is the same LocationSettings class as the field.
  return locationSettings != null ? locationSettings : (defaultSettings != null ? defaultSettings.getLocationSettings() : new LocationSettings());
 }

 public String getLocationUrl() {
  // Ends in a fixed relative path rather than null.
  return locationUrl != null ? locationUrl : (defaultSettings != null ? defaultSettings.getLocationUrl() : "/pi/customer/location/v2");
 }

 public Set<String> getLogPathsList() {
  // A new empty HashSet per call when nothing is stored.
  return logPaths != null ? logPaths : (defaultSettings != null ? defaultSettings.getLogPathsList() : new HashSet<>());
 }

 public Integer getLogSizeLimit() {
  // Reads logSizeLimitBytes; the fixed fallback is 500000 bytes.
  return logSizeLimitBytes != null ? logSizeLimitBytes : (defaultSettings != null ? defaultSettings.getLogSizeLimit() : 500000);
 }

 public Integer getMaxAutoPlaysBeforeIdleCheck() {
  return maxAutoPlaysBeforeIdleCheck != null ? maxAutoPlaysBeforeIdleCheck : (defaultSettings != null ? defaultSettings.getMaxAutoPlaysBeforeIdleCheck() : 0);
 }

 public Integer getMaxDisplayCrew() {
  return maxDisplayCrew != null ? maxDisplayCrew : (defaultSettings != null ? defaultSettings.getMaxDisplayCrew() : 5);
 }

 public Integer getMaxDisplayRecentChannels() {
  return maxDisplayRecentChannels != null ? maxDisplayRecentChannels : (defaultSettings != null ? defaultSettings.getMaxDisplayRecentChannels() : 10);
 }

 public Integer getMaxDisplayRecentChannelsHintFullScreen() {
  return maxDisplayRecentChannelsHintFullScreen != null ? maxDisplayRecentChannelsHintFullScreen : (defaultSettings != null ? defaultSettings.getMaxDisplayRecentChannelsHintFullScreen() : 1);
 }

 public Integer getMaxDisplayRecentChannelsHintMiniGuide() {
  return maxDisplayRecentChannelsHintMiniGuide != null ? maxDisplayRecentChannelsHintMiniGuide : (defaultSettings != null ? defaultSettings.getMaxDisplayRecentChannelsHintMiniGuide() : 1);
 }

 public Integer getMaxDisplayRelatedContent() {
  return maxDisplayRelatedContent != null ? maxDisplayRelatedContent : (defaultSettings != null ? defaultSettings.getMaxDisplayRelatedContent() : 12);
 }

 public Integer getMaxTitlesPerCarouselFromViewAllResults() {
  return maxTitlesPerCarouselFromViewAllResults != null ? maxTitlesPerCarouselFromViewAllResults : (defaultSettings != null ? defaultSettings.getMaxTitlesPerCarouselFromViewAllResults() : 10);
 }

 public Boolean getMdcHackEnabled() {
  return mdcHackEnabled != null ? mdcHackEnabled : (defaultSettings != null ? defaultSettings.getMdcHackEnabled() : false);
 }

 public String getMduAboutMessage() {
  // The three MDU text getters each end in the literal "Error" when no text is configured.
  return mduAboutDescription != null ? mduAboutDescription : (defaultSettings != null ? defaultSettings.getMduAboutMessage() : "Error");
 }

 public String getMduParentalControlUnavalMessage() {
  return mduParentalControlsUnavailabilityMessage != null ? mduParentalControlsUnavailabilityMessage : (defaultSettings != null ? defaultSettings.getMduParentalControlUnavalMessage() : "Error");
 }

 public String getMduParentalControlUnavalTitle() {
  return mduParentalControlsUnavailabilityTitle != null ? mduParentalControlsUnavailabilityTitle : (defaultSettings != null ? defaultSettings.getMduParentalControlUnavalTitle() : "Error");
 }

 public Integer getMinTitlesPerCarouselToGetViewAllAutomatically() {
  return minTitlesPerCarouselToGetViewAllAutomatically != null ? minTitlesPerCarouselToGetViewAllAutomatically : (defaultSettings != null ? defaultSettings.getMinTitlesPerCarouselToGetViewAllAutomatically() : 0);
 }

 public Integer getMinTitlesToMoveCarouselAtBottom() {
  return minTitlesToMoveCarouselAtBottom != null ? minTitlesToMoveCarouselAtBottom : (defaultSettings != null ? defaultSettings.getMinTitlesToMoveCarouselAtBottom() : 0);
 }

 public String getMosaicUrl() {
  // Ends in a fixed image URL.
  return mosaicUrl != null ? mosaicUrl : (defaultSettings != null ? defaultSettings.getMosaicUrl() : "https://media-host.example/imageserver/supporting?image=Backsplash_OVP");
 }

 public String getMySpectrumAppStorePackageName() {
  return mySpectrumAppStorePackageName != null ? mySpectrumAppStorePackageName : (defaultSettings != null ? defaultSettings.getMySpectrumAppStorePackageName() : null);
 }

 public int getNetworkSwimlaneItemCount() {
  // The Integer field is unboxed into the int return type, with 0 at the chain's end.
  return networkSwimlaneItemCount != null ? networkSwimlaneItemCount : (defaultSettings != null ? defaultSettings.getNetworkSwimlaneItemCount() : 0);
 }

 public Boolean getNielsenId3PlayerWorkaroundEnabled() {
  return nielsenId3PlayerWorkaroundEnabled != null ? nielsenId3PlayerWorkaroundEnabled : (defaultSettings != null ? defaultSettings.getNielsenId3PlayerWorkaroundEnabled() : false);
 }

 public Boolean getNielsenSdkEnabled() {
  return nielsenSdkEnabled != null ? nielsenSdkEnabled : (defaultSettings != null ? defaultSettings.getNielsenSdkEnabled() : false);
 }

 public HashMap<String, String> getNnsProfileOverrides() {
  // A new HashMap per call at the end of the chain.
  return nnsProfileOverrides != null ? nnsProfileOverrides : (defaultSettings != null ? defaultSettings.getNnsProfileOverrides() : new HashMap<>());
 }

 public Integer getOfflineGracePeriodSec() {
  return offlineGracePeriodSec != null ? offlineGracePeriodSec : (defaultSettings != null ? defaultSettings.getOfflineGracePeriodSec() : 60);
 }

 public com.velbelix.data.models.settings.OnDemandSettings getOnDemandSettings() {
  return onDemandSettings != null ? onDemandSettings : (defaultSettings != null ? defaultSettings.getOnDemandSettings() : new OnDemandSettings());
 }

 public Integer getOnNextRefreshIntervalMins() {
  return onNextRefreshIntervalMins != null ? onNextRefreshIntervalMins : (defaultSettings != null ? defaultSettings.getOnNextRefreshIntervalMins() : 15);
 }

 public Integer getOnNextRefreshShowCount() {
  return onNextRefreshShowCount != null ? onNextRefreshShowCount : (defaultSettings != null ? defaultSettings.getOnNextRefreshShowCount() : 3);
 }

 public Integer getOnNextRefreshShowHours() {
  // Ends in -1, the only negative built-in value among the count getters here.
  return onNextRefreshShowHours != null ? onNextRefreshShowHours : (defaultSettings != null ? defaultSettings.getOnNextRefreshShowHours() : -1);
 }

 public String getOohErrorMessage() {
  return oohErrorMessage != null ? oohErrorMessage : (defaultSettings != null ? defaultSettings.getOohErrorMessage() : null);
 }

 public List<OperatorMsg> getOperatorMessageContent() {
  // Null when the chain holds no messages.
  return operatorMessageContent != null ? operatorMessageContent : (defaultSettings != null ? defaultSettings.getOperatorMessageContent() : null);
 }

 public String getOperatorMessageUrl() {
  return operatorMessageUrl != null ? operatorMessageUrl : (defaultSettings != null ? defaultSettings.getOperatorMessageUrl() : null);
 }

 public Boolean getOverlayTooltipEnabled() {
  return overlayTooltipEnabled != null ? overlayTooltipEnabled : (defaultSettings != null ? defaultSettings.getOverlayTooltipEnabled() : false);
 }

 public String getParentalControlEntryUrl() {
  return parentalControlEntryUrl != null ? parentalControlEntryUrl : (defaultSettings != null ? defaultSettings.getParentalControlEntryUrl() : null);
 }

 public String getParentalControlRatingsUrl() {
  return parentalControlRatingsUrl != null ? parentalControlRatingsUrl : (defaultSettings != null ? defaultSettings.getParentalControlRatingsUrl() : null);
 }

 public Boolean getPersistDRMForceL3() {
  return persistDRMForceL3 != null ? persistDRMForceL3 : (defaultSettings != null ? defaultSettings.getPersistDRMForceL3() : false);
 }

 public Boolean getPersistentMiniPlayerEnabled() {
  return persistentMiniPlayerEnabled != null ? persistentMiniPlayerEnabled : (defaultSettings != null ? defaultSettings.getPersistentMiniPlayerEnabled() : false);
 }

 public Boolean getPiNxtEnabled() {
  return piNxtEnabled != null ? piNxtEnabled : (defaultSettings != null ? defaultSettings.getPiNxtEnabled() : false);
 }

 public Integer getPlayerDroppedBitrateMaxCount() {
  // Built-in values are 50 for dropped bitrates and 3 for frame-drop occurrences.
  return playerDroppedBitrateMaxCount != null ? playerDroppedBitrateMaxCount : (defaultSettings != null ? defaultSettings.getPlayerDroppedBitrateMaxCount() : 50);
 }

 public Integer getPlayerFrameDropOccuranceMax() {
  return playerFrameDropOccuranceMax != null ? playerFrameDropOccuranceMax : (defaultSettings != null ? defaultSettings.getPlayerFrameDropOccuranceMax() : 3);
 }

 public Boolean getPlayerInCardEnabled() {
  return playerInCardEnabled != null ? playerInCardEnabled : (defaultSettings != null ? defaultSettings.getPlayerInCardEnabled() : false);
 }

  public Integer getPlayerRetyLimit() {
    // The getter name is spelled getPlayerRetyLimit while the field is playerRetryLimit; the
    // built-in limit is 1.
    return playerRetryLimit != null ? playerRetryLimit : defaultSettings != null ? defaultSettings.getPlayerRetyLimit() : 1;
  }

  public Integer getPlayerSkipLimit() {
    return playerSkipLimit != null ? playerSkipLimit : defaultSettings != null ? defaultSettings.getPlayerSkipLimit() : 0;
  }

  public Integer getPrefetchExpirationInterval() {
    return prefetchExpirationInterval != null ? prefetchExpirationInterval : defaultSettings != null ? defaultSettings.getPrefetchExpirationInterval() : 0;
  }

  public String getPrivacyPolicyUrl() {
    // Ends in the empty string.
    return privacyPolicyUrl != null ? privacyPolicyUrl : defaultSettings != null ? defaultSettings.getPrivacyPolicyUrl() : "";
  }

  public Integer getRatingsMaxDaysReturningUser() {
    return ratingsMaxDaysReturningUser != null ? ratingsMaxDaysReturningUser : defaultSettings != null ? defaultSettings.getRatingsMaxDaysReturningUser() : 0;
  }

  public Integer getRatingsMinDaysBetweenPrompts() {
    return ratingsMinDaysBetweenPrompts != null ? ratingsMinDaysBetweenPrompts : defaultSettings != null ? defaultSettings.getRatingsMinDaysBetweenPrompts() : 0;
  }

  public Integer getRatingsMinDaysSinceInstall() {
    return ratingsMinDaysSinceInstall != null ? ratingsMinDaysSinceInstall : defaultSettings != null ? defaultSettings.getRatingsMinDaysSinceInstall() : 0;
  }

  public Integer getRatingsMinPlaybackTimeMinutes() {
    return ratingsMinPlaybackTimeMinutes != null ? ratingsMinPlaybackTimeMinutes : defaultSettings != null ? defaultSettings.getRatingsMinPlaybackTimeMinutes() : 0;
  }

  public Integer getRdvrDirtyIntervalSec() {
    return rdvrDirtyIntervalSec != null ? rdvrDirtyIntervalSec : defaultSettings != null ? defaultSettings.getRdvrDirtyIntervalSec() : 30;
  }

  public Integer getRdvrExpiredIntervalSec() {
    // Built-in interval of 2 * 60 = 120 seconds.
    return rdvrExpiredIntervalSec != null ? rdvrExpiredIntervalSec : defaultSettings != null ? defaultSettings.getRdvrExpiredIntervalSec() : 2 * 60;
  }

  public String getRdvrRoot() {
    // Ends in a fixed service root URL.
    return rdvrRoot != null ? rdvrRoot : defaultSettings != null ? defaultSettings.getRdvrRoot() : "https://services.cable-provider.example/nrs";
  }

  public Integer getRdvrStaleIntervalSec() {
    return rdvrStaleIntervalSec != null ? rdvrStaleIntervalSec : defaultSettings != null ? defaultSettings.getRdvrStaleIntervalSec() : 15;
  }

  public Integer getReturnToHomeOnForegroundIntervalSec() {
    // Built-in interval of 3600 seconds.
    return returnToHomeOnForegroundIntervalSec != null ? returnToHomeOnForegroundIntervalSec : defaultSettings != null ? defaultSettings.getReturnToHomeOnForegroundIntervalSec() : 3600;
  }

  public String getRootIPVS() {
    // Picks the suffix from isUseStagingIpvs and appends it to getRootPI(), both resolved through
    // the chain. For example, a root of "base" gives "base/staging/ipvs" with staging on and
    // "base/ipvs" with it off.
    return isUseStagingIpvs() ? getRootPI() + "/staging/ipvs" : getRootPI() + "/ipvs";
  }

  public String getRootPI() {
    // No built-in value: null when no object in the chain sets rootPI.
    return rootPI != null ? rootPI : defaultSettings != null ? defaultSettings.getRootPI() : null;
  }

  public SettingsHardValues getSettingsHardValues() {
    SettingsHardValues result;
    if (settingsHardValues != null) {
      result = settingsHardValues;
    }
    else if (defaultSettings!= null && defaultSettings.getSettingsHardValues() != null) {
      result = defaultSettings.getSettingsHardValues();
    }
    else {
      // Reached only when defaultSettings is null and this field is unset.
      result = new SettingsHardValues();
    }
    return result;
  }

  public Boolean getShouldCheckForHdcp() {
    return shouldCheckForHdcp != null ? shouldCheckForHdcp : defaultSettings != null ? defaultSettings.getShouldCheckForHdcp() : false;
  }

  public Boolean getShouldConvertStreamURLfromV4toV3ForChromecast() {
    return shouldConvertStreamURLfromV4toV3ForChromecast != null ? shouldConvertStreamURLfromV4toV3ForChromecast : defaultSettings != null ? defaultSettings.getShouldConvertStreamURLfromV4toV3ForChromecast() : false;
  }

  public Integer getShouldPingSTBUponFailureThreshold() {
    return shouldPingSTBUponFailureThreshold != null ? shouldPingSTBUponFailureThreshold : defaultSettings != null ? defaultSettings.getShouldPingSTBUponFailureThreshold() : 0;
  }

  public Boolean getSkipSegmentFailureEnabled() {
    return skipSegmentFailureEnabled != null ? skipSegmentFailureEnabled : defaultSettings != null ? defaultSettings.getSkipSegmentFailureEnabled() : false;
  }

  public SortAndFilterOptions getSortAndFilterOptions() {
    // Null when unset everywhere; the default-sort helper above reads this getter on the default.
    return sortAndFilterOptions != null ? sortAndFilterOptions : defaultSettings != null ? defaultSettings.getSortAndFilterOptions() : null;
  }

  public List<SourceApp> getSourceAppNames() {
    return sourceAppNames != null ? sourceAppNames : defaultSettings != null ? defaultSettings.getSourceAppNames() : null;
  }

  public Integer getSplashScreenReportingTimeoutSeconds() {
    return splashScreenReportingTimeoutSeconds != null ? splashScreenReportingTimeoutSeconds : defaultSettings != null ? defaultSettings.getSplashScreenReportingTimeoutSeconds() : 40;
  }

  public SportsShelfSettings getSportsShelfSettings() {
    return sportsShelfSettings != null ? sportsShelfSettings : defaultSettings != null ? defaultSettings.getSportsShelfSettings() : null;
  }

  public StartupChannel getStartupChannelConfigSettings() {
    // A fresh StartupChannel with an empty ArrayList per call at the chain's end.
    return startupChannelConfigSettings != null ? startupChannelConfigSettings : defaultSettings != null ? defaultSettings.getStartupChannelConfigSettings() : new StartupChannel(false, new ArrayList<>());
  }

  public Integer getStreamTimeoutDialogTimingInMins() {
    // Built-in timing of 240 minutes.
    return streamTimeoutDialogTimingInMins != null ? streamTimeoutDialogTimingInMins : defaultSettings != null ? defaultSettings.getStreamTimeoutDialogTimingInMins() : 240;
  }

  public Integer getStreamVersion() {
    // Built-in stream version 3.
    return streamVersion != null ? streamVersion : defaultSettings != null ? defaultSettings.getStreamVersion() : 3;
  }

  public Boolean getSubscriberInfoLinearStreamV5Enabled() {
    return subscriberInfoLinearStreamV5Enabled != null ? subscriberInfoLinearStreamV5Enabled : defaultSettings != null ? defaultSettings.getSubscriberInfoLinearStreamV5Enabled() : false;
  }

  public SubscriptionConfigurationSettings getSubscriptionConfigurationSettings() {
    // Null when unset everywhere; the default-subscription helper reads this on the default.
    return subscriptionConfigurationSettings != null ? subscriptionConfigurationSettings : defaultSettings!= null ? defaultSettings.getSubscriptionConfigurationSettings() : null;
  }

  public Boolean getSupportMDUBulk() {
    return supportMDUBulk != null ? supportMDUBulk : defaultSettings != null ? defaultSettings.getSupportMDUBulk() : false;
  }

  public SuspiciousActivitySettings getSuspiciousActivityBehavior() {
    // A fresh SuspiciousActivitySettings per call at the chain's end.
    return suspiciousActivityBehavior != null ? suspiciousActivityBehavior : defaultSettings != null ? defaultSettings.getSuspiciousActivityBehavior() : new SuspiciousActivitySettings();
  }

  public TakeOver getTakeOver() {
    return takeOver != null ? takeOver : defaultSettings != null ? defaultSettings.getTakeOver() : null;
  }

  public PlayerConfigSettings getTrailerPlayerConfigSettings() {
    return trailerPlayerConfigSettings != null ? trailerPlayerConfigSettings : defaultSettings != null ? defaultSettings.getTrailerPlayerConfigSettings() : new PlayerConfigSettings();
  }

  public PlayerConfigSettings getTvodPlayerConfigSettings() {
    return tvodPlayerConfigSettings != null ? tvodPlayerConfigSettings : defaultSettings != null ? defaultSettings.getTvodPlayerConfigSettings() : new PlayerConfigSettings();
  }

  public JsonElement getUiNodeConfigs() {
    return uiNodeConfigs != null ? uiNodeConfigs : defaultSettings != null ? defaultSettings.getUiNodeConfigs() : null;
  }

  public String getUrlCaptivePortalCheck() {
    // The fixed URL is built by concatenating two string constants.
    return urlCaptivePortalCheck != null ? urlCaptivePortalCheck : defaultSettings != null ? defaultSettings.getUrlCaptivePortalCheck() : "https://connectivitycheck.gstatic.com/" + "generate_204";
  }

  public Integer getUrlCaptivePortalCheckSuccessCode() {
    return urlCaptivePortalCheckSuccessCode != null ? urlCaptivePortalCheckSuccessCode : defaultSettings != null ? defaultSettings.getUrlCaptivePortalCheckSuccessCode() : 204;
  }

  public Boolean getUseAltCustomerHeaders() {
    return useAltCustomerHeaders != null ? useAltCustomerHeaders : defaultSettings != null ? defaultSettings.getUseAltCustomerHeaders() : false;
  }

  public Boolean getUseEPGSDataForSurfer() {
    // One of the few flags whose built-in value is true, so an unset chain enables it.
    return useEPGSDataForSurfer != null ? useEPGSDataForSurfer : defaultSettings != null ? defaultSettings.getUseEPGSDataForSurfer() : true;
  }

  public String getVenonaEndPoint() {
    return venonaEndPoint != null ? venonaEndPoint : defaultSettings != null ? defaultSettings.getVenonaEndPoint() : null;
  }

  public Boolean getVenonaLogging() {
    return venonaLogging != null ? venonaLogging : defaultSettings != null ? defaultSettings.getVenonaLogging() : false;
  }

  public String getVodAndroidTvCSID() {
    return vodAndroidTvCSID != null ? vodAndroidTvCSID : defaultSettings != null ? defaultSettings.getVodAndroidTvCSID() : "stva_android_tv_vod";
  }

  public Integer getVodBookmarkUpdateIntervalSec() {
    // Built-in bookmark interval of 60 seconds.
    return vodBookmarkUpdateIntervalSec != null ? vodBookmarkUpdateIntervalSec : defaultSettings != null ? defaultSettings.getVodBookmarkUpdateIntervalSec() : 60;
  }

  public String getVodKindleCSID() {
    return vodKindleCSID != null ? vodKindleCSID : defaultSettings != null ? defaultSettings.getVodKindleCSID() : "stva_kindle_vod";
  }

  public Integer getVodListPageSize() {
    // Built-in page size of 40 with a prefetch threshold of 20.
    return vodListPageSize != null ? vodListPageSize : defaultSettings != null ? defaultSettings.getVodListPageSize() : 40;
  }

  public Integer getVodListPrefetchThreshold() {
    return vodListPrefetchThreshold != null ? vodListPrefetchThreshold : defaultSettings != null ? defaultSettings.getVodListPrefetchThreshold() : 20;
  }

  public String getVodPhoneCSID() {
    return vodPhoneCSID != null ? vodPhoneCSID : defaultSettings != null ? defaultSettings.getVodPhoneCSID() : "stva_android_ph_vod";
  }

  public PlayerConfigSettings getVodPlayerConfigSettings() {
    return vodPlayerConfigSettings != null ? vodPlayerConfigSettings : defaultSettings != null ? defaultSettings.getVodPlayerConfigSettings() : new PlayerConfigSettings();
  }

  public String getVodStreamFetchEndpointName() {
    return vodStreamFetchEndpointName != null ? vodStreamFetchEndpointName : defaultSettings != null ? defaultSettings.getVodStreamFetchEndpointName() : null;
  }

  public String getVodTabletCSID() {
    return vodTabletCSID != null ? vodTabletCSID : defaultSettings != null ? defaultSettings.getVodTabletCSID() : "stva_android_tab_vod";
  }

  public String getVodTrailerStreamFetchEndpointName() {
    return vodTrailerStreamFetchEndpointName != null ? vodTrailerStreamFetchEndpointName : defaultSettings != null ? defaultSettings.getVodTrailerStreamFetchEndpointName() : null;
  }

  public HashMap<String, String> getVodURLFetchQueryAppends() {
    return vodURLFetchQueryAppends != null ? vodURLFetchQueryAppends : defaultSettings != null ? defaultSettings.getVodURLFetchQueryAppends() : null;
  }

  public Integer getVodViewAllMaxResults() {
    // Built-in maximum of 500.
    return vodViewAllMaxResults != null ? vodViewAllMaxResults : defaultSettings != null ? defaultSettings.getVodViewAllMaxResults() : 500;
  }

  public int getVolumeFadeInDuration() {
    // The Integer field is unboxed into the int return type; the built-in value is 2.
    return (volumeFadeInDuration != null) ? volumeFadeInDuration : defaultSettings != null ? defaultSettings.getVolumeFadeInDuration() : 2;
  }

  public Boolean getWatchNextPrefetchEnabled() {
    return watchNextPrefetchEnabled != null ? watchNextPrefetchEnabled : defaultSettings != null ? defaultSettings.getWatchNextPrefetchEnabled() : false;
  }

  /**
   * Builds a new WebSocketRestorationConfig per call when nothing in the chain holds one.
   */
  public WebSocketRestorationConfig getWebSocketRestorationConfig(){ return webSocketRestorationConfig != null ? webSocketRestorationConfig : defaultSettings != null ? defaultSettings.getWebSocketRestorationConfig() : new WebSocketRestorationConfig(); }

  public String getWelcomeScreenBodyTextCommunity() {
    // Both welcome-body getters end in the empty string.
    return welcomeScreenBodyTextCommunity != null ? welcomeScreenBodyTextCommunity : defaultSettings != null ? defaultSettings.getWelcomeScreenBodyTextCommunity() : "";
  }

  public String getWelcomeScreenBodyTextResi() {
    return welcomeScreenBodyTextResi != null ? welcomeScreenBodyTextResi : defaultSettings != null ? defaultSettings.getWelcomeScreenBodyTextResi() : "";
  }

  public List<String> getWhitelistedHevcDevices() {
    // Null when unset everywhere, so callers must guard before searching the list.
    return whitelistedHevcDevices != null ? whitelistedHevcDevices : defaultSettings != null ? defaultSettings.getWhitelistedHevcDevices() : null;
  }

  public Double getWifiAnalyticsEulaVersion() {
    // May return null, so unboxing the result without a check throws NullPointerException.
    return wifiAnalyticsEulaVersion != null ? wifiAnalyticsEulaVersion : defaultSettings != null ? defaultSettings.getWifiAnalyticsEulaVersion() : null;
  }

  public Boolean isAirlyticsEnabled() {
    return airlyticsEnabled != null ? airlyticsEnabled : defaultSettings != null ? defaultSettings.isAirlyticsEnabled() : false;
  }

  public Boolean isAllowAegisTermination() {
    return allowAegisTermination != null ? allowAegisTermination : defaultSettings != null ? defaultSettings.isAllowAegisTermination() : false;
  }

  public Boolean isAllowAltCustExperience() {
    return allowAltCustExperience != null ? allowAltCustExperience : defaultSettings != null ? defaultSettings.isAllowAltCustExperience() : false;
  }

  public Boolean isAllowEas() {
    return allowEas != null ? allowEas : defaultSettings != null ? defaultSettings.isAllowEas() : false;
  }

  public Boolean isAllowEasOnSim() {
    return allowEasOnSim != null ? allowEasOnSim : defaultSettings != null ? defaultSettings.isAllowEasOnSim() : false;
  }

  public Boolean isAllowPictureInPicture() {
    return allowPictureInPicture != null ? allowPictureInPicture : defaultSettings != null ? defaultSettings.isAllowPictureInPicture() : false;
  }

  public Boolean isAllowProxyWithReleaseBuild() {
    return allowProxyWithReleaseBuild != null ? allowProxyWithReleaseBuild : defaultSettings != null ? defaultSettings.isAllowProxyWithReleaseBuild() : false;
  }

  public Boolean isAudioCodecRequestsAllowed() {
    return allowAudioCodecRequests != null ? allowAudioCodecRequests : defaultSettings != null ? defaultSettings.isAudioCodecRequestsAllowed() : false;
  }

  public Boolean isAutoDisableProxy() {
    // The built-in value is true, so an unset chain turns this on.
    return autoDisableProxy != null ? autoDisableProxy : defaultSettings != null ? defaultSettings.isAutoDisableProxy() : true;
  }

  public Boolean isAutoPlayCountResetDisabled() {
    return disableAutoPlayCountReset != null ? disableAutoPlayCountReset : defaultSettings != null ? defaultSettings.isAutoPlayCountResetDisabled() : false;
  }

  public Boolean isAutoPlayFeatureEnabled() {
    return autoPlayFeatureEnabled != null ? autoPlayFeatureEnabled : defaultSettings != null ? defaultSettings.isAutoPlayFeatureEnabled() : false;
  }

  public Boolean isAutoViewAllEnabledForEssentialsPackage() {
    return isAutoViewAllEnabledForEssentialsPackage != null ? isAutoViewAllEnabledForEssentialsPackage : defaultSettings != null ? defaultSettings.isAutoViewAllEnabledForEssentialsPackage() : false;
  }

  public Boolean isCapabilitiesRefreshForced() {
    // Reads allowCapabilitiesForcedRefresh through the chain, whereas
    // getAllowCapabilitiesForcedRefresh returns the same field raw.
    return allowCapabilitiesForcedRefresh != null ? allowCapabilitiesForcedRefresh : defaultSettings != null ? defaultSettings.isCapabilitiesRefreshForced() : false;
  }

  public Boolean isChromecastEnabled() {
    return chromeCastEnabled != null ? chromeCastEnabled : defaultSettings != null ? defaultSettings.isChromecastEnabled() : false;
  }

  public Boolean isCustomerFeedbackEnabled() {
    return customerFeedbackEnabled != null ? customerFeedbackEnabled : defaultSettings != null ? defaultSettings.isCustomerFeedbackEnabled() : false;
  }

  public Boolean isDaiLiveEnabled() {
    // Both DAI flags end in true when no object sets them.
    return daiLiveEnabled != null ? daiLiveEnabled : defaultSettings != null ? defaultSettings.isDaiLiveEnabled() : true;
  }

  public Boolean isDaiVodEnabled() {
    return daiVodEnabled != null ? daiVodEnabled : defaultSettings != null ? defaultSettings.isDaiVodEnabled() : true;
  }

  public Boolean isDefaultLocationHandlingEnabled() {
    return enableDefaultLocationHandling != null ? enableDefaultLocationHandling : defaultSettings != null ? defaultSettings.isDefaultLocationHandlingEnabled() : false;
  }

  public Boolean isDisplayDebugVideoStreamInfo() {
    return displayDebugVideoStreamInfo != null ? displayDebugVideoStreamInfo : defaultSettings != null ? defaultSettings.isDisplayDebugVideoStreamInfo() : false;
  }

  public Boolean isEanEnabled() {
    return isEanEnabled != null ? isEanEnabled : defaultSettings != null ? defaultSettings.isEanEnabled() : false;
  }

  public
  String
  getTDCSOverrideBaseUrl ()
  {
    // Returns this object's field with no fallback, so a URL set only on defaultSettings is not
    // seen here. useTDCSOverrideBaseUrl does not gate this getter.
    return tdcsOverrideBaseUrl;
  }

  public
  Boolean useRemoteErrorMessaging ()
  {
    // A stored false stops the chain; only null defers.
    return useRemoteErrorMessaging != null ? useRemoteErrorMessaging
                       :
                   defaultSettings != null ? defaultSettings.useRemoteErrorMessaging() : false;
  }

  public
  Integer programCacheRefreshOffset ()
  {
    return programCacheRefreshOffset != null ? programCacheRefreshOffset
                        :
                        defaultSettings != null ? defaultSettings.programCacheRefreshOffset()
                                 : 0;
  }

  public
  Long programCacheRefreshMinutes ()
  {
    return programCacheRefreshMinutes != null ? programCacheRefreshMinutes
                         :
                         defaultSettings != null ? defaultSettings.programCacheRefreshMinutes() : 180;
  }

  public
  Long programCacheMaxAgeMinutes ()
  {
    return programCacheMaxAgeMinutes != null ? programCacheMaxAgeMinutes
                        :
                        defaultSettings != null ? defaultSettings.programCacheMaxAgeMinutes() : 180;
  }

  public
  Boolean isForceUpgradeReq ()
  {
    // Reads isForceUpgradeReq, whose field name matches this accessor.
    return isForceUpgradeReq != null ? isForceUpgradeReq
                    : defaultSettings != null ? defaultSettings.isForceUpgradeReq() : false;
  }

  public
  Boolean isInAppRatingsEnabled ()
  {
    return inAppRatingsEnabled != null ? inAppRatingsEnabled : defaultSettings != null ? defaultSettings.isInAppRatingsEnabled() : false;
  }

  public
  Boolean isLogging()
  {
    return logging != null ? logging : defaultSettings != null ? defaultSettings.isLogging() : false;
  }

  public
  Boolean isRatingsEnabled()
  {
    return ratingsEnabled != null ? ratingsEnabled : defaultSettings != null ? defaultSettings.isRatingsEnabled() : false;
  }

  public
  Boolean isTvodEnabled()
  {
    return tvodEnabled != null ? tvodEnabled : defaultSettings != null ? defaultSettings.isTvodEnabled() : false;
  }

  public
  Boolean isTvodPlaybackOnlyEnabled()
  {
    return tvodPlaybackOnlyEnabled != null ? tvodPlaybackOnlyEnabled : defaultSettings != null ? defaultSettings.isTvodPlaybackOnlyEnabled() : false;
  }

  public
  boolean isPrivateTDCSEnabled()
  {
    // Returns a primitive: a stored value is unboxed, and with the field null the && gives false
    // when there is no default, otherwise the default's answer.
    return privateTDCSEnabled != null ? privateTDCSEnabled : defaultSettings != null && defaultSettings.isPrivateTDCSEnabled();
  }

  public
  boolean isNetworkSwimlaneEnabled()
  {
    // For example, false here and true on the default gives true. A true here never calls the
    // default, because || short-circuits.
    return networkSwimlaneEnabled || (defaultSettings != null && defaultSettings.isNetworkSwimlaneEnabled());
  }

  public
  Boolean isTrustedAuthEnabled ()
  {
    return trustedAuthEnabled != null ? trustedAuthEnabled : defaultSettings != null ? defaultSettings.isTrustedAuthEnabled() : false;
  }

  public
  boolean isUseStagingIpvs()
  {
    // A stored false ends the lookup even if a default says true; only a null field defers.
    // getRootIPVS depends on this result.
    return useStagingIpvs != null ? useStagingIpvs : defaultSettings != null && defaultSettings.isUseStagingIpvs();
  }

  public
  Boolean isUseHardcodedStream()
  {
    return useHardcodedStream != null ? useHardcodedStream : defaultSettings != null ? defaultSettings.isUseHardcodedStream() : false;
  }

  public
  List<ErrorCode> getClientErrorCodes()
  {
    // No fallback and no built-in list: null unless set on this object.
    return clientErrorCodes;
  }

  public
  void clearClientErrorCodeList()
  {
    // After this, getClientErrorCodes returns null; nothing here restores the list.
    clientErrorCodes = null;
  }

  public
  Boolean isSimpleRecordingEnabled()
  {
    return simpleRecordingEnabled != null ? simpleRecordingEnabled : defaultSettings != null ? defaultSettings.isSimpleRecordingEnabled() : false;
  }

  public
  Boolean isKochavaSDKEnabled()
  {
    return kochavaSDKEnabled != null ? kochavaSDKEnabled : defaultSettings != null ? defaultSettings.isKochavaSDKEnabled() : false;
  }

  public
  Boolean isMiniGuideMoreInfoEnabled ()
  {
    return miniGuideMoreInfoEnabled != null ? miniGuideMoreInfoEnabled : defaultSettings != null ? defaultSettings.isMiniGuideMoreInfoEnabled() : false;
  }

  public
  Boolean isOttAccountEnabled()
  {
    return ottAccountEnabled != null ? ottAccountEnabled : defaultSettings != null ? defaultSettings.isOttAccountEnabled() : false;
  }

  public
  Boolean isuseHeadendTime()
  {
    // The accessor is spelled isuseHeadendTime with a lowercase u.
    return useHeadendTime != null ? useHeadendTime : defaultSettings != null ? defaultSettings.isuseHeadendTime() : false;
  }

  public
  Boolean showsEntitledContentForIPOnlyCustomers()
  {
    return showsEntitledContentForIPOnlyCustomers != null ? showsEntitledContentForIPOnlyCustomers : defaultSettings != null ? defaultSettings.showsEntitledContentForIPOnlyCustomers() : false;
  }

  public
  Boolean isRatingsInHomeOnlyEnabled()
  {
    return ratingsInHomeOnlyEnabled != null ? ratingsInHomeOnlyEnabled : defaultSettings != null ? defaultSettings.isRatingsInHomeOnlyEnabled() : false;
  }

  public
  Boolean shouldGetCurrentPackage()
  {
    return shouldGetCurrentPackage != null ? shouldGetCurrentPackage : defaultSettings != null ? defaultSettings.shouldGetCurrentPackage() : false;
  }

  public
  Boolean isNewVodPlayerOverlayEnabled()
  {
    return isNewVodPlayerOverlayEnabled != null ? isNewVodPlayerOverlayEnabled : defaultSettings != null ? defaultSettings.isNewVodPlayerOverlayEnabled() : false;
  }

  public
  Boolean isRDVRRefactorEnabled ()
  {
    return isRDVRRefactorEnabled != null ? isRDVRRefactorEnabled : defaultSettings != null ? defaultSettings.isRDVRRefactorEnabled() : false;
  }

  public
  Boolean isNewSubscriptionDefaultEnabled()
  {
    return newSubscriptionDefaultEnabled != null ? newSubscriptionDefaultEnabled : defaultSettings != null ? defaultSettings.isNewSubscriptionDefaultEnabled() : false;
  }

  public
  Boolean showsEntitledVodContentForIPOnlyCustomers()
  {
    return showsEntitledVodContentForIPOnlyCustomers != null ? showsEntitledVodContentForIPOnlyCustomers : defaultSettings != null ? defaultSettings.showsEntitledVodContentForIPOnlyCustomers() : false;
  }

  public
  Boolean isUseEPTBookmark ()
  {
    return useEPTBookmark != null ? useEPTBookmark : defaultSettings != null ? defaultSettings.isUseEPTBookmark() : false;
  }

  public
  void setReturnToHomeOnForegroundIntervalSec (int intervalSeconds)
  {
    // Takes a primitive int, so this field cannot be reset to null through this setter.
    returnToHomeOnForegroundIntervalSec = intervalSeconds;
  }

  public
  void setHomeEnabled (boolean homeEnabled)
  {
    // Takes a primitive boolean, so after this call the field is never null again and the
    // default's homeEnabled is no longer consulted.
    this.homeEnabled = homeEnabled;
  }

  public
  void setHomeDefault (boolean homeDefault)
  {
    // Primitive parameter: once set, the default's homeDefault is ignored.
    this.homeDefault = homeDefault;
  }

  public
  void setPlayerInCardEnabled (boolean enabled)
  {
    // Primitive parameter, so the fallback is permanently bypassed for this flag on this object.
    playerInCardEnabled = enabled;
  }

  public
  void setIsProgramActionsRdvrEnabled (boolean enabled)
  {
    isProgramActionsRdvrEnabled = enabled;
  }

  public
  void setRatingsEnabled (boolean ratingsEnabled)
  {
    this.ratingsEnabled = ratingsEnabled;
  }

  public
  void setInAppRatingsEnabled (boolean inAppRatingsEnabled)
  {
    this.inAppRatingsEnabled = inAppRatingsEnabled;
  }

  public
  void setAutoPlayCountResetDisabled (boolean isDisabled)
  {
    disableAutoPlayCountReset = isDisabled;
  }

  public
  Boolean getAllowCapabilitiesForcedRefresh() {
    // Returns the raw field with no fallback, possibly null; isCapabilitiesRefreshForced gives the
    // resolved value.
    return allowCapabilitiesForcedRefresh;
  }

  public
  Boolean shouldHonorLimitedAdTracking ()
  {
    return shouldHonorLimitedAdTracking != null ? shouldHonorLimitedAdTracking : defaultSettings != null ? defaultSettings.shouldHonorLimitedAdTracking() : false;
  }

  public
  void setShouldHonorLimitedAdTracking (boolean shouldHonorLimitedAdTracking)
  {
    // Primitive parameter; the field can no longer defer to defaultSettings afterwards.
    this.shouldHonorLimitedAdTracking = shouldHonorLimitedAdTracking;
  }

  public
  void setIsNewVodPlayerOverlayEnabled (boolean enabled)
  {
    // Primitive parameter; this stops the default from being consulted for the overlay flag.
    isNewVodPlayerOverlayEnabled = enabled;
  }

  public
  Boolean getChromecastUseCustomUrl() {
    // This and the username and password getters below return their fields as stored, with no
    // fallback and no built-in value, so they are null unless set on this object.
    return chromeCastUseCustomUrl;
  }

  public
  String getChromecastUsername() {
    return chromeCastUsername;
  }

  public
  String getChromecastPassword() {
    return chromeCastPassword;
  }

  public
  Settings getDefaultSettings ()
  {
    // Returns the fallback link itself, which is null until setDefaultSettings is called.
    return defaultSettings;
  }

  public
  Boolean isVodVastEnabled ()
  {
    return vodVastEnabled != null ? vodVastEnabled : defaultSettings != null ? defaultSettings.isVodVastEnabled() : false;
  }

  public
  Boolean isVenonaDevelopMode ()
  {
    // Because the field starts as false, this reaches the default only after
    // setVenonaDevelopMode(null).
    return venonaDevelopMode != null ? venonaDevelopMode : defaultSettings != null ? defaultSettings.isVenonaDevelopMode() : false;
  }

  public
  Boolean isLiveTvVastEnabled ()
  {
    return liveTvVastEnabled != null ? liveTvVastEnabled : defaultSettings != null ? defaultSettings.isLiveTvVastEnabled() : false;
  }

  public
  Boolean isVideoAllowedWithHdmiOutput ()
  {
    // A stored false blocks playback permission even if the default allows it; only null defers.
    return allowVideoWithHdmiOutput != null ? allowVideoWithHdmiOutput :
        defaultSettings != null ?
            defaultSettings.isVideoAllowedWithHdmiOutput() : false;
  }

  public
  Boolean isVideoAllowedWithVpn ()
  {
    return allowVideoWithVpn != null ? allowVideoWithVpn :
        defaultSettings != null ?
            defaultSettings.isVideoAllowedWithVpn() : false;
  }

  public
  Boolean isVideoAllowedWithUsbDebug ()
  {
    return allowVideoWithUsbDebug != null ? allowVideoWithUsbDebug :
        defaultSettings != null ?
            defaultSettings.isVideoAllowedWithUsbDebug() : false;
  }

  public
  Boolean isVideoAllowedWithProxy ()
  {
    return allowVideoWithProxy != null ? allowVideoWithProxy :
        defaultSettings != null ?
            defaultSettings.isVideoAllowedWithProxy() : false;
  }

  public Boolean getVenonaEnabled() {
    // Raw field with no fallback, unlike most flags here; it may be null.
    return venonaEnabled;
  }

  public VenonaEventsConfig getVenonaEvents() {
    // Raw field with no fallback; null unless set on this object.
    return venonaEvents;
  }

  public boolean isHostnameVerificationDisabled() {
    // Raw primitive with no fallback; false unless set here or parsed as true.
    return hostnameVerificationDisabled;
  }

  public boolean isUseTDCSOverrideBaseUrl() {
    // Raw primitive with no fallback; it does not change what getTDCSOverrideBaseUrl returns.
    return useTDCSOverrideBaseUrl;
  }

  //-----------------Setters----------------------------------------//
  public void setAllowAegisTermination(Boolean allowAegisTermination) {
    // Boxed setters such as this accept null, which returns the field to the unset state so the
    // getter defers to defaultSettings again.
    this.allowAegisTermination = allowAegisTermination;
  }

  public void setAllowCapabilitiesForcedRefresh(Boolean allowCapabilitiesForcedRefresh) {
    // Stores the raw flag read by getAllowCapabilitiesForcedRefresh and resolved by
    // isCapabilitiesRefreshForced.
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

  public void setChromecastEnabled(Boolean chromeCastEnabled) {
    // Sets the field behind isChromecastEnabled; passing null restores the fallback.
    this.chromeCastEnabled = chromeCastEnabled;
  }

  public void setChromecastPassword(String chromeCastPassword) {
    // Stored with no fallback; the matching getter returns exactly what is set here.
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

  public void setDefaultSettings(Settings defaultSettings) {
    // The link is held by reference, so later changes to the default object show through this
    // object's getters. Passing null cuts the chain, and every unset getter then drops to its
    // built-in value.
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
    // Setting null makes getGetGuideV4 fall back through the chain again, ending in a new
    // GetGuideV4.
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
    // Primitive parameter; the value is stored with no fallback.
    this.hostnameVerificationDisabled = hostnameVerificationDisabled;
  }

  public void setIsAlto2Enabled(@Nullable Boolean isAlto2Enabled) {
    // Annotated @Nullable, so null is an intended input: it returns the flag to the unset state.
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
    // Also changes getRootIPVS, which builds its path from the resolved rootPI.
    this.rootPI = rootPI;
  }

  public void setShouldPingSTBUponFailureThreshold(Integer shouldPingSTBUponFailureThreshold) {
    this.shouldPingSTBUponFailureThreshold = shouldPingSTBUponFailureThreshold;
  }

  public void setStartupChannelConfigSettings(StartupChannel startupChannelConfigSettings) {
    this.startupChannelConfigSettings = startupChannelConfigSettings;
  }

  public void setStreamTimeoutDialogTimingInMins(Integer streamTimeoutDialogTimingInMins) {
    this.streamTimeoutDialogTimingInMins = streamTimeoutDialogTimingInMins;
  }

  public void setSubscriberInfoLinearStreamV5Enabled(Boolean subscriberInfoLinearStreamV5Enabled) {
    this.subscriberInfoLinearStreamV5Enabled = subscriberInfoLinearStreamV5Enabled;
  }

  public void setTDCSOverrideBaseUrl(String tdcsOverrideBaseUrl) {
    // Independent of setUseTDCSOverrideBaseUrl; setting the URL does not turn the flag on.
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
    // A null argument makes isUseStagingIpvs defer to the chain again.
    this.useStagingIpvs = useStagingIpvs;
  }

  public void setUseTDCSOverrideBaseUrl(boolean useTDCSOverrideBaseUrl) {
    // Primitive parameter, so this flag has no unset state.
    this.useTDCSOverrideBaseUrl = useTDCSOverrideBaseUrl;
  }

  public void setVenonaDevelopMode(Boolean venonaDevelopMode) {
    // Passing null is the only way to let isVenonaDevelopMode consult the default, since the field
    // starts as false.
    this.venonaDevelopMode = venonaDevelopMode;
  }

  public void setVenonaEnabled(Boolean venonaEnabled) {
    this.venonaEnabled = venonaEnabled;
  }

  public void setVenonaEndPoint(String venonaEndPoint) {
    this.venonaEndPoint = venonaEndPoint;
  }

  public void setVenonaEvents(VenonaEventsConfig venonaEvents) {
    // getVenonaEvents returns this value raw, so whatever is set here, including null, is exactly
    // what callers get.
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
    // Passing null lets getWatchNextPrefetchEnabled consult the chain, ending in false.
    this.watchNextPrefetchEnabled = watchNextPrefetchEnabled;
  }
}
