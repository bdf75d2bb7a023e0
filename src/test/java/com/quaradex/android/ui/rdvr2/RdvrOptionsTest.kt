package com.quaradex.android.ui.rdvr2

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import android.widget.HeaderViewListAdapter
import android.widget.Spinner
import androidx.fragment.app.FragmentActivity
import com.RenbeVik.R
import com.quaradex.android.service.rdvr2.Rdvr2Service
import com.quaradex.android.ui.flowcontroller.FlowControllerFactory
import com.quaradex.android.ui.unified.UnifiedConflictActivity
import com.quaradex.android.ui.unified.UnifiedRecordingOptionsDialog
import com.velbelix.api.presentation.models.RecordingListType
import com.velbelix.data.models.rdvr.Recording
import com.velbelix.data.models.streaming.ChannelShow
import com.velbelix.data.utils.UnifiedEventFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import testing.AppSession

/** The set-top box DVR from the DVR tab of an account whose DVR is its box (no cloud DVR): update, conflict, cancel. */
@RunWith(RobolectricTestRunner::class)
abstract class RdvrOptions {

    @After
    fun stop() = AppSession.stop()

    protected fun openDvrTab(): FragmentActivity {
        AppSession.signIn("dave", "recorder4")
        AppSession.loadUser()
        return AppSession.openMain(R.id.action_dvr)
    }

    /** The rows of the DVR tab's scheduled list. */
    protected fun rows(activity: FragmentActivity): List<Recording> {
        val menu = activity.supportFragmentManager.findFragmentByTag("RdvrMenuFragment") ?: return emptyList()
        val list = menu.view?.findViewById<RecordingListView>(R.id.recordingList)?.adapter as HeaderViewListAdapter? ?: return emptyList()
        val rows = list.wrappedAdapter as ScheduledRecListAdapter
        return (0 until rows.count).map { rows.getItem(it) as Recording }
    }

    protected fun dialog(activity: FragmentActivity) =
        activity.supportFragmentManager.findFragmentByTag(UnifiedRecordingOptionsDialog.TAG) as UnifiedRecordingOptionsDialog?

    /** The options of an airing (with its recording, if it has one) as a product page opens them. */
    protected fun openOptions(activity: FragmentActivity, show: ChannelShow, recording: Recording?) {
        val event = UnifiedEventFactory.from(show).apply { selectedStream = defaultStream }
        FlowControllerFactory.dvrFlowController.displayRecordingOptions(event, recording, false, activity.supportFragmentManager)
        AppSession.idle()
    }

    protected fun confirm(activity: FragmentActivity) {
        dialog(activity)!!.requireView().findViewById<View>(R.id.recordingOptionsActionButton).performClick()
        AppSession.idle()
    }
}

class RdvrUpdateTest : RdvrOptions() {
    @Test
    fun aBoxRecordingUpdatedThroughItsOptionsKeepsItsNewStop() {
        val activity = openDvrTab()
        AppSession.idle("the box's recordings") { rows(activity).isNotEmpty() }
        val rec = rows(activity).first { !it.isInConflict }
        val start = rec.startTimeUtcSec
        openOptions(activity, ChannelShow(rec.episodeTmsId, rec.tmsGuideId, rec.seriesTmsId, rec.title,
            startTimeUtcSeconds = start, endTimeUtcSeconds = start + rec.durationMinutes * 60), rec)
        // stopping 30 minutes late
        val stop = dialog(activity)!!.requireView().findViewById<Spinner>(R.id.stopSpinner)
        AppSession.idle("the options drawn") { stop.tag == null }
        stop.setSelection(2, false)
        AppSession.idle()
        confirm(activity)
        AppSession.idle("the update") { dialog(activity) == null }
        assertEquals("${rec.title} was updated", ShadowToast.getTextOfLatestToast())
        val listed = Rdvr2Service.instance.get().getRecordingListResponse(RecordingListType.SCHEDULED, true)!!.recordings
        assertEquals(listOf(30), listed.filter { it.recordingId == rec.recordingId }.map { it.stopAdjustMinutes })
        assertEquals(listOf(0), listed.filter { it.recordingId != rec.recordingId }.map { it.stopAdjustMinutes }.distinct())
    }
}

/** Stop-time labels that the settings give (cdvrStopTimeStrings) name the stop choices only; the others keep their own. */
class RdvrOptionLabelsTest : RdvrOptions() {
    @After
    fun clearSettings() {
        System.clearProperty("backend.settings")
    }

