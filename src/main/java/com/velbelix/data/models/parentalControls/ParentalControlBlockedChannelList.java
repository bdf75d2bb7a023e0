/*
 * A JSON array of blocked channels read straight into this list. Once reading ends,
 * finishedReading sorts every channel's services into four derived lists and passes the set of
 * entitled VOD product providers to the shared parental-controls presentation data. A channel with
 * exactly one linear and one VOD service is collapsed into its first service, which collects the
 * ids of the channel's entitled services. Every other channel adds each entitled service on its
 * own. The derived lists are final and filled in place, so calling finishedReading a second time
 * appends duplicates.
 */
package com.velbelix.data.models.parentalControls;

import com.velbelix.api.presentation.PresentationFactory;
import com.velbelix.data.gson.GsonMappedWithPostProcessing;
import com.velbelix.data.gson.GsonUtil;
import com.velbelix.logging.SystemLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ParentalControlBlockedChannelList extends ArrayList<ParentalControlsBlockedChannel> implements GsonMappedWithPostProcessing {
    
    private static final String TAG = "ParentalControlBlockedChannelList";

    /**
     * Entitled services to display: representatives of collapsed channels plus each entitled
     * service of the other channels.
     */
    private final List<ParentalControlsChannelService> channelServices          = new ArrayList<>();
    private final List<ParentalControlsChannelService> entitledBlockedServices   = new ArrayList<>();
    private final List<ParentalControlsChannelService> liveUnEntitledServices   = new ArrayList<>();
    private final List<ParentalControlsChannelService> vodUnEntitledServices    = new ArrayList<>();

    public ParentalControlBlockedChannelList() {
    }

    @Override
    public void finishedReading() {
        // Gathered across all channels; the set drops providers that several services list.
        HashSet<String> entitledVodProductProviders = new HashSet<>();
        for (ParentalControlsBlockedChannel channel : this) {
            // A null element ends processing of the whole list, not just this entry. The provider
            // set is still published and the counts are still logged afterward.
            if (channel == null) {
                break;
            }
            if (channel.getServices() == null) {
                continue;
            }
            // Example: counts 1 and 1 with services [A entitled, B entitled] make A the
            // representative, with ids [A, B], and only A goes into channelServices; B itself is
            // not added there.
            if (channel.getLinearCount() == 1 && channel.getVodCount() == 1) {
                // collapse services into single channel, tracking all of the service id's for this
                // channel. Also, tracked unentitled and entitled services that are blocked.
                ParentalControlsChannelService collapsedChannel = null;
                // An empty services list leaves collapsedChannel null, so the channel gives no
                // representative.
                if (channel.getServices() != null && !channel.getServices().isEmpty()) {
                    collapsedChannel = channel.getServices().get(0);
                }
                for (ParentalControlsChannelService channelService : channel.getServices()) {
                    if (channelService.isEntitled()) {
                        if (collapsedChannel != null) {
                            // The loop includes the first service itself, so its own id is added
                            // too when it is entitled.
                            collapsedChannel.getCollapsedNcsServiceIdList().add(channelService.getNcsServiceId());
                        }
                        if (channelService.isBlocked()) {
                            this.entitledBlockedServices.add(channelService);
                        }
                        if (channelService.isVod() && channelService.getProductProviders() != null) {
                            entitledVodProductProviders.addAll(channelService.getProductProviders());
                        }
                    } else {
                        // Unentitled services are split by the live flag; anything not live is
                        // treated as VOD.
                        if (channelService.isLive()) {
                            this.liveUnEntitledServices.add(channelService);
                        } else {
                            this.vodUnEntitledServices.add(channelService);
                        }
                    }
                }
                // The representative is shown only if at least one service was entitled. If none
                // were, the channel's services appear only in the unentitled lists.
                if (collapsedChannel != null && !collapsedChannel.getCollapsedNcsServiceIdList().isEmpty()) {
                    collapsedChannel.setShowCollapsedChannel(true);
                    collapsedChannel.setCollapsedNetworkName(channel.getName());
                    this.channelServices.add(collapsedChannel);
                }
            } else {
                // sorting every service into entitled ones and two unentitled lists
                // - live & unentitled
                // - vod & unentitled
                for (ParentalControlsChannelService channelService : channel.getServices()) {
                    if (channelService.isEntitled()) {
                        this.channelServices.add(channelService);
                        if (channelService.isBlocked()) {
                            this.entitledBlockedServices.add(channelService);
                        }
                        if (channelService.isVod() && channelService.getProductProviders() != null) {
                            entitledVodProductProviders.addAll(channelService.getProductProviders());
                        }
                    } else {
                        if (channelService.isLive()) {
                            this.liveUnEntitledServices.add(channelService);
                        } else {
                            this.vodUnEntitledServices.add(channelService);
                        }
                    }
                }
            }
        }
        // Side effect on shared state: the previous provider set is replaced each time a list
        // finishes reading.
        PresentationFactory.getParentalControlsPresentationData().setEntitledVodProductProviders(entitledVodProductProviders);
        SystemLog.getLogger().d(TAG, "entitledBlockedServices " + this.entitledBlockedServices.size());
        SystemLog.getLogger().d(TAG, "liveUnEntitledServices " + this.liveUnEntitledServices.size());
        SystemLog.getLogger().d(TAG, "vodUnEntitledServices " + this.vodUnEntitledServices.size());
    }

    @Override
    public String toString() {
        // Replaces ArrayList's toString with JSON from GsonUtil.
        return GsonUtil.objectToJsonString(this);
    }

    public List<ParentalControlsChannelService> getChannelServices() {
        return this.channelServices;
    }

    public List<ParentalControlsChannelService> getEntitledBlockedServices() {
        return entitledBlockedServices;
    }

    public List<ParentalControlsChannelService> getLiveUnEntitledServices() {
        return liveUnEntitledServices;
    }

    public List<ParentalControlsChannelService> getVodUnEntitledServices() {
        return vodUnEntitledServices;
    }
}
