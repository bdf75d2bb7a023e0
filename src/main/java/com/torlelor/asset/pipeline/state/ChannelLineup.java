/*
 * Holds channel lineup figures: counts of available and unavailable channels and an array of
 * available channel strings, which getData writes into the inherited mData map when non-null.
 * deepCopy gives a copy whose array can be changed without touching the source.
 */
package com.torlelor.asset.pipeline.state;

import com.torlelor.asset.pipeline.base.BaseModel;

import java.util.HashMap;

/**
 * Class <code>ChannelLineup</code> handles the channel lineup scope.
 */
public class ChannelLineup extends BaseModel {

    static final String AVAILABLE_CHANNELS_KEY = "availableChannels";
    static final String NUMBER_AVAILABLE_CHANNELS_KEY = "numberAvailableChannels";
    static final String NUMBER_UNAVAILABLE_CHANNELS_KEY = "numberUnavailableChannels";

    private String[] availableChannels;
    private Integer numberAvailableChannels;
    private Integer numberUnavailableChannels;

    public ChannelLineup() { }

    /**
     * Returns null for a null source. The array is cloned, which copies the element references;
     * because String is immutable, this makes the copy independent. A null array stays null in the
     * copy.
     */
    public static ChannelLineup deepCopy(ChannelLineup source) {
        if (source == null)
            return null;

        ChannelLineup channelLineup = new ChannelLineup();
        channelLineup.setNumberAvailableChannels(source.getNumberAvailableChannels());
        channelLineup.setNumberUnavailableChannels(source.getNumberUnavailableChannels());
        if (source.getAvailableChannels() != null) {
            channelLineup.setAvailableChannels(source.getAvailableChannels().clone());
        }
        return channelLineup;
    }

    @Override
    public HashMap<String, Object> getData() {
        if(this.numberAvailableChannels != null) {
            mData.put(NUMBER_AVAILABLE_CHANNELS_KEY, numberAvailableChannels);
        }
        if (this.numberUnavailableChannels != null) {
            mData.put(NUMBER_UNAVAILABLE_CHANNELS_KEY, numberUnavailableChannels);
        }
        if (this.availableChannels != null) {
            // The array itself is put into the map, so later changes to its elements show through
            // the returned data.
            mData.put(AVAILABLE_CHANNELS_KEY, availableChannels);
        }
        return mData;
    }

    /**
     * Stores the array as given without copying, so the caller and this object share it, as they
     * also do through setAvailableChannels and getAvailableChannels.
     */
    public ChannelLineup(Integer numberAvailableChannels, Integer numberUnavailableChannels, String[] availableChannels) {
        this.numberAvailableChannels = numberAvailableChannels;
        this.numberUnavailableChannels = numberUnavailableChannels;
        this.availableChannels = availableChannels;
    }

    public String[] getAvailableChannels() {
        return availableChannels;
    }

    public Integer getNumberAvailableChannels() {
        return numberAvailableChannels;
    }

    public Integer getNumberUnavailableChannels() {
        return numberUnavailableChannels;
    }

    public void setAvailableChannels(String[] availableChannels) {
        this.availableChannels = availableChannels;
    }

    public void setNumberAvailableChannels(Integer numberAvailableChannels) {
        this.numberAvailableChannels = numberAvailableChannels;
    }

    public void setNumberUnavailableChannels(Integer numberUnavailableChannels) {
        this.numberUnavailableChannels = numberUnavailableChannels;
    }
}
