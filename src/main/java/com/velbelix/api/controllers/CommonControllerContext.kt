/*
 * Hands out one controller object for each ControllerContext property, so callers reach each
 * feature through a single context instead of constructing implementations themselves. Every
 * property other than loginController is a Kotlin lazy delegate: its implementation is built on
 * first read, and that same instance is returned for the lifetime of this context. Login is the
 * exception, because its getter checks the presentation layer's config settings on every read and
 * chooses between two separately cached implementations. The class is open, so a subclass can
 * override any property to supply another implementation while inheriting the rest. Nothing here
 * clears or replaces an instance once it has been created.
 */
package com.velbelix.api.controllers

import com.velbelix.api.controllers.impl.AdvertisingIdControllerImpl
import com.velbelix.api.controllers.impl.AegisControllerImpl
import com.velbelix.api.controllers.impl.AltCustExperienceControllerImpl
import com.velbelix.api.controllers.impl.AnalyticsControllerImpl
import com.velbelix.api.controllers.impl.AnalyticsEASControllerImpl
import com.velbelix.api.controllers.impl.ApiConfigControllerImpl
import com.velbelix.api.controllers.impl.AppConfigControllerImpl
import com.velbelix.api.controllers.impl.AppModeExpandedControllerImpl
import com.velbelix.api.controllers.impl.AppRatingsControllerImpl
import com.velbelix.api.controllers.impl.AppReinitControllerImpl
import com.velbelix.api.controllers.impl.ApplicationControllerImpl
import com.velbelix.api.controllers.impl.ApplicationStartupControllerImpl
import com.velbelix.api.controllers.impl.BuyFlowControllerImpl
import com.velbelix.api.controllers.impl.CDvrControllerImpl
import com.velbelix.api.controllers.impl.CapabilitiesControllerImpl
import com.velbelix.api.controllers.impl.CategoryControllerImpl
import com.velbelix.api.controllers.impl.ChannelsControllerImpl
import com.velbelix.api.controllers.impl.ChromecastControllerImpl
import com.velbelix.api.controllers.impl.ClosedCaptionsControllerImpl
import com.velbelix.api.controllers.impl.CurrentPackageControllerImpl
import com.velbelix.api.controllers.impl.DatumControllerImpl
import com.velbelix.api.controllers.impl.DeviceControllerImpl
import com.velbelix.api.controllers.impl.DeviceLocationSettingsControllerImpl
import com.velbelix.api.controllers.impl.DevicePickerControllerImpl
import com.velbelix.api.controllers.impl.DrmControllerImpl
import com.velbelix.api.controllers.impl.EnterpriseInfoControllerImpl
import com.velbelix.api.controllers.impl.EntitlementControllerImpl
import com.velbelix.api.controllers.impl.EntryPointControllerImpl
import com.velbelix.api.controllers.impl.ErrorCodesControllerImpl
import com.velbelix.api.controllers.impl.EulaControllerImpl
import com.velbelix.api.controllers.impl.FavoritesControllerImpl
import com.velbelix.api.controllers.impl.FilterAndSortControllerImpl
import com.velbelix.api.controllers.impl.GuideFetchControllerImpl
import com.velbelix.api.controllers.impl.GuideFetchPeriodsControllerImpl
import com.velbelix.api.controllers.impl.HomeControllerImpl
import com.velbelix.api.controllers.impl.LineupControllerImpl
import com.velbelix.api.controllers.impl.LoginControllerImpl
import com.velbelix.api.controllers.impl.LoginControllerOAuth2Impl
import com.velbelix.api.controllers.impl.MSOControllerImpl
import com.velbelix.api.controllers.impl.MediaFrameworkControllerImpl
import com.velbelix.api.controllers.impl.MyLibraryControllerImpl
import com.velbelix.api.controllers.impl.NetworkLocationControllerImpl
import com.velbelix.api.controllers.impl.OperatorMessagingControllerImpl
import com.velbelix.api.controllers.impl.ParentalControlsControllerImpl
import com.velbelix.api.controllers.impl.PersonalizedControllerImpl
import com.velbelix.api.controllers.impl.PersonalizedRecommendationsControllerImpl
import com.velbelix.api.controllers.impl.PlayerConfigControllerImpl
import com.velbelix.api.controllers.impl.PlayerPresentationDataControllerImpl
import com.velbelix.api.controllers.impl.PortalControllerImpl
import com.velbelix.api.controllers.impl.ProgramDataControllerImpl
import com.velbelix.api.controllers.impl.RDVRControllerImpl
import com.velbelix.api.controllers.impl.RecentChannelsControllerImpl
import com.velbelix.api.controllers.impl.SearchControllerImpl
import com.velbelix.api.controllers.impl.SeriesControllerImpl
import com.velbelix.api.controllers.impl.SpectrumNotificationControllerImpl
import com.velbelix.api.controllers.impl.SpectrumTdcsParamsControllerImpl
import com.velbelix.api.controllers.impl.SportsControllerImpl
import com.velbelix.api.controllers.impl.SportsShelfControllerImpl
import com.velbelix.api.controllers.impl.StartupChannelControllerImpl
import com.velbelix.api.controllers.impl.StbControllerImpl
import com.velbelix.api.controllers.impl.StreamingUrlControllerImpl
import com.velbelix.api.controllers.impl.SubscriberInfoControllerImplNew
import com.velbelix.api.controllers.impl.SubscriptionChannelsControllerImpl
import com.velbelix.api.controllers.impl.SubscriptionVodViewAllControllerImpl
import com.velbelix.api.controllers.impl.SurferControllerImpl
import com.velbelix.api.controllers.impl.TakeOverControllerImpl
import com.velbelix.api.controllers.impl.TvodPinControllerImpl
import com.velbelix.api.controllers.impl.TvodRentControllerImpl
import com.velbelix.api.controllers.impl.UiNodeControllerImpl
import com.velbelix.api.controllers.impl.UiNodeFetchControllerImpl
import com.velbelix.api.controllers.impl.UniversityDomainSearchControllerImpl
import com.velbelix.api.controllers.impl.ViewsControllerImpl
import com.velbelix.api.controllers.impl.VodControllerImpl
import com.velbelix.api.controllers.impl.VodStoreControllerImpl
import com.velbelix.api.controllers.impl.VodViewAllControllerImpl
import com.velbelix.api.presentation.PresentationFactory

