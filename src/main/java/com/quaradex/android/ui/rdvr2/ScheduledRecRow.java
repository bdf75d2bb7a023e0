/*
 * One row of the scheduled-recordings list, built from a layout. onFinishInflate looks up the
 * child views once and wires the delete checkbox. setRecording then fills every child from a
 * Recording, reading the edit mode and the sort order from the adapter, so setAdapter must come
 * first. Checking or unchecking the box writes the delete mark onto the Recording and notifies the
 * adapter, which passes it on to the fragment.
 */
package com.quaradex.android.ui.rdvr2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.RenbeVik.R;
import com.velbelix.data.models.rdvr.Recording;
import com.quaradex.android.ui.utils.DeleteCheckBox;
import com.quaradex.android.ui.utils.TimeTextView;
import com.quaradex.android.ui.utils.UrlImageView;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class ScheduledRecRow extends LinearLayout {
    /**
     * Must be set before setRecording and before any checkbox change, since both dereference it.
     */
    protected ScheduledRecListAdapter adapter;
    private TextView conflictInstructions;
    private DeleteCheckBox deleteCheckBox;
    private ImageView showBlocked;
    private TextView description;
    private TextView episodeDetails;
    private View background;
    private Recording recording;
    private TimeTextView recordingDate;
    private TimeTextView sectionHeader;
    private UrlImageView showCard;
    private TextView title;
    private ScheduledRecListFragment scheduledFragment;

    // Constructors
    public ScheduledRecRow(final Context context) {
        super(context);
    }

    public ScheduledRecRow(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public ScheduledRecRow(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only when the row is built from a layout with these ids; with a plain
        // constructor these fields stay null.
        sectionHeader = (TimeTextView) findViewById(R.id.sectionHeader);
        title = (TextView) findViewById(R.id.title);
        description = (TextView) findViewById(R.id.description);
        showCard = (UrlImageView) findViewById(R.id.showCard);
        recordingDate = (TimeTextView) findViewById(R.id.recordingDate);
        conflictInstructions = (TextView) findViewById(R.id.conflictInstructions);
        background = findViewById(R.id.background);
        episodeDetails = (TextView) findViewById(R.id.episodeDetails);
        showBlocked = (ImageView) findViewById(R.id.showBlocked);

        deleteCheckBox = (DeleteCheckBox) findViewById(R.id.deleteCheckBox);
        deleteCheckBox.setListener(new DeleteCheckBox.DeleteCheckChangedListener() {
            @Override
            public void checkChanged(final DeleteCheckBox.State newState) {
              // The mark is stored on the shared Recording, not the row, so it survives row
              // recycling; setRecording restores the box from it.
              recordingOf(ScheduledRecRow.this).setMarkedForDelete(newState == DeleteCheckBox.State.DELETE);
                adapter.recordingMarkedForCancelChanged();
            }
        });
    }

    public void setRecording(final Recording recording) {
        this.recording = recording;
        // The header always gets the start time; whether it shows is decided separately by
        // setShowSectionHeader.
        sectionHeader.setUtcSec(recording.getStartTimeUtcSec());
        title.setText(recording.getTitle());
        Rdvr2UiUtil.setRecordingDescriptionInTextView(
                this.getContext(),
                recording,
                description,
                episodeDetails,
                true
        );
        // The full day-and-date format is used only when editing in NAME order; in any other case,
        // e.g. NAME order outside edit mode, the row shows hour and minute only.
        final int timeFormatResource =
                (adapter.isInEditMode() && adapter.getSortBy() == ScheduledRecListAdapter.SortBy.NAME) ?
                        R.string.timeFormat_dayOfWeekMonthDayOfMonthHourMinuteAmPm :
                        R.string.timeFormat_hourMinuteAmPm;
        // The formatter is fixed to Locale.US whatever the device locale.
        recordingDate.setTimeFormat(new SimpleDateFormat(getResources().getString(timeFormatResource), Locale.US));
        // The shown range uses the recording start and end times, not getStartTimeUtcSec, which
        // sets the section header.
        recordingDate.setUtcSecRange(recording.getRecStartTimeUtcSec(), recording.getRecEndTimeUtcSec());
        Rdvr2UiUtil.setRecordingShowCardImageUrl(showCard, recording);
        // Conflict instructions are hidden in edit mode even for a conflicting recording, while
        // the conflict background tint below applies in both modes.
        conflictInstructions.setVisibility(recording.isInConflict() && !adapter.isInEditMode() ? VISIBLE : GONE);
        background.setBackgroundColor(getResources().getColor(recording.isInConflict() ? R.color.recordingConflictBody : android.R.color.transparent));
        Rdvr2NetworkAttribution.setChannelInNetworkAttributionView(recording.getChannelNumber(), this, R.id.networkAttribution);
        // Both branches set the state and the visibility, so a recycled row carries nothing over
        // from its previous recording.
        deleteCheckBox.setState(recording.isMarkedForDelete() ? DeleteCheckBox.State.DELETE : DeleteCheckBox.State.KEEP);
        deleteCheckBox.setVisibility(adapter.isInEditMode() ? VISIBLE : GONE);
        Rdvr2UiUtil.setShowBlocked(showBlocked, recording);
    }

    public void setShowSectionHeader(final boolean showSectionHeader) {
        sectionHeader.setVisibility(showSectionHeader ? VISIBLE : GONE);
    }

  /** Package accessor for the row's recording, used by the delete check listener. */
  static Recording recordingOf(ScheduledRecRow scheduledRecRow) {
    return scheduledRecRow.recording;
  }

  public Recording getRecording() {
        return recording;
    }

    public ScheduledRecListFragment getScheduledFragment() {
        return scheduledFragment;
    }

    public void setAdapter(final ScheduledRecListAdapter adapter) {
        this.adapter = adapter;
    }

    public void setScheduledFragment(final ScheduledRecListFragment scheduledFragment) {
        this.scheduledFragment = scheduledFragment;
    }
}
