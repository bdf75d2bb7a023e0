package app.core

import android.content.Context
import com.google.android.exoplayer2.ExoPlayer

/** Builds the ExoPlayer instances the video test plays on. */
class VideoPlayerFactory {
    fun create(context: Context): ExoPlayer = ExoPlayer.Builder(context).build()
}
