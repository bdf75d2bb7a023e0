package com.velbelix.data.models.settings;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.velbelix.data.gson.GsonMappedWithToString;
import com.velbelix.data.models.SourceApp;
import com.velbelix.data.models.StartupChannel;
import com.velbelix.data.models.featureAlerts.TakeOver;
import com.velbelix.data.models.filterAndSort.SortAndFilterOptions;
import com.velbelix.data.models.filterAndSort.SubscriptionConfigurationSettings;

import java.util.ArrayList;
import java.util.List;
import org.jetbrains.annotations.Nullable;

public class Settings extends GsonMappedWithToString {
    // Fallback source for any value missing from this instance
    private transient Settings defaultSettings;
    private Integer playerRetryLimit;
    private Integer playerSkipLimit;
    private Integer prefetchExpirationInterval;
    private String privacyPolicyUrl;
    private Integer ratingsMaxDaysReturningUser;
    private Integer ratingsMinDaysBetweenPrompts;
    private Integer ratingsMinDaysSinceInstall;
    private Integer ratingsMinPlaybackTimeMinutes;
    private Integer rdvrDirtyIntervalSec;
    private Integer rdvrExpiredIntervalSec;
    private String rdvrRoot;
    private Integer rdvrStaleIntervalSec;
    private Integer returnToHomeOnForegroundIntervalSec;
    private String rootPI;
    private SettingsHardValues settingsHardValues;
    private Boolean shouldCheckForHdcp;
    private Boolean shouldConvertStreamURLfromV4toV3ForChromecast;
    private Integer shouldPingSTBUponFailureThreshold;
    private Boolean skipSegmentFailureEnabled;
    private SortAndFilterOptions sortAndFilterOptions;
    private ArrayList<SourceApp> sourceAppNames;
    private Integer splashScreenReportingTimeoutSeconds;
    private SportsShelfSettings sportsShelfSettings;
    private StartupChannel startupChannelConfigSettings;
    private Integer streamTimeoutDialogTimingInMins;
    private Integer streamVersion;
    private Boolean subscriberInfoLinearStreamV5Enabled;
    @SerializedName("mySubscriptionConfigSettings")
    private SubscriptionConfigurationSettings subscriptionConfigurationSettings;
    private Boolean supportMDUBulk;
    private SuspiciousActivitySettings suspiciousActivityBehavior;
    private TakeOver takeOver;
    private PlayerConfigSettings trailerPlayerConfigSettings;
    private PlayerConfigSettings tvodPlayerConfigSettings;
    private JsonElement uiNodeConfigs;
    private String urlCaptivePortalCheck;
    private Integer urlCaptivePortalCheckSuccessCode;
    private Boolean useAltCustomerHeaders;
    private Boolean useEPGSDataForSurfer;
    @Nullable
    private Boolean useStagingIpvs;

    public Integer getPlayerRetyLimit() {
        int result = playerRetryLimit != null ? playerRetryLimit : defaultSettings != null ? defaultSettings.getPlayerRetyLimit() : 1;
        return result;
    }

    public Integer getPlayerSkipLimit() {
        int result = playerSkipLimit != null ? playerSkipLimit : defaultSettings != null ? defaultSettings.getPlayerSkipLimit() : 0;
        return result;
    }

    public Integer getPrefetchExpirationInterval() {
        int result = prefetchExpirationInterval != null ? prefetchExpirationInterval : defaultSettings != null ? defaultSettings.getPrefetchExpirationInterval() : 0;
        return result;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl != null ? privacyPolicyUrl : defaultSettings != null ? defaultSettings.getPrivacyPolicyUrl() : "";
    }

    public Integer getRatingsMaxDaysReturningUser() {
        int result = ratingsMaxDaysReturningUser != null ? ratingsMaxDaysReturningUser : defaultSettings != null ? defaultSettings.getRatingsMaxDaysReturningUser() : 0;
        return result;
    }

