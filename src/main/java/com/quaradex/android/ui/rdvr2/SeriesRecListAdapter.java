/*
 * Shows series recordings as SeriesRecRow views. setSeriesList stores a new RecordingList built
 * from its argument, clears its moved-in-series-priority marks and redraws; getSeriesList returns
 * that stored list. The edit-mode flag triggers a redraw only when its value changes.
 */
package com.quaradex.android.ui.rdvr2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.RenbeVik.R;
import com.velbelix.data.models.rdvr.RecordingList;

public class SeriesRecListAdapter extends BaseAdapter {
    private SeriesRecListFragment fragment;
    // Flags
    private boolean inEditMode;
    // Data
    private RecordingList seriesList = new RecordingList();

    public SeriesRecListAdapter(final SeriesRecListFragment fragment) {
        this.fragment = fragment;
    }

    // Adapter implementation
    @Override
    public int getCount() {
        return seriesList.size();
    }

    @Override
    public Object getItem(final int index) {
        return seriesList.get(index);
    }

    @Override
    public long getItemId(final int index) {
        return System.identityHashCode(seriesList.get(index));
    }

    @Override
    public View getView(final int position, View view, final ViewGroup viewGroup) {
        SeriesRecRow row = null;
        // The instanceof check sends a null or foreign view to the inflate branch instead of
        // failing a cast.
        if (view instanceof SeriesRecRow) {
            row = (SeriesRecRow) view;
        }
        if (row == null) {
            row = (SeriesRecRow) View.inflate(fragment.getActivity(), R.layout.rdvr2_series_row, null);
        }
        row.setAdapater(this);
        row.setSeriesRecording(seriesList.get(position));
        row.setAdapater(this);
        return row;
    }

    // Set Mode
    public void setInEditMode(final boolean inEditMode) {
        // Setting the current value again is a no-op, so no redraw happens.
        if (inEditMode != this.inEditMode) {
            this.inEditMode = inEditMode;
            notifyDataSetChanged();
        }
    }

    public void setSeriesList(final RecordingList seriesList) {
        // The adapter keeps its own RecordingList built from the argument, and the marks are
        // cleared on that list before the redraw.
        this.seriesList = new RecordingList(seriesList);
        this.seriesList.clearMovedInSeriesPriority();
        notifyDataSetChanged();
    }

    // Getters
    public RecordingList getSeriesList() {
        return seriesList;
    }

    public boolean isInEditMode() {
        return this.inEditMode;
    }
}
