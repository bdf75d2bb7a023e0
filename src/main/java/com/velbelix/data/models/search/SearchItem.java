package com.velbelix.data.models.search;

import com.velbelix.data.gson.GsonMappedWithToString;
import com.velbelix.data.models.SpectrumChannel;
import com.velbelix.data.models.unified.UnifiedCrew;

/**
 * An entry of a search answer; its type says what kind of entry it is.
 */
public class SearchItem extends GsonMappedWithToString {

    public enum SearchItemType {
        RESULTS,
        SEARCH,
        PERSON,
        SERIES,
        PRODUCT,
        NETWORK
    }

    private SearchItemType type;
    private String searchStringMatch;
    private String uri;
    private String tmsProgramId;
    private Long tmsSeriesId;
    private String tmsPersonId;
    private UnifiedCrew.UnifiedCrewRoleType personRole;
    private String tmsGuideServiceId;
    private Integer channelNumber;
    private transient SpectrumChannel networkChannel;
    private transient boolean availableOutOfHome;

    public SearchItem() {
    }

    /**
     * A free-text search for the given string.
     */
    public SearchItem(String searchStringMatch) {
        this.type = SearchItemType.SEARCH;
        this.searchStringMatch = searchStringMatch;
    }

    public SearchItemType getType() { return type; }

    public String getSearchStringMatch() { return searchStringMatch; }

    public String getUri() { return uri; }

    public String getTmsProgramId() { return tmsProgramId; }

    public Long getTmsSeriesId() { return tmsSeriesId; }

    public String getTmsPersonId() { return tmsPersonId; }

    public UnifiedCrew.UnifiedCrewRoleType getPersonRole() { return personRole; }

    public String getTmsGuideServiceId() { return tmsGuideServiceId; }

    public void setTmsGuideServiceId(String tmsGuideServiceId) { this.tmsGuideServiceId = tmsGuideServiceId; }

    public Integer getChannelNumber() { return channelNumber; }

    public SpectrumChannel getNetworkChannel() { return networkChannel; }

    public void setNetworkChannel(SpectrumChannel networkChannel) { this.networkChannel = networkChannel; }

    public boolean isAvailableOutOfHome() { return availableOutOfHome; }

    public void setAvailableOutOfHome(boolean availableOutOfHome) { this.availableOutOfHome = availableOutOfHome; }
}
