package com.quaradex.android.ui.cdvr

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.RenbeVik.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.quaradex.android.service.config.AppConfigOverrideControllerImpl
import com.quaradex.android.ui.base.MainActivity
import com.quaradex.android.ui.flowcontroller.FlowControllerFactory
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.presentation.CDvrPresentationData
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.data.models.streaming.ChannelShow
import com.velbelix.data.utils.UnifiedEventFactory
import io.reactivex.Observable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.TimeUnit

/**
 * The cloud DVR tab after sign-in, against the backend stand-in: its lists, scheduling, cancel and delete. One job a
 * class, since the app keeps its state in static singletons and each test class runs in a fresh JVM.
 */
@RunWith(RobolectricTestRunner::class)
abstract class CdvrTab {

    /** The backend stand-in, which the Kotlin tests reach by name (it is compiled with the Java tests). */
    private fun backend(call: String) = Class.forName("backend.BackendServer").getMethod(call).invoke(null)

    @After
    fun stop() {
        backend("stop")
    }

    protected fun <T> await(subject: Observable<T>, action: () -> Unit): T {
        val result = subject.filter { it != PresentationDataState.REFRESH_IN_PROGRESS }.firstOrError().timeout(20, TimeUnit.SECONDS).toFuture()
        action()
        while (!result.isDone) idle()
        return result.get()
    }

    protected fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }

    protected fun waitFor(what: String, test: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!test()) {
            check(System.currentTimeMillis() < end) { "no $what" }
            idle()
        }
    }

    /** Signs alice in as the launcher does, then opens the main screen on the DVR tab through the bottom navigation. */
    protected fun openDvrTab(): FragmentActivity {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("TWCTV", 0).edit().putString("DEV_SETTINGS_PI_ROOT", backend("start") as String).commit()
        PresentationFactory.getConfigSettingsPresentationData().setSettings(null)
        ControllerFactory.appConfigurationController.setAppConfigOverrideController(AppConfigOverrideControllerImpl())
        await(PresentationFactory.getApplicationStartupPresentationData().appStartupSubject) { ControllerFactory.applicationStartupController.loadAppStartupData(app) }
        PresentationFactory.getApplicationPresentationData().consumerSecret = app.getString(R.string.oauth_consumer_secret)
        ControllerFactory.loginController.initializeAccountData()
        await(PresentationFactory.getLoginPresentationData().loginUpdatedSubject) { ControllerFactory.loginController.authenticate("alice", "wonderland1") }
        // the user startup that follows sign-in; the tab needs its capabilities and set-top boxes
        ControllerFactory.applicationStartupController.loadUserStartupData()
        waitFor("user data") { ControllerFactory.capabilitiesController.isValid() && PresentationFactory.getStbPresentationData().defaultStb != null }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.action_dvr
        idle()
        return activity
    }

    protected inline fun <reified T : Fragment> page(activity: FragmentActivity): T =
        activity.supportFragmentManager.findFragmentByTag("CdvrMenuFragment")!!.childFragmentManager.fragments.filterIsInstance<T>().first()

    protected fun recorded(activity: FragmentActivity) =
        (page<CdvrRecordingsFragment>(activity).view?.findViewById<RecyclerView>(R.id.cdvrMyRecordings)?.adapter as CdvrMyRecordingsAdapter?)?.vodMediaList?.media

    protected fun scheduled(activity: FragmentActivity) =
        (page<CdvrScheduledRecordingsFragment>(activity).view?.findViewById<RecyclerView>(R.id.cdvrMyRecordings)?.adapter as CdvrScheduledRecordingsAdapter?)?.vodMediaList?.media

    /** Answers yes to the confirmation dialog on screen. */
    protected fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /** Opens the recording options for an airing of the stand-in's guide as a product page does, and confirms them. */
    protected fun record(activity: FragmentActivity, show: ChannelShow) {
        val event = UnifiedEventFactory.from(show).apply { selectedStream = defaultStream }
        FlowControllerFactory.dvrFlowController.displayRecordingOptions(event, null, false, activity.supportFragmentManager)
        idle()
        activity.supportFragmentManager.findFragmentByTag("recordingOptionsDialog")!!.requireView().findViewById<View>(R.id.recordingOptionsActionButton).performClick()
        idle()
    }

    /** In the stand-in's guide, Counting Stars airs on KIDS at half past every hour: its next airing. */
    protected fun countingStars(): ChannelShow {
        val start = (System.currentTimeMillis() / 3600000 + 1) * 3600 + 1800
        return ChannelShow("EP2000020001", "10002", "200002", "Counting Stars", startTimeUtcSeconds = start, endTimeUtcSeconds = start + 1800)
    }
}

class CdvrTabTest : CdvrTab() {
    @Test
    fun dvrTabListsTheRecordingsAndDeletesOne() {
        val activity = openDvrTab()
        waitFor("recordings") { recorded(activity)?.map { it.title } == listOf("Morning Report", "Paper Boats") }
        page<CdvrRecordingsFragment>(activity).showCancelOrDeleteRecordConfirmDialog(recorded(activity)!![0])
        confirm()
        waitFor("the deletion") { recorded(activity)?.map { it.title } == listOf("Paper Boats") }
    }
}

class CdvrScheduleTest : CdvrTab() {
    @Test
    fun aShowScheduledThroughTheRecordingOptionsIsListedAndCancelled() {
        val activity = openDvrTab()
        record(activity, countingStars())
        activity.findViewById<ViewPager>(R.id.cdvrMainContentViewPager).currentItem = 1
        waitFor("the scheduled show") { scheduled(activity)?.map { it.title } == listOf("Counting Stars") }
        page<CdvrScheduledRecordingsFragment>(activity).showCancelOrDeleteRecordConfirmDialog(scheduled(activity)!![0])
        confirm()
        waitFor("the cancellation") { scheduled(activity)?.isEmpty() == true }
    }
}

class CdvrConflictTest : CdvrTab() {
    @Test
    fun anAiringScheduledTwiceIsRefusedAsAlreadyRecorded() {
        val activity = openDvrTab()
        val show = countingStars()
        record(activity, show)
        waitFor("the first recording") { activity.supportFragmentManager.findFragmentByTag("recordingOptionsDialog") == null }
        record(activity, show)
        waitFor("the refusal") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(CDvrPresentationData.ScheduleShowRecordingResult.AlreadyRecorded, PresentationFactory.getCDvrPresentationData().getScheduleShowRecordingResult())
    }
}
