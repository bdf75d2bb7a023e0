package com.velbelix.data.models.settings;

import com.velbelix.data.gson.GsonMappedWithToString;
import com.velbelix.data.models.OperatorMsg;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/*
 * Getters return each stored value, falling back to the default settings object
 * or to a built-in default when no value has been stored.
 */
public class Settings extends GsonMappedWithToString {

  /**
   * Transient, so serialization skips this field and it never arrives with parsed data; it has to
   * be assigned separately. Every getter falls back to it when its own field is null, so it can
   * head a chain of defaults. A chain that loops back to this object recurses until the stack
   * overflows.
   */
  private transient Settings defaultSettings;

  private String locationUrl;
  private LocationSettings locationSettings;
  private Integer logSizeLimitBytes;
  private Integer maxAutoPlaysBeforeIdleCheck;
  private Integer maxDisplayRecentChannels;
  private Integer maxDisplayRecentChannelsHintFullScreen;
  private Integer maxDisplayRecentChannelsHintMiniGuide;
  private Integer maxDisplayRelatedContent;
  private Integer maxDisplayCrew;
  private Integer maxTitlesPerCarouselFromViewAllResults;
  private Boolean mdcHackEnabled;
  private String mduAboutDescription;
  private String mduParentalControlsUnavailabilityTitle;
  private String mduParentalControlsUnavailabilityMessage;
  private Integer minTitlesPerCarouselToGetViewAllAutomatically;
  private Integer minTitlesToMoveCarouselAtBottom;
  private String mosaicUrl;
  private Integer networkSwimlaneItemCount;
  private Boolean nielsenId3PlayerWorkaroundEnabled;
  private Boolean nielsenSdkEnabled;
  private HashMap<String, String> nnsProfileOverrides;
  private Integer offlineGracePeriodSec;
  private OnDemandSettings onDemandSettings;
  private String oohErrorMessage;
  private Integer onNextRefreshIntervalMins;
  private Integer onNextRefreshShowCount;
  private Integer onNextRefreshShowHours;
  private String operatorMessageUrl;
  private List<OperatorMsg> operatorMessageContent;
  private Boolean overlayTooltipEnabled;
  private String parentalControlEntryUrl;
  private String parentalControlRatingsUrl;
  private Boolean persistDRMForceL3;
  private Boolean persistentMiniPlayerEnabled;
  private Boolean piNxtEnabled;
  private Integer playerFrameDropOccuranceMax;
  private Integer playerDroppedBitrateMaxCount;
  private Boolean playerInCardEnabled;
  private String mySpectrumAppStorePackageName;
  private Set<String> logPaths;

  public com.velbelix.data.models.settings.LocationSettings getLocationSettings() {
    // When neither this object nor the default holds a value, every call builds a new empty
    // instance, so changes made to it are not kept.
    return locationSettings != null ? locationSettings : (defaultSettings != null ? defaultSettings.getLocationSettings() : new LocationSettings());
  }

  public String getLocationUrl() {
    return locationUrl != null ? locationUrl : (defaultSettings != null ? defaultSettings.getLocationUrl() : "/pi/customer/location/v2");
  }

  public Set<String> getLogPathsList() {
    // The stored set is returned itself, not a copy, so adding to it changes this object or the
    // default. The empty fallback set is new on each call, so changes to it are lost.
    return logPaths != null ? logPaths : (defaultSettings != null ? defaultSettings.getLogPathsList() : new HashSet<>());
  }

  public Integer getLogSizeLimit() {
    // The field is in bytes, so the built-in default of 500000 is about 488 KiB.
    return logSizeLimitBytes != null ? logSizeLimitBytes : (defaultSettings != null ? defaultSettings.getLogSizeLimit() : 500000);
  }

  public Integer getMaxAutoPlaysBeforeIdleCheck() {
    // Like every Integer and Boolean getter here, this never returns null. The inner conditional
    // unboxes the default's value, and the last branch is a literal.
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
    // Falls back to the literal text "Error" rather than to null; the two parental-control getters
    // below do the same.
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
    return mosaicUrl != null ? mosaicUrl : (defaultSettings != null ? defaultSettings.getMosaicUrl() : "https://media-host.example/imageserver/supporting?image=Backsplash_OVP");
  }

