/*
 * JsonBuilder setup identical to JsonBuilderConfig, calling JsonConfigurer with the same
 * arguments.
 */
package com.dranenor.speedtest.sdk.result

import app.core.JsonConfigurer

import kotlinx.serialization.json.JsonBuilder

internal val JsonBuilderDefaults: JsonBuilder.() -> Unit = { JsonConfigurer.configure(this, "\$this\$Json", true, true) }
