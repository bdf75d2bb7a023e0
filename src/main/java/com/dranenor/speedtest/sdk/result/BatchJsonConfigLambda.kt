package com.dranenor.speedtest.sdk.result

import app.core.JsonConfigurer
import kotlinx.serialization.json.JsonBuilder

/**
 * Builder action that applies the shared configuration to a [JsonBuilder].
 */
internal class BatchJsonConfigLambda : (JsonBuilder) -> Unit {
  override fun invoke(
    builder: JsonBuilder
  ) {
    with(builder) {
      JsonConfigurer.configure(this, "\$this\$Json", true, true)
    }
  }
  public companion object {
    @JvmField
    public val defaultConfig: BatchJsonConfigLambda = BatchJsonConfigLambda()
  }
}
