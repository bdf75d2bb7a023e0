/*
 * Defines preset player display options: loading indicator, inline error detail, captions and
 * audio. The private constructor limits callers to the four companion presets.
 */
package com.quaradex.android.ui.player.sharedPlayer

data class SharedPlayerConfig private constructor(
    val showLoading: Boolean,
    val showError: ShowInlineError,
    val showCC: Boolean,
    val haveAudio: Boolean
) {

    /**
     * How much of an error shows inline: the full message, the error code only, or nothing.
     */
    enum class ShowInlineError {
        FULL_ERROR_MESSAGE, ONLY_ERROR_CODE, NO
    }

    companion object {

        val playerInCardConfig = SharedPlayerConfig(
            showLoading = false,
            showError = ShowInlineError.NO,
            showCC = false,
            haveAudio = false
        )

        val playerInPhoneMiniPlayerConfig = SharedPlayerConfig(
            showLoading = true,
            showError = ShowInlineError.ONLY_ERROR_CODE,
            showCC = false,
            haveAudio = true
        )

        val playerInTabletMiniPlayerConfig = SharedPlayerConfig(
            showLoading = true,
            showError = ShowInlineError.FULL_ERROR_MESSAGE,
            showCC = true,
            haveAudio = true
        )

        /**
         * Same values as the tablet mini-player preset, so the two compare equal as data classes.
         */
        val defaultConfig = SharedPlayerConfig(
            showLoading = true,
            showError = ShowInlineError.FULL_ERROR_MESSAGE,
            showCC = true,
            haveAudio = true
        )
    }
}
