package com.velbelix.data.models.settings;

import com.velbelix.data.gson.GsonMappedWithToString;
import com.velbelix.data.models.errors.ErrorCode;
import java.util.List;
import org.jetbrains.annotations.Nullable;

// Remote settings. Most flag getters fall back to the default settings when the value is unset.
public class Settings extends GsonMappedWithToString {

    /**
     * Gson skips transient fields, so this link never comes from or goes into JSON and has to be
     * attached in code. Getters walk the chain recursively, so a chain that loops back to itself
     * would recurse until the stack overflows.
     */
    private transient Settings defaultSettings;

    private Boolean              logging;
    private Boolean              ratingsEnabled;
    private Boolean              tvodEnabled;
    private Boolean              tvodPlaybackOnlyEnabled;
    private List<ErrorCode>      clientErrorCodes;
    private Boolean              simpleRecordingEnabled;
    private Boolean              ottAccountEnabled;
    private Boolean              useHeadendTime;
    private Boolean              useHardcodedStream;
    private Boolean              showsEntitledContentForIPOnlyCustomers;
    private Boolean              showsEntitledVodContentForIPOnlyCustomers;
    private Boolean              ratingsInHomeOnlyEnabled;
    private Boolean              shouldGetCurrentPackage;
    private Boolean              isNewVodPlayerOverlayEnabled;
    private Integer              returnToHomeOnForegroundIntervalSec;
    private Boolean disableAutoPlayCountReset;
    private Boolean              kochavaSDKEnabled;
    private Boolean              homeEnabled;
    private Boolean              homeDefault;
    private Boolean              playerInCardEnabled;
    private Boolean              isRDVRRefactorEnabled;
    private Boolean              isProgramActionsRdvrEnabled;

    private Boolean useRemoteErrorMessaging;
    private Boolean newSubscriptionDefaultEnabled;
    private String tdcsOverrideBaseUrl;

    private Integer programCacheRefreshOffset;
    private Long programCacheRefreshMinutes;
    private Long programCacheMaxAgeMinutes;
    private Boolean allowVideoWithHdmiOutput;
    private Boolean allowVideoWithVpn;
    private Boolean allowVideoWithUsbDebug;
    private Boolean allowVideoWithProxy;

    private Boolean     privateTDCSEnabled;
    /**
     * This field is a primitive, so an unset value reads as false. Because the getter ORs it with
     * the defaults, a false here can never turn off a true default, unlike the Boolean fields.
     */
    private boolean     networkSwimlaneEnabled;
    private Boolean     chromeCastUseCustomUrl;
    /**
     * Because this starts as false rather than null, the defaults are consulted only if the value
     * is later set to null.
     */
    private Boolean     venonaDevelopMode           = false;
    private String      chromeCastUsername;
    private String      chromeCastPassword;
    private Boolean     liveTvVastEnabled;
    private Boolean     vodVastEnabled;
    private Boolean     useEPTBookmark;
    private Boolean     trustedAuthEnabled;
    private Boolean     isForceUpgradeReq;
    private Boolean     allowCapabilitiesForcedRefresh;
    private Boolean     shouldHonorLimitedAdTracking;
    /**
     * Null here means "not set" and defers to the default settings.
     */
    @Nullable
    private Boolean   useStagingIpvs;
    private Boolean inAppRatingsEnabled;
    private Boolean     miniGuideMoreInfoEnabled;

    public
    String
    getTDCSOverrideBaseUrl ()
    {
        // This returns the raw value with no default fallback, so null means no override is
        // configured.
        return tdcsOverrideBaseUrl;
    }

    public
    Boolean useRemoteErrorMessaging ()
    {
        // Lookup order: this object's value, then the default chain, then a hard fallback.
        // Example: null here and true in the defaults gives true; with no defaults it gives false.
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
        // The Boolean is unboxed to a primitive return, and a missing default chain yields false.
        return privateTDCSEnabled != null ? privateTDCSEnabled : defaultSettings != null && defaultSettings.isPrivateTDCSEnabled();
    }

    public
    boolean isNetworkSwimlaneEnabled()
    {
        // Returns true if either level is true. Example: false here and true in the defaults gives
        // true.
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
        // This field is marked nullable, so null defers to the defaults and ends at false when
        // there are none.
        return useStagingIpvs != null ? useStagingIpvs : defaultSettings != null && defaultSettings.isUseStagingIpvs();
    }

    public
    Boolean isUseHardcodedStream()
    {
        return useHardcodedStream != null ? useHardcodedStream : defaultSettings != null ? defaultSettings.isUseHardcodedStream() : false;
    }

    /**
     * This list has no fallback to the defaults and may be null.
     */
    public
    List<ErrorCode> getClientErrorCodes()
    {
        return clientErrorCodes;
    }

    public
    void clearClientErrorCodeList()
    {
        // After this call, getClientErrorCodes returns null until the field is assigned again. The
        // defaults are not consulted.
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

    /**
     * Setters take primitives, so the stored value is never null and the getters stop falling back
     * to the defaults for that field.
     */
    public
    void setReturnToHomeOnForegroundIntervalSec (int intervalSeconds)
    {
        returnToHomeOnForegroundIntervalSec = intervalSeconds;
    }

    public
    void setHomeEnabled (boolean homeEnabled)
    {
        this.homeEnabled = homeEnabled;
    }

    public
    void setHomeDefault (boolean homeDefault)
    {
        this.homeDefault = homeDefault;
    }

    public
    void setPlayerInCardEnabled (boolean enabled)
    {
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
        // Once this is set, isRatingsEnabled ignores the defaults.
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
        // This returns the raw value with no default fallback, so callers must handle null.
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
        // Once this is set, the defaults are no longer consulted for this flag.
        this.shouldHonorLimitedAdTracking = shouldHonorLimitedAdTracking;
    }

    public
    void setIsNewVodPlayerOverlayEnabled (boolean enabled)
    {
        isNewVodPlayerOverlayEnabled = enabled;
    }

    public
    Boolean getChromecastUseCustomUrl() {
        // This returns the raw value with no fallback to the defaults and may be null. The
        // username and password getters behave the same way.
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
        // This may return null, and every fallback getter guards against that.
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
}
