/*
 * Builder lambda, identical to jsonBuilderAction, making the same configure call.
 */
package com.dranenor.speedtest.sdk.result

import app.core.JsonConfigurer
import kotlinx.serialization.json.JsonBuilder

internal val otherJsonBuilderAction: JsonBuilder.() -> Unit = {
    JsonConfigurer.configure(this, "\$this\$Json", true, true)
}