    public Integer getRatingsMinDaysBetweenPrompts() {
        int result = ratingsMinDaysBetweenPrompts != null ? ratingsMinDaysBetweenPrompts : defaultSettings != null ? defaultSettings.getRatingsMinDaysBetweenPrompts() : 0;
        return result;
    }

    public Integer getRatingsMinDaysSinceInstall() {
        int result = ratingsMinDaysSinceInstall != null ? ratingsMinDaysSinceInstall : defaultSettings != null ? defaultSettings.getRatingsMinDaysSinceInstall() : 0;
        return result;
    }

    public Integer getRatingsMinPlaybackTimeMinutes() {
        int result = ratingsMinPlaybackTimeMinutes != null ? ratingsMinPlaybackTimeMinutes : defaultSettings != null ? defaultSettings.getRatingsMinPlaybackTimeMinutes() : 0;
        return result;
    }

    public Integer getRdvrDirtyIntervalSec() {
        int result = rdvrDirtyIntervalSec != null ? rdvrDirtyIntervalSec : defaultSettings != null ? defaultSettings.getRdvrDirtyIntervalSec() : 30;
        return result;
    }

    public Integer getRdvrExpiredIntervalSec() {
        int result = rdvrExpiredIntervalSec != null ? rdvrExpiredIntervalSec : defaultSettings != null ? defaultSettings.getRdvrExpiredIntervalSec() : 2 * 60;
        return result;
    }


    public String getRdvrRoot() {
        return rdvrRoot != null ? rdvrRoot : defaultSettings != null ? defaultSettings.getRdvrRoot() : "https://services.cable-provider.example/nrs";
    }

    public Integer getRdvrStaleIntervalSec() {
        int result = rdvrStaleIntervalSec != null ? rdvrStaleIntervalSec : defaultSettings != null ? defaultSettings.getRdvrStaleIntervalSec() : 15;
        return result;
    }

    public Integer getReturnToHomeOnForegroundIntervalSec() {
        int returnToHomeOnForegroundInterval = returnToHomeOnForegroundIntervalSec != null ? returnToHomeOnForegroundIntervalSec : defaultSettings != null ? defaultSettings.getReturnToHomeOnForegroundIntervalSec() : 3600;
        return returnToHomeOnForegroundInterval;
    }

    public String getRootIPVS() {
        return (useStagingIpvs != null && useStagingIpvs) ? getRootPI() + "/staging/ipvs" : getRootPI() + "/ipvs";
    }

    public String getRootPI() {
        return rootPI != null ? rootPI : defaultSettings != null ? defaultSettings.getRootPI() : null;
    }

    public SettingsHardValues getSettingsHardValues() {
        SettingsHardValues result;
        if (settingsHardValues != null) {
            result = settingsHardValues;
        }
        else if (defaultSettings!= null && defaultSettings.getSettingsHardValues() != null) {
            result = defaultSettings.settingsHardValues;
        }
        else {
            result = new SettingsHardValues();
        }
        return result;
    }

    public Boolean getShouldCheckForHdcp() {
        boolean result = shouldCheckForHdcp != null ? shouldCheckForHdcp : defaultSettings != null ? defaultSettings.getShouldCheckForHdcp() : false;
        return result;
    }

    public Boolean getShouldConvertStreamURLfromV4toV3ForChromecast() {
        boolean result = shouldConvertStreamURLfromV4toV3ForChromecast != null ? shouldConvertStreamURLfromV4toV3ForChromecast : defaultSettings != null ? defaultSettings.getShouldConvertStreamURLfromV4toV3ForChromecast() : false;
        return result;
    }

    public Integer getShouldPingSTBUponFailureThreshold() {
        int result = shouldPingSTBUponFailureThreshold != null ? shouldPingSTBUponFailureThreshold : defaultSettings != null ? defaultSettings.getShouldPingSTBUponFailureThreshold() : 0;
        return result;
    }

