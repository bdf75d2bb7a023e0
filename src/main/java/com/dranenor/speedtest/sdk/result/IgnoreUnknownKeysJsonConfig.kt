package com.dranenor.speedtest.sdk.result

import app.core.JsonConfigurer
import kotlinx.serialization.json.JsonBuilder

/** Json builder configuration lambda with both options of the configurer enabled. */
internal object IgnoreUnknownKeysJsonConfig : (JsonBuilder) -> Unit {
  override fun invoke(jsonBuilder: JsonBuilder) {
    // Enables both configurer flags; "\$this\$Json" is literal text.
    JsonConfigurer.configure(jsonBuilder, "\$this\$Json", true, true)
  }
}
