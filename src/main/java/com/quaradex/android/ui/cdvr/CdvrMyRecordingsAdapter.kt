/*
 * Shows a list of cloud DVR recordings, where each row is either a single recorded event or a
 * series card, and turns taps into playback or into callbacks to the host. The rows come from the
 * settable vodMediaList, which getItemCount, onBindViewHolder and onClick all index by adapter
 * position. onCreateViewHolder makes the adapter the click listener for each row and stores the
 * holder in the view tags, so onClick can find the row's position. Tapping a single event opens
 * the player, after a parental PIN check when the event is restricted. Series taps and option taps
 * go to the callback set through onOptionSelected.
 */
package com.quaradex.android.ui.cdvr

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.RenbeVik.R
import com.RenbeVik.databinding.CdvrMyRecordingsItemBinding
import com.lanrofen.analytics.AnalyticsManager
import com.lanrofen.analytics.definitions.Features
import com.lanrofen.analytics.definitions.select.Section
import com.lanrofen.analytics.definitions.select.SelectOperation
import com.lanrofen.analytics.definitions.select.StandardizedName
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.common.util.forceTalkBackButtonBehavior
import com.velbelix.data.models.PlaybackType
import com.velbelix.data.models.unified.UnifiedActionType
import com.velbelix.data.models.unified.UnifiedEvent
import com.velbelix.data.models.unified.UnifiedStream
import com.velbelix.data.models.vod.VodMediaList
import com.velbelix.data.utils.TimeFormat
import com.velbelix.data.utils.TimeUtility
import com.velbelix.data.utils.TimeUtility.DayOfInterest
import com.quaradex.android.ui.flowcontroller.FlowControllerFactory
import com.quaradex.android.ui.myLibrary.carousel.IconicImageRequest
import com.quaradex.android.ui.utils.ImageSize
import com.quaradex.android.ui.vod.VodPlaybackStateType
import com.quaradex.android.ui.vod.player.VodPlayerActivity
import com.quaradex.android.ui.vod.watchlater.UnifiedEventDisplayController
import com.quaradex.android.util.ColorTreatmentUtil
import java.util.concurrent.TimeUnit

class CdvrMyRecordingsAdapter(private val context: Activity) : RecyclerView.Adapter<CdvrMyRecordingsViewHolder>(), View.OnClickListener {

    /**
     * Source of every row; when it or its media is null the list shows zero rows.
     */
    var vodMediaList: VodMediaList? = null
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Receives series and context menu clicks; until onOptionSelected is called, those clicks are
     * dropped.
     */
    private var onOptionSelected: ((UnifiedEvent, ClickEvents, View) -> Unit)? = null

    // Blue placeholder shown when the poster image is unavailable
    private val fallbackDrawable by lazy {
        ColorDrawable(ContextCompat.getColor(context, R.color.darkBlue2))
    }
    /**
     * Set once, by the first poster measured in onBindViewHolder, and reused for every later row.
     */
    private lateinit var posterImageSizePxBucket: ImageSize

    override fun getItemCount(): Int {
        return vodMediaList?.media?.size ?: 0
    }

    override fun onClick(v: View?) {
        // The tag is set in onCreateViewHolder; a view without a holder tag is ignored.
        val holder = v?.tag as? RecyclerView.ViewHolder ?: return
        val position = holder.bindingAdapterPosition
        // NO_POSITION means the row is being removed or rebound, so it has no item to act on.
        if (position == RecyclerView.NO_POSITION) return
        val unifiedEvent = vodMediaList?.media?.get(position)
        val eventRestricted = ControllerFactory.parentalControlsController.isEventRestricted(unifiedEvent)
        //check for series card if yes then onClickActionType::SHOW_RECORDED_EPISODES
        if (unifiedEvent?.isEpisodeListEventType() == true) {
            onOptionSelected?.invoke(unifiedEvent, ClickEvents.SHOW_RECORDED_EPISODES, v)
        } else {
            when(v.id)
            {
                R.id.rootConstraintLayout -> {
                    if (eventRestricted) {
                        // The player starts only from the dialog's success callback; without a
                        // valid PIN nothing opens.
                        FlowControllerFactory.parentalControlsFlowController.showValidatePinDialog(
                            (holder.itemView.context as FragmentActivity?)?.supportFragmentManager,
                            {
                                launchPlayerActivity(unifiedEvent!!)
                            })
                    } else {
                        launchPlayerActivity(unifiedEvent!!)
                    }
                }
                R.id.options -> onOptionSelected?.invoke(unifiedEvent!!, ClickEvents.SHOW_CONTEXT_MENU, v)
            }
        }
    }

