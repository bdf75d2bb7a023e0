package com.velbelix.api.presentation;

import android.content.Context;
import android.graphics.Bitmap;
import com.velbelix.api.controllers.PortalConfiguration;
import com.velbelix.api.presentation.models.PresentationDataState;
import io.reactivex.subjects.PublishSubject;
import java.util.Collections;
import java.util.List;

/**
 * What the application knows about itself: build, device, flavour and foreground state.
 */
public class ApplicationPresentationData {
    public enum ApplicationType {
        SPECTRUM_ANDROID_TV,
        TVSA,
        UNIVERSITY
    }

    private Context appContext;
    private String applicationId = "";
    private String buildType = "";
    private String flavor = "";
    private int versionCode = 0;
    private String versionName = "";
    private String versionNumber = "";
    private boolean debug;
    private boolean automation;
    private String appName;
    private String deviceId;
    private String manufacturer;
    private String model;
    private String buildOS;
    private long buildTimeStamp;
    private boolean deviceRooted;
    private String deviceRootedString;
    private boolean deviceSignedWithTestKeys;
    private boolean deviceXLarge;
    private boolean hasPhoneService;
    private String consumerKey;
    private String consumerSecret;
    private String analyticsVisitId;
    private Bitmap oohModalBackgroundImage;
    private List<PortalConfiguration> supportedPortals = Collections.emptyList();
    private ApplicationType applicationType;
    private boolean appInForeground;
    private final PublishSubject<Boolean> appForegroundStatusSubject = PublishSubject.create();
    private int activityCount;
    private final PublishSubject<Boolean> encounteredVpnWithNoSplitTunnel = PublishSubject.create();
    private final PublishSubject<Integer> phoneStatePublishSubject = PublishSubject.create();
    private PresentationDataState deepLinkProcessedState = PresentationDataState.NOT_UPDATED;
    private final PublishSubject<PresentationDataState> deepLinkProcessedSubject = PublishSubject.create();

    public Context getAppContext() {
        return appContext;
    }

    public void setAppContext(Context appContext) {
        this.appContext = appContext;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getBuildType() {
        return buildType;
    }

    public String getFlavor() {
        return flavor;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getVersionNumber() {
        return versionNumber;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isAutomation() {
        return automation;
    }

    public void setAutomation(boolean automation) {
        this.automation = automation;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getBuildOS() {
        return buildOS;
    }

    public void setBuildOS(String buildOS) {
        this.buildOS = buildOS;
    }

    public long getBuildTimeStamp() {
        return buildTimeStamp;
    }

    public void setBuildTimeStamp(long buildTimeStamp) {
        this.buildTimeStamp = buildTimeStamp;
    }

    public boolean isDeviceRooted() {
        return deviceRooted;
    }

    public void setDeviceRooted(boolean deviceRooted) {
        this.deviceRooted = deviceRooted;
    }

    public String getDeviceRootedString() {
        return deviceRootedString;
    }

    public void setDeviceRootedString(String deviceRootedString) {
        this.deviceRootedString = deviceRootedString;
    }

    public boolean isDeviceSignedWithTestKeys() {
        return deviceSignedWithTestKeys;
    }

    public void setDeviceSignedWithTestKeys(boolean deviceSignedWithTestKeys) {
        this.deviceSignedWithTestKeys = deviceSignedWithTestKeys;
    }

    public boolean isDeviceXLarge() {
        return deviceXLarge;
    }

    public void setDeviceXLarge(boolean deviceXLarge) {
        this.deviceXLarge = deviceXLarge;
    }

    public boolean getHasPhoneService() {
        return hasPhoneService;
    }

    public void setHasPhoneService(boolean hasPhoneService) {
        this.hasPhoneService = hasPhoneService;
    }

    public String getConsumerKey() {
        return consumerKey;
    }

    public void setConsumerKey(String consumerKey) {
        this.consumerKey = consumerKey;
    }

    public String getConsumerSecret() {
        return consumerSecret;
    }

    public void setConsumerSecret(String consumerSecret) {
        this.consumerSecret = consumerSecret;
    }

    public String getAnalyticsVisitId() {
        return analyticsVisitId;
    }

    public void setAnalyticsVisitId(String analyticsVisitId) {
        this.analyticsVisitId = analyticsVisitId;
    }

    public Bitmap getOohModalBackgroundImage() {
        return oohModalBackgroundImage;
    }

    public void setOohModalBackgroundImage(Bitmap oohModalBackgroundImage) {
        this.oohModalBackgroundImage = oohModalBackgroundImage;
    }

    public List<PortalConfiguration> getSupportedPortals() {
        return supportedPortals;
    }

    public void setSupportedPortals(List<PortalConfiguration> supportedPortals) {
        this.supportedPortals = supportedPortals;
    }

    public ApplicationType getApplicationType() {
        return applicationType;
    }

    public void setApplicationType(ApplicationType applicationType) {
        this.applicationType = applicationType;
    }

    public boolean isAppInForeground() {
        return appInForeground;
    }

    public void setAppInForeground(boolean appInForeground) {
        this.appInForeground = appInForeground;
    }

    public PublishSubject<Boolean> getAppForegroundStatusSubject() {
        return appForegroundStatusSubject;
    }

    public int getActivityCount() {
        return activityCount;
    }

    public void setActivityCount(int activityCount) {
        this.activityCount = activityCount;
    }

    public PublishSubject<Boolean> getEncounteredVpnWithNoSplitTunnel() {
        return encounteredVpnWithNoSplitTunnel;
    }

    public PublishSubject<Integer> getPhoneStatePublishSubject() {
        return phoneStatePublishSubject;
    }

    public PresentationDataState getDeepLinkProcessedState() {
        return deepLinkProcessedState;
    }

    public void setDeepLinkProcessedState(PresentationDataState deepLinkProcessedState) {
        this.deepLinkProcessedState = deepLinkProcessedState;
    }

    public PublishSubject<PresentationDataState> getDeepLinkProcessedSubject() {
        return deepLinkProcessedSubject;
    }

    public void setBuildConfigData(String applicationId, String buildType, String flavor, int versionCode, String versionName, String versionNumber) {
        this.applicationId = applicationId;
        this.buildType = buildType;
        this.flavor = flavor;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.versionNumber = versionNumber;
    }

    public boolean isTvsaApplication() {
        return applicationType == ApplicationType.TVSA;
    }

    public boolean isUniversityApplication() {
        return applicationType == ApplicationType.UNIVERSITY;
    }

    /**
     * Enterprise applications are the ones sold to businesses and schools rather than to homes.
     */
    public boolean isEnterpriseApplication() {
        return isTvsaApplication() || isUniversityApplication();
    }

}
