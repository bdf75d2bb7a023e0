/*
 * Delegates all builder setup to JsonConfigurer.configure, which receives the builder, a fixed
 * string and two flags set true.
 */
package com.dranenor.speedtest.sdk.result.video

import app.core.JsonConfigurer
import kotlinx.serialization.json.JsonBuilder

private object VideoJsonSettingsExtra : Function1<JsonBuilder, Unit> {
    override fun invoke(builder: JsonBuilder) {
        JsonConfigurer.configure(builder, "\$this\$Json", true, true)
    }
}
