package com.quaradex.android.ui.utils;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.RenbeVik.R;
import com.velbelix.data.models.SpectrumChannel;

import java.util.List;

/**
 * The guide's fast navigation index for TalkBack users: the same values as FastNavIndexView,
 * offered as spinner items.
 */
public class FastNavSpinnerAdapter extends ArrayAdapter<String> {
    private static final int MAX_CHANNEL_INDEX_VALUES = 26;

    public FastNavSpinnerAdapter(Context context) {
        super(context, R.layout.simple_back_spinner_item);
        setDropDownViewResource(R.layout.simple_back_spinner_dropdown_item);
        useDefaultLetterIndexValues();
    }

    public void useDefaultLetterIndexValues() {
        setNotifyOnChange(false);
        clear();
        add("#");
        for (char letter = 'A'; letter <= 'Z'; letter++) {
            add(String.valueOf(letter));
        }
        notifyDataSetChanged();
    }

    /** Index values are the numbers of channels spread evenly over the list. */
    public void useChannelNumberIndexValues(List<SpectrumChannel> channels) {
        setNotifyOnChange(false);
        clear();
        int step = Math.max(1, (channels.size() + MAX_CHANNEL_INDEX_VALUES - 1) / MAX_CHANNEL_INDEX_VALUES);
        for (int i = 0; i < channels.size(); i += step) {
            List<Integer> numbers = channels.get(i).getChannelNumbers();
            if (numbers != null && !numbers.isEmpty()) {
                add(String.valueOf(numbers.get(0)));
            }
        }
        notifyDataSetChanged();
    }
}
