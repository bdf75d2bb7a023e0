package com.velbelix.api.controllers

/**
 * The context that ControllerFactory hands on to. The application start sets it before any
 * controller is read (TvsaApplicationStartupImpl sets a TvsaControllerContext).
 */
private lateinit var controllerContext: ControllerContext

fun setControllerContext(context: ControllerContext) {
    controllerContext = context
}

/**
 * Single access point to the controllers of the context set by [setControllerContext].
 */
object ControllerFactory : ControllerContext {
    override val vodController: VodController get() = controllerContext.vodController
    override val autoPlayController: AutoPlayController get() = controllerContext.autoPlayController
    override val devicePickerController: DevicePickerController get() = controllerContext.devicePickerController
    override val subscriberInfoController: SubscriberInfoController get() = controllerContext.subscriberInfoController
    override val productController: ProductController get() = controllerContext.productController
    override val vodViewAllController: VodViewAllController get() = controllerContext.vodViewAllController
    override val seriesController: SeriesController get() = controllerContext.seriesController
    override val categoryController: CategoryController get() = controllerContext.categoryController
    override val lineupController: LineupController get() = controllerContext.lineupController
    override val channelsController: ChannelsController get() = controllerContext.channelsController
    override val streamingUrlController: StreamingUrlController get() = controllerContext.streamingUrlController
    override val appConfigurationController: AppConfigController get() = controllerContext.appConfigurationController
    override val rdvrController: RDVRController get() = controllerContext.rdvrController
    override val cDvrController: CDvrController get() = controllerContext.cDvrController
    override val searchController: SearchController get() = controllerContext.searchController
    override val errorCodesController: ErrorCodesController get() = controllerContext.errorCodesController
    override val viewsController: ViewsController get() = controllerContext.viewsController
    override val advertisingIdController: AdvertisingIdController get() = controllerContext.advertisingIdController
    override val msoController: MSOController get() = controllerContext.msoController
    override val recentChannelsController: RecentChannelsController get() = controllerContext.recentChannelsController
    override val myLibraryController: MyLibraryController get() = controllerContext.myLibraryController
    override val guideFetchPeriodsController: GuideFetchPeriodsController get() = controllerContext.guideFetchPeriodsController
    override val favoritesController: FavoritesController get() = controllerContext.favoritesController
    override val personalizedController: PersonalizedController get() = controllerContext.personalizedController
    override val personalizedRecommendationsController: PersonalizedRecommendationsController get() = controllerContext.personalizedRecommendationsController
    override val subscriptionVodViewAllController: SubscriptionVodViewAllController get() = controllerContext.subscriptionVodViewAllController
    override val capabilitiesController: CapabilitiesController get() = controllerContext.capabilitiesController
    override val portalController: PortalController get() = controllerContext.portalController
    override val buyFlowController: BuyFlowController get() = controllerContext.buyFlowController
    override val tdcsParamsController: TdcsParamsController get() = controllerContext.tdcsParamsController
    override val entitlementController: EntitlementController get() = controllerContext.entitlementController
    override val chromecastController: ChromecastController get() = controllerContext.chromecastController
    override val closedCaptionsController: ClosedCaptionsController get() = controllerContext.closedCaptionsController
    override val playerPresentationDataController: PlayerPresentationDataController get() = controllerContext.playerPresentationDataController
    override val mediaFrameworkController: MediaFrameworkController get() = controllerContext.mediaFrameworkController
    override val loginController: LoginController get() = controllerContext.loginController
    override val subscriptionChannelController: ChannelsController get() = controllerContext.subscriptionChannelController
    override val tvodPinController: TvodPinController get() = controllerContext.tvodPinController
    override val operatorMessagingController: OperatorMessagingController get() = controllerContext.operatorMessagingController
    override val entryPointController: EntryPointController get() = controllerContext.entryPointController
    override val takeOverController: TakeOverController get() = controllerContext.takeOverController
    override val filterAndSortController: FilterAndSortController get() = controllerContext.filterAndSortController
    override val spectrumNotificationController: SpectrumNotificationController get() = controllerContext.spectrumNotificationController
    override val networkLocationController: NetworkLocationController get() = controllerContext.networkLocationController
    override val stbController: StbController get() = controllerContext.stbController
    override val parentalControlsController: ParentalControlsController get() = controllerContext.parentalControlsController
    override val enterpriseInfoController: EnterpriseInfoController get() = controllerContext.enterpriseInfoController
    override val appModeExpandedController: AppModeExpandedController get() = controllerContext.appModeExpandedController
    override val datumController: DatumController get() = controllerContext.datumController
    override val sportsController: SportsController get() = controllerContext.sportsController
    override val tvodRentController: TvodRentController get() = controllerContext.tvodRentController
    override val vodStoreController: VodStoreController get() = controllerContext.vodStoreController
    override val guideFetchController: GuideFetchController get() = controllerContext.guideFetchController
    override val deviceController: DeviceController get() = controllerContext.deviceController
    override val deviceLocationSettingsController: DeviceLocationSettingsController get() = controllerContext.deviceLocationSettingsController
    override val appRatingController: AppRatingsController get() = controllerContext.appRatingController
    override val appReinitController: AppReinitController get() = controllerContext.appReinitController
    override val startupChannelController: StartupChannelController get() = controllerContext.startupChannelController
    override val programDataController: ProgramDataController get() = controllerContext.programDataController
    override val uiNodeController: UiNodeController get() = controllerContext.uiNodeController
    override val uiFetchController: UiNodeFetchController get() = controllerContext.uiFetchController
    override val universityDomainSearchController: UniversityDomainSearchController get() = controllerContext.universityDomainSearchController
    override val sportsShelfController: SportsShelfController get() = controllerContext.sportsShelfController
    override val altCustExperienceController: AltCustExperienceController get() = controllerContext.altCustExperienceController
    override val accessibilityController: AccessibilityController get() = controllerContext.accessibilityController
    override val apiConfigController: ApiConfigController get() = controllerContext.apiConfigController
    override val eulaController: EulaController get() = controllerContext.eulaController
    override val currentPackageController: CurrentPackageController get() = controllerContext.currentPackageController
    override val playerConfigController: PlayerConfigController get() = controllerContext.playerConfigController
    override val drmController: DrmController get() = controllerContext.drmController
    override val applicationController: ApplicationController get() = controllerContext.applicationController
    override val applicationStartupController: ApplicationStartupController get() = controllerContext.applicationStartupController
    override val surferController: SurferController get() = controllerContext.surferController
    override val aegisController: AegisController get() = controllerContext.aegisController
    override val analyticsController: AnalyticsController get() = controllerContext.analyticsController
    override val analyticsEASController: AnalyticsEASController get() = controllerContext.analyticsEASController
    override val homeController: HomeController get() = controllerContext.homeController
}
