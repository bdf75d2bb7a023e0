/*
 * Lazily creates one instance per presentation data class and caches it in one of two maps, chosen
 * by the persistent flag each typed getter passes. Every public getter funnels into
 * getPresentation, which builds the instance by reflection on first request and hands back the
 * cached one afterwards. clear() and clear(Class) touch only the clearable map, so classes fetched
 * with the persistent flag keep their state, while an evicted class is rebuilt fresh on its next
 * request. Creation and clearing are all static synchronized methods, so they lock the same class
 * monitor and do not interleave.
 */
package com.velbelix.api.presentation;

import com.velbelix.api.presentation.models.SubscriberInfoPresentationData;
import com.velbelix.logging.SystemLog;
import com.velbelix.logging.Tagger;

import java.util.HashMap;
import java.util.Map;

/**
 * A Factory for getting singleton instances of the respective Presentation Layer instances.
 */
public class PresentationFactory {

    /**
     * Used as the tag for the error logged through SystemLog when reflective creation fails.
     */
    private static final String LOG_TAG = PresentationFactory.class.getSimpleName();

    /**
     * Sole instance, created when the class loads; every static method reaches the two caches
     * through it, so no caller needs a reference.
     */
    private static final PresentationFactory INSTANCE = new PresentationFactory();

    /**
     * Writes the info message logged on each full clear.
     */
    private static final Tagger tagger = new Tagger(LOG_TAG);
    /**
     * Keyed by class with one instance per key; both clear methods remove entries here, so the
     * next request for a removed class builds a fresh object.
     */
    private final Map<Class<?>, Object> clearablePresentation = new HashMap<>();
    /**
     * Same keying, but nothing in this class removes entries, so these instances last as long as
     * the factory itself.
     */
    private final Map<Class<?>, Object> persistentPresentation = new HashMap<>();

    /**
     * Private so INSTANCE stays the only factory and its maps are the only caches.
     */
    private PresentationFactory() {
        //Prevent instantiation
    }

    /**
     * Synchronized on the class like getPresentation, so a clear cannot run halfway through a
     * lookup-and-create. Callers still holding an old instance, or subscribed to its subjects,
     * keep that object and will not see data put into the replacement.
     */
    public static synchronized void clear() {
        tagger.getLog().i("clearablePresentation cleared");
        // Only the clearable map is emptied; persistent entries are untouched.
        INSTANCE.clearablePresentation.clear();
    }

    /**
     * The false flag files this class under the clearable map, which is what makes it reset on
     * clear().
     */
    public static AccessibilityPresentationData getAccessibilityPresentationData() {
        return getPresentation(AccessibilityPresentationData.class, false);
    }

    public static AdvertisingPresentationData getAdvertisingPresentationData() {
        // The true flag files this class under the persistent map, so it keeps its state across
        // clear().
        return getPresentation(AdvertisingPresentationData.class, true);
    }

    public static AegisPresentationData getAegisPresentationData() {
        return getPresentation(AegisPresentationData.class, false);
    }

    public static AltCustExpHeaderPresentationData getAltCustExpHeaderPresentationData() {
        return getPresentation(AltCustExpHeaderPresentationData.class, false);
    }

    public static ApiConfigPresentationData getApiConfigPresentationData() {
        // Persistent as well; even clear(ApiConfigPresentationData.class) would not evict it,
        // since that method only touches the clearable map.
        return getPresentation(ApiConfigPresentationData.class, true);
    }

    public static AppRatingsPresentationData getAppRatingsPresentationData() {
        return getPresentation(AppRatingsPresentationData.class, false);
    }

    public static AppReinitPresentationData getAppReinitPresentationData() {
        return getPresentation(AppReinitPresentationData.class, false);
    }

    public static ApplicationPresentationData getApplicationPresentationData() {
        return getPresentation(ApplicationPresentationData.class, true);
    }

    public static ApplicationStartupPresentationData getApplicationStartupPresentationData() {
        return getPresentation(ApplicationStartupPresentationData.class, false);
    }

    public static AuthFailurePresentationData getAuthFailurePresentationData() {
        return getPresentation(AuthFailurePresentationData.class, true);
    }

    public static BuyFlowPresentationData getBuyFlowPresentationData() {
        return getPresentation(BuyFlowPresentationData.class, false);
    }

    public static CDvrPresentationData getCDvrPresentationData() {
        return getPresentation(CDvrPresentationData.class, false);
    }

    public static CDvrRecordedProgramsPresentationData getCDvrRecordedProgramPresentationData() {
        return getPresentation(CDvrRecordedProgramsPresentationData.class, false);
    }

    public static CapabilitiesPresentationData getCapabilitiesPresentationData() {
        return getPresentation(CapabilitiesPresentationData.class, false);
    }

    public static CategoryPresentationData getCategoryPresentationData() {
        return getPresentation(CategoryPresentationData.class, false);
    }

