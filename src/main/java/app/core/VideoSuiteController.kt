/*
 * Runs at most one video suite session at a time and passes its progress to the registered
 * SuiteListener instances as snapshot, error or finish updates. startSession builds a fresh result
 * mapper and a fresh suite, posts the suite's start to the main thread and begins listening to
 * application state. finishSession, stopSession and a failed start each clear the session and stop
 * that listening. A posted event acts on whichever suite is the session when the task runs. Most
 * entry points require the main thread, but stopSession may run on any thread and notifies
 * listeners on the thread that calls it.
 */
package app.core

class VideoSuiteController(
  private val videoSuiteFactory: VideoSuiteFactory,
  private val applicationStateProvider: ApplicationStateProvider
) {

    private var session: VideoSuite? = null
    internal val listeners = ArrayList<SuiteListener>()
    /**
     * This is reassigned by every startSession, and each use runs only while a session exists or
     * from output that was already built.
     */
    private lateinit var reportBuilder: VideoSuiteResultMapper

    private val defaultStageFilter = DefaultStageFilter()

    private val defaultSink = FirstUrlSelector()

    /**
    Fully starts a video suite session with best effort configuration of the suite given the test options

    Returns true for success, false for failure
     */
    public fun startSession(videoTestOptions: VideoTestOptions): Boolean {
        ThreadChecker.assertMainThread()

        if (session != null) {
            // Only one active session is allowed at a time
            return false
        }

        reportBuilder = VideoSuiteResultMapper(videoTestOptions.config)

        // When the options leave the filter or the URL selector null, the controller's shared
        // defaults are used instead.
        val filter = videoTestOptions.videoTestStageFilter ?: defaultStageFilter

        val sink = videoTestOptions.videoTestStageUrlSelector ?: defaultSink

        session = videoSuiteFactory.createSuite(
          videoSuiteListener = this,
          videoSuiteOptions = VideoSuiteOptions(
            videoTestOptions.config,
            filter,
            sink,
            videoTestOptions.limitAdaptiveVideoResolutionToViewSize
          )
        )
        // The start is posted rather than called directly, so the suite begins only after this
        // method has returned true.
        MainThreadDispatcher.post(SessionStartTask(session!!))

        applicationStateProvider.startApplicationStateListener(this);

        return true
    }

    public fun finishSession() {
        ThreadChecker.assertMainThread();
        session?.let {
            applicationStateProvider.stopApplicationStateListener()
            val result = it.result(true)
            val output = VideoSuiteOutput(result, reportBuilder.buildResult(result))
            // The session is cleared before posting, so a repeated finish or stop does nothing;
            // listeners get the finish update on a later main-thread turn.
            session = null
            MainThreadDispatcher.post(StopSessionTask(this, output))
        }
    }

    public fun stopSession() {
        // Not restricted to the main thread.
        session?.let {
            val result = it.result(false)
            // A stop is reported as BackgroundedEvent and turned into an error result built from
            // the suite's result so far.
            val event = BackgroundedEvent.INSTANCE
            val output = VideoSuiteOutput(result, reportBuilder.buildErrorResult(event, result))

            session = null
            applicationStateProvider.stopApplicationStateListener()

            val update = ErrorUpdate(event, output)

            // Listeners are notified directly on the calling thread
            for (listener in listeners) {
                listener.onVideoUpdate(update)
            }
        }

    }

    /**
     * The suite ran its last stage: listeners get a snapshot of its finished result. A suite that is
     * no longer the session is ignored.
     */
    internal fun onSuiteFinished(suite: VideoSuite) {
        if (session === suite) notifyListeners(this, createSnapshotUpdate(this, suite.result(false)))
    }

    /**
     * The suite could not start: the session ends and listeners get the error with the result so
     * far.
     */
    internal fun onSuiteStartFailed(suite: VideoSuite, error: BaseException) {
        if (session !== suite) return
        session = null
        applicationStateProvider.stopApplicationStateListener()
        notifyListeners(this, createStartUpdate(this, SuiteError(error, suite.result(false))))
    }

    /**
     * Events are posted to the main thread, so this may be called from any thread; an event that
     * arrives after the session has ended is dropped.
     */
    public fun dispatchEvent(event: SessionEvent) {
        MainThreadDispatcher.post(
          SessionEventTask(
            event,
            this
          )
        )
    }

    private class SessionStartTask(private val session: VideoSuite) : Runnable {
        override fun run() {
            session.start()
        }
    }

    private class StopSessionTask(
        private val controller: VideoSuiteController,
      private val output: VideoSuiteOutput
    ) : Runnable {

        override fun run() {
            for (listener in controller.listeners) {
                listener.onVideoUpdate(
                  createFinishUpdate(
                    output
                  )
                )
            }
        }

    }

    private class SessionEventTask(
        private val event: SessionEvent,
      private val controller: VideoSuiteController
    ) : Runnable {

        override fun run() {
            controller.session?.let {
                // An inactive session ignores the event and produces no update.
                if (it.isSessionActive) {
                    when (event) {
                        is SessionEvent.OnQualitySelected -> it.onVideoQualitySelection(event.quality)
                        is SessionEvent.OnIntermittentFailure -> it.onIntermittentFailure()
                        is SessionEvent.OnViewLayoutChanged -> {
                            it.onViewLayoutChange()
                        }
                    }
                    // Each handled event is followed by a snapshot of the suite's current result,
                    // sent to every listener.
                    val update = createSnapshotUpdate(controller, it.result(false))
                    notifyListeners(controller, update)
                }
            }
        }
    }

    private companion object {
        /**
         * Wraps a SuiteError into an ErrorUpdate whose output pairs the raw result with the error
         * report from the current mapper.
         */
        fun createStartUpdate(
            controller: VideoSuiteController,
            error: SuiteError
        ): VideoSuiteUpdate {
            return ErrorUpdate(
                error.error, VideoSuiteOutput(
                    error.result, controller.reportBuilder.buildErrorResult(
                        error.error, error.result
                    )
                )
            )
        }

        /**
         * Listeners are called in list order on the current thread; adding or removing a listener
         * from inside a callback would throw ConcurrentModificationException.
         */
        fun notifyListeners(controller: VideoSuiteController, update: VideoSuiteUpdate) {
            for (listener in controller.listeners) {
                listener.onVideoUpdate(update)
            }
        }

        fun createFinishUpdate(output: VideoSuiteOutput): FinishUpdate {
            return FinishUpdate(output)
        }

        /**
         * Pairs the raw result with the current mapper's success report.
         */
        fun createSnapshotUpdate(controller: VideoSuiteController, result: VideoSuiteResult): SnapshotUpdate {
            return SnapshotUpdate(VideoSuiteOutput(result, controller.reportBuilder.buildSuccessResult(result)))
        }

    }

}
