package com.quaradex.android.ui.cdvr

import android.content.DialogInterface
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import backend.BackendServer
import com.RenbeVik.R
import com.quaradex.android.ui.flowcontroller.FlowControllerFactory
import com.quaradex.android.ui.unified.UnifiedRecordingOptionsDialog
import com.velbelix.api.presentation.CDvrPresentationData
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.data.models.streaming.ChannelShow
import com.velbelix.data.utils.UnifiedEventFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowView
import testing.AppSession
import java.nio.file.Files
import java.nio.file.Paths

/**
 * The cloud DVR tab after sign-in, against the backend stand-in: its lists, scheduling (an airing or a series), editing,
 * cancel and delete. One job a class, since the app keeps its state in static singletons and each test class runs in a
 * fresh JVM.
 */
@RunWith(RobolectricTestRunner::class)
abstract class CdvrTab {

    @After
    fun stop() = AppSession.stop()

    /** Signs alice in as the launcher does, then opens the main screen on the DVR tab through the bottom navigation. */
    protected fun openDvrTab(): FragmentActivity {
        AppSession.signIn()
        AppSession.loadUser()
        return AppSession.openMain(R.id.action_dvr)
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
        AppSession.idle()
    }

    /** Opens the recording options for an airing of the stand-in's guide (or its series) as a product page does, and confirms them. */
    protected fun record(activity: FragmentActivity, show: ChannelShow, series: Boolean = false) {
        val event = UnifiedEventFactory.from(show).apply { selectedStream = defaultStream }
        FlowControllerFactory.dvrFlowController.displayRecordingOptions(event, null, series, activity.supportFragmentManager)
        AppSession.idle()
        activity.supportFragmentManager.findFragmentByTag("recordingOptionsDialog")!!.requireView().findViewById<View>(R.id.recordingOptionsActionButton).performClick()
        AppSession.idle()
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
        AppSession.idle("recordings") { recorded(activity)?.map { it.title } == listOf("Morning Report", "Paper Boats") }
        val rows = page<CdvrRecordingsFragment>(activity).requireView().findViewById<RecyclerView>(R.id.cdvrMyRecordings)
        AppSession.idle("both rows on screen") { rows.childCount == 2 && (0..1).all { rows.getChildAt(it).getGlobalVisibleRect(android.graphics.Rect()) } }
        // the stand-in's image in each row's poster, as in a run; then each recording's title lies within the list on screen
        val shown = { (0 until rows.childCount).map { rows.getChildAt(it) } }
        AppSession.idle("the posters' images") { shown().all { it.findViewById<ImageView>(R.id.poster).drawable is BitmapDrawable } }
        AppSession.idle()
        val list = Rect().also { rows.getGlobalVisibleRect(it) }
        for (name in listOf("Morning Report", "Paper Boats")) {
            val title = shown().map { it.findViewById<TextView>(R.id.title) }.firstOrNull { it.text == name }
            val at = IntArray(2).also { title?.getLocationInWindow(it) }
            val rect = Rect(at[0], at[1], at[0] + (title?.width ?: 0), at[1] + (title?.height ?: 0))
            assertTrue("$name's title at $rect within the list on screen $list", !rect.isEmpty && list.contains(rect))
        }
        page<CdvrRecordingsFragment>(activity).showCancelOrDeleteRecordConfirmDialog(recorded(activity)!![0])
        confirm()
        AppSession.idle("the deletion") { recorded(activity)?.map { it.title } == listOf("Paper Boats") }
    }
}

/** Alice with a quota of 1000 hours: her two recordings use under one percent of it. */
class CdvrLargeQuotaTest : CdvrTab() {
    @Test
    fun recordingsUnderOnePercentOfTheQuotaAreListed() {
        val data = Files.createTempDirectory("cdvr")
        Files.list(Paths.get("stubs/backend/data")).forEach { Files.copy(it, data.resolve(it.fileName)) }
        val accounts = data.resolve("accounts.json")
        Files.writeString(accounts, Files.readString(accounts).replaceFirst("\"dvrQuotaHours\": 20", "\"dvrQuotaHours\": 1000"))
        BackendServer.start(0, data)
        val activity = openDvrTab()
        val view = { page<CdvrRecordingsFragment>(activity).requireView() }
        AppSession.idle("the quota") { view().findViewById<TextView>(R.id.recordingCountInfo).text.endsWith("of 1000 recordings used") }
        assertEquals(2, recorded(activity)?.size)
        assertEquals(View.VISIBLE, view().findViewById<View>(R.id.cdvrMyRecordings).visibility)
        assertEquals(View.GONE, view().findViewById<View>(R.id.noRecordings).visibility)
    }
}

class CdvrScheduleTest : CdvrTab() {
    @Test
    fun aShowScheduledThroughTheRecordingOptionsIsListedAndCancelled() {
        val activity = openDvrTab()
        record(activity, countingStars())
        // the user taps the Scheduled tab of the tab strip, which shows on the screen
        val tabs = activity.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabLayout)
        assertTrue("tab strip on screen", tabs.getGlobalVisibleRect(android.graphics.Rect()))
        tabs.getTabAt(1)!!.view.performClick()
        AppSession.idle("the scheduled show") { scheduled(activity)?.map { it.title } == listOf("Counting Stars") }
        page<CdvrScheduledRecordingsFragment>(activity).showCancelOrDeleteRecordConfirmDialog(scheduled(activity)!![0])
        confirm()
        AppSession.idle("the cancellation") { scheduled(activity)?.isEmpty() == true }
    }
}

