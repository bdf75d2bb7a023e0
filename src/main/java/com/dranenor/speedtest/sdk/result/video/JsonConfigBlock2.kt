/*
 * Private singleton Json builder block that hands each builder to JsonConfigurer.configure with
 * fixed arguments.
 */
package com.dranenor.speedtest.sdk.result.video

import app.core.JsonConfigurer
import kotlinx.serialization.json.JsonBuilder

private object JsonConfigBlock2 : Function1<JsonBuilder, Unit> {
    override fun invoke(p0: JsonBuilder) {
        JsonConfigurer.configure(p0, "\$this\$Json", true, true)
    }
}
