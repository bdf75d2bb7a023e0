/*
 * Builder lambda making the same configure call as InterfaceInfo's jsonEncoder.
 */
package com.dranenor.speedtest.sdk.result

import app.core.JsonConfigurer
import kotlinx.serialization.json.JsonBuilder

internal val jsonBuilderAction: JsonBuilder.() -> Unit = {
    JsonConfigurer.configure(this, "\$this\$Json", true, true)
}
