/*
 * Sets up the main signed-in screen. On creation it loads the shared player and the session
 * helpers, installs the toolbar and the navigation fragment, and reports startup time once. It
 * then chooses between the Alto2 cold-launch flow and a takeover screen. The too-many-sessions
 * subscription lives from start to stop, while the foreground subscription lives from creation to
 * destroy. The startActivity overrides set a flag that onUserLeaveHint reads, so launching another
 * screen does not minimize into picture-in-picture, and a new intent's link is handled on the next
 * resume.
 */
package com.quaradex.android.ui.base

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.MotionEvent
import androidx.appcompat.widget.Toolbar
import com.RenbeVik.R
import com.lanrofen.analytics.AnalyticsManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.common.util.AccessibilityUtil
import com.velbelix.common.util.subscribeOnMainThread
import com.velbelix.data.models.errors.ErrorCodeKey
import com.velbelix.logging.Tagger
import com.quaradex.android.ui.flowcontroller.FlowControllerFactory
import com.quaradex.android.ui.liveguide.player.LiveTvAnalytics
import com.quaradex.android.ui.navigation.NavigationFragment
import com.quaradex.android.ui.player.sharedPlayer.SharedPlayerViewHolder
import com.quaradex.android.ui.viewmodel.DispatchTouchEventViewModel
import com.quaradex.android.ui.viewmodel.ViewModelFactory
import firebase.analytics.crashlyticsLogIsLiveGuideEnabled
import firebase.analytics.crashlyticsLogVisitId
import io.reactivex.disposables.Disposable

class MainActivity() : TWCBaseActivity() {
    private val pipFlowController = FlowControllerFactory.pipFlowController
    /**
     * Assigning disposes the previous subscription first, so setting null ends it and
     * re-subscribing never leaves two running.
     */
    private var aegisTooManySessionsDisposable: Disposable? = null
        set(value) {
            field?.dispose()
            field = value
        }
    /**
     * These helpers are kept for the activity's lifetime and released in onDestroyNotLoggedIn.
     */
    private var adjustForMiniPlayer: ActivitySessionAdjustForMiniController? = null
    private var liveTvFullscreenObserver: ActivitySessionLiveTvFullscreenObserver? = null
    private var liveTvOrientationObserver: ActivitySessionLiveTvOrientationObserver? = null
    private lateinit var dispatchTouchEventViewModel: DispatchTouchEventViewModel
    /**
     * This is true from any startActivity or startActivityForResult call until onPauseNotLoggedIn,
     * and while it is true onUserLeaveHint skips picture-in-picture.
     */
    private var isStartingActivity = false
    /**
     * The toolbar is looked up on first access, so it resolves only after setContentView has run
     * in onCreateLoggedIn.
     */
    val toolbar: Toolbar? by lazy { findViewById<Toolbar>(R.id.toolbar) }

    /**
     * These flags are set in the initializer, before any lifecycle callback runs.
     */
    init {
        checkReturningUserForInAppFeedback = true
        showSettingsMenuItem = true
    }

    companion object : Tagger("MainActivity")

    override fun onCreateLoggedIn(savedInstanceState: Bundle?) {
        /**
         * This is set before the super call so the base class's create step already sees it.
         */
        shouldHaveSpaceInActivityTitle = true

        super.onCreateLoggedIn(savedInstanceState)
        ControllerFactory.closedCaptionsController.load()
        SharedPlayerViewHolder.createCachedInstance(this)
        FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(!PresentationFactory.getApplicationPresentationData().isDebug)
        setContentView(R.layout.main_activity)
        /**
         * The instance is registered with ViewModelFactory so other code reaches the same object
         * that dispatchTouchEvent feeds.
         */
        dispatchTouchEventViewModel = DispatchTouchEventViewModel(this)
            .also { ViewModelFactory.put(DispatchTouchEventViewModel::class.java, it) }
        adjustForMiniPlayer = ActivitySessionAdjustForMiniController(this, R.id.rootCoordinatorLayout)
        liveTvFullscreenObserver = ActivitySessionLiveTvFullscreenObserver(this)
        liveTvOrientationObserver = ActivitySessionLiveTvOrientationObserver(this)
        /**
         * This helper is constructed without keeping a reference.
         */
        ActivitySessionLiveTvManager(this)

        /**
         * With TalkBack on, an explicit empty title is passed.
         */
        if (AccessibilityUtil.isTalkBackEnabled(this)) {
            initToolbar(false, "")
        } else {
            initToolbar(false)
        }

        NavigationFragment.addNavigationFragment(this)

        PresentationFactory.getApplicationStartupPresentationData().apply {
            // Zero marks the start time as already reported, and resetting it below keeps a
            // recreated activity from logging it again. For example, a start at 1000 ms elapsed
            // with a current reading of 3500 logs 2500 ms, while trackLaunchTime receives the
            // start time itself.
            if (applicationStartTime != 0L) {
                val applicationStartupTime: Long = SystemClock.elapsedRealtime() - applicationStartTime
                log.i("App startup time in millis: $applicationStartupTime")

                AnalyticsManager.getInstance().analyticsApplicationPerformanceController
                    .trackLaunchTime(applicationStartTime)

                applicationStartTime = 0
            }
        }

        FlowControllerFactory.shortcutsFlowController.createStaticShortcuts(application.baseContext)
        /**
         * This subscribes only once because of its null guard.
         */
        setupAppForegroundedDisposable()

        crashlyticsLogVisitId()
        crashlyticsLogIsLiveGuideEnabled()

        showAltoIfNecessary()

        checkForCustomConfigLoadingErrors()
    }

