package com.velbelix.data.models.settings;

import com.velbelix.data.gson.GsonMappedWithToString;
import java.util.HashMap;
import java.util.List;

// Getters for VOD, welcome-screen, and feature-flag settings. Each getter returns the stored value or falls back to the default settings, or to a built-in default when none exist.
public class Settings extends GsonMappedWithToString {

    /**
     * Fields are boxed so that null means "not set" and the getter falls through to the default
     * settings. A stored false or 0 is returned as is and is never replaced by the default. For
     * example, venonaLogging = false here and true in the defaults gives false.
     */
    private Boolean airlyticsEnabled, allowAltCustExperience, allowEas, allowEasOnSim, allowPictureInPicture;
    private Boolean disableAutoPlayCountReset, autoPlayFeatureEnabled, enableDefaultLocationHandling;
    private Boolean autoDisableProxy, allowProxyWithReleaseBuild, displayDebugVideoStreamInfo, customerFeedbackEnabled, allowAegisTermination;
    private Boolean allowAudioCodecRequests, allowCapabilitiesForcedRefresh, chromeCastEnabled, daiLiveEnabled, daiVodEnabled;
    private Boolean isAutoViewAllEnabledForEssentialsPackage, isEanEnabled, venonaLogging, watchNextPrefetchEnabled;
    private String venonaEndPoint, vodAndroidTvCSID, vodKindleCSID, vodPhoneCSID, vodTabletCSID;
    private String vodStreamFetchEndpointName, vodTrailerStreamFetchEndpointName;
    private String welcomeScreenBodyTextCommunity, welcomeScreenBodyTextResi;
    private Integer volumeFadeInDuration, vodBookmarkUpdateIntervalSec, vodListPageSize, vodListPrefetchThreshold, vodViewAllMaxResults;
    private PlayerConfigSettings vodPlayerConfigSettings;
    private HashMap<String, String> vodURLFetchQueryAppends;
    private WebSocketRestorationConfig webSocketRestorationConfig;
    private List<String> whitelistedHevcDevices;
    private Double wifiAnalyticsEulaVersion;

    /* Fallback settings consulted when a value is not set on this object */
    private transient Settings defaultSettings;

    /**
     * Each getter asks defaultSettings through its own getter, so lookups follow a whole chain of
     * defaults. The chain must not loop back to this object, or the call recurses without end. The
     * value is null when no level sets it, so callers must handle null.
     */
    public String getVenonaEndPoint() {
        return venonaEndPoint != null ? venonaEndPoint : defaultSettings != null ? defaultSettings.getVenonaEndPoint() : null;
    }

    public Boolean getVenonaLogging() {
        return venonaLogging != null ? venonaLogging : defaultSettings != null ? defaultSettings.getVenonaLogging() : false;
    }

    public String getVodAndroidTvCSID() {
        return vodAndroidTvCSID != null ? vodAndroidTvCSID : defaultSettings != null ? defaultSettings.getVodAndroidTvCSID() : "stva_android_tv_vod";
    }

    /**
     * The built-in fallback is 60, which per the name is in seconds.
     */
    public Integer getVodBookmarkUpdateIntervalSec() {
        return vodBookmarkUpdateIntervalSec != null ? vodBookmarkUpdateIntervalSec : defaultSettings != null ? defaultSettings.getVodBookmarkUpdateIntervalSec() : 60;
    }

    public String getVodKindleCSID() {
        return vodKindleCSID != null ? vodKindleCSID : defaultSettings != null ? defaultSettings.getVodKindleCSID() : "stva_kindle_vod";
    }

    /**
     * The built-in defaults are a page size of 40 and a prefetch threshold of 20.
     */
    public Integer getVodListPageSize() {
        return vodListPageSize != null ? vodListPageSize : defaultSettings != null ? defaultSettings.getVodListPageSize() : 40;
    }

    public Integer getVodListPrefetchThreshold() {
        return vodListPrefetchThreshold != null ? vodListPrefetchThreshold : defaultSettings != null ? defaultSettings.getVodListPrefetchThreshold() : 20;
    }

