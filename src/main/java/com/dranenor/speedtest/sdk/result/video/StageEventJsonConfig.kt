/*
 * Module-visible Json builder block that passes the builder and the same fixed arguments to
 * JsonConfigurer.configure.
 */
package com.dranenor.speedtest.sdk.result.video

import app.core.JsonConfigurer
import kotlinx.serialization.json.JsonBuilder

internal object StageEventJsonConfig : Function1<JsonBuilder, Unit> {
    override fun invoke(builder: JsonBuilder) {
        JsonConfigurer.configure(builder, "\$this\$Json", true, true)
    }
}
