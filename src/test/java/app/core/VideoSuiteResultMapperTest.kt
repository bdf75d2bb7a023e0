package app.core

import org.junit.Assert.assertEquals
import org.junit.Test

// The report of a finished suite: adaptive stage events carry the rendition of the latest shift.
class VideoSuiteResultMapperTest {
    private val low = Rendition("r0", "low", 0, VersionDesc(1, 0), 10_000, 800, 30f, Resolution(640, 360))
    private val high = Rendition("r1", "high", 1, VersionDesc(1, 0), 10_000, 3_000, 30f, Resolution(1280, 720))
    private val video = VideoConfig("clip", "http://127.0.0.1/clip.m3u8", listOf(low, high))
    private val config = VideoTestConfig(listOf(StageConfig("adaptive", "a", "A", "clip", null, 50, 5_000, 2_000, 20_000)), listOf(video))

    @Test
    fun adaptiveEventsBeforeTheFirstShiftHaveNoRenditionAndAGoodStageMakesTheSuiteGood() {
        val stage = StageBuilder().build(config).single()
        val result = RenditionResult(stage, stage.endpoints.single(), 0).apply {
            stageEvents.add(0L to StageStartEvent)
            playerEvents.add(10L to FirstFrameEvent)
            playerEvents.add(20L to RenditionShiftEvent(1))
            playerEvents.add(30L to PlayerProgressEvent(1f))
            isGoodQuality = true
        }

        val report = VideoSuiteResultMapper(config).buildSuccessResult(VideoSuiteResult(VideoSuiteStage.FINISHED, listOf(result), "id"))

        val events = report.stages!!.single().events!!.toList()
        assertEquals(listOf(StageEventType.start, StageEventType.firstFrame, StageEventType.renditionShift), events.map { it.type })
        assertEquals(listOf(null, null, "high"), events.map { it.renditionName })
        assertEquals(listOf(null, null, 1), events.map { it.renditionIndex })
        assertEquals(VideoQuality.good, report.userResult!!.quality)
    }
}
