/*
 * Wraps a Channel together with an associated channel number and a mutable flag for whether guide
 * shows have loaded. Most getters delegate straight to the wrapped channel; the placeholder
 * subclass carries only a number with no channel. Equality and hashing cover the channel, the
 * number and the flag.
 */
package com.velbelix.data.models;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * Container for channel entity and additional mutable channel info.
 */
public class SpectrumChannel implements Serializable {

    /**
     * Null only for placeholders; getGenres and getTmsGuideId return null then, while the other
     * delegating getters need a non-null channel.
     */
    private final Channel sourceChannel;
    private final Integer associatedChannelNumber;
    /**
     * Starts false; only setGuideChannelShowsLoaded changes it.
     */
    private boolean guideChannelShowsLoaded = false;

    public SpectrumChannel(Channel mSourceChannel, Integer associatedChannelNumber) {
        this.sourceChannel = mSourceChannel;
        this.associatedChannelNumber = associatedChannelNumber;

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SpectrumChannel that = (SpectrumChannel) o;
        // Equal only when the flag, the number and the channel all match, so two wrappers of one
        // channel differ while one has loaded its guide shows and the other has not.
        return !(guideChannelShowsLoaded != that.guideChannelShowsLoaded ||
                !Objects.equals(associatedChannelNumber, that.associatedChannelNumber) ||
                !Objects.equals(sourceChannel, that.sourceChannel));
    }

    public String getCallSign() {
        return sourceChannel.getCallSign();
    }

    public List<Integer> getChannelNumbers() {
        return sourceChannel.getChannelNumbers();
    }

    public String getEntitlementId() {
        return sourceChannel.getEntitlementId();
    }

    public List<String> getGenres() {
        return (sourceChannel == null) ? null : sourceChannel.getGenres();
    }

    public String getMystroServiceId() {
        return sourceChannel.getMystroServiceId();
    }

    public String getNetworkName() {
        return sourceChannel.getNetworkName();
    }

    public NielsenReporting getNielsenReporting() {
        return sourceChannel.getNielsenReporting();
    }

    public String getStreamUri() {
        return sourceChannel.getStreamUri();
    }

    public String getTmsGuideId() {
        return (sourceChannel == null) ? null : sourceChannel.getTmsGuideId();
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so toggling the loaded flag changes the hash too.
        return Objects.hash(associatedChannelNumber, sourceChannel, guideChannelShowsLoaded);
    }

    public boolean isAvailableInMarket() {
        return sourceChannel.isAvailableInMarket();
    }

    public boolean isAvailableOutOfMarket() {
        return sourceChannel.isAvailableOutOfMarket();
    }

    public boolean isHd() {
        return sourceChannel.isHd();
    }

    public boolean isOnline() {
        return sourceChannel.isOnline();
    }

    public boolean isOnlineEntitled() {
        return sourceChannel.isOnlineEntitled();
    }

    public boolean isParentallyBlocked() {
        return sourceChannel.isParentallyBlocked();
    }

    public boolean isQam() {
        return sourceChannel.isQam();
    }

    @NonNull
    @Override
    public String toString() {
        // Omits the loaded flag.
        return "associatedChannelNumber=" + associatedChannelNumber + ", sourceChannel=" + sourceChannel;
    }

    public Integer getAssociatedChannelNumber() {
        return associatedChannelNumber;
    }

    public Channel getSourceChannel() {
        return sourceChannel;
    }

    public boolean isGuideChannelShowsLoaded() {
        return guideChannelShowsLoaded;
    }

    public void setGuideChannelShowsLoaded(boolean guideChannelShowsLoaded) {
        this.guideChannelShowsLoaded = guideChannelShowsLoaded;
    }

    public static class PlaceHolderSpectrumChannel extends SpectrumChannel {

        /**
         * Passes a null channel, so only the number, the flag and the null-guarded getters are
         * usable.
         */
        public PlaceHolderSpectrumChannel(Integer associatedChannelNumber) {
            super (null, associatedChannelNumber);
        }

    }

}
