/*
 * Matches the other video settings objects; its Function1 shape fits where a kotlinx Json builder
 * action is expected.
 */
package com.dranenor.speedtest.sdk.result.video

import app.core.JsonConfigurer
import kotlinx.serialization.json.JsonBuilder

private object VideoJsonSettingsAlt : Function1<JsonBuilder, Unit> {
    override fun invoke(builder: JsonBuilder) {
        JsonConfigurer.configure(builder, "\$this\$Json", true, true)
    }
}
