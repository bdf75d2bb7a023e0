package com.velbelix.common.ui.sprite

import android.app.Application
import android.graphics.Color
import android.os.Looper
import com.quaradex.camp.common.CampPlayerFactory
import com.quaradex.camp.common.CampStream
import com.quaradex.camp.common.ExoPlayerConfiguration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.awt.image.BufferedImage
import java.io.File
import java.util.TreeMap
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO

// The VOD player's seek thumbnails: the sheets that a stream's manifest names are fetched, and the
// sprite shown for a seek position is cut from the right sheet and tile; a sheet that can't be had
// goes to the error handler.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SpriteSheetTest {
    @get:Rule
    val folder = TemporaryFolder()

    /** Tile t of sheet s is a solid grey of level 10 * (25 * s + t) in a 5 x 5 grid of 20 px tiles. */
    private fun sheet(s: Int) = folder.newFile("sheet${s + 1}.png").also { file ->
        val image = BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB)
        for (t in 0 until 25) {
            val level = 10 * (25 * s + t) % 256
            for (x in 0 until 20) for (y in 0 until 20) image.setRGB(t % 5 * 20 + x, t / 5 * 20 + y, level * 0x010101)
        }
        ImageIO.write(image, "png", file)
    }

    @Test
    fun seekPositionShowsItsSpriteFromTheManifestsSheets() {
        sheet(0); sheet(1)
        val mpd = folder.newFile("thumbs.mpd").apply { writeText(MPD) }
        val player = CampPlayerFactory.createPlayerWithAds(RuntimeEnvironment.getApplication(), ExoPlayerConfiguration())
        player.playStream(CampStream(mpd.toURI().toString(), null, null, true), null)
        val thumbnails = waitFor {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS)
            player.getThumbnails()
        }
        player.release()
        // As the VOD player keys them: the sprite of a position is the last one starting at or before it.
        val byStart = TreeMap(thumbnails.thumbnails.associate { it.startTimeMs to it.spriteIndex })
        val index = byStart.floorEntry(62_500)!!.value
        assertEquals(31, index)

        val meta = thumbnails.spriteSheetMetaData
        val spriteSheet = SpriteSheet(RuntimeEnvironment.getApplication(), thumbnails.spriteSheetUrls, meta.width, meta.height, meta.columns, meta.rows)
        val errors = mutableListOf<Throwable>()
        spriteSheet.fetch { errors.add(it) }
        val sprite = waitFor { spriteSheet.getSprite(index, spriteSheet.getBitmapFactory()).takeIf { Color.red(it.getPixel(10, 10)) != 0 } }
        assertEquals(20, sprite.width)
        assertEquals(20, sprite.height)
        assertEquals(10 * 31 % 256, Color.red(sprite.getPixel(10, 10)))
        assertTrue(errors.isEmpty())

        val missing = SpriteSheet(RuntimeEnvironment.getApplication(), listOf(File(folder.root, "none.png").toURI().toString()), 100, 100, 5, 5)
        val failures = mutableListOf<Throwable>()
        missing.fetch { synchronized(failures) { failures.add(it) } }
        waitFor { synchronized(failures) { failures.firstOrNull() } }
    }

    private fun <T> waitFor(value: () -> T?): T {
        repeat(500) { value()?.let { return it }; Thread.sleep(10) }
        return value()!!
    }

    private companion object {
        // One 100 s period with an image set of two 50 s sheets.
        const val MPD = """<?xml version="1.0"?>
<MPD xmlns="urn:mpeg:dash:schema:mpd:2011" type="static" mediaPresentationDuration="PT100S" minBufferTime="PT2S">
  <Period id="p" start="PT0S" duration="PT100S">
    <AdaptationSet mimeType="image/jpeg" contentType="image" width="100" height="100">
      <SegmentTemplate media="sheet${'$'}Number${'$'}.png" startNumber="1" duration="50" timescale="1"/>
      <Representation id="thumbs" bandwidth="1000" width="100" height="100"/>
    </AdaptationSet>
  </Period>
</MPD>"""
    }
}
