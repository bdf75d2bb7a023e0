/*
 * One network in the blocked-channel list, with its services and the linear and VOD counts that
 * ParentalControlBlockedChannelList checks for the exactly one-and-one case to decide whether to
 * collapse the channel. logoUrl and ncsNetworkId are read but have no getters.
 */
package com.velbelix.data.models.parentalControls;

import com.velbelix.data.gson.GsonMappedWithPostProcessing;
import com.velbelix.data.gson.GsonMappedWithToString;

import java.util.List;

public class ParentalControlsBlockedChannel extends GsonMappedWithToString implements GsonMappedWithPostProcessing {

    private String                                  logoUrl;
    private String                                  name;
    private String                                  ncsNetworkId;
    private List<ParentalControlsChannelService>    services;
    private int                                     linearCount;
    private int                                     vodCount;

    public ParentalControlsBlockedChannel() {
    }

    /**
     * Needs no post-processing; the empty body only meets the interface.
     */
    @Override
    public void finishedReading() {
    }

    public int getLinearCount() {
        return linearCount;
    }

    public String getName() {
        return name;
    }

    public List<ParentalControlsChannelService> getServices() {
        return services;
    }

    public int getVodCount() {
        return vodCount;
    }
}
