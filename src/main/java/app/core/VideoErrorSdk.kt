package app.core

import kotlinx.serialization.Serializable

/** The error of the video report: a code, a message and detail lines. */
@Serializable
data class VideoErrorSdk(
    var code: Type? = null,
    var message: String? = null,
    var details: Array<SuiteErrorDetail>? = null
) {
    @Serializable
    enum class Type { invalidConfig, playerError, userCancel, userBackground, startTimeout, timeout, unknown }
}
