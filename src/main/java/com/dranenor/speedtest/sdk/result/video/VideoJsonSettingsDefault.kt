/*
 * Configures a JsonBuilder through JsonConfigurer.configure, passing the same string and two true
 * flags as its sibling objects.
 */
package com.dranenor.speedtest.sdk.result.video

import app.core.JsonConfigurer
import kotlinx.serialization.json.JsonBuilder

private object VideoJsonSettingsDefault : Function1<JsonBuilder, Unit> {
    override fun invoke(builder: JsonBuilder) {
        JsonConfigurer.configure(builder, "\$this\$Json", true, true)
    }
}
