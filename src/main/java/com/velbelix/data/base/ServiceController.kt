package com.velbelix.data.base

import com.google.gson.Gson
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.data.gson.GsonUtil
import com.velbelix.data.retrofit.SpectrumInterceptor
import com.velbelix.data.services.AegisService
import com.velbelix.data.services.ApiConfigService
import com.velbelix.data.services.BuyFlowService
import com.velbelix.data.services.CDvrService
import com.velbelix.data.services.CapabilitiesService
import com.velbelix.data.services.CategoryService
import com.velbelix.data.services.ChannelsService
import com.velbelix.data.services.ChromecastService
import com.velbelix.data.services.CurrentPackageService
import com.velbelix.data.services.DatumService
import com.velbelix.data.services.DrmService
import com.velbelix.data.services.EnterpriseSupportService
import com.velbelix.data.services.EntryPointService
import com.velbelix.data.services.FavoritesService
import com.velbelix.data.services.FetchMediaByIdService
import com.velbelix.data.services.GuideService
import com.velbelix.data.services.HomeService
import com.velbelix.data.services.LineupService
import com.velbelix.data.services.AppConfigService
import com.velbelix.data.services.ErrorCodesService
import com.velbelix.data.services.LocationService
import com.velbelix.data.services.LoginService
import com.velbelix.data.services.LoginServiceOAuth2
import com.velbelix.data.services.MSOService
import com.velbelix.data.services.MyLibraryService
import com.velbelix.data.services.ParentalControlsService
import com.velbelix.data.services.PersonalizedService
import com.velbelix.data.services.RdvrService
import com.velbelix.data.services.SearchService
import com.velbelix.data.services.SportsService
import com.velbelix.data.services.StbService
import com.velbelix.data.services.StreamingUrlService
import com.velbelix.data.services.SubscriberInfoService
import com.velbelix.data.services.StoreService
import com.velbelix.data.services.SurferService
import com.velbelix.data.services.TakeOverService
import com.velbelix.data.services.TvodPinService
import com.velbelix.data.services.TvodRentService
import com.velbelix.data.services.UiNodeService
import com.velbelix.data.services.UniversityDomainSearchService
import com.velbelix.data.services.VodService
import com.velbelix.data.services.VodServiceFlow
import com.velbelix.data.services.VodViewAllServiceFlow
import com.velbelix.data.services.apiconfig.Service
import com.velbelix.data.services.apiconfig.ServiceRequestConfig
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.Socket
import java.util.concurrent.ConcurrentHashMap
import javax.net.SocketFactory

/**
 * Builds the Retrofit services on one OkHttp client, and resolves service groups and endpoints of
 * the api config into request configs.
 */
object ServiceController {
    private const val HTTP_CACHE_DIR = "http"
    private const val HTTP_CACHE_BYTES = 10L * 1024 * 1024

    private var client: OkHttpClient? = null
    private var cache: Cache? = null
    private val services = ConcurrentHashMap<String, Any>()

    private var isVpnConnected: () -> Boolean = { false }
    private var isKnownGood: (NetworkInterface) -> Boolean = { true }
    private var bindSocketNoVpn: (Socket) -> Unit = {}

    /**
     * The client every service uses: the app's headers and signing first, then the given
     * interceptors in order, with an HTTP cache under cacheDir.
     */
    fun setupOkHttpClient(cacheDir: File, vararg interceptors: Interceptor) {
        cache = Cache(File(cacheDir, HTTP_CACHE_DIR), HTTP_CACHE_BYTES)
        client = OkHttpClient.Builder().apply {
            cache(cache)
            socketFactory(NoVpnSocketFactory)
            addInterceptor(SpectrumInterceptor())
            interceptors.forEach { addInterceptor(it) }
        }.build()
        services.clear()
    }

    fun setVpnConnected(isConnected: () -> Boolean) {
        isVpnConnected = isConnected
    }

    fun setKnownGood(knownGood: (NetworkInterface) -> Boolean) {
        isKnownGood = knownGood
    }

    fun setBindSocketNoVpn(bind: (Socket) -> Unit) {
        bindSocketNoVpn = bind
    }

    /** The client the services use, for callers that open their own connections (web sockets). */
    val okHttpClient: OkHttpClient
        get() = client ?: OkHttpClient().also { client = it }

    /** True when the interface may carry the app's traffic while a VPN is up. */
    fun isKnownGood(networkInterface: NetworkInterface): Boolean = isKnownGood.invoke(networkInterface)

    /** Forgets the built services and empties the HTTP cache, e.g. when the user changes. */
    fun clearCache() {
        services.clear()
        cache?.evictAll()
    }

    fun getServiceRequestConfig(service: Service): ServiceRequestConfig? =
        PresentationFactory.getApiConfigPresentationData().apiConfig?.services?.get(service.name)?.let { group ->
            group.host?.let { ServiceRequestConfig(group.scheme ?: "https", it) }
        }

    fun getServiceRequestConfig(endpointType: Service.EndpointsType): ServiceRequestConfig? =
        PresentationFactory.getApiConfigPresentationData().apiConfig?.services?.get(endpointType.service.name)?.let { group ->
            val host = group.host ?: return null
            group.endpoints?.get(endpointType.path)?.let {
                ServiceRequestConfig(group.scheme ?: "https", host, it.path, it.params, it.clientLKGCache)
            }
        }

    /**
     * A service on the config's host; without a config, on the settings' PI root.
     */
    private inline fun <reified T : Any> service(config: ServiceRequestConfig?): T =
        service(config?.baseUrl ?: PresentationFactory.getConfigSettingsPresentationData().settings.rootPI)