    @Test
    fun theSettingsStopLabelsNameOnlyTheStopChoices() {
        System.setProperty("backend.settings", "cdvrStopTimeStrings=[\"Ends on schedule\"]")
        val activity = openDvrTab()
        AppSession.idle("the box's recordings") { rows(activity).isNotEmpty() }
        val rec = rows(activity).first()
        openOptions(activity, ChannelShow(rec.episodeTmsId, rec.tmsGuideId, rec.seriesTmsId, rec.title,
            startTimeUtcSeconds = rec.startTimeUtcSec, endTimeUtcSeconds = rec.startTimeUtcSec + rec.durationMinutes * 60), rec)
        val view = dialog(activity)!!.requireView()
        fun labels(id: Int) = view.findViewById<Spinner>(id).adapter.let { a -> (0 until a.count).map { a.getItem(it).toString() } }
        assertEquals(listOf("On time", "5 minutes early", "15 minutes early"), labels(R.id.startSpinner))
        assertEquals(listOf("Ends on schedule"), labels(R.id.stopSpinner))
    }
}

class RdvrConflictTest : RdvrOptions() {
    private fun at(start: Long) =
        Rdvr2Service.instance.get().getRecordingListResponse(RecordingListType.SCHEDULED, true)!!.recordings.filter { it.startTimeUtcSec == start }

    @Test
    fun aConflictingAiringIsScheduledOnceTheRecordingHoldingTheTunerIsCancelled() {
        val activity = openDvrTab()
        AppSession.idle("the box's recordings") { rows(activity).isNotEmpty() }
        // Market Watch airs at odd hours, when the box records Paper Boats on its one tuner
        val start = System.currentTimeMillis() / 7200000 * 7200 + 3 * 3600
        assertEquals(listOf("Paper Boats"), at(start).map { it.title })
        openOptions(activity, ChannelShow("EP1000020001", "10001", "100002", "Market Watch", startTimeUtcSeconds = start, endTimeUtcSeconds = start + 1800), null)
        confirm(activity)
        AppSession.idle("the conflict screen") { shadowOf(activity).peekNextStartedActivity() != null }

        val resolve = Robolectric.buildActivity(UnifiedConflictActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val rows = resolve.findViewById<ViewGroup>(R.id.recordingContainer)
        assertEquals(1, rows.childCount)
        assertEquals("Paper Boats", rows.getChildAt(0).findViewById<TextView>(R.id.title).text)
        rows.getChildAt(0).findViewById<CheckBox>(R.id.keepMeCheckBox).isChecked = false
        resolve.findViewById<View>(R.id.doneButton).performClick()
        AppSession.idle("the new recording") { at(start).map { it.title } == listOf("Market Watch") }
        assertEquals(false, at(start)[0].isInConflict)
    }
}

@Config(qualifiers = "h800dp") // a screen tall enough for the list under the tab's header
class RdvrCancelTest : RdvrOptions() {
    @Test
    fun aRecordingCheckedInEditModeIsCancelledOnTheBox() {
        val activity = openDvrTab()
        AppSession.idle("the box's recordings") { rows(activity).isNotEmpty() }
        val list = activity.supportFragmentManager.findFragmentByTag("RdvrMenuFragment")!!.requireView().findViewById<RecordingListView>(R.id.recordingList)
        val first = rows(activity)[0]
        // a long press on a row enters edit mode, where the first row is checked and the button cancels it
        val row = { list.getChildAt(list.headerViewsCount) as ScheduledRecRow }
        AppSession.idle("the rows drawn") { list.childCount > list.headerViewsCount }
        list.onItemLongClickListener.onItemLongClick(list, row(), list.headerViewsCount, 0)
        AppSession.idle("the check boxes") { row().findViewById<View>(R.id.deleteCheckBox).isShown }
        row().findViewById<View>(R.id.deleteCheckBox).performClick()
        val button = activity.findViewById<TextView>(R.id.deleteButton)
        assertEquals("Cancel 1 recordings", button.text.toString())
        button.performClick()
        AppSession.idle("the cancellation") { rows(activity).none { it.recordingId == first.recordingId } }
        val listed = Rdvr2Service.instance.get().getRecordingListResponse(RecordingListType.SCHEDULED, true)!!.recordings
        assertEquals(rows(activity).size, listed.size)
        assertEquals(false, listed.any { it.recordingId == first.recordingId })
    }
}
