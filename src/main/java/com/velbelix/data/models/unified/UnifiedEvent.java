/*
 * Holds one content item (an episode list, an event or a network) as parsed from JSON and answers
 * questions about it for the rest of the app. After Gson fills the fields, finishedReading encodes
 * spaces in image_uri, takes providerAssetId from the id list and hands the event to its action
 * groups. The image getters build URLs from image_uri. The stream helpers pick a stream from the
 * default action group, streamList or selectedStream. The out-of-home flags and type answer
 * availability and kind checks.
 */
package com.velbelix.data.models.unified;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.velbelix.data.gson.GsonMappedWithPostProcessing;
import com.velbelix.data.gson.GsonMappedWithToString;
import com.velbelix.data.models.rdvr.Recording;
import com.velbelix.data.models.rdvr.RecordingState;
import com.velbelix.data.models.search.SearchItem;
import com.velbelix.data.models.watchnext.WatchNextDetails;
import com.velbelix.data.utils.UrlUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class UnifiedEvent extends GsonMappedWithToString implements Serializable, GsonMappedWithPostProcessing {

    @SuppressWarnings("unused")
    private static final long serialVersionUID = 1L;

    /**
     * Starts non-null so getActionGroups and finishedReading can call into it even when the JSON
     * has no action groups, unless JSON or setters replace it with null.
     */
    private UnifiedActionGroups actionGroups = new UnifiedActionGroups();
    private String alphaSortOn = null;
    private boolean availableOutOfHome = false;
    /**
     * Defaults to true while the other out-of-home flags default to false. So
     * isFutureOrOohLinearStream returns true unless JSON or setLinearAvailableOutOfHome turns this
     * off.
     */
    private boolean linearAvailableOutOfHome = true;
    private boolean vodAvailableOutOfHome = false;
    private boolean tvodAvailableOutOfHome = false;
    private UnifiedEventDetails details = new UnifiedEventDetails();
    private UnifiedNetwork network = null;
    /**
     * The event's main genre; an image tile without its image is filled in the genre's colours.
     */
    private UnifiedGenre genre = null;
    /**
     * Parsed list of asset ids. finishedReading copies its first entry into providerAssetId, which
     * is what callers read.
     */
    private ArrayList<String> providerAssetIds = new ArrayList<>();
    private ArrayList<UnifiedStream> streamList = new ArrayList<>();
    private ArrayList<String> tmsProgramIds = new ArrayList<>();
    private ArrayList<Long> tmsGuideServiceIds = new ArrayList<>();
    private ArrayList<Long> ipTmsGuideServiceIds = new ArrayList<>();
    private UnifiedEventType type;
    private UnifiedEventEvtType eventEvtType = null;
    private String providerAssetId;
    private String tmsGuideServiceId;
    private Integer channelNumber;
    private String uri;
    /**
     * True by default, so an event whose JSON omits this field counts as in window.
     */
    private boolean inWindow = true;
    private boolean parentallyBlockedByChannel = false;
    private String fromPage;
    private String context;
    private String duration;
    private String title;
    private String tmsSeriesIdStr;
    /**
     * Kept apart from tmsSeriesIdStr. isSeries reads only this numeric value, and the Recording
     * constructor sets only the string form.
     */
    private long tmsSeriesId;
    private String seriesTitle;
    private int totalCdvrRecordings;
    private UnifiedSeason season;
    private boolean shouldIgnoreDVRStale;
    /**
     * Transient, so it is left out of Java serialization and skipped by Gson by default. It has to
     * be set again through setSeries or the copy constructor.
     */
    private transient UnifiedSeries series;
    private String resultEnum;
    private String resultType;
    private UnifiedStream selectedStream;
    /**
     * Public and read raw by the image getters. Only finishedReading encodes its spaces;
     * setImage_uri stores the value exactly as given.
     */
    public String image_uri;
    private boolean isAvailableSeries;
    private CustomerInfoContextType customerInfoContext;
    private boolean linearAvailableInMarket;
    private boolean hasSportsExperience = false;
    /**
     * Stays -1 until setPosition is called; neither JSON post-processing nor the copy constructor
     * sets it.
     */
    private int position = -1;
    private WatchNextDetails watchNext;

    /**
     * True only when every link in the chain exists and the default group holds at least one
     * action object. A null group, null list or empty list all give false without throwing.
     */
    public boolean eventHasDefaultActions(){
        //null checks
        return actionGroups != null && actionGroups.getDefaultGroup() != null && actionGroups.getDefaultGroup().getActionObjects() != null && !actionGroups.getDefaultGroup().getActionObjects().isEmpty();

    }

    @Override
    public void finishedReading() {
        // Replaces each space with %20 so the later URL building gets a usable path, e.g. "a
        // b.jpg" becomes "a%20b.jpg". Other characters are left alone.
        if (image_uri != null)
            image_uri = image_uri.replace(" ", "%20");
        // Overwrites any providerAssetId read from JSON only when the list has entries. With a
        // null or empty list the parsed single id is kept.
        if (providerAssetIds != null && !providerAssetIds.isEmpty()) {
            providerAssetId = providerAssetIds.get(0);
        }

        // Runs after the two adjustments above, so the event passed in already has its encoded
        // image_uri and chosen providerAssetId.
        getActionGroups().addEventAndStream(this);
    }
    public UnifiedStream getDefaultStream(){
        // First choice is the stream on the first default action. For example, if that action has
        // no stream but streamList is [A, B], the result is A; with no such action and an empty
        // streamList it is null.
        if(getActionGroups().getDefaultGroup().getActionObjects().size() > 0){
            UnifiedAction action = getActionGroups().getDefaultGroup().getActionObjects().get(0);
            if(action != null && action.getStream() != null){
                return action.getStream();
            }
        }

        if(streamList.size() > 0){
            return streamList.get(0);
        }
        return null;
    }
    /**
     * Returns the first stream of type ONLINE_ONDEMAND in list order, or null when streamList is
     * null or has none.
     */
    public UnifiedStream getOnlineOnDemandStream() {
        if (streamList == null) return null;
        UnifiedStream onlineOnDemand = null;
        for (UnifiedStream stream : streamList) {
            if (stream.getType() == UnifiedStream.UnifiedStreamType.ONLINE_ONDEMAND) {
                onlineOnDemand = stream;
                break;
            }
        }
        return onlineOnDemand;
    }

    /**
     * Each image getter builds its URL from image_uri as read from JSON and leaves image_uri as it
     * is, so repeated or mixed calls each get their own category alone.
     */
    public String getHeroImageUri(){
        if(image_uri == null)
            return null;
        // The server is added before the query string, so the category parameters are attached to
        // the full URL.
        String url = UrlUtil.addServerIfMissing(image_uri);
        String categoryAndDefault = "twccategory=Hero&default=false";
        return UrlUtil.addQueryParamToUrl(url,categoryAndDefault);
    }

    /**
     * Like getHeroImageUri, this gives the server-prefixed URL plus the iconic query string.
     */
    public String getIconicImageUri(){
        if(image_uri == null)
            return null;
        // Same steps as the hero image, with only the category value changed to iconic.
        String url = UrlUtil.addServerIfMissing(image_uri);
        String categoryAndDefault = "twccategory=iconic&default=false";
        return UrlUtil.addQueryParamToUrl(url,categoryAndDefault);
    }

    /**
     * Like getHeroImageUri, here adding the poster category and colorhybrid source type.
     */
    public String getImageUri() {
        if(image_uri == null)
            return null;
        // Here the parameter string is built before the server is added; the order makes no
        // difference, as neither step depends on the other.
        String category = "twccategory=Poster&sourceType=colorhybrid&default=false";
        String url = UrlUtil.addServerIfMissing(image_uri);
        return UrlUtil.addQueryParamToUrl(url,category);
    }

    public String getSearchResultEnum() {
        // Maps EPISODE_LIST to "series" and EVENT to "movie". NETWORK and a null type both fall
        // through to "other".
        if (type == UnifiedEventType.EPISODE_LIST) {
            return "series";
        } else if (type == UnifiedEventType.EVENT) {
            return "movie";
        } else {
            return "other";
        }
    }

    //convenience function to fetch the selected stream's cdvr recorded object
    @Nullable
    public Recording getSelectedStreamCdvrRecording() {
        // Each step of the chain is checked, so a missing stream or missing stream properties
        // gives null instead of throwing.
        if (selectedStream == null) return null;
        if (selectedStream.getStreamProperties() == null) return null;
        return selectedStream.getStreamProperties().getCdvrRecording();
    }

    /**
     * Like getHeroImageUri, here adding the showcard category and colorhybrid source type.
     */
    public String getShowcardImageUri() {
        if(image_uri == null)
            return null;

        // Same pattern as getImageUri, with Showcard in place of Poster.
        String category = "twccategory=Showcard&sourceType=colorhybrid&default=false";
        String url = UrlUtil.addServerIfMissing(image_uri);
        return UrlUtil.addQueryParamToUrl(url,category);
    }

    /**
     * Linear scan using exact, case-sensitive string equality. An empty tmsProgramIds gives false.
     */
    public boolean hasTmsProgramId(String key) {
        for (String guideId : tmsProgramIds) {
            if (guideId.equals(key))
                return true;
        }
        return false;
    }

    public boolean isCdvrInProgress() {
        // Walks the same chain as getSelectedStreamCdvrRecording and is true only when that
        // recording's state is IN_PROGRESS.
        return selectedStream != null && selectedStream.getStreamProperties() != null && selectedStream.getStreamProperties().getCdvrRecording() != null
                && selectedStream.getStreamProperties().getCdvrRecording().getRecordingState() == RecordingState.IN_PROGRESS;
    }

    public boolean isEpisodeListEventType() {
        return type == UnifiedEventType.EPISODE_LIST;
    }

    public boolean isEventEventType() {
        return type == UnifiedEventType.EVENT;
    }

    /**
     * False as soon as any stream is not LINEAR or has a start time at or before now. The clock is
     * read again for each stream. An empty streamList never enters the loop and returns true.
     */
    public boolean isFutureLinearStreamOnly() {
        for (int i = 0; i < streamList.size(); i++) {
            if (streamList.get(i).getType() != UnifiedStream.UnifiedStreamType.LINEAR)
                return false;
            long startTime = streamList.get(i).getStreamProperties().getStartTime();
            long now = System.currentTimeMillis();
            if (now >= startTime)
                return false;
        }
        return true;
    }

    public boolean isFutureOrOohLinearStream() {
        // The out-of-home flag is checked first, and when it is true the stream scan is skipped.
        return (isLinearAvailableOutOfHome() || isFutureLinearStreamOnly());
    }

    public boolean isNetworkEventType() {
        return type == UnifiedEventType.NETWORK;
    }

    public boolean isSeries() {
        // Depends on the numeric id only. Its default of 0 gives false, as for events built from a
        // Recording.
        return getTmsSeriesId() > 0;
    }

    public boolean isSportsOrTeamSearchResult() {
        // resultType is compared with the enum constant's name, not a JSON alias. The literals
        // come first in the equals calls, so null resultType or resultEnum simply gives false.
        return SearchItem.SearchItemType.RESULTS.name().equals(resultType) && ("sports".equals(resultEnum) || "team".equals(resultEnum));
    }

    public boolean isStaleDvrCache() {
        // Delegates to details, which starts non-null but can be replaced through setDetails.
        return details.isStaleDvrCache();
    }

    public void populateRecordings(UnifiedSeries series) {
        // Only streams whose properties carry an rdvr recording are touched. Each such recording
        // is filled from the given series, this event and its own stream.
        if (streamList ==  null)
            return;
        for (UnifiedStream stream : streamList) {
            if (stream.getStreamProperties().getRdvrRecording() != null) {
                stream.getStreamProperties().getRdvrRecording().populateWithInfoFromEventAndStream(series, this, stream);
            }
        }
    }

    public UnifiedEvent(){}

    /**
     * Copies references, not contents: the new event shares details, actionGroups, streamList and
     * the id lists with the source, so changing one list changes both. Fields not assigned here,
     * such as duration, tmsSeriesId, season, selectedStream, providerAssetIds and position, keep
     * their declared defaults.
     */
    public UnifiedEvent(UnifiedEvent unifiedEvent) {
        this.details = unifiedEvent.details;
        this.actionGroups = unifiedEvent.actionGroups;
        this.alphaSortOn = unifiedEvent.alphaSortOn;
        this.availableOutOfHome = unifiedEvent.availableOutOfHome;
        this.linearAvailableOutOfHome = unifiedEvent.linearAvailableOutOfHome;
        this.tvodAvailableOutOfHome = unifiedEvent.tvodAvailableOutOfHome;
        this.vodAvailableOutOfHome = unifiedEvent.vodAvailableOutOfHome;
        this.network = unifiedEvent.network;
        this.genre = unifiedEvent.genre;
        this.streamList = unifiedEvent.streamList;
        this.providerAssetId = unifiedEvent.providerAssetId;
        this.tmsGuideServiceId = unifiedEvent.tmsGuideServiceId;
        this.channelNumber = unifiedEvent.channelNumber;
        this.tmsProgramIds = unifiedEvent.tmsProgramIds;
        this.tmsGuideServiceIds = unifiedEvent.tmsGuideServiceIds;
        this.ipTmsGuideServiceIds = unifiedEvent.ipTmsGuideServiceIds;
        this.fromPage = unifiedEvent.fromPage;
        this.context = unifiedEvent.context;
        this.series = unifiedEvent.series;
        this.type = unifiedEvent.type;
        this.customerInfoContext = unifiedEvent.customerInfoContext;
        this.image_uri = unifiedEvent.image_uri;
        this.title = unifiedEvent.title;
        this.seriesTitle = unifiedEvent.seriesTitle;
        this.hasSportsExperience = unifiedEvent.hasSportsExperience;
    }

    /**
     * Takes only series id, series title and episode title from the recording. selectedStream gets
     * a fresh UnifiedStream so it is non-null, while streamList stays empty and tmsSeriesId stays
     * 0.
     */
    public UnifiedEvent(Recording recording) {
        this.tmsSeriesIdStr = recording.getSeriesTmsId();
        this.seriesTitle = recording.getTitle();
        this.title = recording.getEpisodeTitle();
        selectedStream = new UnifiedStream();
    }

    public UnifiedActionGroups getActionGroups() {
        return actionGroups;
    }

    public String getAlphaSortOn() {
        return alphaSortOn;
    }

    public Integer getChannelNumber() {
        return channelNumber;
    }

    public String getContext() {
        return context;
    }

    public CustomerInfoContextType getCustomerInfoContextType() {
        return customerInfoContext;
    }

    public UnifiedEventDetails getDetails() {
        return details;
    }

    public String getDuration() {
        return this.duration;
    }

    public UnifiedEventEvtType getEventEvtType() {
        return eventEvtType;
    }

    public String getFromPage() {
        return fromPage;
    }

    public boolean getHasSportsExperience() {
        return hasSportsExperience;
    }

    public ArrayList<Long> getIpTmsGuideServiceIds() {
        return ipTmsGuideServiceIds;
    }

    public UnifiedNetwork getNetwork() {
        return network;
    }

    public UnifiedGenre getGenre() {
        return genre;
    }

    public int getPosition() {
        return position;
    }

    public String getProviderAssetId() {
        return providerAssetId;
    }

    public String getResultEnum() {
        return resultEnum;
    }

    public String getResultType() {
        return resultType;
    }

    public UnifiedSeason getSeason() {
        return season;
    }

    public UnifiedStream getSelectedStream() {
        return selectedStream;
    }

    public UnifiedSeries getSeries() {
        return series;
    }

    @Nullable
    public String getSeriesTitle() {
        return seriesTitle;
    }

    /**
     * Returns the live list, so callers that change it change this event's streams.
     */
    public ArrayList<UnifiedStream> getStreamList() {
        return streamList;
    }

    public String getTitle() {
        return title;
    }

    public String getTmsGuideServiceId() {
        return tmsGuideServiceId;
    }

    public ArrayList<Long> getTmsGuideServiceIds() {
        return tmsGuideServiceIds;
    }

    public ArrayList<String> getTmsProgramIds() {
        return tmsProgramIds;
    }

    public long getTmsSeriesId() {
        return tmsSeriesId;
    }

    public String getTmsSeriesIdStr() {
        return tmsSeriesIdStr;
    }

    public int getTotalCdvrRecordings() {
        return totalCdvrRecordings;
    }

    public UnifiedEventType getType() {
        return type;
    }

    public String getUri() {
        return uri;
    }

    public WatchNextDetails getWatchNextDetails() {
        return watchNext;
    }

    public boolean isAvailableOutOfHome() {
        return availableOutOfHome;
    }

    public boolean isAvailableSeries() {
        return isAvailableSeries;
    }

    public boolean isInWindow() {
        return inWindow;
    }

    public boolean isLinearAvailableInMarket() {
        return linearAvailableInMarket;
    }

    public boolean isLinearAvailableOutOfHome() {
        return linearAvailableOutOfHome;
    }

    public boolean isParentallyBlockedByChannel() {
        return parentallyBlockedByChannel;
    }

    public boolean isTvodAvailableOutOfHome() {
        return tvodAvailableOutOfHome;
    }

    public boolean isVodAvailableOutOfHome() {
        return vodAvailableOutOfHome;
    }

    public void setAlphaSortOn(String alphaSortOn) {
        this.alphaSortOn = alphaSortOn;
    }

    public void setAvailableOutOfHome(boolean availableOutOfHome) {
        this.availableOutOfHome = availableOutOfHome;
    }

    public void setChannelNumber(Integer channelNumber) {
        this.channelNumber = channelNumber;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setDetails(UnifiedEventDetails details) {
        this.details = details;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setEventEvtType(UnifiedEventEvtType eventEvtType) {
        this.eventEvtType = eventEvtType;
    }

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }

    public void setHasSportsExperience(boolean hasSportsExperience) {
        this.hasSportsExperience = hasSportsExperience;
    }

    /**
     * Stores the value as given; spaces are not encoded here, as they are in finishedReading.
     */
    public void setImage_uri(String image_uri) {
        this.image_uri = image_uri;
    }

    public void setIpTmsGuideServiceIds(ArrayList<Long> ipTmsGuideServiceIds) {
        this.ipTmsGuideServiceIds = ipTmsGuideServiceIds;
    }

    public void setIsAvailableSeries(boolean isAvailableSeries) {
        this.isAvailableSeries = isAvailableSeries;
    }

    public void setLinearAvailableOutOfHome(boolean linearAvailableOutOfHome) {
        this.linearAvailableOutOfHome = linearAvailableOutOfHome;
    }

    public void setNetwork(UnifiedNetwork network) {
        this.network = network;
    }

    public void setParentallyBlockedByChannel(boolean parentallyBlockedByChannel) {
        this.parentallyBlockedByChannel = parentallyBlockedByChannel;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setProviderAssetId(String providerAssetId) {
        this.providerAssetId = providerAssetId;
    }

    /**
     * Does not update providerAssetId; that single id is derived from the list only in
     * finishedReading.
     */
    public void setProviderAssetIds(ArrayList<String> providerAssetIds) {
        this.providerAssetIds = providerAssetIds;
    }

    public void setResultEnum(String resultEnum) {
        this.resultEnum = resultEnum;
    }

    public void setResultType(String resultType) {
        this.resultType = resultType;
    }

    public void setSeason(UnifiedSeason season) {
        this.season = season;
    }

    public void setSelectedStream(UnifiedStream selectedStream) {
        this.selectedStream = selectedStream;
    }

    /**
     * Returns this so it can be chained with the other fluent setters: setSeriesTitle,
     * setTmsSeriesId, setType and setUri.
     */
    public UnifiedEvent setSeries(UnifiedSeries series) {
        this.series = series;
        return this;
    }

    public UnifiedEvent setSeriesTitle(String seriesTitle) {
        this.seriesTitle = seriesTitle;
        return this;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTmsGuideServiceId(String tmsGuideServiceId) {
        this.tmsGuideServiceId = tmsGuideServiceId;
    }

    public void setTmsGuideServiceIds(ArrayList<Long> tmsGuideServiceIds) {
        this.tmsGuideServiceIds = tmsGuideServiceIds;
    }

    public void setTmsProgramIds(ArrayList<String> tmsProgramIds) {
        this.tmsProgramIds = tmsProgramIds;
    }

    /**
     * Setting a positive value makes isSeries true; zero or a negative value makes it false.
     */
    public UnifiedEvent setTmsSeriesId(long tmsSeriesId) {
        this.tmsSeriesId = tmsSeriesId;
        return this;
    }

    public void setTmsSeriesIdStr(String tmsSeriesIdStr) {
        this.tmsSeriesIdStr = tmsSeriesIdStr;
    }

    public void setTvodAvailableOutOfHome(boolean tvodAvailableOutOfHome) {
        this.tvodAvailableOutOfHome = tvodAvailableOutOfHome;
    }

    public UnifiedEvent setType(UnifiedEventType type) {
        this.type = type;
        return this;
    }

    public UnifiedEvent setUri(String uri) {
        this.uri = uri;
        return this;
    }

    public void setVodAvailableOutOfHome(boolean vodAvailableOutOfHome) {
        this.vodAvailableOutOfHome = vodAvailableOutOfHome;
    }

    public void setWatchNextDetails(WatchNextDetails watchNextDetails) {
        this.watchNext = watchNextDetails;
    }

    /**
     * Has no SerializedName annotations, so Gson matches these constants by their exact names.
     */
    public enum UnifiedEventEvtType {
        MOVIE,
        EPISODE,
        SPORTS_EVENT,
        SPORTS_NON_EVENT,
        SHOW,
        OTHER
    }

    /**
     * The annotations map the JSON strings to constants; for example "service" is read as NETWORK.
     * Every getSearchResultEnum and is…EventType check depends on these values.
     */
    public enum UnifiedEventType {
        @SerializedName("episode_list")
        EPISODE_LIST,
        @SerializedName("event")
        EVENT,
        @SerializedName("service")
        NETWORK
    }

    /**
     * Each constant is bound to the camel-case JSON value in its annotation, e.g.
     * "watchListSeries" becomes WATCHLIST_SERIES. Gson leaves the field null for strings that
     * match no constant.
     */
    public enum CustomerInfoContextType {
        @SerializedName("bookmark")
        BOOKMARK,
        @SerializedName("favoriteChannel")
        FAVORITE_CHANNEL,
        @SerializedName("recentChannel")
        RECENT_CHANNEL,
        @SerializedName("watchListEvent")
        WATCHLIST_EVENT,
        @SerializedName("watchListSeries")
        WATCHLIST_SERIES,
        @SerializedName("tvod")
        TVOD,
        @SerializedName("tvodBookmark")
        TVOD_BOOKMARK,
        @SerializedName("watchList")
        WATCHLIST
    }
}
