/*
 * One service of a channel, with entitled, blocked, live and VOD flags read from JSON. The
 * collapse fields are filled by ParentalControlBlockedChannelList.finishedReading when this
 * service stands for a whole channel: the service ids, the channel's name, and the flag that marks
 * it as a collapsed entry. setBlocked lets the blocked state change after reading.
 */
package com.velbelix.data.models.parentalControls;

import com.velbelix.data.gson.GsonMappedWithPostProcessing;
import com.velbelix.data.gson.GsonMappedWithToString;

import java.util.ArrayList;
import java.util.List;

public class ParentalControlsChannelService extends GsonMappedWithToString implements GsonMappedWithPostProcessing {

    private boolean             blocked;
    private String              callSign;
    private String              collapsedNetworkName;
    private boolean             entitled;
    private boolean             hd;
    private String              imageUrl;
    /**
     * Starts as an empty list so the collapse loop can add ids without a null check, unless the
     * JSON gives a value under this key, which replaces it.
     */
    private List<String>        collapsedNcsServiceIdList = new ArrayList<>();
    private boolean             live;
    private String              ncsNetworkId;
    private String              ncsServiceId;
    private String              networkName;
    /**
     * May be null; ParentalControlBlockedChannelList checks it before adding providers.
     */
    private List<String>        productProviders;
    private String              tmsGuideId;
    private boolean             vod;
    // used to show collapsed channels
    private boolean             showCollapsedChannel;
    private boolean             showBlocked;

    /**
     * Needs no post-processing; the empty body only meets the interface.
     */
    @Override
    public void finishedReading() {
    }

    public String getCallSign() {
        return this.callSign;
    }

    public List<String> getCollapsedNcsServiceIdList() {
        return this.collapsedNcsServiceIdList;
    }

    public String getCollapsedNetworkName() {
        return collapsedNetworkName;
    }

    public String getNcsNetworkId() {
        return ncsNetworkId;
    }

    public String getNcsServiceId() {
        return ncsServiceId;
    }

    public String getNetworkName() {
        return networkName;
    }

    public List<String> getProductProviders() {
        return productProviders;
    }

    public String getTmsGuideId() {
        return tmsGuideId;
    }

    public boolean isBlocked() {
        return this.blocked;
    }

    public boolean isEntitled() {
        return this.entitled;
    }

    public boolean isHd() {
        return this.hd;
    }

    public boolean isLive() {
        return this.live;
    }

    public boolean isShowCollapsedChannel() {
        return showCollapsedChannel;
    }

    public boolean isVod() {
        return vod;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public void setCollapsedNetworkName(String collapsedNetworkName) {
        this.collapsedNetworkName = collapsedNetworkName;
    }

    public void setShowCollapsedChannel(boolean showCollapsedChannel) {
        this.showCollapsedChannel = showCollapsedChannel;
    }
}
