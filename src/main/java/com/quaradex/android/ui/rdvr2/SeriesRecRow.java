package com.quaradex.android.ui.rdvr2;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.LinearLayout;

import com.RenbeVik.R;
import com.RenbeVik.databinding.Rdvr2SeriesRowBinding;
import com.velbelix.data.models.rdvr.Recording;

/** Row of a series recording: its priority, title, channel and scheduled episodes. */
public class SeriesRecRow extends LinearLayout {
    private SeriesRecListAdapter adapter;

    public SeriesRecRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapater(final SeriesRecListAdapter adapter) {
        this.adapter = adapter;
    }

    /** The drag arrows show only while the adapter is in edit mode. */
    public void setSeriesRecording(final Recording series) {
        final Rdvr2SeriesRowBinding binding = Rdvr2SeriesRowBinding.bind(this);
        binding.priority.setText(String.valueOf(series.getSeriesPriority()));
        binding.seriesTitle.setText(series.getTitle());
        binding.episodeCount.setText(getResources().getString(R.string.rdvr_series_episode_count, series.getNumEpisodesScheduled()));
        Rdvr2NetworkAttribution.setChannelInNetworkAttributionView(series.getChannelNumber(), this, R.id.networkAttribution);
        binding.upDownArrow.setVisibility(adapter != null && adapter.isInEditMode() ? VISIBLE : GONE);
    }
}
