package com.quaradex.android.ui.cdvr

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.PopupMenu
import com.RenbeVik.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velbelix.data.models.unified.UnifiedEvent

/**
 * The options of a recording in the recordings lists: a bottom sheet on phones, a menu anchored to
 * the tapped view on tablets; each choice goes to the attached list.
 */
class CdvrCoordinator {
    private var context: Context? = null
    private var listener: CdvrRecordingListener? = null
    private var scheduledBottomSheetDialog: BottomSheetDialog? = null
    private var recordedBottomSheetDialog: BottomSheetDialog? = null

    private enum class Option(val labelId: Int) {
        MORE_INFO(R.string.cdvr_option_more_info),
        RECORDING_OPTIONS(R.string.recording_options),
        CANCEL_RECORDING(R.string.cancel_recording),
        CANCEL_SERIES(R.string.cdvr_option_cancel_series),
        DELETE_RECORDING(R.string.delete_recording)
    }

    fun attach(context: Context, listener: CdvrRecordingListener) {
        this.context = context
        this.listener = listener
    }

    fun detach() {
        dismissScheduledBottomSheetDialog()
        recordedBottomSheetDialog?.dismiss()
        recordedBottomSheetDialog = null
        context = null
        listener = null
    }

    fun recordingsOptionsBottomSheetDialog(event: UnifiedEvent, activity: Activity) {
        recordedBottomSheetDialog = bottomSheet(event, activity, recordedOptions())
    }

    fun recordingOptionsMenu(event: UnifiedEvent, anchor: View) = menu(event, anchor, recordedOptions())

    fun scheduledRecordingsOptionsBottomSheetDialog(event: UnifiedEvent, activity: Activity) {
        scheduledBottomSheetDialog = bottomSheet(event, activity, scheduledOptions(event))
    }

    fun scheduledRecordingOptionsMenu(event: UnifiedEvent, anchor: View) = menu(event, anchor, scheduledOptions(event))

    fun dismissScheduledBottomSheetDialog() {
        scheduledBottomSheetDialog?.dismiss()
        scheduledBottomSheetDialog = null
    }

    private fun recordedOptions() = listOf(Option.MORE_INFO, Option.DELETE_RECORDING)

    private fun scheduledOptions(event: UnifiedEvent) = listOfNotNull(
        Option.MORE_INFO, Option.RECORDING_OPTIONS, Option.CANCEL_RECORDING,
        Option.CANCEL_SERIES.takeIf { event.isSeries }
    )

    private fun bottomSheet(event: UnifiedEvent, activity: Activity, options: List<Option>): BottomSheetDialog {
        val dialog = BottomSheetDialog(activity)
        dialog.setContentView(ListView(activity).apply {
            adapter = ArrayAdapter(activity, android.R.layout.simple_list_item_1, options.map { activity.getString(it.labelId) })
            setOnItemClickListener { _, _, position, _ ->
                dialog.dismiss()
                choose(options[position], event)
            }
        })
        dialog.show()
        listener?.onPopUpMenuDisplay()
        return dialog
    }

    private fun menu(event: UnifiedEvent, anchor: View, options: List<Option>) {
        PopupMenu(context ?: anchor.context, anchor).apply {
            options.forEachIndexed { index, option -> menu.add(0, index, index, option.labelId) }
            setOnMenuItemClickListener { item ->
                choose(options[item.itemId], event)
                true
            }
            show()
        }
        listener?.onPopUpMenuDisplay()
    }

    private fun choose(option: Option, event: UnifiedEvent) {
        val listener = listener ?: return
        when (option) {
            Option.MORE_INFO -> listener.showRecordingProductPage(event)
            Option.RECORDING_OPTIONS -> listener.showRecordingOptionsDialog(event)
            Option.CANCEL_RECORDING, Option.DELETE_RECORDING -> listener.showCancelOrDeleteRecordConfirmDialog(event)
            Option.CANCEL_SERIES -> listener.showCancelSeriesConfirmDialog(event)
        }
    }
}