  public String getMySpectrumAppStorePackageName() {
    // Returns null when neither object stores a value. The same holds for the out-of-home message,
    // operator message URL, operator content and parental-control URL getters.
    return mySpectrumAppStorePackageName != null ? mySpectrumAppStorePackageName : (defaultSettings != null ? defaultSettings.getMySpectrumAppStorePackageName() : null);
  }

  public int getNetworkSwimlaneItemCount() {
    // The return type is primitive, so the value is unboxed. It cannot be null because every
    // branch ends in a stored value or 0.
    return networkSwimlaneItemCount != null ? networkSwimlaneItemCount : (defaultSettings != null ? defaultSettings.getNetworkSwimlaneItemCount() : 0);
  }

  public Boolean getNielsenId3PlayerWorkaroundEnabled() {
    return nielsenId3PlayerWorkaroundEnabled != null ? nielsenId3PlayerWorkaroundEnabled : (defaultSettings != null ? defaultSettings.getNielsenId3PlayerWorkaroundEnabled() : false);
  }

  public Boolean getNielsenSdkEnabled() {
    return nielsenSdkEnabled != null ? nielsenSdkEnabled : (defaultSettings != null ? defaultSettings.getNielsenSdkEnabled() : false);
  }

  public HashMap<String, String> getNnsProfileOverrides() {
    // Shares storage like the log paths: the stored map is returned directly, and an empty
    // fallback map is new on each call.
    return nnsProfileOverrides != null ? nnsProfileOverrides : (defaultSettings != null ? defaultSettings.getNnsProfileOverrides() : new HashMap<>());
  }

  public Integer getOfflineGracePeriodSec() {
    return offlineGracePeriodSec != null ? offlineGracePeriodSec : (defaultSettings != null ? defaultSettings.getOfflineGracePeriodSec() : 60);
  }

  public com.velbelix.data.models.settings.OnDemandSettings getOnDemandSettings() {
    // As with location settings, the empty fallback is rebuilt on every call, so edits to it are
    // not kept.
    return onDemandSettings != null ? onDemandSettings : (defaultSettings != null ? defaultSettings.getOnDemandSettings() : new OnDemandSettings());
  }

  public Integer getOnNextRefreshIntervalMins() {
    return onNextRefreshIntervalMins != null ? onNextRefreshIntervalMins : (defaultSettings != null ? defaultSettings.getOnNextRefreshIntervalMins() : 15);
  }

  public Integer getOnNextRefreshShowCount() {
    return onNextRefreshShowCount != null ? onNextRefreshShowCount : (defaultSettings != null ? defaultSettings.getOnNextRefreshShowCount() : 3);
  }

  public Integer getOnNextRefreshShowHours() {
    // The built-in default is negative, so callers cannot rely on a positive hour count.
    return onNextRefreshShowHours != null ? onNextRefreshShowHours : (defaultSettings != null ? defaultSettings.getOnNextRefreshShowHours() : -1);
  }

  public String getOohErrorMessage() {
    return oohErrorMessage != null ? oohErrorMessage : (defaultSettings != null ? defaultSettings.getOohErrorMessage() : null);
  }

  public List<OperatorMsg> getOperatorMessageContent() {
    // Returns null, not an empty list, when nothing is stored.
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
    return playerDroppedBitrateMaxCount != null ? playerDroppedBitrateMaxCount : (defaultSettings != null ? defaultSettings.getPlayerDroppedBitrateMaxCount() : 50);
  }

  public Integer getPlayerFrameDropOccuranceMax() {
    return playerFrameDropOccuranceMax != null ? playerFrameDropOccuranceMax : (defaultSettings != null ? defaultSettings.getPlayerFrameDropOccuranceMax() : 3);
  }

  public Boolean getPlayerInCardEnabled() {
    return playerInCardEnabled != null ? playerInCardEnabled : (defaultSettings != null ? defaultSettings.getPlayerInCardEnabled() : false);
  }

}
