package com.velbelix.api.controllers.impl

import com.quaradex.android.service.config.AppConfigOverrideController
import com.velbelix.api.controllers.AppConfigController
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.presentation.ConfigSettingsPresentationData
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.data.base.ServiceController
import com.velbelix.data.base.onFailure
import com.velbelix.data.base.onSuccess
import com.velbelix.data.gson.GsonUtil
import com.velbelix.data.models.settings.Settings
import com.velbelix.data.models.settings.TDCSConfigRoot
import com.velbelix.data.services.apiconfig.Service
import com.velbelix.logging.SystemLog
import com.velbelix.persistence.Persistence
import com.velbelix.persistence.controller.DevSettingsPersistenceController
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * The app configuration (TDCS settings). The public configuration (before sign-in) is the base;
 * the private one (after sign-in) and a custom one (chosen in the developer settings) override it,
 * each falling back to the one below for what it does not set. The last public configuration is
 * cached, so that the app starts with it before the served one arrives.
 */
class AppConfigControllerImpl : AppConfigController {

    private var overrideController: AppConfigOverrideController? = null

    private val configData: ConfigSettingsPresentationData
        get() = PresentationFactory.getConfigSettingsPresentationData()

    private val cacheFile: File
        get() = File(PresentationFactory.getApplicationPresentationData().appContext.filesDir, PUBLIC_CONFIG_CACHE)

    /**
     * Also makes the settings usable from the start: the cached public configuration when there is
     * one, else the built-in defaults of Settings.
     */
    override fun setAppConfigOverrideController(overrideController: AppConfigOverrideController) {
        this.overrideController = overrideController
        if (configData.settings == null) {
            val cached = runCatching { cacheFile.takeIf { it.exists() }?.readText() }.getOrNull()
            val root = cached?.let { runCatching { GsonUtil.getGson().fromJson(it, TDCSConfigRoot::class.java) }.getOrNull() }
            configData.preLoginSettings = root
            // Without TDCS settings yet, the PI root (where the public TDCS config is fetched) is the
            // developer setting's (DEV_SETTINGS_PI_ROOT), when one is stored.
            configData.settings = root?.settings ?: Settings().apply {
                rootPI = Persistence.context?.getController(DevSettingsPersistenceController::class.java)?.loadPiRoot()
            }
        }
    }

    override fun loadPublicAppConfig() {
        configData.configState = PresentationDataState.REFRESH_IN_PROGRESS
        fetch(Service.Tdcs.TdcsEndpointsType.GetPublicConfig)
            .onSuccess { root ->
                configData.preLoginSettings = root
                runCatching { cacheFile.writeText(GsonUtil.getGson().toJson(root)) }
                applySettings()
                publishPublic(PresentationDataState.COMPLETE)
            }
            .onFailure {
                SystemLog.getLogger().e(LOG_TAG, "Error loading the public app config", it)
                // A cached configuration still lets the app start.
                publishPublic(if (configData.preLoginSettings != null) PresentationDataState.COMPLETE else PresentationDataState.ERROR)
            }()
    }

    private fun publishPublic(state: PresentationDataState) {
        configData.configState = state
        configData.configSubject.onNext(state)
    }

    override fun loadPrivateAppConfig() = loadPrivate(Service.Tdcs.TdcsEndpointsType.GetPrivateConfig)

    override fun loadPrivateAppConfigV2() = loadPrivate(Service.Tdcs.TdcsEndpointsType.GetPrivateConfigV2)

    private fun loadPrivate(endpoint: Service.Tdcs.TdcsEndpointsType) {
        configData.privateConfigState = PresentationDataState.REFRESH_IN_PROGRESS
        fetch(endpoint)
            .onSuccess { root ->
                configData.postLoginSettings = root
                applySettings()
                publishPrivate(PresentationDataState.COMPLETE)
            }
            .onFailure {
                SystemLog.getLogger().e(LOG_TAG, "Error loading the private app config", it)
                publishPrivate(PresentationDataState.ERROR)
            }()
    }

    private fun publishPrivate(state: PresentationDataState) {
        configData.privateConfigState = state
        configData.privateConfigSubject.onNext(state)
        // The user startup waits on the settings that apply after sign-in.
        configData.configSubject.onNext(state)
    }

    override fun shouldFetchCustomConfig(): Boolean = !configData.selectedCustomConfig.isNullOrEmpty()

    override fun loadCustomConfig() {
        val url = configData.selectedCustomConfig ?: return
        configData.customConfigState = PresentationDataState.REFRESH_IN_PROGRESS
        ServiceController.newAppConfigService(ServiceController.getServiceRequestConfig(Service.Tdcs()))
            .getConfig(url, tdcsParams())
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .onSuccess { root ->
                configData.customSettings = root
                applySettings()
                publishCustom(PresentationDataState.COMPLETE)
            }
            .onFailure { publishCustom(PresentationDataState.ERROR) }()
    }

    private fun publishCustom(state: PresentationDataState) {
        configData.customConfigState = state
        configData.customConfigSubject.onNext(state)
    }

    override fun clearPrivateAppConfig() {
        configData.postLoginSettings = null
        configData.customSettings = null
        configData.privateConfigState = PresentationDataState.NOT_UPDATED
        applySettings()
    }

    /**
     * Chains the configurations: custom over private over public.
     */
    internal fun applySettings() {
        val chain = listOfNotNull(configData.preLoginSettings?.settings, configData.postLoginSettings?.settings, configData.customSettings?.settings)
        var current: Settings? = null
        for (settings in chain) {
            settings.setDefaultSettings(current)
            current = settings
        }
        configData.settings = current ?: configData.settings
    }

    private fun fetch(endpoint: Service.Tdcs.TdcsEndpointsType): Single<TDCSConfigRoot> {
        val config = ServiceController.getServiceRequestConfig(endpoint)
        return ServiceController.newAppConfigService(config)
            .getConfig(config?.path ?: "", tdcsParams())
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
    }

    /**
     * The client parameters that select the configuration of this app and device.
     */
    private fun tdcsParams(): Map<String, String> {
        val params = ControllerFactory.tdcsParamsController
        return listOf(
            "clientType" to params.clientType,
            "deviceType" to params.deviceType,
            "buildType" to params.buildType,
            "appType" to params.appType,
            "technologyType" to params.technologyType,
            "version" to PresentationFactory.getApplicationPresentationData().versionNumber
        ).mapNotNull { (key, value) -> value?.let { key to it } }.toMap()
    }

    private companion object {
        const val LOG_TAG = "AppConfigControllerImpl"
        const val PUBLIC_CONFIG_CACHE = "tdcs_public_config.json"
    }
}
