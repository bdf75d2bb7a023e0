package com.quaradex.android.ui.vod.player

import android.graphics.Bitmap
import com.velbelix.common.ui.sprite.SpriteSheet
import com.velbelix.data.models.unified.UnifiedEvent
import com.quaradex.camp.common.ads2.CampAdBreak
import java.util.TreeMap

/**
 * What the VOD player tells its overlay: visibility, the loading screen, play/pause state,
 * progress (with the ad countdown while an ad plays), thumbnail sprites and the event playing.
 */
interface VodPlayerOverlayDelegate {
    fun showOverlay()
    fun hideOverlay()
    fun toggleVisibility(): Boolean
    fun isOverlayVisible(): Boolean
    fun showLoadingScreen()
    fun hideLoadingScreen()
    fun onPlaybackPause()
    fun onPlaybackResume()
    fun onProgressChanged(progress: Int, secondaryProgress: Int?, currentAdCountDown: Int?)
    fun onThumbnailSpritesReady(spriteSheet: Bitmap, spriteMetadata: SpriteSheet, filePlaceholders: TreeMap<Long, Int>)
    fun setEvent(event: UnifiedEvent)
    /** Builds the overlay's views; the delegate factory calls it once the player's views are bound. */
    fun setupOverlay()
    fun onVideoStarted()
    fun onDurationChanged(durationMs: Long)
    fun onAdListChanged(adBreaks: List<CampAdBreak>)
    fun onBufferingStart()
    fun onBufferingStop(showProgress: Boolean)
    fun clear()
}