    public Boolean getSkipSegmentFailureEnabled() {
        boolean result = skipSegmentFailureEnabled != null ? skipSegmentFailureEnabled : defaultSettings != null ? defaultSettings.getSkipSegmentFailureEnabled() : false;
        return result;
    }

    public SortAndFilterOptions getSortAndFilterOptions() {
        return sortAndFilterOptions != null ? sortAndFilterOptions : defaultSettings != null ? defaultSettings.getSortAndFilterOptions() : null;
    }

    public List<SourceApp> getSourceAppNames() {
        return sourceAppNames != null ? sourceAppNames : defaultSettings != null ? defaultSettings.getSourceAppNames() : null;
    }

    public Integer getSplashScreenReportingTimeoutSeconds() {
        int result = splashScreenReportingTimeoutSeconds != null ? splashScreenReportingTimeoutSeconds : defaultSettings != null ? defaultSettings.getSplashScreenReportingTimeoutSeconds() : 40;
        return result;
    }

    public SportsShelfSettings getSportsShelfSettings() {
        return sportsShelfSettings != null ? sportsShelfSettings : defaultSettings != null ? defaultSettings.getSportsShelfSettings() : null;
    }

    public StartupChannel getStartupChannelConfigSettings() {
        return startupChannelConfigSettings != null ? startupChannelConfigSettings : defaultSettings != null ? defaultSettings.getStartupChannelConfigSettings() : new StartupChannel(false, new ArrayList<>());
    }

    public Integer getStreamTimeoutDialogTimingInMins() {
        int result = streamTimeoutDialogTimingInMins != null ? streamTimeoutDialogTimingInMins : defaultSettings != null ? defaultSettings.getStreamTimeoutDialogTimingInMins() : 240;
        return result;
    }

    public Integer getStreamVersion() {
        int result = streamVersion != null ? streamVersion : defaultSettings != null ? defaultSettings.getStreamVersion() : 3;
        return result;
    }

    public Boolean getSubscriberInfoLinearStreamV5Enabled() {
        boolean result = subscriberInfoLinearStreamV5Enabled != null ? subscriberInfoLinearStreamV5Enabled : defaultSettings != null ? defaultSettings.getSubscriberInfoLinearStreamV5Enabled() : false;
        return result;
    }

    public SubscriptionConfigurationSettings getSubscriptionConfigurationSettings() {
        return subscriptionConfigurationSettings != null ? subscriptionConfigurationSettings : defaultSettings!= null ? defaultSettings.getSubscriptionConfigurationSettings() : null;
    }

    public Boolean getSupportMDUBulk() {
        boolean result = supportMDUBulk != null ? supportMDUBulk : defaultSettings != null ? defaultSettings.getSupportMDUBulk() : false;
        return result;
    }

    public SuspiciousActivitySettings getSuspiciousActivityBehavior() {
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
        return urlCaptivePortalCheck != null ? urlCaptivePortalCheck : defaultSettings != null ? defaultSettings.getUrlCaptivePortalCheck() : "https://connectivitycheck.gstatic.com/" + "generate_204";
    }

    public Integer getUrlCaptivePortalCheckSuccessCode() {
        int result = urlCaptivePortalCheckSuccessCode != null ? urlCaptivePortalCheckSuccessCode : defaultSettings != null ? defaultSettings.getUrlCaptivePortalCheckSuccessCode() : 204;
        return result;
    }

    public Boolean getUseAltCustomerHeaders() {
        boolean result = useAltCustomerHeaders != null ? useAltCustomerHeaders : defaultSettings != null ? defaultSettings.getUseAltCustomerHeaders() : false;
        return result;
    }

    public Boolean getUseEPGSDataForSurfer() {
        boolean result = useEPGSDataForSurfer != null ? useEPGSDataForSurfer : defaultSettings != null ? defaultSettings.getUseEPGSDataForSurfer() : true;
        return result;
    }

}
