package com.velbelix.data.utils

import com.velbelix.api.controllers.ControllerFactory

/**
 * The query parameters that the catalogue (NNS) and product requests carry, resolved from the
 * api config's placeholders ({{division}}, {{lineupId}} ...) for the current user and device.
 * A placeholder that cannot be resolved leaves its parameter out.
 */
object ServiceParamsUtil {

    private val nnsTemplate = linkedMapOf(
        "division" to "{{division}}",
        "lineup" to "{{lineupId}}",
        "profile" to "{{profile}}",
        "vodId" to "{{vodId}}",
        "dvr" to "{{dvr}}",
        "tuneToChannel" to "{{tuneToChannel}}",
        "watchLive" to "{{watchLive}}",
        "watchOnDemand" to "{{watchOnDemand}}",
        "tvodWatch" to "{{tvodWatch}}",
        "tvodRent" to "{{tvodRent}}",
        "cdvrEnabled" to "{{cdvrEnabled}}"
    )

    private val locationTemplate = linkedMapOf(
        "behindOwnModem" to "{{behindOwnModem}}",
        "inMarket" to "{{inMarket}}",
        "displayOutOfHomeOnly" to "{{displayOutOfHomeOnly}}"
    )

    private fun resolve(template: Map<String, String>): Map<String, String> =
        ControllerFactory.apiConfigController.processParameters(template, null)

    /** The catalogue parameters: market, lineup, profile and what the user may watch. */
    @JvmStatic
    fun getNnsParams(): Map<String, String> = resolve(nnsTemplate)

    /** The catalogue parameters plus where the device is. */
    @JvmStatic
    fun getAllRequestParams(): Map<String, String> = resolve(nnsTemplate + locationTemplate)

    /** The same parameters for callers that read them as properties. */
    @get:JvmName("nnsParamsProperty")
    val nnsParams: Map<String, String> get() = getNnsParams()

    @get:JvmName("productParamsProperty")
    val productParams: Map<String, String> get() = getProductParams()

    /** The parameters of a product (event or series) request. */
    @JvmStatic
    fun getProductParams(): Map<String, String> = getAllRequestParams()

    /** The parameters of a TVOD rental: the asset's studio, the device and its DRM session. */
    @JvmStatic
    fun getTvodRentParams(studioId: String?, deviceId: String?, drmSessionId: String?): Map<String, String> =
        listOf("studioId" to studioId, "deviceId" to deviceId, "drmSessionId" to drmSessionId)
            .mapNotNull { (key, value) -> value?.let { key to it } }.toMap()
}