/** The host draws its frames (real draw traversals and view animations), so a pull ends in the refresh listener as on a device. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CdvrPullToRefreshTest : CdvrTab() {
    @Test
    fun aPullOnTheScheduledListFetchesItAgainAndItsSpinnerStops() {
        ShadowView.setUseRealViewAnimations(true)
        ShadowView.setUseRealDrawTraversals(true)
        val activity = openDvrTab()
        // as a user: Scheduled once the tab shows its lists, then until the page's own fetch (the recordings, the quota) answers
        AppSession.idle("the recordings") { recorded(activity)?.isNotEmpty() == true }
        AppSession.await(PresentationFactory.getCdvrRecordingsPresentationData().cdvrRecordingObservable) {
            AppSession.await(PresentationFactory.getCDvrPresentationData().subscriberQuotaObservable) {
                activity.findViewById<ViewPager>(R.id.cdvrMainContentViewPager).setCurrentItem(1, false)
            }
        }
        AppSession.idle("the scheduled list") { scheduled(activity)?.isEmpty() == true }
        // alice records Counting Stars on another device: the stand-in has it, the list shown does not
        val show = countingStars()
        BackendServer.schedule("alice", show.tmsGuideId!!, show.tmsProgramId!!, mapOf("startTimeSec" to show.startTimeUtcSeconds))
        AppSession.idle()
        assertEquals(0, scheduled(activity)?.size)

        // a finger pulls the list down from its top
        val pull = page<CdvrScheduledRecordingsFragment>(activity).requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        val at = IntArray(2).also { pull.getLocationInWindow(it) }
        (listOf(MotionEvent.ACTION_DOWN to 0) + (1..10).map { MotionEvent.ACTION_MOVE to it } + (MotionEvent.ACTION_UP to 10)).forEach { (action, i) ->
            activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + 100f, at[1] + 10f + 40f * i, 0))
        }
        assertTrue("the spinner shows", pull.isRefreshing)
        AppSession.idle("the new recording") { scheduled(activity)?.map { it.title } == listOf("Counting Stars") }
        AppSession.idle("the spinner stopped") { !pull.isRefreshing }
    }
}

class CdvrConflictTest : CdvrTab() {
    @Test
    fun anAiringScheduledTwiceIsRefusedAsAlreadyRecorded() {
        val activity = openDvrTab()
        val show = countingStars()
        record(activity, show)
        AppSession.idle("the first recording") { activity.supportFragmentManager.findFragmentByTag("recordingOptionsDialog") == null }
        record(activity, show)
        AppSession.idle("the refusal") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(CDvrPresentationData.ScheduleShowRecordingResult.AlreadyRecorded, PresentationFactory.getCDvrPresentationData().getScheduleShowRecordingResult())
    }
}

class CdvrSeriesTest : CdvrTab() {
    @Test
    fun aSeriesIsScheduledForEachAiringAndOneAiringIsEdited() {
        val activity = openDvrTab()
        record(activity, countingStars(), true)
        activity.findViewById<ViewPager>(R.id.cdvrMainContentViewPager).currentItem = 1
        // Counting Stars airs every hour: the next day's 24 airings
        AppSession.idle("the series' airings") { scheduled(activity)?.size == 24 }

        // an airing's options from its menu in the scheduled list: stopping 30 minutes late
        val list = page<CdvrScheduledRecordingsFragment>(activity)
        list.showRecordingOptionsDialog(scheduled(activity)!![0])
        val options = { list.parentFragmentManager.findFragmentByTag(UnifiedRecordingOptionsDialog.TAG)?.view }
        val stop = options()!!.findViewById<Spinner>(R.id.stopSpinner)
        // once drawn: the dialog ignores the first selection callbacks, which come with its first layout
        AppSession.idle("the options drawn") { stop.tag == null }
        stop.setSelection(2, false)
        AppSession.idle()
        options()!!.findViewById<View>(R.id.recordingOptionsActionButton).performClick()
        AppSession.idle("the update") { options() == null }
        assertEquals(activity.getString(R.string.cdvr_edited_recording_success), ShadowToast.getTextOfLatestToast())
        val stops = { scheduled(activity)!!.map { it.streamList[0].streamProperties.cdvrRecording.stopAdjustMinutes } }
        AppSession.idle("the edited airing") { stops()[0] == 30 }
        assertEquals(listOf(0), stops().drop(1).distinct())
    }
}

class CdvrQuotaTest : CdvrTab() {
    @Test
    fun aSecondSeriesPastTheQuotaIsRefusedAsStorageFull() {
        val activity = openDvrTab()
        record(activity, countingStars(), true)
        AppSession.idle("the first series") { activity.supportFragmentManager.findFragmentByTag("recordingOptionsDialog") == null }
        // twelve hours of it, and twelve more of the news, pass alice's twenty
        val start = (System.currentTimeMillis() / 7200000 + 1) * 7200
        record(activity, ChannelShow("EP1000010001", "10001", "100001", "Morning Report", startTimeUtcSeconds = start, endTimeUtcSeconds = start + 3600), true)
        AppSession.idle("the refusal") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()
        assertEquals("There is no room left to record Morning Report.", message.substringBefore(" Delete"))
    }
}
