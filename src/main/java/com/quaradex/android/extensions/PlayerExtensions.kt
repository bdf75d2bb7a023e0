@file:JvmName("PlayerExtensionsKt")

package com.quaradex.android.extensions

import com.quaradex.camp.common.CampPlayer

/** The selected audio track's codec as reported to analytics: its mime type without "audio/". */
fun CampPlayer.getFormattedAudioCodec(): String? = getSelectedAudioTrackMimeType()?.removePrefix("audio/")
