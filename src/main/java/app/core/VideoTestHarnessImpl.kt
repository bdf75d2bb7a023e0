/*
 * Owns one video player holder and one suite controller and exposes both as a test harness: views
 * attach to the player, while listeners and test sessions go through the controller.
 */
package app.core

import com.dranenor.speedtest.videosdk.core.VideoTestView

class VideoTestHarnessImpl : VideoTestHarness {
    private val engine : VideoPlayerHolder = VideoPlayerHolder(VideoPlayerFactory())

    /**
     * The factory is built on the same engine that attachView configures, so suites use the player
     * bound to the attached view.
     */
    val dispatcher : VideoSuiteController = VideoSuiteController(
        videoSuiteFactory = VideoSuiteFactory(
            resourceManager = engine ,
            stageBuilder = StageBuilder()
        ),
        applicationStateProvider = ApplicationStateProvider()
    )

    private val defaultDispatcher: VideoSuiteController = dispatcher
    fun attachView(videoTestView: VideoTestView) {
        engine.attach(videoPlayerHost = VideoPlayerHost(testView = videoTestView))
    }

    fun reset() = engine.release()

    /**
     * Listener changes are passed to ActionRunner as actions instead of calls made directly on the
     * controller.
     */
    fun addListener(listener: SuiteListener) {
        ActionRunner.execute(action = AddListenerAction(
            router = defaultDispatcher,
            statusUpdateListener = listener
        ))
    }

    fun removeListener(listener: SuiteListener) {
        ActionRunner.execute(action = RemoveItemAction(
            owner = defaultDispatcher,
            item = listener
        ))
    }

    fun startTest(options: VideoTestOptions): Boolean =
        defaultDispatcher.startSession(videoTestOptions = options)

    fun shutdown() =
        defaultDispatcher.finishSession()
}
