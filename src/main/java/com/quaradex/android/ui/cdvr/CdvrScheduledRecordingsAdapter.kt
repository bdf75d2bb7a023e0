/*
 * Renders the scheduled recordings held in vodMediaList as one row per media entry, filling each
 * row's date header, visible title, time line and a spoken description, and sending option-button
 * taps to one registered callback. Rows share state through the date header: a date shows only
 * when it differs from the previous row's date, so rows must be in date order for the headers to
 * group. The caller sets vodMediaList and registers a callback through onOptionSelected before
 * taps are reported. The remove method edits only the list and sends no change notification.
 */
package com.quaradex.android.ui.cdvr

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.RenbeVik.R
import com.RenbeVik.databinding.CdvrScheduledRecordingsItemBinding
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.common.util.forceTalkBackButtonBehavior
import com.velbelix.data.models.unified.UnifiedEvent
import com.velbelix.data.models.unified.UnifiedStream
import com.velbelix.data.models.vod.VodMediaList
import com.velbelix.data.utils.TimeFormat
import com.velbelix.data.utils.TimeUtility
import com.quaradex.android.ui.base.RecyclerViewSwipeToDeleteCallback
import java.util.Locale
import java.util.concurrent.TimeUnit

/*
 Adapter for the list of scheduled cDVR recordings
 */