    @Suppress("UNCHECKED_CAST")
    private inline fun <reified T : Any> service(baseUrl: String, gson: Gson = GsonUtil.getGson()): T {
        val url = if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/"
        return services.getOrPut("${T::class.java.name} $url") {
            Retrofit.Builder()
                .baseUrl(url)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(T::class.java)
        } as T
    }

    fun newAegisService(config: ServiceRequestConfig?): AegisService = service(config)
    fun newApiConfigService(): ApiConfigService = service(null)
    fun newBuyFlowService(config: ServiceRequestConfig?): BuyFlowService = service(config)

    /** The buy flow's render config, on the base URL the settings give. */
    fun newBuyFlowService(baseUrl: String): BuyFlowService = service(baseUrl)

    fun newCDvrService(config: ServiceRequestConfig?): CDvrService = service(config)
    fun newCapabilitiesService(config: ServiceRequestConfig?): CapabilitiesService = service(config)
    fun newCategoryService(config: ServiceRequestConfig?): CategoryService = service(config)
    fun newChannelsService(config: ServiceRequestConfig?): ChannelsService = service(config)
    fun newChromecastService(serviceRequestConfig: ServiceRequestConfig?): ChromecastService = service(serviceRequestConfig)
    fun newCurrentPackageService(config: ServiceRequestConfig?): CurrentPackageService = service(config)
    fun newDatumService(config: ServiceRequestConfig?): DatumService = service(config)
    fun newDrmService(config: ServiceRequestConfig?): DrmService = service(config)
    fun newEnterpriseSupportService(config: ServiceRequestConfig?): EnterpriseSupportService = service(config)
    fun newEntryPointService(config: ServiceRequestConfig?): EntryPointService = service(config)
    fun newFavoritesService(config: ServiceRequestConfig?): FavoritesService = service(config)
    fun newFetchMediaService(config: ServiceRequestConfig?): FetchMediaByIdService = service(config)
    fun newGuideService(config: ServiceRequestConfig?): GuideService = service(config)
    fun newHomeService(config: ServiceRequestConfig?): HomeService = service(config)
    fun newLineupService(config: ServiceRequestConfig?): LineupService = service(config)
    fun newLocationService(config: ServiceRequestConfig?): LocationService = service(config)
    fun newLoginService(config: ServiceRequestConfig?): LoginService = service(config)
    fun newLoginServiceOAuth2(config: ServiceRequestConfig?): LoginServiceOAuth2 = service(config)
    fun newAppConfigService(config: ServiceRequestConfig?): AppConfigService = service(config)
    fun newErrorCodesService(config: ServiceRequestConfig?): ErrorCodesService = service(config)
    fun newParentalControlsService(config: ServiceRequestConfig?): ParentalControlsService = service(config)
    fun newMSOService(config: ServiceRequestConfig?): MSOService = service(config)
    fun newMyLibraryService(config: ServiceRequestConfig?): MyLibraryService = service(config)
    fun newPersonalizedService(config: ServiceRequestConfig?): PersonalizedService = service(config)
    fun newRdvrService(config: ServiceRequestConfig?): RdvrService = service(config)
    fun newSportsService(config: ServiceRequestConfig?): SportsService = service(config)
    fun newStbService(config: ServiceRequestConfig?): StbService = service(config)
    fun newStreamingUrlService(config: ServiceRequestConfig?): StreamingUrlService = service(config)
    fun newSubscriberInfoService(config: ServiceRequestConfig?): SubscriberInfoService = service(config)
    fun newSearchService(config: ServiceRequestConfig?): SearchService = service(config)
    fun newStoreService(config: ServiceRequestConfig?): StoreService = service(config)
    fun newSurferService(config: ServiceRequestConfig?): SurferService = service(config)
    fun newTvodPinService(config: ServiceRequestConfig?): TvodPinService = service(config)
    fun newTvodRentService(config: ServiceRequestConfig?): TvodRentService = service(config)
    fun newUniversityDomainSearchService(requestConfig: ServiceRequestConfig?): UniversityDomainSearchService = service(requestConfig)
    fun newVodService(config: ServiceRequestConfig?): VodService = service(config)
    fun newVodServiceFlow(config: ServiceRequestConfig?): VodServiceFlow = service(config)
    fun newVodViewAllServiceFlow(config: ServiceRequestConfig?): VodViewAllServiceFlow = service(config)

    /** Promotions, on the root the caller names (the CMS). */
    fun newTakeOverService(rootUrl: String): TakeOverService = service(rootUrl)

    /** Portals; their nodes are read by nodeType with the UI-node controller's Gson. */
    fun newUiNodeService(): UiNodeService =
        service(PresentationFactory.getConfigSettingsPresentationData().settings.rootPI, ControllerFactory.uiNodeController.gson)

    /**
     * While a VPN is up, each new socket is bound to a network outside it.
     */
    private object NoVpnSocketFactory : SocketFactory() {
        private val default = getDefault()
        private fun Socket.bound() = apply { if (isVpnConnected()) bindSocketNoVpn(this) }
        override fun createSocket(): Socket = default.createSocket().bound()
        override fun createSocket(host: String?, port: Int): Socket = createSocket().apply { connect(java.net.InetSocketAddress(host, port)) }
        override fun createSocket(host: String?, port: Int, localHost: InetAddress?, localPort: Int): Socket =
            default.createSocket(host, port, localHost, localPort).bound()
        override fun createSocket(host: InetAddress?, port: Int): Socket = createSocket().apply { connect(java.net.InetSocketAddress(host, port)) }
        override fun createSocket(address: InetAddress?, port: Int, localAddress: InetAddress?, localPort: Int): Socket =
            default.createSocket(address, port, localAddress, localPort).bound()
    }
}
