/*
 * Shows one group of recording choices for a live guide recording dialog; the view model's current
 * option type picks whether the rows are recording type, episodes, save period, start offset or
 * stop offset. Binding gives each row a position-based background and its label, then marks it
 * selected if it matches the stored recording options, or a fixed default when none are stored. A
 * click moves the selection mark to that row and writes the matching value into the options object
 * held by the view model. One shared field remembers the selected view so each new selection can
 * clear the previous one.
 */
package com.quaradex.android.ui.liveguide.dialog

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.RenbeVik.R
import com.RenbeVik.databinding.LiveGuideRecordingOptionBinding
import com.velbelix.api.extensions.getString
import com.velbelix.api.presentation.models.LiveGuideRecordingOptions
import com.velbelix.api.presentation.models.RecordingEpisodeType
import com.velbelix.api.presentation.models.RecordingSaveTimeFrame
import com.velbelix.api.presentation.models.RecordingType
import com.quaradex.android.ui.liveguide.dialog.RecordingOptionType.RECORDING_TYPE
import com.quaradex.android.ui.liveguide.dialog.RecordingOptionType.RECORD_EPISODES
import com.quaradex.android.ui.liveguide.dialog.RecordingOptionType.SAVE_UNTIL
import com.quaradex.android.ui.liveguide.dialog.RecordingOptionType.START_TIME
import com.quaradex.android.ui.liveguide.dialog.RecordingOptionType.STOP_TIME

/**
 * Adapter for Recording options.
 */
