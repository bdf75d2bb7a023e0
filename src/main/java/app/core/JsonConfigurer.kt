package app.core

import kotlinx.serialization.json.JsonBuilder

/**
 * The shared setup of the SDK's Json instances: unknown keys are skipped when [ignoreUnknownKeys]
 * is set, and default values are written when [encodeDefaults] is set. [receiverName] only names
 * the builder for the null check.
 */
object JsonConfigurer {
    @JvmStatic
    fun configure(builder: JsonBuilder, receiverName: String, ignoreUnknownKeys: Boolean, encodeDefaults: Boolean) {
        requireNotNull(builder) { receiverName }
        builder.ignoreUnknownKeys = ignoreUnknownKeys
        builder.encodeDefaults = encodeDefaults
    }
}

/** The same setup, under the name some builders use. */
typealias JsonBuilderConfig = JsonConfigurer
