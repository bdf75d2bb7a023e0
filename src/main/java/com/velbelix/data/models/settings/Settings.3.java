package com.velbelix.data.models.settings;
import com.velbelix.data.gson.GsonMappedWithToString;
import com.velbelix.data.models.CurrentEula;
import com.velbelix.data.models.GetGuideV4;

import java.util.ArrayList;
import java.util.HashMap;
import org.jetbrains.annotations.Nullable;

/**
 * Every getter resolves in three steps: this object's own field if set, then the same getter on
 * defaultSettings, then a built-in default. Because the fallback calls the getter rather than
 * reading the field, it walks the whole defaultSettings chain. A chain that loops back on itself
 * would recurse until the stack overflows.
 */
public class Settings extends GsonMappedWithToString {

    private String favoritesUrl;
    private String lineupUrl;

    private String homeScreenUrl;

    private  HashMap<String, String> liveURLFetchQueryAppends;
    private String imageServerEndpoint;
    private String kochavaAppGUID;
    private String forgetUserNamePasswordUrl;

    private String liveTabletCSID;
    private String livePhoneCSID;
    private String liveAndroidTvCSID;
    private String liveKindleCSID;

    private String liveStreamFetchEndpointName;

    private String hardcodedStreamUrl;
    private GetGuideV4 getGuideV4;

    /**
     * Flags are boxed so that null can mean "not set". An explicit false stays false here and does
     * not fall through to defaultSettings.
     */
    private Boolean homeEnabled;
    private Boolean homeDefault;

    private Boolean forceL3SecurityLevel;
    private Boolean enableNetworkLogging;
    private Boolean forceNullNielsenOptOutUrl;

    private Boolean entryPointMigrationEnabled;
    private Boolean liveGuideEnabled;
    private Boolean isCentralizedAuthEnabled;
    private Boolean isAlto2Enabled;
    private Boolean isMuteOnStartUpEnabled;
    private Boolean isProgramActionsRdvrEnabled;
    private Boolean isThirdAudioTrackEnabled;

    private Boolean homePortalEnabled;
    private String homePortalUrl;
    private Integer exitApplicationTimerDurationSec;

    // Live Sports Stop Recording time setting
    private Integer liveSportsAutomaticRecordingStopTime;

    private PlayerConfigSettings linearPlayerConfigSettings;

    private CurrentEula eulaAndroid;
    private CurrentEula eulaKindle;
    private ArrayList<String> fragsToRecreate;

    private Integer inactivityTimerDurationSec;
    private Integer leanbackMenuTimeoutInSeconds;

    private Boolean enterpriseClientPortalIntegrationEnabled;
    private Boolean enterpriseParentalControlEnabled;

    private Long inAppRatingMinDate;

    private Boolean irdetoControlEnabled;
    /**
     * Transient, so it is left out of the serialized form and has to be attached to each instance
     * separately.
     */
    private transient Settings defaultSettings;

    private Boolean isGuideTurboScrollEnabled;

    /**
     * This is the only flag getter that returns a primitive. The chain ends in the literal false,
     * so no null can reach the unboxing.
     */
    public boolean getEnableNetworkLogging() {
        final boolean value;

        if (enableNetworkLogging != null) {
            value = enableNetworkLogging;
        } else {
            value = defaultSettings != null ? defaultSettings.getEnableNetworkLogging() : false;
        }

        return value;
    }

    /**
     * The Boolean getters never return null: the field is returned only when it is non-null, and
     * the fallback chain always ends at false.
     */
    public Boolean getEnterpriseClientPortalIntegrationEnabled() {
        final Boolean value;

        if (enterpriseClientPortalIntegrationEnabled != null) {
            value = enterpriseClientPortalIntegrationEnabled;
        } else {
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

    /**
     * No built-in EULA exists. The result is null unless this object or one in the defaultSettings
     * chain has one.
     */
    public CurrentEula getEulaAndroid() {
        final CurrentEula value;

        if (eulaAndroid != null) {
            value = eulaAndroid;
        } else {
            value = defaultSettings != null ? defaultSettings.getEulaAndroid() : null;
        }

        return value;
    }

    public CurrentEula getEulaKindle() {
        final CurrentEula value;

        if (eulaKindle != null) {
            value = eulaKindle;
        } else {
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

    /**
     * When nothing is set, each call builds a new empty list, so additions to it are not kept.
     * When the field is set, the stored list itself is returned, and changes made by the caller
     * show up in later calls.
     */
    public ArrayList<String> getFragsToRecreate() {
        final ArrayList<String> value;

        if (fragsToRecreate != null) {
            value = fragsToRecreate;
        } else {
            value = defaultSettings != null ? defaultSettings.getFragsToRecreate() : new ArrayList<String>();
        }

        return value;
    }

    /**
     * A fresh GetGuideV4 is built on every call that finds no value, so separate calls do not
     * share one instance and changes to it are lost.
     */
    public GetGuideV4 getGetGuideV4() {
        final GetGuideV4 value;

        if (getGuideV4 != null) {
            value = getGuideV4;
        } else {
            value = defaultSettings != null ? defaultSettings.getGetGuideV4() : new GetGuideV4();
        }

        return value;
    }

    public String getHardcodedStreamUrl() {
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

    /**
     * In the inner conditional, the Long and the int literal 0 promote to long, and the outer one
     * follows. The result is unboxed and reboxed, so the method never returns null and defaults to
     * 0.
     */
    public Long getInAppRatingMinDate() {
        return inAppRatingMinDate != null ? inAppRatingMinDate :
                (defaultSettings != null ? defaultSettings.getInAppRatingMinDate() : 0);
    }

    /**
     * The default is 60 * 60 * 4 = 14400 seconds. The Integer/int mix unboxes the same way as in
     * getInAppRatingMinDate, so this never returns null.
     */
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

    /**
     * Defaults to 5 seconds when nothing in the chain sets it.
     */
    public Integer getLeanbackMenuTimeoutInSeconds() {
        return leanbackMenuTimeoutInSeconds != null ? leanbackMenuTimeoutInSeconds :
                (defaultSettings != null ? defaultSettings.getLeanbackMenuTimeoutInSeconds() :  5);
    }

    /**
     * As with getGetGuideV4, an unset value yields a new PlayerConfigSettings per call. A set
     * value returns the stored instance itself.
     */
    public PlayerConfigSettings getLinearPlayerConfigSettings() {
        final PlayerConfigSettings value;

        if (linearPlayerConfigSettings != null) {
            value = linearPlayerConfigSettings;
        } else {
            value = defaultSettings != null ? defaultSettings.getLinearPlayerConfigSettings() : new PlayerConfigSettings();
        }

        return value;
    }

    public String getLineupUrl() {
        return lineupUrl != null ? lineupUrl :
                (defaultSettings != null ? defaultSettings.getLineupUrl() :  null);
    }

    /**
     * The per-device CSID getters each default to their own literal, so an unset device type still
     * gets a non-null id.
     */
    public String getLiveAndroidTvCSID() {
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
        // The return type is int, but the field is only unboxed after the null check, and the
        // fallback already returns int.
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

    /**
     * Unlike getFragsToRecreate, this falls back to null rather than an empty map, so callers must
     * handle a missing map.
     */
    public HashMap<String, String> getLiveURLFetchQueryAppends() {
        return liveURLFetchQueryAppends != null ? liveURLFetchQueryAppends :
                (defaultSettings != null ? defaultSettings.getLiveURLFetchQueryAppends() :  null);
    }

}
