/*
 * Hands each JsonBuilder to JsonConfigurer.configure with a fixed string and two true flags,
 * returning Unit.
 */
package com.dranenor.speedtest.sdk.result.video

import app.core.JsonConfigurer
import kotlinx.serialization.json.JsonBuilder

private object VideoJsonSettings : Function1<JsonBuilder, Unit> {
    override fun invoke(builder: JsonBuilder) {
        JsonConfigurer.configure(builder, "\$this\$Json", true, true)
    }
}
