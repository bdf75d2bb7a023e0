package com.velbelix.data.models;

import com.velbelix.data.gson.GsonMappedWithToString;

import java.util.List;
import java.util.Objects;

/**
 * A channel of the user's lineup as the channels service returns it.
 */
public class Channel extends GsonMappedWithToString {
    private String callSign;
    private List<Integer> channelNumbers;
    private String entitlementId;
    private List<String> genres;
    private String mystroServiceId;
    private String networkName;
    private String networkId;
    private NielsenReporting nielsenReporting;
    private String streamUri;
    private String tmsGuideId;
    private boolean availableInMarket;
    private boolean availableOutOfMarket;
    private boolean hd;
    private boolean online;
    private boolean onlineEntitled;
    private boolean parentallyBlocked;
    private boolean qam;

    public String getCallSign() { return callSign; }
    public List<Integer> getChannelNumbers() { return channelNumbers; }
    public String getEntitlementId() { return entitlementId; }
    public List<String> getGenres() { return genres; }
    public String getMystroServiceId() { return mystroServiceId; }
    public String getNetworkName() { return networkName; }
    public String getNetworkId() { return networkId; }
    public NielsenReporting getNielsenReporting() { return nielsenReporting; }
    public String getStreamUri() { return streamUri; }
    public String getTmsGuideId() { return tmsGuideId; }
    public boolean isAvailableInMarket() { return availableInMarket; }
    public boolean isAvailableOutOfMarket() { return availableOutOfMarket; }
    public boolean isHd() { return hd; }
    public boolean isOnline() { return online; }
    public boolean isOnlineEntitled() { return onlineEntitled; }
    public boolean isParentallyBlocked() { return parentallyBlocked; }
    public boolean isQam() { return qam; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Channel)) return false;
        Channel that = (Channel) o;
        return Objects.equals(tmsGuideId, that.tmsGuideId) && Objects.equals(mystroServiceId, that.mystroServiceId)
                && Objects.equals(channelNumbers, that.channelNumbers) && Objects.equals(callSign, that.callSign);
    }

    @Override
    public int hashCode() {
        return Objects.hash(tmsGuideId, mystroServiceId, channelNumbers, callSign);
    }
}
