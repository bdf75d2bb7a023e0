package app.core

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper

// The video test engine as the SDK runs it: VideoTestController2 -> VideoSuiteController -> VideoSuite -> report.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VideoTestController2Test {
    private val rendition = Rendition("r1", "low", 0, VersionDesc(1, 2), 10_000, 800, 30f, Resolution(640, 360))
    private val video = VideoConfig("clip", "http://127.0.0.1/clip.m3u8", listOf(rendition))
    private fun stage(name: String, type: String, videoName: String = "clip") =
        StageConfig(type, name, name, videoName, "low", 50, 5_000, 2_000, 20_000)

    private fun run(config: VideoTestConfig, end: (VideoTestController2) -> Unit): List<VideoSuiteUpdate> {
        val updates = mutableListOf<VideoSuiteUpdate>()
        val controller = VideoTestController2()
        controller.addListener(object : SuiteListener {
            override fun onVideoUpdate(update: VideoSuiteUpdate) { updates.add(update) }
        })
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(controller.startTest(VideoTestOptions(config, null, null, false)))
        shadowOf(Looper.getMainLooper()).idle()
        end(controller)
        shadowOf(Looper.getMainLooper()).idle()
        return updates
    }

    @Test
    fun stagesWithoutAViewFailAndShutdownReportsTheCancelledSuite() {
        val updates = run(VideoTestConfig(listOf(stage("fixed", "fixed"), stage("adaptive", "adaptive")), listOf(video))) { it.shutdown() }

        // the suite's end reaches the listeners as a snapshot of the finished result
        assertEquals(VideoSuiteStage.FINISHED, (updates.first() as SnapshotUpdate).output.suiteResult.stage)
        val report = (updates.last() as FinishUpdate).output.report
        assertEquals(PlaybackExitReason.userCancel, report.error!!.code)
        assertTrue(VideoTestConfig.json.encodeToString(VideoSdk.serializer(), report).contains("\"code\":\"userCancel\""))
        val stages = report.stages!!
        assertEquals(listOf(StageType.fixed, StageType.adaptive), stages.map { it.type })
        // the first stage keeps its player error and its rendition; the last one carries the cancel
        assertEquals(VideoStageErrorType.playerError, stages[0].error!!.code)
        assertEquals("low", stages[0].renditionName)
        assertEquals(VideoStageErrorType.userCancel, stages[1].error!!.code)
        assertEquals(StageEventType.start, stages[0].events!!.first().type)
        assertEquals("low", report.videos!!.single().renditions.single().videoCfgName)
    }

    @Test
    fun backgroundingReportsTheSessionAsAnErrorAtOnce() {
        val updates = run(VideoTestConfig(listOf(stage("fixed", "fixed")), listOf(video))) { it.dispatcher.stopSession() }

        val update = updates.last() as ErrorUpdate
        assertTrue(update.error is BackgroundedEvent)
        assertEquals(PlaybackExitReason.userBackground, update.output.report.error!!.code)
        assertEquals(VideoStageErrorType.userBackground, update.output.report.stages!!.last().error!!.code)
    }

    @Test
    fun aStageNamingAMissingVideoFailsTheStart() {
        val updates = run(VideoTestConfig(listOf(stage("fixed", "fixed", videoName = "other")), listOf(video))) { it.shutdown() }

        // the session ended with the start error, so shutdown has nothing left to finish
        val update = updates.single() as ErrorUpdate
        assertTrue(update.error === StageMissingError)
        assertTrue(update.output.suiteResult.renditions.isEmpty())
        assertNull(update.output.report.stages)
    }
}
