package com.dranenor.speedtest.sdk.result

import kotlinx.serialization.Serializable

/**
 * When the engine stops the tests of a config. The engine writes its fields; the SDK only carries it.
 */
@Serializable
class ConfigStop
