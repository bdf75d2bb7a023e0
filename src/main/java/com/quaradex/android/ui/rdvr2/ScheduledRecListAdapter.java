/*
 * Feeds scheduled recordings to ScheduledRecRow views. It keeps the source RecordingList and a
 * display copy, recordingsInList, which updateRecordingsInList rebuilds from the source and sorts
 * by title when sortBy is NAME; DATE keeps the source order. Each row gets this adapter and the
 * fragment, and delete-check changes in a row come back through recordingMarkedForCancelChanged to
 * the fragment. setSortBy only stores the value, so the order changes at the next rebuild from
 * setInEditMode, setRecordingList or a direct call.
 */
package com.quaradex.android.ui.rdvr2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.RenbeVik.R;
import com.velbelix.data.models.rdvr.Recording;
import com.velbelix.data.models.rdvr.RecordingList;
import com.velbelix.data.utils.TimeUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.TimeZone;

public class ScheduledRecListAdapter extends BaseAdapter {
    private ScheduledRecListFragment fragment;
    private boolean inEditMode;
    private RecordingList scheduledRecordings = new RecordingList();
    private ArrayList<Recording> recordingsInList = new ArrayList<Recording>();
    private SortBy sortBy = SortBy.DATE;

    public enum SortBy {
        NAME,
        DATE
    }

    public ScheduledRecListAdapter(final ScheduledRecListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Expects an already lowercased title; only the first matching prefix is removed, e.g. "the
     * a-team" becomes "a-team", while "another" stays whole because "an " needs the space.
     */
    private String removeMeaninglessPrefix(final String title) {
        final String[] meaninglessPrefixes = {"the ", "an ", "a "};
        for (final String meaninglessPrefix : meaninglessPrefixes) {
            if (title.startsWith(meaninglessPrefix)) {
                return title.substring(meaninglessPrefix.length());
            }
        }
        return title;
    }

    /**
     * Compares start times cut to the day in the display time zone, so 23:30 and 00:15 the next
     * day count as different days.
     */
    public static boolean areRecordingsOnSameDay(final Recording recording1, final Recording recording2) {
        TimeZone timeZone = TimeUtility.getDisplayTimeZone();
        long recDay1 = TimeUtility.truncateUtcSecToDay(recording1.getStartTimeUtcSec(), timeZone);
        long recDay2 = TimeUtility.truncateUtcSecToDay(recording2.getStartTimeUtcSec(), timeZone);
        return recDay1 == recDay2;
    }

    // Adapter implementation
    @Override
    public int getCount() {
        return recordingsInList.size();
    }

    @Override
    public Object getItem(final int index) {
        return recordingsInList.get(index);
    }

    @Override
    public long getItemId(final int index) {
        // Uses the recording object's identity hash, so an item keeps its id when the list is
        // re-sorted.
        return System.identityHashCode(recordingsInList.get(index));
    }

    @Override
    public View getView(final int position, View view, final ViewGroup viewGroup) {
    	final Recording recording = recordingsInList.get(position);
        // Cast without a type check; every recycled view passed in must be a ScheduledRecRow.
        ScheduledRecRow row = (ScheduledRecRow) view;
        if (row == null) {
            row = (ScheduledRecRow) View.inflate(fragment.getActivity(), R.layout.rdvr2_scheduled_row, null);
        }
        // The adapter is set before setRecording because that method reads the edit mode and the
        // sort order from it.
        row.setAdapter(this);
        row.setRecording(recording);
        row.setScheduledFragment(fragment);
        // Section headers appear only in DATE order: at position 0, and wherever a recording falls
        // on a different day from the one before it.
        row.setShowSectionHeader(
                sortBy == SortBy.DATE &&
                        (position == 0 || !areRecordingsOnSameDay(recording, scheduledRecordings.get(position - 1))));
        row.setId(position);
        return row;
    }

    // Changed events from child views
    public void recordingMarkedForCancelChanged() {
        fragment.recordingMarkedForCancelChanged();
    }

    // Set Mode
    public void setInEditMode(final boolean inEditMode) {
        this.inEditMode = inEditMode;
        // Rebuilds the list so that every row redraws for the new mode.
        updateRecordingsInList();
    }

    public void setRecordingList(final RecordingList recordings) {
        // A null list is ignored and the previous list stays shown.
        if (recordings == null) {
            return;
        }
        this.scheduledRecordings = recordings;
        updateRecordingsInList();
    }

    public void updateRecordingsInList() {
        // Cleared and refilled from the source each time, so sorting never reorders
        // scheduledRecordings itself.
        recordingsInList.clear();
        for (final Recording scheduledRecording : scheduledRecordings) {
            recordingsInList.add(scheduledRecording);
        }
        if (sortBy == SortBy.NAME) {
            Collections.sort(recordingsInList, new Comparator<Recording>() {
                @Override
                public int compare(final Recording rec1, final Recording rec2) {
                    // Compares lowercased titles without leading articles; "The Wire" against
                    // "Arrow" compares "wire" with "arrow", so "Arrow" comes first.
                    return removeMeaninglessPrefix(rec1.getTitle().toLowerCase()).compareTo(removeMeaninglessPrefix(rec2.getTitle().toLowerCase()));
                }
            });
        }
        notifyDataSetChanged();
    }

    // Getters
    public RecordingList getRecordingList() {
        return scheduledRecordings;
    }

    public SortBy getSortBy() {
        return sortBy;
    }

    public boolean isInEditMode() {
        return inEditMode;
    }

    public void setSortBy(final SortBy sortBy) {
        // Only stores the new order; nothing is re-sorted or redrawn until updateRecordingsInList
        // runs.
        this.sortBy = sortBy;
    }
}