class CdvrScheduledRecordingsAdapter(private val context: Context) : RecyclerView.Adapter<CdvrMyRecordingsViewHolder>(),
    View.OnClickListener,
    RecyclerViewSwipeToDeleteCallback.CheckForNonSlidingHeader {

    /**
     * Its channelTmsIdMap resolves a stream's guide service id to a channel number in
     * getChannelNumber.
     */
    private val channelsPresentationData = PresentationFactory.getChannelsPresentationData()

    /**
     * Every count, bind, click and getItem lookup indexes into this media list, so a null value
     * gives an empty list.
     */
    var vodMediaList: VodMediaList? = null

    /**
     * Stays null until onOptionSelected registers a callback; until then, option taps are dropped.
     */
    private var onOptionSelected: ((UnifiedEvent, ClickEvents, View?) -> Unit)? = null

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CdvrMyRecordingsViewHolder {
        // The adapter itself listens to every options button, and the holder is stored as the tag
        // on both the root and the button so that onClick can find the row position without a
        // listener per row.
        val binding = CdvrScheduledRecordingsItemBinding.inflate(inflater, parent, false)
        val vh = CdvrScheduledRecordingsItemViewHolder(binding)
        binding.scheduledOptions.setOnClickListener(this)
        binding.root.tag = vh
        binding.scheduledOptions.tag = vh
        return vh
    }

    override fun onBindViewHolder(holder: CdvrMyRecordingsViewHolder, position: Int) {
        bindRecording(holder as CdvrScheduledRecordingsItemViewHolder, position)
    }

    private fun bindRecording(h: CdvrScheduledRecordingsItemViewHolder, pos: Int) {
        val event = vodMediaList?.media?.get(pos)
        // The previous row's event decides whether this row repeats the date header; the first row
        // has none and compares against an empty string.
        val prevEvent = if (pos >= 1) vodMediaList?.media?.get(pos - 1) as UnifiedEvent else null

        // The first CDVR or LINEAR stream supplies the start time and guide id used for the date,
        // the time and the channel number.
        val item = findCdvrStream(event?.streamList)
        val channelLabel = event?.defaultStream?.network?.name

        val recordingDate = getRecordingDate(item)
        val prevRecordingDate = getRecordingDate(findCdvrStream(prevEvent?.streamList))
        // If three rows start today, today and tomorrow, only rows 0 and 2 show a date; visibility
        // is set in both branches because holders are recycled.
        if (recordingDate != prevRecordingDate) {
            h.date.text = recordingDate
            h.date.visibility = View.VISIBLE
        } else {
            h.date.visibility = View.GONE
        }

        // Collects the spoken description for titleLayout, kept apart from the visible title text.
        val title = StringBuilder()
        val itemTitle = event?.title ?: ""
        title.append(itemTitle)
        h.options.setImageResource(R.drawable.ic_ki_more_vert_f)
        h.options.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        h.options.contentDescription = context.getString(R.string.cdvr_recording_options_content_desc, itemTitle)

        // The spoken description gets the full words, the visible title the abbreviations
        val seasonLabel: String = if (event?.details?.seasonNumber!! > 0) {
            // For season 3, the visible label is the series abbreviation followed by 3, while the
            // spoken text gets the formatted season string after a space.
            title.append(context.getString(R.string.season).format(event?.details?.seasonNumber).prependIndent(" "))

            context.getString(R.string.series_abbreviation) +
                    event?.details?.seasonNumber!!
        } else {
            ""
        }
        // An episode is labelled only when a season label exists and episodeNumber is above zero;
        // otherwise it is empty.
        val episodeLabel: String = if (seasonLabel.isNotEmpty() && (event?.details?.episodeNumber!! > 0)) {
            title.append(context.getString(R.string.episode_accessibility)
                .format(event?.details?.episodeNumber!!).prependIndent(" "))
            "${context.getString(R.string.eppisode_abbreviation)}${event?.details?.episodeNumber!!}"
        } else {
            ""
        }
        val seriesTitleLabel: String = event?.seriesTitle ?: ""

        // The series title is added only after an episode label, and only when it differs from the
        // item title, so the same name is not read twice.
        val accessibilitySeriesLabel: String = if (episodeLabel.isNotEmpty() && seriesTitleLabel.isNotEmpty() && seriesTitleLabel != itemTitle) {
            title.append(" $seriesTitleLabel")
            ": $seriesTitleLabel"
        } else {
            ""
        }

        // With no season, the result is the item title followed by a single space, because the
        // format always puts a space between the season and episode parts.
        h.title.text = String.format("%s%s %s%s", itemTitle, seasonLabel, episodeLabel, accessibilitySeriesLabel)

        val time = getRecordingTime(item)
        val channelNumber = getChannelNumber(item)
        // The spoken text ends with the airing time, the channel name and the channel number.
        title.append((context.getString(R.string.airing) + " " + time + " ").prependIndent(" "))
            .append(context.getString(R.string.on) + " " + channelLabel + " ")
            .append(context.getString(R.string.RecordingOptionsChannel) + " " + channelNumber)
        // Keeping the containers out of accessibility makes TalkBack read the row through
        // titleLayout's combined description and the options button.
        h.mainLayout.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        h.root.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO

        h.titleLayout.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        h.titleLayout.contentDescription = title.toString()
        h.titleLayout.forceTalkBackButtonBehavior()

        // In the university application the channel number is left out, but the comma after the
        // time stays.
        h.time.text = String.format("%s, %s %s", time, channelLabel,
                (if (PresentationFactory.getApplicationPresentationData().isUniversityApplication) "" else channelNumber))
    }

    private fun getChannelNumber(streamItem: UnifiedStream?): String {
        // Returns "" when the stream, its properties, its guide id or the map entry is missing.
        return channelsPresentationData.channelTmsIdMap[streamItem?.streamProperties?.tmsGuideServiceId]?.associatedChannelNumber?.toString() ?: ""
    }

    private fun getRecordingTime(streamItem: UnifiedStream?): String {
        val streamProperties = streamItem?.streamProperties
        return if (streamProperties != null) {
            // The start time goes from milliseconds to seconds before formatting, so 90,000
            // becomes 90.
            val startTime = TimeUnit.SECONDS.convert(streamProperties.startTime, TimeUnit.MILLISECONDS)
            TimeFormat.HRS_MINS_PATTERN.format(startTime)
        } else {
            ""
        }
    }

    /**
     * CDVR and LINEAR streams count equally, and the first match in list order wins; a null list
     * gives null.
     */
    fun findCdvrStream(streamList: List<UnifiedStream>?): UnifiedStream? {
        return streamList?.firstOrNull {
            it.type == UnifiedStream.UnifiedStreamType.CDVR || it.type == UnifiedStream.UnifiedStreamType.LINEAR
        }
    }

    override fun getItemCount(): Int {
        return vodMediaList?.media?.size ?: 0
    }

    override fun onClick(v: View?) {
        // Views without a holder tag are ignored, and a row being removed can report NO_POSITION,
        // which also ends the call.
        val h = v?.tag as? RecyclerView.ViewHolder ?: return
        val pos = h.bindingAdapterPosition
        if (pos == RecyclerView.NO_POSITION) return
        val item = vodMediaList?.media?.get(pos)
        onOptionSelected?.invoke(item!!, ClickEvents.SHOW_CONTEXT_MENU, v)
    }

    /**
     * Removes the recording from the list
     */
    fun remove(event: UnifiedEvent) {
        // Removes by equality.
        vodMediaList?.media?.remove(event)
    }

    fun getItem(pos: Int): UnifiedEvent? {
        // Zero and negative positions both return the first element.
        return if (pos <= 0) vodMediaList?.media?.get(0) else vodMediaList?.media?.get(pos)
    }

    override fun hasNonSlidingHeader(): Boolean {
        // Always reports a header; the holder's getTopPosition places the sliding area below the
        // date.
        return true
    }

    fun getRecordingDate(streamItem: UnifiedStream?): String {
        val streamProperties = streamItem?.streamProperties
        return if (streamProperties != null) {
            val startTime = TimeUnit.SECONDS.convert(streamProperties.startTime, TimeUnit.MILLISECONDS)
            when (TimeUtility.getWhenTimeOccurred(startTime)) {
                // Only the first letter stays upper case
                TimeUtility.DayOfInterest.TODAY -> context.getString(R.string.cdvr_recording_date_day_today)
                    .run { substring(0, 1) + substring(1).lowercase(Locale.ROOT) }
                // Unlike the today string, the tomorrow string is used unchanged; a missing stream
                // gives "", so rows without stream properties never show a header after one
                // another.
                TimeUtility.DayOfInterest.TOMORROW -> context.getString(R.string.cdvr_recording_date_day_tomorrow)
                else -> TimeFormat.FULL_DAY_MTH.format(startTime)
            }
        } else {
            ""
        }
    }

    /**
     * Replaces any callback registered earlier.
     */
    fun onOptionSelected(action: (UnifiedEvent, ClickEvents, View?) -> Unit) {
        onOptionSelected = action
    }
}
