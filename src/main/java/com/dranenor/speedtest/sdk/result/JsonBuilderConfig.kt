/*
 * Shared JsonBuilder setup that applies the same JsonConfigurer call as AppData's encoder.
 */
package com.dranenor.speedtest.sdk.result

import app.core.JsonConfigurer

import kotlinx.serialization.json.JsonBuilder

internal val JsonBuilderConfig: JsonBuilder.() -> Unit = { JsonConfigurer.configure(this, "\$this\$Json", true, true) }
