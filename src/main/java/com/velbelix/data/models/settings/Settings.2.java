package com.velbelix.data.models.settings;

import com.google.gson.annotations.SerializedName;
import com.velbelix.data.gson.GsonMappedWithToString;
import com.velbelix.data.models.BackOffStrategy;
import com.velbelix.data.models.RetryPolicy;
import com.velbelix.data.models.filterAndSort.SortAndFilterOptions;
import com.velbelix.data.models.filterAndSort.SubscriptionConfigurationSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import org.jetbrains.annotations.Nullable;

/**
 * Each getter returns the stored value, or falls back to the default settings
 * or a built-in default when nothing is stored.
 */
public class Settings extends GsonMappedWithToString {

    /**
     * Boxed types let null mean "not set", which is what sends each getter to the fallback. A
     * primitive would read as false or 0 and skip the fallback.
     */
    private Boolean cdvrEnabled;
    private int[] cdvrStopTimeValues;
    private List<String> cdvrStopTimeStrings;
    private Integer cdvrStorageFullPercent;
    private Integer buyFlowPurchaseWaitTimeMs;
    private Integer capabilitiesErrorUserRetryDelay;

    /**
     * Gson maps the JSON key "mySubscriptionConfigSettings" to this field. Renaming the Java field
     * keeps the JSON format, but editing the annotation changes it.
     */
    @SerializedName("mySubscriptionConfigSettings")
    private SubscriptionConfigurationSettings subscriptionConfigurationSettings;

    // Fallback settings consulted when a value is not set on this instance
    private transient Settings defaultSettings;

    private SortAndFilterOptions sortAndFilterOptions;
    private DistilleryPayload dePayload;

    private List<String> blacklistedL3Devices;
    private String blockedChannelsUrl;
    private Boolean buyFlowEnabled;
    private String buyFlowImageCmsBaseUrl;
    private String buyFlowImageServerBaseUrl;
    private String buyFlowRenderConfigBaseURL;
    private Map<String, String> buyFlowRenderConfigURLs;
    private RetryPolicy captivePortalRetryPolicy;
    private String carouselFromViewAllSortOrder;
    private PlayerConfigSettings cdvrInProgressPlayerConfigSettings;
    private Integer cdvrMaxStorage;
    private Boolean cdvrMessagingEnabled;
    private PlayerConfigSettings cdvrRecordedPlayerConfigSettings;
    private String cdvrStreamFetchEndpointName;
    private String channelsUrl;
    private String chromeCastReceiverAppId;
    private String cmsEndpoint;
    private String cmsStageEndpoint;
    private ConfigUpdateData configUpdateData;
    private String consumerSpec;
    private String createUserNameUrl;
    private String customerCarePhoneNumber;
    private List<String> customerFeedbackCategory;
    private Boolean decodersHardwareOnly;
    private String defaultLandingPage;
    private Boolean drmBlockDevicesL3;
    private List<String> drmBlockedSystemIds;
    private Integer drmMaxSavedLicenses;
    private String eanFormat;
    private Boolean enableDrmSystemIdTakeOver;

    /**
     * Every getter follows the same order: this instance's value first, then the fallback's
     * getter, which repeats the check on its own defaultSettings. The chain must end in an
     * instance whose defaultSettings is null, or the calls recurse without end. defaultSettings is
     * transient, so Gson never fills it and the chain exists only where code sets it. With no
     * value and no fallback, this getter returns null.
     */
    public List<String> getBlacklistedL3Devices() {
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
        if(buyFlowEnabled == null && defaultSettings != null) {
            return defaultSettings.getBuyFlowEnabled();
        }
        return buyFlowEnabled;
    }

    public String getBuyFlowImageCMSBaseUrl() {
        if(buyFlowImageCmsBaseUrl == null && defaultSettings != null) {
            return defaultSettings.getBuyFlowImageCMSBaseUrl();
        }
        // This line is reached only when the field is set or there is no fallback. The built-in
        // URL therefore applies at the end of the chain and never replaces a fallback's value.
        return (buyFlowImageCmsBaseUrl != null)
                    ? buyFlowImageCmsBaseUrl
                    : "https://media-assets.example/assets";
    }

    public String getBuyFlowImageServerBaseUrl() {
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
        // The built-in wait is 10000 ms, or 10 seconds. It applies only when neither this instance
        // nor any fallback sets a value.
        return 10000;
    }

    public String getBuyFlowRenderConfigBaseURL() {
        if(buyFlowRenderConfigBaseURL == null && defaultSettings != null) {
            return defaultSettings.getBuyFlowRenderConfigBaseURL();
        }
        return buyFlowRenderConfigBaseURL;
    }

    public Map<String, String> getBuyFlowRenderConfigURLs() {
        if(buyFlowRenderConfigURLs == null && defaultSettings != null) {
            return defaultSettings.getBuyFlowRenderConfigURLs();
        }
        return buyFlowRenderConfigURLs;
    }