    public String getVodPhoneCSID() {
        return vodPhoneCSID != null ? vodPhoneCSID : defaultSettings != null ? defaultSettings.getVodPhoneCSID() : "stva_android_ph_vod";
    }

    /**
     * If nothing is set, every call returns a new PlayerConfigSettings. Edits to it are not
     * stored, so callers should not treat it as shared state.
     */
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

    /**
     * The stored map itself is returned, so changing it changes these settings. The result is null
     * when no level sets it.
     */
    public HashMap<String, String> getVodURLFetchQueryAppends() {
        return vodURLFetchQueryAppends != null ? vodURLFetchQueryAppends : defaultSettings != null ? defaultSettings.getVodURLFetchQueryAppends() : null;
    }

    public Integer getVodViewAllMaxResults() {
        return vodViewAllMaxResults != null ? vodViewAllMaxResults : defaultSettings != null ? defaultSettings.getVodViewAllMaxResults() : 500;
    }

    /**
     * The return type is a primitive int, so the Integer is unboxed here. It never returns null.
     * The built-in fallback is 2, and a value in the default settings is unboxed the same way.
     */
    public int getVolumeFadeInDuration() {
        return (volumeFadeInDuration != null) ? volumeFadeInDuration : defaultSettings != null ? defaultSettings.getVolumeFadeInDuration() : 2;
    }

    public Boolean getWatchNextPrefetchEnabled() {
        return watchNextPrefetchEnabled != null ? watchNextPrefetchEnabled : defaultSettings != null ? defaultSettings.getWatchNextPrefetchEnabled() : false;
    }

    /**
     * When neither this object nor the default settings hold a config, each call builds a new
     * WebSocketRestorationConfig. Changes made to that returned object are not kept, and two calls
     * never return the same instance.
     */
    public WebSocketRestorationConfig getWebSocketRestorationConfig(){ return webSocketRestorationConfig != null ? webSocketRestorationConfig : defaultSettings != null ? defaultSettings.getWebSocketRestorationConfig() : new WebSocketRestorationConfig(); }

    /**
     * Falls back to an empty string rather than null, so callers can use the result directly. The
     * same holds for the resi text.
     */
    public String getWelcomeScreenBodyTextCommunity() {
        return welcomeScreenBodyTextCommunity != null ? welcomeScreenBodyTextCommunity : defaultSettings != null ? defaultSettings.getWelcomeScreenBodyTextCommunity() : "";
    }

    public String getWelcomeScreenBodyTextResi() {
        return welcomeScreenBodyTextResi != null ? welcomeScreenBodyTextResi : defaultSettings != null ? defaultSettings.getWelcomeScreenBodyTextResi() : "";
    }

    /**
     * Null when no level sets it, not an empty list, so callers must check for null before
     * iterating.
     */
    public List<String> getWhitelistedHevcDevices() {
        return whitelistedHevcDevices != null ? whitelistedHevcDevices : defaultSettings != null ? defaultSettings.getWhitelistedHevcDevices() : null;
    }

    public Double getWifiAnalyticsEulaVersion() {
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

    /**
     * Unlike most flags here, this one falls back to true when unset.
     */
    public Boolean isAutoDisableProxy() {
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

    /**
     * Reads allowCapabilitiesForcedRefresh, despite the getter's name.
     */
    public Boolean isCapabilitiesRefreshForced() {
        return allowCapabilitiesForcedRefresh != null ? allowCapabilitiesForcedRefresh : defaultSettings != null ? defaultSettings.isCapabilitiesRefreshForced() : false;
    }

    public Boolean isChromecastEnabled() {
        return chromeCastEnabled != null ? chromeCastEnabled : defaultSettings != null ? defaultSettings.isChromecastEnabled() : false;
    }

    public Boolean isCustomerFeedbackEnabled() {
        return customerFeedbackEnabled != null ? customerFeedbackEnabled : defaultSettings != null ? defaultSettings.isCustomerFeedbackEnabled() : false;
    }

    /**
     * Falls back to true when unset, as does isDaiVodEnabled.
     */
    public Boolean isDaiLiveEnabled() {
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
}
