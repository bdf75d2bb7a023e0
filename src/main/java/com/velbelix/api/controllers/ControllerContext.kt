package com.velbelix.api.controllers

/**
 * Definitions for all the controllers.
 */
interface ControllerContext {
    /**
     * @see VodController
     */
    val vodController: VodController

    /**
     * @see AutoPlayController
     */
    val autoPlayController: AutoPlayController

    /**
     * @see DevicePickerController
     */
    val devicePickerController: DevicePickerController

    /**
     * @see SubscriberInfoController
     */
    val subscriberInfoController: SubscriberInfoController

    /**
     * @see ProductController
     */
    val productController: ProductController

    /**
     * @see VodViewAllController
     */
    val vodViewAllController: VodViewAllController

    /**
     * @see SeriesController
     */
    val seriesController: SeriesController

    /**
     * @see CategoryController
     */
    val categoryController: CategoryController

    /**
     * @see LineupController
     */
    val lineupController: LineupController

    /**
     * @see ChannelsController
     */
    val channelsController: ChannelsController

    /**
     * @see StreamingUrlController
     */
    val streamingUrlController: StreamingUrlController

    /**
     * @see AppConfigController
     */
    val appConfigurationController: AppConfigController

    /**
     * @see RDVRController
     */
    val rdvrController: RDVRController

    /**
     * @see CDvrController
     */
    val cDvrController: CDvrController

    /**
     * @see SearchController
     */
    val searchController: SearchController

    /**
     * @see ErrorCodesController
     */
    val errorCodesController: ErrorCodesController

    /**
     * @see ViewsController
     */
    val viewsController: ViewsController

    /**
     * @see AdvertisingIdController
     */
    val advertisingIdController: AdvertisingIdController

    /**
     * @see MSOController
     */
    val msoController: MSOController

    /**
     * @see RecentChannelsController
     */
    val recentChannelsController: RecentChannelsController

    /**
     * @see MyLibraryController
     */
    val myLibraryController: MyLibraryController

    /**
     * @see GuideFetchPeriodsController
     */
    val guideFetchPeriodsController: GuideFetchPeriodsController

    /**
     * @see FavoritesController
     */
    val favoritesController: FavoritesController

    /**
     * @see PersonalizedController
     */
    val personalizedController: PersonalizedController

    /**
     * @see PersonalizedRecommendationsController
     */
    val personalizedRecommendationsController: PersonalizedRecommendationsController

    /**
     * @see SubscriptionVodViewAllController
     */
    val subscriptionVodViewAllController: SubscriptionVodViewAllController
    /**
     * @see CapabilitiesController
     */
    val capabilitiesController: CapabilitiesController
    /**
     * @see PortalController
     */
    val portalController: PortalController

    /**
     * @see BuyFlowController
     */
    val buyFlowController: BuyFlowController

    /**
     * @see TdcsParamsController
     */
    val tdcsParamsController: TdcsParamsController

    /**
     * @see EntitlementController
     */
    val entitlementController: EntitlementController

    /**
     * @see ChromecastController
     */
    val chromecastController: ChromecastController

    /**
     * @see ClosedCaptionsController
     */
    val closedCaptionsController: ClosedCaptionsController
    /**
     * @see PlayerPresentationDataController
     */
    val playerPresentationDataController: PlayerPresentationDataController
    /**
     * @see MediaFrameworkController
     */
    val mediaFrameworkController: MediaFrameworkController
    /**
     * @see LoginController
     */
    val loginController: LoginController
    /**
     * @see ChannelsController
     */val subscriptionChannelController: ChannelsController
    /**
     * @see TvodPinController
     */
    val tvodPinController: TvodPinController
    /**
     * @see OperatorMessagingController
     */
    val operatorMessagingController: OperatorMessagingController
    /**
     * @see EntryPointController
     */
    val entryPointController: EntryPointController
    /**
     * @see TakeOverController
     */
    val takeOverController: TakeOverController
    /**
     * @see FilterAndSortController
     */
    val filterAndSortController: FilterAndSortController
    /**
     * @see SpectrumNotificationController
     */
    val spectrumNotificationController: SpectrumNotificationController
    /**
     * @see NetworkLocationController
     */
    val networkLocationController: NetworkLocationController
    /**
     * @see StbController
     */
    val stbController: StbController
    /**
     * @see ParentalControlsController
     */
    val parentalControlsController: ParentalControlsController
    /**
     * @see EnterpriseInfoController
     */
    val enterpriseInfoController: EnterpriseInfoController
    /**
     * @see AppModeExpandedController
     */
    val appModeExpandedController: AppModeExpandedController
    /**
     * @see DatumController
     */
    val datumController: DatumController
    /**
     * @see SportsController
     */
    val sportsController: SportsController
    /**
     * @see TvodRentController
     */
    val tvodRentController: TvodRentController
    /**
     * @see VodStoreController
     */
    val vodStoreController: VodStoreController
    /**
     * @see GuideFetchController
     */
    val guideFetchController: GuideFetchController
    /**
     * @see DeviceController
     */
    val deviceController: DeviceController
    /**
     * @see DeviceLocationSettingsController
     */
    val deviceLocationSettingsController: DeviceLocationSettingsController
    /**
     * @see AppRatingsController
     */
    val appRatingController: AppRatingsController
    /**
     * @see AppReinitController
     */
    val appReinitController: AppReinitController
    /**
     * @see StartupChannelController
     */
    val startupChannelController: StartupChannelController
    /**
     * @see ProgramDataController
     */
    val programDataController: ProgramDataController
    /**
     * @see UiNodeController
     */
    val uiNodeController: UiNodeController
    /**
     * @see UiNodeFetchController
     */
    val uiFetchController: UiNodeFetchController
    /**
     * @see UniversityDomainSearchController
     */
    val universityDomainSearchController: UniversityDomainSearchController
    /**
     * @see SportsShelfController
     */
    val sportsShelfController: SportsShelfController
    /**
     * @see AltCustExperienceController
     */
    val altCustExperienceController: AltCustExperienceController
    /**
     * @see AccessibilityController
     */
    val accessibilityController: AccessibilityController
    /**
     * @see ApiConfigController
     */
    val apiConfigController: ApiConfigController
    /**
     * @see EulaController
     */
    val eulaController: EulaController
    /**
     * @see CurrentPackageController
     */
    val currentPackageController: CurrentPackageController
    /**
     * @see PlayerConfigController
     */
    val playerConfigController: PlayerConfigController
    /**
     * @see DrmController
     */
    val drmController: DrmController
    /**
     * @see ApplicationController
     */
    val applicationController: ApplicationController
    /**
     * @see ApplicationStartupController
     */
    val applicationStartupController: ApplicationStartupController
    /**
     * @see SurferController
     */
    val surferController: SurferController

    /**
     * @see AegisController
     */
    val aegisController: AegisController

    /**
     * @see AnalyticsController
     */
    val analyticsController: AnalyticsController

    /**
     * @see AnalyticsEASController
     */
    val analyticsEASController: AnalyticsEASController

    /**
     * @see HomeController
     */
    val homeController: HomeController
}
