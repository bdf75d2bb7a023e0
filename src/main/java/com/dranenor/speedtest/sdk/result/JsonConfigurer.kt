package com.dranenor.speedtest.sdk.result

import app.core.JsonBuilderConfig
import kotlinx.serialization.json.JsonBuilder

/**
 * DranenorError encodes and parses with this one setup, so round trips match.
 */
internal object JsonConfigurer : (JsonBuilder) -> Unit {
  override fun invoke(builder: JsonBuilder) {
    JsonBuilderConfig.configure(builder, "\$this\$Json", true, true)
  }
}