/**
 * Provides lazily created controller instances.
 */
open class CommonControllerContext : ControllerContext {

    /**
     * Cache for the non-OAuth2 login implementation. It stays null until loginController is read
     * while piNxtEnabled is false. Once set it is never cleared, so it survives later changes of
     * the flag.
     */
    private var legacyLoginController: LoginControllerImpl? = null
    /**
     * Cache for the OAuth2 login implementation, filled on the first read with piNxtEnabled true.
     * Both caches can hold instances at the same time if the flag changes between reads.
     */
    private var piNxtLoginController: LoginControllerOAuth2Impl? = null

    // Uses the OAuth2 login implementation when PiNxt is enabled; each implementation is created once and reused
    override val loginController: LoginController
        get() = if (PresentationFactory.getConfigSettingsPresentationData().settings.piNxtEnabled) {
            // The elvis-plus-also pattern builds the OAuth2 implementation only when the cache is
            // null and stores it before returning it, so repeated reads with the flag on yield the
            // same object. Example: with the flag true, instance A is created. The flag turns
            // false and legacy instance B is created. When the flag is true again, A is returned
            // with whatever state it has accumulated.
            piNxtLoginController ?: LoginControllerOAuth2Impl().also {
                piNxtLoginController = it
            }
        } else {
            // This is the same create-once pattern for the legacy path. Because the flag is
            // re-read on every access, a caller that keeps the returned reference goes on using
            // the implementation chosen at that moment, even if the setting later changes.
            legacyLoginController ?: LoginControllerImpl().also {
                legacyLoginController = it
            }
        }
    /**
     * Kotlin's lazy uses synchronized initialization by default, so each delegate runs its
     * constructor at most once, even if it is first read from several threads. Only the features
     * actually used pay their construction cost. If a constructor throws, the delegate stays
     * uninitialized and the next read tries again.
     */
    override val autoPlayController: AutoPlayController by lazy { AutoPlayControllerImpl() }
    /**
     * Declaration order has no effect on construction order, because each controller is built when
     * it is first read. Any dependency one implementation has on another is therefore resolved at
     * that read, not when this context is created.
     */
    override val favoritesController: FavoritesController by lazy { FavoritesControllerImpl() }
    override val tvodPinController: TvodPinController by lazy { TvodPinControllerImpl() }
    override val tvodRentController: TvodRentController by lazy { TvodRentControllerImpl() }
    override val myLibraryController: MyLibraryController by lazy { MyLibraryControllerImpl() }
    override val vodStoreController: VodStoreController by lazy { VodStoreControllerImpl() }
    override val vodViewAllController: VodViewAllController by lazy { VodViewAllControllerImpl() }
    override val subscriptionVodViewAllController: SubscriptionVodViewAllController by lazy { SubscriptionVodViewAllControllerImpl() }
    override val msoController: MSOController by lazy { MSOControllerImpl() }
    override val networkLocationController: NetworkLocationController by lazy { NetworkLocationControllerImpl() }
    override val capabilitiesController: CapabilitiesController by lazy { CapabilitiesControllerImpl() }
    override val drmController: DrmController by lazy { DrmControllerImpl() }
    override val entryPointController: EntryPointController by lazy {EntryPointControllerImpl() }
    override val parentalControlsController: ParentalControlsController by lazy { ParentalControlsControllerImpl() }
    override val stbController: StbController by lazy { StbControllerImpl() }
    override val lineupController: LineupController by lazy { LineupControllerImpl() }
    override val errorCodesController: ErrorCodesController by lazy { ErrorCodesControllerImpl() }
    /**
     * Kept separate from applicationController further down. Each has its own lazy, so the two
     * never share an instance.
     */
    override val applicationStartupController: ApplicationStartupController by lazy { ApplicationStartupControllerImpl() }
    override val channelsController: ChannelsController by lazy { ChannelsControllerImpl() }
    override val aegisController: AegisController by lazy { AegisControllerImpl() }
    override val enterpriseInfoController: EnterpriseInfoController by lazy { EnterpriseInfoControllerImpl() }
    /**
     * The TdcsParamsController interface is served by SpectrumTdcsParamsControllerImpl, whose name
     * does not follow the interface name. Overriding this property in a subclass is how to supply
     * a different implementation without touching callers.
     */
    override val tdcsParamsController: TdcsParamsController by lazy { SpectrumTdcsParamsControllerImpl() }
    /**
     * Callers look this controller up as appConfigurationController, even though its type is
     * AppConfigController. Renaming either side means changing the ControllerContext interface as
     * well.
     */
    override val appConfigurationController: AppConfigController by lazy { AppConfigControllerImpl() }
    override val operatorMessagingController: OperatorMessagingController by lazy { OperatorMessagingControllerImpl() }
    override val takeOverController: TakeOverController by lazy { TakeOverControllerImpl() }
    override val searchController: SearchController by lazy { SearchControllerImpl() }
    override val advertisingIdController: AdvertisingIdController by lazy { AdvertisingIdControllerImpl() }
    override val streamingUrlController: StreamingUrlController by lazy { StreamingUrlControllerImpl() }
    override val eulaController: EulaController by lazy { EulaControllerImpl() }
    override val analyticsController: AnalyticsController by lazy { AnalyticsControllerImpl() }
    override val entitlementController: EntitlementController by lazy { EntitlementControllerImpl() }
    override val recentChannelsController: RecentChannelsController by lazy { RecentChannelsControllerImpl() }
    override val cDvrController: CDvrController by lazy { CDvrControllerImpl() }
    override val playerConfigController: PlayerConfigController by lazy { PlayerConfigControllerImpl() }
    override val chromecastController: ChromecastController by lazy { ChromecastControllerImpl() }
    /**
     * This property has the same ChannelsController type as channelsController but is backed by
     * SubscriptionChannelsControllerImpl in its own lazy. The two properties therefore return
     * distinct objects and share no state held on the instance. Code that needs the subscription
     * variant must read this property, not channelsController.
     */
    override val subscriptionChannelController: ChannelsController by lazy { SubscriptionChannelsControllerImpl() }
    override val playerPresentationDataController: PlayerPresentationDataController by lazy { PlayerPresentationDataControllerImpl() }
    override val vodController: VodController by lazy { VodControllerImpl() }
    override val universityDomainSearchController: UniversityDomainSearchController by lazy { UniversityDomainSearchControllerImpl() }
    override val appReinitController: AppReinitController by lazy { AppReinitControllerImpl() }
    override val sportsShelfController: SportsShelfController by lazy { SportsShelfControllerImpl() }
    override val seriesController: SeriesController by lazy { SeriesControllerImpl() }
    override val productController: ProductController by lazy { ProductControllerImpl() }
    override val appRatingController: AppRatingsController by lazy { AppRatingsControllerImpl() }
    override val currentPackageController: CurrentPackageController by lazy { CurrentPackageControllerImpl() }
    override val programDataController: ProgramDataController by lazy{ProgramDataControllerImpl()}
    /**
     * This controller and guideFetchController below are independent lazies. Reading one does not
     * construct the other, and any state each keeps stays on its own instance.
     */
    override val guideFetchPeriodsController: GuideFetchPeriodsController by lazy { GuideFetchPeriodsControllerImpl() }
    override val startupChannelController: StartupChannelController by lazy { StartupChannelControllerImpl() }
    override val apiConfigController : ApiConfigController by lazy { ApiConfigControllerImpl() }
    override val rdvrController: RDVRController by lazy { RDVRControllerImpl() }
    override val devicePickerController: DevicePickerController by lazy { DevicePickerControllerImpl() }
    override val viewsController: ViewsController by lazy { ViewsControllerImpl() }
    override val deviceController: DeviceController by lazy { DeviceControllerImpl() }
    override val spectrumNotificationController: SpectrumNotificationController by lazy { SpectrumNotificationControllerImpl() }
    override val analyticsEASController: AnalyticsEASController by lazy { AnalyticsEASControllerImpl() }
    override val surferController: SurferController by lazy { SurferControllerImpl() }
    override val categoryController: CategoryController by lazy { CategoryControllerImpl() }
    override val personalizedController: PersonalizedController by lazy { PersonalizedControllerImpl() }
    override val homeController: HomeController by lazy { HomeControllerImpl() }
    override val filterAndSortController: FilterAndSortController by lazy { FilterAndSortControllerImpl() }
    override val accessibilityController: AccessibilityController by lazy { AccessibilityControllerImpl() }
    override val datumController: DatumController by lazy { DatumControllerImpl() }
    override val personalizedRecommendationsController: PersonalizedRecommendationsController by lazy { PersonalizedRecommendationsControllerImpl() }
    override val deviceLocationSettingsController: DeviceLocationSettingsController by lazy { DeviceLocationSettingsControllerImpl() }
    /**
     * Created only on first read, like the others, so anything in its constructor runs at that
     * point rather than when the context is built.
     */
    override val applicationController: ApplicationController by lazy { ApplicationControllerImpl() }
    override val sportsController: SportsController by lazy { SportsControllerImpl() }
    override val guideFetchController: GuideFetchController by lazy { GuideFetchControllerImpl() }
    override val buyFlowController: BuyFlowController by lazy { BuyFlowControllerImpl() }
    override val mediaFrameworkController: MediaFrameworkController by lazy { MediaFrameworkControllerImpl() }
    override val closedCaptionsController : ClosedCaptionsController by lazy { ClosedCaptionsControllerImpl() }
    /**
     * uiNodeController and uiFetchController on the next line have different interface types and
     * separate lazy instances. Changing one implementation does not affect what the other property
     * returns.
     */
    override val uiNodeController: UiNodeController by lazy { UiNodeControllerImpl() }
    /**
     * The property name is shorter than its type, UiNodeFetchController. Callers must use
     * uiFetchController to get it.
     */
    override val uiFetchController: UiNodeFetchController by lazy { UiNodeFetchControllerImpl() }
    override val portalController: PortalController by lazy { PortalControllerImpl() }
    override val appModeExpandedController: AppModeExpandedController by lazy { AppModeExpandedControllerImpl() }
    override val altCustExperienceController: AltCustExperienceController by lazy { AltCustExperienceControllerImpl() }
    /**
     * Backed by SubscriberInfoControllerImplNew. Callers depend only on the
     * SubscriberInfoController type, so swapping the implementation means changing this one
     * initializer or overriding the property in a subclass.
     */
    override val subscriberInfoController: SubscriberInfoController by lazy { SubscriberInfoControllerImplNew() }
}