    override fun onDestroyLoggedIn() {
        appForegroundedDisposable?.dispose()
        // Clearing the field lets setupAppForegroundedDisposable subscribe again on a later
        // creation.
        appForegroundedDisposable = null
    }

    override fun onDestroyNotLoggedIn() {
        adjustForMiniPlayer = null
        liveTvFullscreenObserver = null
        liveTvOrientationObserver = null

        // This drops the cached player created in onCreateLoggedIn.
        SharedPlayerViewHolder.clearCachedInstance()
    }

    override fun onPauseNotLoggedIn() {
        // Resetting the flag lets a later user-leave hint reach picture-in-picture again.
        isStartingActivity = false
    }

    override fun onResumeLoggedIn() {
        FlowControllerFactory.navigationFlowController.resetReturnToHomeTime()
        // the link this screen was opened with (a shortcut's, handed on by the login screen), once
        intent?.data?.let {
            // The data is cleared before handling so a later resume does not process the same link
            // twice.
            intent.data = null
            FlowControllerFactory.deepLinkFlowController.handleUri(it, this)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // its link is handled as the screen resumes
        setIntent(intent)
    }

    override fun onSaveInstanceState(outState: Bundle) { // Prevent Fragment state from being saved.
        // A fresh empty bundle goes to super and outState is left untouched.
        super.onSaveInstanceState(Bundle())
    }

    override fun onStartLoggedIn() {
        super.onStartLoggedIn()

        NavigationFragment.findNavigationFragment(this)?.restoreState()
        toolbar?.collapseActionView()
        // This pairs with onStopLoggedIn, which clears the field and thereby disposes the
        // subscription.
        observeAegisTooManySessions()
    }

    override fun onStopLoggedIn() {
        // The setter disposes the subscription.
        aegisTooManySessionsDisposable = null
        super.onStopLoggedIn()
    }

    override fun onUserLeaveHint() {
        // Picture-in-picture is entered only when the user leaves without this activity having
        // started another one.
        if (!isStartingActivity && pipFlowController.canActivityEnterPip(this, false)) {
            pipFlowController.minimize(this)
        }
    }

    override fun startActivity(intent: Intent?, options: Bundle?) {
        isStartingActivity = true
        super.startActivity(intent, options)
    }

    @Deprecated("Deprecated in Java")
    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        isStartingActivity = true
        super.startActivityForResult(intent, requestCode)
    }

    @Deprecated("Deprecated in Java")
    override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        isStartingActivity = true
        super.startActivityForResult(intent, requestCode, options)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Every touch is reported to the view model before normal dispatch, and the returned
        // result is unaffected.
        dispatchTouchEventViewModel.onTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun allowForcedHomeLaunch() = false
    override fun shouldShowSearchIfAvailable(): Boolean = true
    override fun shouldShowExitWarning(): Boolean = true

    private fun observeAegisTooManySessions() {
        aegisTooManySessionsDisposable = subscribeOnMainThread(PresentationFactory.getAegisPresentationData().tooManySessionsPubSub) {
            // With no current channel the event is ignored; otherwise the channel is the receiver
            // passed to buildSharedPlayerDetails.
            with(ViewModelFactory.liveTvViewModel.currentChannel ?: return@subscribeOnMainThread) {
                ViewModelFactory.sharedPlayerViewModel.triggerNonPlayerError(
                    errorCode = ErrorCodeKey.CONCURRENT_STREAM_LIMIT,
                    sharedPlayerEventDetails = LiveTvAnalytics.buildSharedPlayerDetails(this)
                )
            }
        }
    }

    private var appForegroundedDisposable: Disposable? = null

    private fun setupAppForegroundedDisposable() {
        if (appForegroundedDisposable == null) {
            // Each emission re-reads the foreground state instead of using the emitted value, and
            // a null isAlto2Enabled counts as disabled.
            appForegroundedDisposable = PresentationFactory.getApplicationPresentationData().appForegroundStatusSubject.subscribe {
                if (PresentationFactory.getApplicationPresentationData().isAppInForeground) {
                    if (PresentationFactory.getConfigSettingsPresentationData().settings.isAlto2Enabled == true) {
                        FlowControllerFactory.alto2FlowController
                            .onWarmLaunch(this@MainActivity)
                    }
                }
            }
        }
    }

    private fun showAltoIfNecessary() {
        with(PresentationFactory.getConfigSettingsPresentationData().settings) {
            // A null or false value falls through to the takeover path, which shows only when
            // shouldShowTakeOver agrees.
            if (isAlto2Enabled == true) {
                FlowControllerFactory.alto2FlowController
                    .onColdLaunch(this@MainActivity)
            } else {
                FlowControllerFactory.takeOverFlowController.run {
                    if (shouldShowTakeOver()) {
                        showTakeOver(this@MainActivity)
                    }
                }
            }
        }
    }

    private fun checkForCustomConfigLoadingErrors() {
    }
}
