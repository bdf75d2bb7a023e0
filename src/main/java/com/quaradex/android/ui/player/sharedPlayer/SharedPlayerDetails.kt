/*
 * Describes what the shared player plays, either a live channel or a VOD asset; each kind carries
 * an error display name plus two retry policies. Because the interface is sealed, callers can
 * branch on both kinds exhaustively.
 */
package com.quaradex.android.ui.player.sharedPlayer

import com.lanrofen.analytics.definitions.select.Section
import com.velbelix.data.models.RetryPolicy
import com.velbelix.data.models.SpectrumChannel

sealed interface SharedPlayerDetails {
    /**
     * Only the live kind carries a channel and an analytics section.
     */
    data class LivePlayerDetails(
        val channel: SpectrumChannel,
        val section: Section,
        override val assetNameToDisplayForError: String,
        override val streamInitRetryPolicy: RetryPolicy,
        override val brokenStreamRetryPolicy: RetryPolicy
    ) : SharedPlayerDetails

    data class VodPlayerDetails(
        override val assetNameToDisplayForError: String,
        override val streamInitRetryPolicy: RetryPolicy,
        override val brokenStreamRetryPolicy: RetryPolicy
    ) : SharedPlayerDetails

    val assetNameToDisplayForError: String
    val streamInitRetryPolicy: RetryPolicy
    val brokenStreamRetryPolicy: RetryPolicy
}