    public static CdvrEpisodeRecordingsPresentationData getCdvrEpisodesRecordingsPresentationData() {
        return getPresentation(CdvrEpisodeRecordingsPresentationData.class, false);
    }

    public static CdvrRecordingsPresentationData getCdvrRecordingsPresentationData() {
        return getPresentation(CdvrRecordingsPresentationData.class, false);
    }

    public static ChannelsPresentationData getChannelsPresentationData() {
        return getPresentation(ChannelsPresentationData.class, false);
    }

    public static ChromecastPresentationData getChromecastPresentationData() {
        return getPresentation(ChromecastPresentationData.class, false);
    }

    public static ClientErrorCodesPresentationData getClientErrorCodesPresentationData() {
        return getPresentation(ClientErrorCodesPresentationData.class, true);
    }

    public static ConfigSettingsPresentationData getConfigSettingsPresentationData() {
        return getPresentation(ConfigSettingsPresentationData.class, true);
    }

    public static CurrentPackagePresentationData getCurrentPackagePresentationData() {
        return getPresentation(CurrentPackagePresentationData.class, false);
    }

    public static DatumPresentationData getDatumPresentationData() {
        return getPresentation(DatumPresentationData.class, false);
    }

    public static DevicePickerPresentationData getDevicePickerPresentationData() {
        return getPresentation(DevicePickerPresentationData.class, false);
    }

    public static DrmPresentationData getDrmPresentationData() {
        return getPresentation(DrmPresentationData.class, false);
    }

    public static DvrPresentationData getDvrPresentationData() {
        return getPresentation(DvrPresentationData.class, false);
    }

    public static EnterpriseInfoPresentationData getEnterpriseInfoPresentationData() {
        return getPresentation(EnterpriseInfoPresentationData.class, false);
    }

    public static EntryPointPresentationData getEntryPointPresentationData() {
        return getPresentation(EntryPointPresentationData.class, false);
    }

    public static ECDBErrorCodesPresentationData getErrorCodesPresentationData() {
        return getPresentation(ECDBErrorCodesPresentationData.class, true);
    }

    public static FavoritesPresentationData getFavoritesPresentationData() {
        return getPresentation(FavoritesPresentationData.class, false);
    }

    public static FilterAndSortPresentationData getFilterAndSortPresentationData() {
        return getPresentation(FilterAndSortPresentationData.class, false);
    }

    public static HomePresentationData getHomePresentationData() {
        return getPresentation(HomePresentationData.class, false);
    }

    public static LineupPresentationData getLineupPresentationData() {
        return getPresentation(LineupPresentationData.class, false);
    }

    public static LiveGuideRecordingOptionsPresentationData getLiveGuideRecordingOptionsPresentationData() {
        return getPresentation(LiveGuideRecordingOptionsPresentationData.class, false);
    }

    public static LiveTvMonitorPresentationData getLiveTvMonitorPresentationData() {
        return getPresentation(LiveTvMonitorPresentationData.class, false);
    }

    public static LocationPresentationData getLocationPresentationData() {
        return getPresentation(LocationPresentationData.class, false);
    }

    public static LoginPresentationData getLoginPresentationData() {
        return getPresentation(LoginPresentationData.class, false);
    }

    public static MSOPresentationData getMSOPresentationData() {
        return getPresentation(MSOPresentationData.class, false);
    }

    public static MyLibraryPresentationData getMyLibraryPresentationData() {
        return getPresentation(MyLibraryPresentationData.class, false);
    }

    public static NavigationPresentationData getNavigationPresentationData() {
        return getPresentation(NavigationPresentationData.class, false);
    }

    public static NetworkStatusPresentationData getNetworkStatusPresentationData() {
        // Persistent, so network status survives clear().
        return getPresentation(NetworkStatusPresentationData.class, true);
    }

    public static NowAndNextPresentationData getNowAndNextPresentationData() {
        return getPresentation(NowAndNextPresentationData.class, false);
    }

    public static OnDemandPresentationData getOnDemandPresentationData() {
        return getPresentation(OnDemandPresentationData.class, false);
    }

    public static OperatorMsgPresentationData getOperatorMsgPresentationData() {
        // Clearable: after clear(), the next call returns a new instance whose message list is
        // empty again and whose subject has no subscribers.
        return getPresentation(OperatorMsgPresentationData.class, false);
    }

    public static ParentalControlsPresentationData getParentalControlsPresentationData() {
        // Clearable: after a clear, a fresh instance runs its constructor again, so every state
        // field is back to NOT_UPDATED and the blocked channel list is a newly constructed object.
        return getPresentation(ParentalControlsPresentationData.class, false);
    }

    public static PermissionPresentationData getPermissionPresentationData() {
        return getPresentation(PermissionPresentationData.class, false);
    }