    private fun launchPlayerActivity(event: UnifiedEvent) {
        // The selected stream is stored on the event first, so the progress lookup, the analytics
        // call and the player all see the same stream.
        event.selectedStream = ControllerFactory.cDvrController
            .findCDvrSelectedStream(event.streamList)
        val percentPlayedForEvent = UnifiedEventDisplayController.getPercentPlayedForEvent(
            event
        )
        // Any progress above zero counts as a resume, for example 35 gives RESUME, while null or 0
        // gives WATCH.
        val name: StandardizedName = if (percentPlayedForEvent != null && percentPlayedForEvent > 0) StandardizedName.RESUME else StandardizedName.WATCH
        // CDVR Analytics call for play event
        AnalyticsManager.getInstance().analyticsPlaybackController
            .cDvrPlayClickedTrack(
                Section.CONTENT_AREA,
                Section.DVR_RECORDINGS,
                name,
                SelectOperation.PLAY_BUTTON_CLICKED,
                Features.DVR.value,
                PlaybackType.DVR,
                event
            )

        VodPlayerActivity.launch(
            context,
            event,
            event.title,
            VodPlaybackStateType.VOD_PLAYBACK_STATE_STARTED,
            UnifiedActionType.cdvrPlayRecording,
            event.title,
            false,
            false
        )
    }

    override fun onBindViewHolder(itemHolder: CdvrMyRecordingsViewHolder, position: Int) {
        // The adapter only creates CdvrMyRecordingsItemViewHolder, so this cast matches what
        // onCreateViewHolder returns.
        val holder = itemHolder as CdvrMyRecordingsItemViewHolder
        val unifiedEvent = vodMediaList?.media?.get(position)
        val isEvent = unifiedEvent?.isEventEventType() == true
        val isSeries = unifiedEvent?.isEpisodeListEventType() == true

        val title = unifiedEvent?.title.orEmpty()
        holder.title.text = title

        // Sets the alpha of the row's views and returns whether they are dimmed, which then
        // decides play icon visibility and the spoken description.
        val dimAvailableText = updateOOHTreatment(holder, unifiedEvent)
        // Reset on every bind because a recycled holder may still have it hidden by the fallback
        // branch.
        holder.options.isVisible = true

        when {
            isEvent -> {
                val watchedPercentage = UnifiedEventDisplayController.getPercentPlayedForEvent(unifiedEvent) ?: 0
                val recordingDate = recordingDate(unifiedEvent?.streamList)

                setRootViewSingleEventContentDescription(dimAvailableText, holder.root, title, recordingDate, watchedPercentage)

                holder.playIcon.isVisible = !dimAvailableText
                holder.progressBar.progress = watchedPercentage
                // The bar shows only partial progress: 0 (unwatched) and 100 (fully watched) both
                // hide it.
                holder.progressBar.isVisible = watchedPercentage in 1..99
                holder.recordingDate.text = recordingDate

                holder.options.setImageResource(R.drawable.ic_ki_more_vert_f)
                holder.options.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                holder.recordingCount.visibility = View.GONE
                holder.options.contentDescription = context.getString(R.string.cdvr_recording_options_content_desc, title)
            }

            isSeries -> {
                // A series row shows the recording date of its latest episode, not of the series
                // item itself.
                val streamList = unifiedEvent?.details?.latestEpisode?.streamList
                val recordingDate = recordingDate(streamList)
                setRootViewSeriesContentDescription(holder.root, title, recordingDate, unifiedEvent?.totalCdvrRecordings ?: 0)

                holder.recordingCount.text = context.resources.getQuantityString(
                    R.plurals.cdvr_recorded_episodes_count,
                    unifiedEvent?.totalCdvrRecordings ?: 0,
                    unifiedEvent?.totalCdvrRecordings ?: 0
                )

                holder.playIcon.isVisible = false
                holder.progressBar.isVisible = false
                holder.recordingCount.isVisible = true
                holder.recordingDate.text = recordingDate

                holder.options.setImageResource(R.drawable.ic_ki_chevron_right)
                // The chevron only decorates the row, so TalkBack skips it and reads the root's
                // description instead.
                holder.options.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            }

            else -> {
                holder.playIcon.isVisible = false
                holder.options.isVisible = false
                holder.progressBar.isVisible = false
            }
        }

        // The poster is measured after layout; its size picks the image size bucket once
        holder.poster.post {
            if (!::posterImageSizePxBucket.isInitialized) {
                posterImageSizePxBucket = ImageSize.getImageSizePxBucket(holder.poster.measuredWidth, holder.poster.measuredHeight)
            }

            IconicImageRequest.loadImage(
                context,
                ImageSize.updateUrlWithImageSizePx(unifiedEvent?.iconicImageUri, posterImageSizePxBucket),
                holder.poster,
                fallbackDrawable
            )
        }
    }

