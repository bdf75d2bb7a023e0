package com.dranenor.speedtest.sdk.result

import kotlinx.serialization.Serializable

/**
 * The cell service state captured during a test step. The engine writes its fields; the SDK only carries it.
 */
@Serializable
class ServiceStateReport
