package com.dranenor.speedtest.sdk.result.video

import app.core.JsonConfigurer
import kotlinx.serialization.json.JsonBuilder

/**
 * Uses the same configure arguments as the other config blocks.
 */
internal object JsonConfigBlock6 : Function1<JsonBuilder, Unit> {
    override fun invoke(p0: JsonBuilder) {
        JsonConfigurer.configure(p0, "\$this\$Json", true, true)
    }
}