    /**
     * The return type is a primitive int. The boxed field is unboxed only after its null check,
     * and the end of the chain yields 0.
     */
    public int getCapabilitiesErrorUserRetryDelay() {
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
            // A new policy is built on each call, so callers never share one default instance.
            // Changes made to it are not kept.
            return new RetryPolicy(20, 2, BackOffStrategy.LINEAR, false);
        }
        return captivePortalRetryPolicy;
    }

    public String getCarouselFromViewAllSortOrder() {
        if(carouselFromViewAllSortOrder == null && defaultSettings != null) {
            return defaultSettings.getCarouselFromViewAllSortOrder();
        }
        return (carouselFromViewAllSortOrder != null)
                    ? carouselFromViewAllSortOrder
                    : "releaseDate";
    }

    /**
     * This never returns null, because the chain ends in false. The other Boolean getters with a
     * false default behave the same way.
     */
    public Boolean getCdvrEnabled() {
        if(cdvrEnabled != null) {
            return cdvrEnabled;
        } else if(defaultSettings != null) {
            return defaultSettings.getCdvrEnabled();
        }
        return false;
    }

    public PlayerConfigSettings getCdvrInProgressPlayerConfigSettings() {
        if(cdvrInProgressPlayerConfigSettings == null) {
            if(defaultSettings != null) {
                return defaultSettings.getCdvrInProgressPlayerConfigSettings();
            }
            // A fresh empty instance is created per call, so changes made to it are not stored on
            // these settings.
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
        if(cdvrStopTimeStrings == null && defaultSettings != null) {
            return defaultSettings.getCdvrStopTimeStrings();
        }
        return cdvrStopTimeStrings;
    }

    /**
     * This returns the stored array itself. Writing into it changes these settings and any
     * instance that falls back to them.
     */
    public int[] getCdvrStopTimeValues() {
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
        return 90;
    }

    public String getCdvrStreamFetchEndpointName() {
        if(cdvrStreamFetchEndpointName == null && defaultSettings != null) {
            return defaultSettings.getCdvrStreamFetchEndpointName();
        }
        return cdvrStreamFetchEndpointName;
    }

    public String getChannelsUrl() {
        if(channelsUrl == null && defaultSettings != null) {
            return defaultSettings.getChannelsUrl();
        }
        return channelsUrl;
    }

    public String getChromecastReceiverAppId() {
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
        if(customerFeedbackCategory == null) {
            if(defaultSettings != null) {
                return defaultSettings.getCustomerFeedbackCategory();
            }
            // A new list is created on each call, so adding to it does not store anything.
            return new ArrayList<>();
        }
        return customerFeedbackCategory;
    }

    public DistilleryPayload getDePayload() {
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
        if(defaultLandingPage == null && defaultSettings != null) {
            return defaultSettings.getDefaultLandingPage();
        }
        return (defaultLandingPage != null)
                    ? defaultLandingPage
                    : "LIVETV";
    }

    /**
     * On first use this copies the fallback's options into this instance's own field, so later
     * calls stop consulting defaultSettings even if it changes. The field is not transient, so the
     * copied value is also written out if this instance is serialized. The result is the first
     * guide sort option; an empty option list makes get(0) throw IndexOutOfBoundsException.
     */
    public String getDefaultSortFromTDCS() {
        if(sortAndFilterOptions == null && defaultSettings != null) {
            sortAndFilterOptions = defaultSettings.getSortAndFilterOptions();
        }

        return sortAndFilterOptions != null ?
                (String) sortAndFilterOptions.getGuideSortAndFilterOptions().getSortOptions().getOptions().get(0) : null;
    }

    /**
     * This caches the fallback in the same way as getDefaultSortFromTDCS, but into the field Gson
     * writes as "mySubscriptionConfigSettings". The first filter option is returned, so that
     * option list must not be empty.
     */
    public String getDefaultSubscriptionFromTDCS() {
        if(subscriptionConfigurationSettings == null && defaultSettings != null) {
            subscriptionConfigurationSettings = defaultSettings.getSubscriptionConfigurationSettings();
        }

        return subscriptionConfigurationSettings != null ?
                (String) subscriptionConfigurationSettings.getFilter().getOptions().get(0) : null;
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
        if(drmBlockedSystemIds == null) {
            if(defaultSettings != null) {
                return defaultSettings.getDrmBlockedSystemIds();
            }
            // Collections.emptyList() is immutable, so adding to the result throws
            // UnsupportedOperationException.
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
        return 15;
    }

    public String getEanFormat() {
        if(eanFormat == null && defaultSettings != null) {
            return defaultSettings.getEanFormat();
        }
        // At the end of the chain this returns an empty string rather than null, so callers get a
        // non-null result.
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
}