    /**
     * Gives "" when no stream is selected or it has no properties, so the date view is blank
     * instead of hidden.
     */
    private fun recordingDate(streamList: List<UnifiedStream>?): String {
        val cDvrSelectedStream = ControllerFactory.cDvrController.findCDvrSelectedStream(streamList)
        val recordingDate = if (cDvrSelectedStream != null && cDvrSelectedStream.streamProperties != null) {
            val startTime: Long = cDvrSelectedStream.streamProperties?.startTime ?: 0
            // Converts milliseconds to seconds, for example 90,000 ms becomes 90, which is the
            // unit both the day check and the formatter are given here.
            val startTimeInSeconds = TimeUnit.SECONDS.convert(startTime, TimeUnit.MILLISECONDS)
            val whenTimeOccurred = TimeUtility.getWhenTimeOccurred(startTimeInSeconds)
            // Today and yesterday get relative labels, and any other day is formatted as month,
            // day and year.
            val recordingsDay = when (whenTimeOccurred) {
                DayOfInterest.TODAY -> context.getString(R.string.cdvr_recording_date_day_today)
                DayOfInterest.YESTERDAY -> context.getString(R.string.cdvr_recording_date_day_yesterday)
                else -> TimeFormat.MTH_DAY_YEAR_PATTERN.format(startTimeInSeconds)
            }
            context.getString(R.string.cdvr_recording_date, recordingsDay!!)
        } else {
            ""
        }
        return recordingDate
    }

    private fun setRootViewSeriesContentDescription(rootView: View, title: String, recordedDate: String, recordingsCount: Int) {
        rootView.contentDescription = context.getString(R.string.cdvr_recording_series_content_desc, title, recordedDate, recordingsCount)
        // Makes TalkBack announce the whole row as a button.
        rootView.forceTalkBackButtonBehavior()
    }

    private fun setRootViewSingleEventContentDescription(dimAvailableText: Boolean, rootView: View, title: String, recordedDate: String, watchedProgress: Int) {
        rootView.contentDescription =
            if (watchedProgress > 0) {
                context.getString(R.string.cdvr_recording_watched_content_desc, title, watchedProgress, recordedDate)
            } else if (dimAvailableText) {
                context.getString(R.string.cdvr_recording_unwatched_streaming_unavailable_content_desc, title, recordedDate)
            } else {
                context.getString(R.string.cdvr_recording_unwatched_content_desc, title, recordedDate)
            }
        rootView.forceTalkBackButtonBehavior()
    }

    private fun updateOOHTreatment(holder: CdvrMyRecordingsItemViewHolder, unifiedEvent: UnifiedEvent?): Boolean {
        // A null event leaves alpha untouched and counts as not dimmed.
        if (unifiedEvent == null) return false
        // The result both dims the views below and becomes the return value.
        val dimAvailableText = UnifiedEventDisplayController.shouldShowOOHTreatmentCdvrSeriesEpisodes(unifiedEvent)
        ColorTreatmentUtil.setAlphaForViews(
            context,
            if (dimAvailableText) R.dimen.eventOpacityUnavailable else R.dimen.eventOpacityAvailable,
            holder.poster,
            holder.options,
            holder.title,
            holder.recordingDate,
            holder.recordingCount
        )
        return dimAvailableText
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CdvrMyRecordingsViewHolder {
        val binding = CdvrMyRecordingsItemBinding.inflate(inflater, parent, false)
        val viewHolder = CdvrMyRecordingsItemViewHolder(binding)
        // One adapter instance is the listener for all rows, and onClick tells root and options
        // apart by view id.
        binding.root.setOnClickListener(this)
        binding.options.setOnClickListener(this)
        // Both clickable views hold the holder so onClick can read its current adapter position.
        binding.root.tag = viewHolder
        binding.options.tag = viewHolder
        return viewHolder
    }

    /**
     * Keeps one callback and replaces any earlier one.
     */
    fun onOptionSelected(action: (event: UnifiedEvent, onClickActionType: ClickEvents, view : View) -> Unit) {
        onOptionSelected = action
    }

}