    public static PersonalizedPresentationData getPersonalizedPresentationData() {
        return getPresentation(PersonalizedPresentationData.class, false);
    }

    public static PersonalizedRecommendationsData getPersonalizedRecommendationsPresentationData() {
        return getPresentation(PersonalizedRecommendationsData.class, false);
    }

    public static PictureInPicturePresentationData getPictureInPicturePresentationData() {
        return getPresentation(PictureInPicturePresentationData.class, false);
    }

    public static PlayerPresentationData getPlayerPresentationData() {
        return getPresentation(PlayerPresentationData.class, false);
    }

    public static PortalPresentationData getPortalPresentationData() {
        // Persistent, like the other getters passing true.
        return getPresentation(PortalPresentationData.class, true);
    }

    /**
     * Returns the cached instance for presentationClass from the map picked by isPersistent,
     * creating it first if absent. Worked case: the first getSearchPresentationData() finds no
     * key, builds the object through its no-argument constructor, stores and returns it; a second
     * call skips creation and returns that same object; after clear() the key is gone and a third
     * call builds a new one.
     */
    private static synchronized <T> T getPresentation(Class<T> presentationClass, boolean isPersistent) {
        final Map<Class<?>, Object> presentationMap = isPersistent ? INSTANCE.persistentPresentation : INSTANCE.clearablePresentation;

        if (!presentationMap.containsKey(presentationClass)) {
            try {
                // newInstance needs an accessible no-argument constructor; a class lacking one, or
                // one whose constructor throws, lands in the catch.
                presentationMap.put(presentationClass, presentationClass.newInstance());
            } catch (Exception e) {
                // The failure is only logged and nothing is stored, so the method returns null and
                // the next call tries to create the instance again.
                SystemLog.getLogger().e(LOG_TAG, "Error instantiating presentation class", e);
            }
        }

        // The unchecked cast matches because the value stored under each key was created from that
        // same Class object.
        return (T) presentationMap.get(presentationClass);
    }

    public static ProductPagePresentationData getProductPagePresentationData() {
        return getPresentation(ProductPagePresentationData.class, false);
    }

    public static ProgramPresentationData getProgramPresentationData() {
        return getPresentation(ProgramPresentationData.class, false);
    }

    public static RDVRPresentationData getRDvrPresentationData() {
        return getPresentation(RDVRPresentationData.class, false);
    }

    public static SearchPresentationData getSearchPresentationData() {
        // Clearable, so the recent query and results reset after clear(), and searchActivated
        // starts at false again.
        return getPresentation(SearchPresentationData.class, false);
    }

    public static SpectrumNotificationPresentationData getSpectrumNotificationPresentationData() {
        return getPresentation(SpectrumNotificationPresentationData.class, false);
    }

    public static SportsPresentationData getSportsPresentationData() {
        return getPresentation(SportsPresentationData.class, false);
    }

    public static StbPresentationData getStbPresentationData() {
        return getPresentation(StbPresentationData.class, false);
    }

    public static StreamingUrlPresentationData getStreamingUrlPresentationData() {
        return getPresentation(StreamingUrlPresentationData.class, false);
    }

    public static SubscriberInfoPresentationData getSubscriberInfoPresentationData() {
        // SubscriberInfoPresentationData comes from the models subpackage, unlike the other types
        // here, hence its import.
        return getPresentation(SubscriberInfoPresentationData.class, false);
    }

    public static SurferPresentationData getSurferPresentationData() {
        return getPresentation(SurferPresentationData.class, false);
    }

    public static TakeOverPresentationData getTakeOverPresentationData() {
        return getPresentation(TakeOverPresentationData.class, false);
    }

    public static TvodPinPresentationData getTvodPinPresentationData() {
        return getPresentation(TvodPinPresentationData.class, false);
    }

    public static TvodRentPresentationData getTvodRentPresentationData() {
        return getPresentation(TvodRentPresentationData.class, false);
    }

    public static UiNodePresentationData getUiNodePresentationData() {
        return getPresentation(UiNodePresentationData.class, false);
    }

    public static UniversityDomainPresentationData getUniversityDomainPresentationData() {
        return getPresentation(UniversityDomainPresentationData.class, false);
    }

    public static VodPresentationData getVodPresentationData() {
        return getPresentation(VodPresentationData.class, false);
    }

    public static VodStorePresentationData getVodStorePresentationData() {
        return getPresentation(VodStorePresentationData.class, false);
    }

    public static VodViewAllPresentationData getVodViewAllPresentationData() {
        // Clearable, like most getters in this class.
        return getPresentation(VodViewAllPresentationData.class, false);
    }

    /**
     * Evicts one class from the clearable map only; passing a class whose getter marks it
     * persistent changes nothing, and removing an absent key does nothing either.
     */
    public static synchronized void clear(final Class<?> presentationClass) {
        INSTANCE.clearablePresentation.remove(presentationClass);
    }
}
