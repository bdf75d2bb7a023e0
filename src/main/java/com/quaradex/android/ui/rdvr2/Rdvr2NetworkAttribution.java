package com.quaradex.android.ui.rdvr2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.RenbeVik.databinding.Rdvr2NetworkAttributionBinding;

/** The network logo, call letters and channel number shown on a recording row. */
public class Rdvr2NetworkAttribution extends LinearLayout {

    public Rdvr2NetworkAttribution(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the channel number in the attribution view with the given id inside row. */
    public static void setChannelInNetworkAttributionView(Integer channelNumber, View row, int attributionViewId) {
        Rdvr2NetworkAttributionBinding attribution = Rdvr2NetworkAttributionBinding.bind(row.findViewById(attributionViewId));
        attribution.rdvrChannelNumber.setText(channelNumber == null ? "" : String.valueOf(channelNumber));
    }
}
