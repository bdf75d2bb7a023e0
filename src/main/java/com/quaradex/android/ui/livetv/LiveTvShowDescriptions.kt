package com.quaradex.android.ui.livetv

import com.velbelix.data.models.streaming.ChannelShow

/*
 * What the channel row's long-press information says of the show on now.
 */

/** The show's title, with its episode title when it has one ("Title, Episode"). */
fun titleStringBuilder(show: ChannelShow?): String =
    listOfNotNull(show?.title, show?.episodeTitle?.takeIf { it.isNotEmpty() }).joinToString(", ")

/** The show's description. */
fun showDescriptionForType(show: ChannelShow?): String = show?.shortDesc.orEmpty()