class RecordingSettingsAdapter(private val activity: FragmentActivity, private val recordingOptionsViewModel: RecordingOptionsViewModel) :
    RecyclerView.Adapter<ProgramRecordingActionViewHolder>() {
    /**
     * Holds the one view currently drawn as selected, shared by every row; setup and click code
     * both overwrite it so the next click can clear the old mark, keeping a single visible
     * selection. It stays null until some row matches during binding or is clicked.
     */
    private var currentlySelectedView: View? = null

    /**
     * Built once when the adapter is created, from the option type the view model holds at that
     * moment, so a later change of type does not change the rows. Each pair's first element is a
     * string resource id that serves both as the row text and as the key that setup and click code
     * compare against, and list order is row order; for STOP_TIME, for example, there are six rows
     * with the original stop time at position 0.
     */
    private val channelFilterToIconMap = when (recordingOptionsViewModel.recordingOptionType.value) {
        RECORDING_TYPE -> {
            arrayOf(R.string.live_guide_recording_option_series to R.drawable.guide_filter_selector,
                R.string.live_guide_recording_option_episode to R.drawable.guide_filter_selector)
        }
        RECORD_EPISODES -> {
            arrayOf(R.string.live_guide_recording_option_new_only to R.drawable.guide_filter_selector,
                R.string.live_guide_recording_option_for_all_episodes to R.drawable.guide_filter_selector)
        }
        SAVE_UNTIL -> {
            arrayOf(R.string.live_guide_recording_option_until_space_is_needed to R.drawable.guide_filter_selector,
                R.string.live_guide_recording_option_for_365_days to R.drawable.guide_filter_selector)
        }
        START_TIME -> {
            arrayOf(R.string.live_guide_recording_option_original_start_time to R.drawable.guide_filter_selector,
                R.string.live_guide_recording_1_minute_early to R.drawable.guide_filter_selector,
                R.string.live_guide_recording_3_minutes_early to R.drawable.guide_filter_selector,
                R.string.live_guide_recording_5_minutes_early to R.drawable.guide_filter_selector)
        }
        STOP_TIME -> {
            arrayOf(R.string.live_guide_recording_option_original_stop_time to R.drawable.guide_filter_selector,
                R.string.live_guide_recording_option_3_minutes_late to R.drawable.guide_filter_selector,
                R.string.live_guide_recording_option_5_minutes_late to R.drawable.guide_filter_selector,
                R.string.live_guide_recording_option_30_minutes_late to R.drawable.guide_filter_selector,
                R.string.live_guide_recording_option_1_hour_late to R.drawable.guide_filter_selector,
                R.string.live_guide_recording_option_2_hours_late to R.drawable.guide_filter_selector)
        }
    }

    /**
     * The background drawables are resolved lazily on the first bind that needs them and then
     * reused for every later row of the same kind; top, bottom and single shapes come from
     * drawable resources, while middle rows use a plain color.
     */
    private val topItemDrawable: Drawable? by lazy {
        ContextCompat.getDrawable(
            activity,
            R.drawable.live_guide_filter_top_item
        )
    }
    private val middleItemDrawable: ColorDrawable by lazy {
        ColorDrawable(
            ContextCompat.getColor(
                activity,
                R.color.kite_color_dark_blue_28
            )
        )
    }
    private val bottomItemDrawable: Drawable? by lazy {
        ContextCompat.getDrawable(
            activity,
            R.drawable.live_guide_filter_bottom_item
        )
    }
    private val singleItemDrawable: Drawable? by lazy {
        ContextCompat.getDrawable(
            activity,
            R.drawable.live_guide_filter_single_item
        )
    }
    /**
     * Pixel size read once and applied as the gap between the option text and its compound
     * drawable on every bound row.
     */
    private val filterTextPadding by lazy { activity.resources.getDimensionPixelSize(R.dimen.live_guide_filter_channel_text_padding) }

    /**
     * Row count follows the chosen option group: two rows each for recording type, episodes and
     * save period, four for start time and six for stop time.
     */
    override fun getItemCount(): Int {
        return channelFilterToIconMap.size
    }

    /**
     * Used when stored options exist: for the row with the given label, it checks whether the
     * stored field for the current option type equals the value that label stands for and, if so,
     * marks the row's option view selected and remembers it. Labels differ per row, so within one
     * option type at most one branch can match a given row. Only the recording type group also
     * pushes the found type and a changed flag into the view model.
     */
    private fun setupOptionForEditRecording(recordingData: LiveGuideRecordingOptions?, label: Int, holder: ProgramRecordingActionViewHolder) {
        val optionValue = holder.binding.optionValue
        when (recordingOptionsViewModel.recordingOptionType.value) {
            RECORDING_TYPE -> {
                when {
                    recordingData?.recordingType == RecordingType.SERIES && label == R.string.live_guide_recording_option_series -> {
                        optionValue.isSelected = true
                        currentlySelectedView = optionValue
                        recordingOptionsViewModel.setRecordingTypeChanged(true)
                        recordingOptionsViewModel.setRecordingType(RecordingType.SERIES)
                    }
                    recordingData?.recordingType == RecordingType.EPISODE && label == R.string.live_guide_recording_option_episode -> {
                        optionValue.isSelected = true
                        currentlySelectedView = optionValue
                        recordingOptionsViewModel.setRecordingTypeChanged(true)
                        recordingOptionsViewModel.setRecordingType(RecordingType.EPISODE)
                    }
                }
            }
            RECORD_EPISODES -> {
                when {
                    recordingData?.episodeType == RecordingEpisodeType.NEW_ONLY && label == R.string.live_guide_recording_option_new_only -> {
                        optionValue.isSelected = true
                        currentlySelectedView = optionValue
                    }
                    recordingData?.episodeType == RecordingEpisodeType.ALL && label == R.string.live_guide_recording_option_for_all_episodes -> {
                        optionValue.isSelected = true
                        currentlySelectedView = optionValue
                    }
                }
            }
            SAVE_UNTIL -> {
                when {
                    recordingData?.saveTimeFrame == RecordingSaveTimeFrame.SAVE_UNTIL_SPACE_NEEDED && label == R.string.live_guide_recording_option_until_space_is_needed -> {
                        optionValue.isSelected = true
                        currentlySelectedView = optionValue
                    }
                    recordingData?.saveTimeFrame == RecordingSaveTimeFrame.SAVE_FOR_365_DAYS && label == R.string.live_guide_recording_option_for_365_days -> {
                        optionValue.isSelected = true
                        currentlySelectedView = optionValue
                    }
                }
            }
            START_TIME -> {
                when {
                    // A start time of 0 and a missing start time both select the original start
                    // row. Example: startTime 3 matches only the 3-minutes-early row, while a
                    // value such as 2 matches no row and leaves every row unselected.
                    recordingData != null && recordingData.startTime != null && recordingData.startTime == 0 && label == R.string.live_guide_recording_option_original_start_time ||
                            recordingData?.startTime == null && label == R.string.live_guide_recording_option_original_start_time -> {
                        optionValue.isSelected = true
                        currentlySelectedView = optionValue
                    }
                    recordingData != null && recordingData.startTime != null && recordingData.startTime == 1 && label == R.string.live_guide_recording_1_minute_early -> {
                        optionValue.isSelected = true
                        currentlySelectedView = optionValue
                    }
                    recordingData != null && recordingData.startTime != null && recordingData.startTime == 3 && label == R.string.live_guide_recording_3_minutes_early -> {
                        optionValue.isSelected = true
                        currentlySelectedView = optionValue
                    }
                    recordingData != null && recordingData.startTime != null && recordingData.startTime == 5 && label == R.string.live_guide_recording_5_minutes_early -> {
                        optionValue.isSelected = true
                        currentlySelectedView = optionValue
                    }
                }
            }
            STOP_TIME -> {
                when {
                    // Same rule as start time: a null or 0 stop time selects the original stop
                    // row, and the other rows need the exact numbers 3, 5, 30, 60 or 120, where 60
                    // pairs with the 1-hour label and 120 with the 2-hour label.
                    recordingData != null && recordingData.stopTime != null && recordingData.stopTime == 0 && label == R.string.live_guide_recording_option_original_stop_time ||
                            recordingData?.stopTime == null && label == R.string.live_guide_recording_option_original_stop_time -> {
                        optionValue.isSelected = true
                        currentlySelectedView = optionValue
                    }
                    recordingData != null && recordingData.stopTime != null && recordingData.stopTime == 3 && label == R.string.live_guide_recording_option_3_minutes_late -> {
                        optionValue.isSelected = true
                        currentlySelectedView = optionValue
                    }
                    recordingData != null && recordingData.stopTime != null && recordingData.stopTime == 5 && label == R.string.live_guide_recording_option_5_minutes_late -> {
                        optionValue.isSelected = true
                        currentlySelectedView = optionValue
                    }
                    recordingData != null && recordingData.stopTime != null && recordingData.stopTime == 30 && label == R.string.live_guide_recording_option_30_minutes_late -> {
                        optionValue.isSelected = true
                        currentlySelectedView = optionValue
                    }
                    recordingData != null && recordingData.stopTime != null && recordingData.stopTime == 60 && label == R.string.live_guide_recording_option_1_hour_late -> {
                        optionValue.isSelected = true
                        currentlySelectedView = optionValue
                    }
                    recordingData != null && recordingData.stopTime != null && recordingData.stopTime == 120 && label == R.string.live_guide_recording_option_2_hours_late -> {
                        optionValue.isSelected = true
                        currentlySelectedView = optionValue
                    }
                }
            }
        }
    }

    /**
     * Used when there are no stored options, to pre-select a default row: series, or episode while
     * the view model reports active recording; new episodes only; keep until space is needed;
     * original start time; original stop time. Rows that are not the default keep the unselected
     * state the caller gave them.
     */
    private fun setupOptionForNewRecording(label: Int, holder: ProgramRecordingActionViewHolder) {
        val optionValue = holder.binding.optionValue
        when (recordingOptionsViewModel.recordingOptionType.value) {
            RECORDING_TYPE -> when {
                recordingOptionsViewModel.isActivelyRecording.value!! && label == R.string.live_guide_recording_option_episode -> {
                    optionValue.isSelected = true
                    currentlySelectedView = optionValue
                }
                !recordingOptionsViewModel.isActivelyRecording.value && label == R.string.live_guide_recording_option_series -> {
                    optionValue.isSelected = true
                    currentlySelectedView = optionValue
                }
            }
            RECORD_EPISODES -> when (label) {
                R.string.live_guide_recording_option_new_only -> {
                    optionValue.isSelected = true
                    currentlySelectedView = optionValue
                }
            }
            SAVE_UNTIL -> when (label) {
                R.string.live_guide_recording_option_until_space_is_needed -> {
                    optionValue.isSelected = true
                    currentlySelectedView = optionValue
                }
            }
            START_TIME -> when (label) {
                R.string.live_guide_recording_option_original_start_time -> {
                    optionValue.isSelected = true
                    currentlySelectedView = optionValue
                }
            }
            STOP_TIME -> when (label) {
                R.string.live_guide_recording_option_original_stop_time -> {
                    optionValue.isSelected = true
                    currentlySelectedView = optionValue
                }
            }
        }
    }

    /**
     * Chooses the edit path when the view model has stored options and the new-recording path when
     * they are null; setupOptionForEditRecording returns Unit, so the elvis branch runs only for
     * null data.
     */
    private fun setupOptionValue(recordingData: LiveGuideRecordingOptions?, label: Int, holder: ProgramRecordingActionViewHolder) {
        recordingData?.let { data -> setupOptionForEditRecording(data, label, holder) } ?: setupOptionForNewRecording(label, holder)
    }

    /**
     * Moves the selection mark from the previous view to v, then compares v's tag against the same
     * string resource ids used as row labels to pick a value to write into the view model's
     * options object. A tag that matches no label only changes the selection, and when the options
     * object is null no value is written.
     */
    private fun performOnClickAction(v: View?) {
        currentlySelectedView?.isSelected = false
        v?.isSelected = true
        currentlySelectedView = v
        // Reads the current options object and mutates it in place; nothing is posted back to the
        // view model here.
        val data = recordingOptionsViewModel.recordingOptionsData.value
        when (recordingOptionsViewModel.recordingOptionType.value) {
            RECORDING_TYPE -> when (v?.tag) {
                R.string.live_guide_recording_option_series -> data?.recordingType = RecordingType.SERIES
                R.string.live_guide_recording_option_episode -> data?.recordingType = RecordingType.EPISODE
            }
            RECORD_EPISODES -> when (v?.tag) {
                R.string.live_guide_recording_option_new_only -> data?.episodeType = RecordingEpisodeType.NEW_ONLY
                R.string.live_guide_recording_option_for_all_episodes -> data?.episodeType = RecordingEpisodeType.ALL
            }
            SAVE_UNTIL -> when (v?.tag) {
                R.string.live_guide_recording_option_until_space_is_needed -> data?.saveTimeFrame = RecordingSaveTimeFrame.SAVE_UNTIL_SPACE_NEEDED
                R.string.live_guide_recording_option_for_365_days -> data?.saveTimeFrame = RecordingSaveTimeFrame.SAVE_FOR_365_DAYS
            }
            START_TIME -> when (v?.tag) {
                // Start offsets store the number named in the label, with 0 for the original time;
                // these are the same numbers the edit-path checks compare against.
                R.string.live_guide_recording_option_original_start_time -> data?.startTime = 0
                R.string.live_guide_recording_1_minute_early -> data?.startTime = 1
                R.string.live_guide_recording_3_minutes_early -> data?.startTime = 3
                R.string.live_guide_recording_5_minutes_early -> data?.startTime = 5
            }
            STOP_TIME -> when (v?.tag) {
                R.string.live_guide_recording_option_original_stop_time -> data?.stopTime = 0
                R.string.live_guide_recording_option_3_minutes_late -> data?.stopTime = 3
                R.string.live_guide_recording_option_5_minutes_late -> data?.stopTime = 5
                R.string.live_guide_recording_option_30_minutes_late -> data?.stopTime = 30
                R.string.live_guide_recording_option_1_hour_late -> data?.stopTime = 60
                R.string.live_guide_recording_option_2_hours_late -> data?.stopTime = 120
            }
        }
    }

    /**
     * Binds one row: picks its background from its position, sets the label text, resets and then
     * recomputes the selected state, and installs a click handler that updates the stored options.
     */
    override fun onBindViewHolder(holder: ProgramRecordingActionViewHolder, position: Int) {
        val label = channelFilterToIconMap[position].first
        val data = recordingOptionsViewModel.recordingOptionsData.value
        // Example with six stop-time rows: position 0 gets the top shape, positions 1 to 4 the
        // middle color and position 5 the bottom shape; the single shape applies only when the
        // list has exactly one row.
        holder.binding.root.background = when {
            itemCount == 1 -> singleItemDrawable
            position == 0 -> topItemDrawable
            position == itemCount - 1 -> bottomItemDrawable
            else -> middleItemDrawable
        }
        holder.binding.recordingOption.text = getString(label)
        val optionValue = holder.binding.optionValue
        optionValue.compoundDrawablePadding = filterTextPadding
        // Recycled views keep their old selected state, so it is cleared before the setup methods
        // decide whether this row should be selected.
        optionValue.isSelected = false
        setupOptionValue(data, label, holder)

        // The options captured at bind time are updated on click
        holder.binding.root.setOnClickListener { _ ->
            currentlySelectedView?.isSelected = false
            // The click marks the whole row view as selected and stores it as the current
            // selection, which the next click clears.
            holder.itemView.isSelected = true
            currentlySelectedView = holder.itemView
            // The label captured for this row decides which field is written; if the options were
            // null at bind time, the click only changes the selection mark.
            when (recordingOptionsViewModel.recordingOptionType.value) {
                RECORDING_TYPE ->
                    when (label) {
                        R.string.live_guide_recording_option_series -> data?.recordingType = RecordingType.SERIES
                        R.string.live_guide_recording_option_episode -> data?.recordingType = RecordingType.EPISODE
                    }
                RECORD_EPISODES ->
                    when (label) {
                        R.string.live_guide_recording_option_new_only -> data?.episodeType = RecordingEpisodeType.NEW_ONLY
                        R.string.live_guide_recording_option_for_all_episodes -> data?.episodeType = RecordingEpisodeType.ALL
                    }
                SAVE_UNTIL ->
                    when (label) {
                        R.string.live_guide_recording_option_until_space_is_needed -> data?.saveTimeFrame = RecordingSaveTimeFrame.SAVE_UNTIL_SPACE_NEEDED
                        R.string.live_guide_recording_option_for_365_days -> data?.saveTimeFrame = RecordingSaveTimeFrame.SAVE_FOR_365_DAYS
                    }
                START_TIME ->
                    when (label) {
                        R.string.live_guide_recording_option_original_start_time -> data?.startTime = 0
                        R.string.live_guide_recording_1_minute_early -> data?.startTime = 1
                        R.string.live_guide_recording_3_minutes_early -> data?.startTime = 3
                        R.string.live_guide_recording_5_minutes_early -> data?.startTime = 5
                    }
                STOP_TIME ->
                    when (label) {
                        // Stop offsets 0, 3, 5, 30, 60 and 120 are the same values
                        // setupOptionForEditRecording checks, so binding again with these options
                        // selects the row clicked here.
                        R.string.live_guide_recording_option_original_stop_time -> data?.stopTime = 0
                        R.string.live_guide_recording_option_3_minutes_late -> data?.stopTime = 3
                        R.string.live_guide_recording_option_5_minutes_late -> data?.stopTime = 5
                        R.string.live_guide_recording_option_30_minutes_late -> data?.stopTime = 30
                        R.string.live_guide_recording_option_1_hour_late -> data?.stopTime = 60
                        R.string.live_guide_recording_option_2_hours_late -> data?.stopTime = 120
                    }
            }
        }
    }

    /**
     * Inflates one option row with attachToRoot false, since the RecyclerView attaches the row
     * itself, and wraps the binding in a holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProgramRecordingActionViewHolder {

        val view = LiveGuideRecordingOptionBinding.inflate(
            LayoutInflater.from(activity),
            parent,
            false
        )

        return ProgramRecordingActionViewHolder(view)
    }
}
