/*
 * Models a cloud DVR recording that Gson fills from JSON, or that constructors build from a guide
 * event, a stream or a series recording; a series recording holds its episodes as child Recording
 * objects that point back to it through parent. Program details sit in the inner ProgramMetaData
 * and per-recording options in RecordingSettings, and most getters and setters delegate to one of
 * those two. After Gson reads an object, finishedReading links the episodes to this parent and
 * moves the top-level adjust minutes, delete flag and guide id into settings. State, expand and
 * delete flags set on a series are pushed down to its episodes, and an episode's delete flag is
 * pushed back up to its parent.
 */
package com.velbelix.data.models.rdvr;

import com.google.gson.annotations.SerializedName;
import com.velbelix.data.gson.GsonMappedWithPostProcessing;
import com.velbelix.data.gson.GsonMappedWithToString;
import com.velbelix.data.models.BroadcastShowKey;
import com.velbelix.data.models.MpaaTvRating;
import com.velbelix.data.models.unified.CdvrSeriesRecording;
import com.velbelix.data.models.unified.UnifiedEvent;
import com.velbelix.data.models.unified.UnifiedSeries;
import com.velbelix.data.models.unified.UnifiedStream;
import com.velbelix.data.models.unified.UnifiedStreamProperties;
import com.velbelix.data.utils.UrlUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * BroadcastShowKey is met by the methods marked Override below, such as getTmsProgramId,
 * getServiceId and getStartTimeUtcSeconds, and GsonMappedWithPostProcessing by finishedReading.
 */
public class Recording extends GsonMappedWithToString implements Serializable, BroadcastShowKey, GsonMappedWithPostProcessing
{
    private static final long serialVersionUID = 1L;

    /**
     * Kept as text because the JSON value is read into a String; getServiceId parses it back to an
     * int, so text that is not a number makes that getter throw NumberFormatException.
     */
    @SerializedName( "mystroServiceId" )
    private String                  serviceId              = "";
    private boolean                 recordSeries           = false;
    /**
     * Stays SCHEDULED unless the JSON or setRecordingState supplies another state.
     */
    @SerializedName( "cdvrState" )
    private RecordingState          recordingState         = RecordingState.SCHEDULED;
    /**
     * -1 marks "no channel known"; the event constructor leaves it at -1 when the stream lists no
     * channels, while populateWithInfoFromEventAndStream resets it to 0 first.
     */
    @SerializedName( "displayChannel" )
    private int                     channelNumber          = -1;
    /**
     * Child recordings of a series; both the copy constructor and finishedReading point each
     * child's parent back at this object.
     */
    private RecordingList           episodes               = new RecordingList();
    private boolean                 availableOOH           = true;
    /**
     * Integer.MIN_VALUE marks "absent from JSON"; finishedReading copies this and
     * stopAdjustMinutes into settings only when they differ from it, so settings keeps its own
     * value otherwise.
     */
    private int                     startAdjustMinutes     = Integer.MIN_VALUE;
    private int                     stopAdjustMinutes      = Integer.MIN_VALUE;
    /**
     * No code here changes it after construction, so getRetentionExpiryTimeSec returns
     * Integer.MIN_VALUE unless the JSON supplied a value.
     */
    private int                     retentionExpiryTimeSec = Integer.MIN_VALUE;
    /**
     * Starts as an empty instance so the metadata getters do not fail before any data arrives; the
     * event-based paths replace or fill it.
     */
    private ProgramMetaData         programMetadata        = new ProgramMetaData();
    private RecordingSettings       settings               = new RecordingSettings();
    /**
     * Seconds, not milliseconds: every constructor path that sets it divides a millisecond stream
     * time by 1000.
     */
    @SerializedName( "startUnixTimestampSeconds" )
    private long                    startTimeUtcSec;
    @SerializedName( "conflicted" )
    private boolean                 isInConflict;
    @SerializedName( "numRecorded" )
    private int                     numEpisodesRecorded;
    @SerializedName( "numScheduled" )
    private int                     numEpisodesScheduled;
    private boolean                 expandInList;
    private boolean                 markedForDelete;
    /**
     * When set, isRecordNewEpisode takes its answer from here instead of from settings.
     */
    private CdvrSeriesRecording     cdvrSeriesRecording;
    private String                  recordingId;
    private String                  playUrl;
    private String                  tmsGuideId;
    private int                     startTimeSec;
    private int                     stopTimeSec;
    private String                  tmsSeriesId;
    /**
     * transient keeps the back reference out of Java serialization and, by Gson's default, out of
     * JSON, so a series and its episodes do not write each other in a loop; after reading it is
     * null until setParentForEpisodes or setParent runs.
     */
    private transient Recording     parent;
    private int                     resumeOffsetSeconds;
    private boolean                 movedInSeriesPriority;
    private boolean                 schedulingPending;
    /**
     * Boxed so that null can mean "not in the JSON"; finishedReading copies it into settings only
     * when it is non-null.
     */
    private Boolean deleteWhenSpaceIsNeeded;

    // ----------------------------------------------------------
    public Recording()
    {
    }

    // ----------------------------------------------------------
    public class ProgramMetaData extends GsonMappedWithToString implements Serializable
    {
        private static final long serialVersionUID = 1L;

        /**
         * Mapped from the JSON keys tmsSeriesId and tmsProgramId; the empty-string defaults keep
         * equals and the getters away from null for a freshly built object.
         */
        @SerializedName( "tmsSeriesId" )
        String                     seriesTmsId    = "";
        @SerializedName( "tmsProgramId" )
        String                     episodeTmsId   = "";
        /**
         * When an event has a series title, title holds that series title and episodeTitle holds
         * the event's own title; otherwise title holds the event title.
         */
        String                     title          = "";
        String                     episodeTitle   = "";
        int                        seasonNumber;
        int                        episodeNumber;
        MpaaTvRating               rating         = MpaaTvRating.UNDEFINED;
        ArrayList< String >        actors         = new ArrayList< String >();
        String                     description    = "";
        int                        durationMinutes;
        int                        releaseYear;
        String                     shortDescription;
        String                     longDescription;
        String                     imageUrl;
        ArrayList< String >        genres;


        // ----------------------------------------------------------
        public String getImageUrl()
        {
            return imageUrl;
        }

        // ----------------------------------------------------------
        public String getTitle()
        {
            return title;
        }

        // ----------------------------------------------------------
        public MpaaTvRating getRating()
        {
            return rating;
        }

        // ----------------------------------------------------------
        public String getSeriesTmsId()
        {
            return seriesTmsId;
        }

        // ----------------------------------------------------------
        ProgramMetaData( ProgramMetaData other )
        {
            // A shallow copy: strings and the rating are immutable, but actors and genres are the
            // same list objects, so a change to either list shows through both copies.
            seriesTmsId = other.seriesTmsId;
            episodeTmsId = other.episodeTmsId;
            title = other.title;
            episodeTitle = other.episodeTitle;
            seasonNumber = other.seasonNumber;
            episodeNumber = other.episodeNumber;
            rating = other.rating;
            actors = other.actors;
            description = other.description;
            durationMinutes = other.durationMinutes;
            releaseYear = other.releaseYear;
            shortDescription = other.shortDescription;
            longDescription = other.longDescription;
            genres = other.genres;
            imageUrl = other.imageUrl;
        }

        // ----------------------------------------------------------
        ProgramMetaData()
        {
        }

        // ----------------------------------------------------------
        ProgramMetaData( UnifiedSeries series, UnifiedEvent event, UnifiedStream ustr )
        {
            // The series object is read first and the event's series id then overrides it when
            // non-null, so the event wins; with series "S1" and event "S2" the result is "S2".
            if ( series != null )
            {
                seriesTmsId = series.getTmsSeriesIdStr();
            }

            if ( event.getTmsSeriesIdStr() != null )
            {
                seriesTmsId = event.getTmsSeriesIdStr();
            }

            // The stream's provider program id is preferred; when it is null the first of the
            // event's program ids is used, which requires that list to be non-empty.
            episodeTmsId = ustr.getStreamProperties().getTmsProviderProgramID();
            if ( episodeTmsId == null )
            {
                episodeTmsId = event.getTmsProgramIds().get( 0 );
            }

            // Example: series title "Show" with event title "Pilot" gives title "Show" and
            // episodeTitle "Pilot"; with no series title, title is "Pilot" and episodeTitle is
            // null.
            if ( event.getSeriesTitle() != null )
            {
                title = event.getSeriesTitle();
                episodeTitle = event.getTitle();
            }
            else
            {
                title = event.getTitle();
                episodeTitle = null;
            }

            seasonNumber = event.getDetails().getSeasonNumber();
            episodeNumber = event.getDetails().getEpisodeNumber();
            rating = event.getDetails().getRating();
            // actors and genres are left null on this path, so getCommaSeparatedActors returns an
            // empty result and getGenres returns null.
            actors = null;
            description = event.getDetails().getShortDesc();
            // Stream times are in milliseconds; integer division truncates, so a span of 1,830,000
            // ms (30.5 minutes) gives 30.
            durationMinutes = (int)( ( ustr.getStreamProperties().getEndTime() - ustr.getStreamProperties().getStartTime() ) / 60000 );
            releaseYear = event.getDetails().getYear();
            shortDescription = event.getDetails().getShortDesc();
            longDescription = event.getDetails().getLongDesc();
            genres = null;
            imageUrl = event.getImageUri();
        }
    }

    // ----------------------------------------------------------
    private class RecordingSettings extends GsonMappedWithToString implements Serializable
    {
        private static final long serialVersionUID = 1L;

        /**
         * Defaults used whenever the JSON or a constructor does not set them: keep 7 episodes,
         * record only new episodes, delete when space is needed.
         */
        int                       numEpisodesToKeep         = 7;
        boolean                   recordOnlyNewEpisodes     = true;
        boolean                   deleteWhenSpaceIsNeeded   = true;
        int                       startAdjustMinutes;
        int                       stopAdjustMinutes;
        boolean                   recordOnlyAtThisAirTime;
        int                       seriesPriority;
        String                    tmsGuideServiceId;


        // ----------------------------------------------------------
        RecordingSettings( RecordingSettings other )
        {
            // Copies all eight settings fields, so the copy can be changed without touching the
            // source recording's settings.
            startAdjustMinutes = other.startAdjustMinutes;
            stopAdjustMinutes = other.stopAdjustMinutes;
            numEpisodesToKeep = other.numEpisodesToKeep;
            recordOnlyNewEpisodes = other.recordOnlyNewEpisodes;
            recordOnlyAtThisAirTime = other.recordOnlyAtThisAirTime;
            deleteWhenSpaceIsNeeded = other.deleteWhenSpaceIsNeeded;
            seriesPriority = other.seriesPriority;
            tmsGuideServiceId = other.tmsGuideServiceId;
        }

        // ----------------------------------------------------------
        RecordingSettings()
        {
        }
    }

    // ----------------------------------------------------------
    private void setParentForEpisodes()
    {
        // Requires episodes to be non-null; each child's parent is what setMarkedForDelete uses to
        // update the series flag.
        for ( Recording r : episodes )
        {
            r.parent = this;
        }
    }

    // ----------------------------------------------------------
    // copy constructor
    public Recording( Recording other )
    {
        // episodes becomes a new list holding the same Recording objects, and setParentForEpisodes
        // then repoints those shared children at this copy, so the source's children report the
        // copy as their parent. availableOOH, retentionExpiryTimeSec, cdvrSeriesRecording,
        // resumeOffsetSeconds, movedInSeriesPriority, schedulingPending and parent are not copied
        // and keep their defaults.
        serviceId = other.serviceId;
        programMetadata = new ProgramMetaData( other.programMetadata );
        startTimeUtcSec = other.startTimeUtcSec;
        recordSeries = other.recordSeries;
        settings = new RecordingSettings( other.settings );
        recordingState = other.recordingState;
        isInConflict = other.isInConflict;
        numEpisodesRecorded = other.numEpisodesRecorded;
        numEpisodesScheduled = other.numEpisodesScheduled;
        channelNumber = other.channelNumber;
        episodes = new RecordingList( other.episodes );
        setParentForEpisodes();
        expandInList = other.expandInList;
        markedForDelete = other.markedForDelete;
        recordingId = other.recordingId;
        playUrl = other.playUrl;
        tmsGuideId = other.tmsGuideId;
        startTimeSec = other.startTimeSec;
        stopTimeSec = other.stopTimeSec;
        tmsSeriesId = other.tmsSeriesId;
        // Read through the getters, so these fields take the values already in the source's
        // settings rather than its raw top-level sentinels.
        startAdjustMinutes = other.getStartAdjustMinutes();
        stopAdjustMinutes = other.getStopAdjustMinutes();
        deleteWhenSpaceIsNeeded = other.isDeleteWhenSpaceIsNeeded();
        // Runs after settings was copied, so the guide service id in settings ends up equal to
        // tmsGuideId, null included.
        setTmsGuideServiceId( tmsGuideId );
    }


    // ----------------------------------------------------------
    public void populateWithInfoFromEventAndStream(UnifiedSeries series, UnifiedEvent event, UnifiedStream ustr )
    {
        // Reset first so that a stream with no channel list leaves 0 instead of an older channel
        // number.
        channelNumber = 0;

        // Replaces all program metadata; event and ustr must be non-null, and series may be null.
        programMetadata = new ProgramMetaData( series, event, ustr );
        // Concatenating with an empty string turns the numeric service id into the text form that
        // serviceId stores.
        serviceId = "" + ustr.getStreamProperties().getMystroServiceID();
        startTimeUtcSec = ustr.getStreamProperties().getStartTime() / 1000;

        if ( ustr.getStreamProperties().getAllChannelNumbers() != null && ustr.getStreamProperties().getAllChannelNumbers().size() > 0 )
        {
            channelNumber = ustr.getStreamProperties().getAllChannelNumbers().get( 0 );
        }
    }

    // ----------------------------------------------------------
    public Recording( UnifiedEvent event )
    {
        // Prefers the stream the user selected and falls back to the event's default stream; one
        // of them must be non-null.
        UnifiedStream ustr = event.getSelectedStream();
        if ( ustr == null )
        {
            ustr = event.getDefaultStream();
        }
        UnifiedStreamProperties props = ustr.getStreamProperties();

        startTimeUtcSec = ( props.getStartTime() / 1000L );
        tmsGuideId = props.getTmsGuideServiceId();
        serviceId = "" + props.getMystroServiceID();
        if ( props.getAllChannelNumbers() != null && !props.getAllChannelNumbers().isEmpty() )
        {
            channelNumber = props.getAllChannelNumbers().get( 0 );
        }
        // Only these metadata fields are filled here; season, episode and duration stay 0, so
        // getRecEndTimeUtcSec is just the start time plus the stop adjustment.
        programMetadata.episodeTmsId = props.getTmsProviderProgramID();
        programMetadata.episodeTitle = event.getTitle();
        programMetadata.seriesTmsId = event.getTmsSeriesIdStr();
        programMetadata.title = (event.getSeriesTitle() != null) ? event.getSeriesTitle() : event.getTitle();
        programMetadata.imageUrl = event.getImageUri();
        recordSeries = event.isAvailableSeries();
    }

    // ----------------------------------------------------------
    public Recording( CdvrSeriesRecording cdvrRecording )
    {
        // Only ids and recording options are set here; start time, service id and program metadata
        // keep their defaults.
        tmsSeriesId = cdvrRecording.getTmsSeriesId();
        tmsGuideId = cdvrRecording.getTmsGuideId();
        setTmsGuideServiceId( tmsGuideId );
        setDeleteWhenSpaceIsNeeded(cdvrRecording.getDeleteWhenSpaceIsNeeded());
        setStartAdjustMinutes( cdvrRecording.getStartAdjustMinutes());
        setStopAdjustMinutes( cdvrRecording.getStopAdjustMinutes());
        setRecordOnlyNewEpisodes( cdvrRecording.getRecordOnlyNew());
    }

    // ----------------------------------------------------------
    @Override
    public void finishedReading()
    {
        // A JSON null for episodes leaves the field null, so linking is skipped in that case.
        if ( episodes != null )
        {
            setParentForEpisodes();
        }

        // Passes the stored image URL through UrlUtil.addServerIfMissing so callers read its
        // result from getImageUrl.
        programMetadata.imageUrl = UrlUtil.addServerIfMissing( programMetadata.imageUrl );

        // Top-level JSON values win over those inside settings only when present; with
        // startAdjustMinutes 2 in the JSON, settings.startAdjustMinutes becomes 2, while an absent
        // value keeps MIN_VALUE and leaves settings alone.
        if ( deleteWhenSpaceIsNeeded != null )
        {
            settings.deleteWhenSpaceIsNeeded = deleteWhenSpaceIsNeeded;
        }

        if ( startAdjustMinutes != Integer.MIN_VALUE )
        {
            settings.startAdjustMinutes = startAdjustMinutes;
        }

        if ( stopAdjustMinutes != Integer.MIN_VALUE )
        {
            settings.stopAdjustMinutes = stopAdjustMinutes;
        }

        // Runs last and unconditionally, so the top-level tmsGuideId replaces whatever guide
        // service id settings held, even when tmsGuideId is null.
        setTmsGuideServiceId( tmsGuideId );
    }

    // ----------------------------------------------------------
    @Override
    public boolean equals( Object obj )
    {
    	// Two recordings are equal when service, program id and start second match. State,
    	// recording id and episodes are ignored. serviceId must be non-null on this side.
    	if ( obj instanceof Recording )
    	{
    		Recording otherRec = (Recording) obj;
    		// The program id check is null-safe, so two recordings that both lack a program id
    		// match on service and start alone; service "12", no program id and start 3600 on both
    		// sides are equal.
    		if ( serviceId.equals( otherRec.serviceId) &&
    				( programMetadata.episodeTmsId == null ? otherRec.programMetadata.episodeTmsId == null : programMetadata.episodeTmsId.equals( otherRec.programMetadata.episodeTmsId ) ) &&
    				(startTimeUtcSec == otherRec.startTimeUtcSec ))
    		{
    			return true;
    		}
    	}
    	
    	return false;
    }

    // ----------------------------------------------------------
    @Override
    public int hashCode()
    {
        // Uses the same fields as equals.
        int result = ( serviceId != null ) ? serviceId.hashCode() : 0;
        // Each field is mixed in with the factor 31 in the same order as equals checks them, so
        // equal recordings give equal hashes.
        result = 31 * result + ( ( programMetadata.episodeTmsId != null ) ? programMetadata.episodeTmsId.hashCode() : 0 );
        // Folds the high and low 32 bits of the long together; for a start of 3600 the high bits
        // are 0, so this term is 3600.
        result = 31 * result + (int)( startTimeUtcSec ^ ( startTimeUtcSec >>> 32 ) );
        return result;
    }

    // ----------------------------------------------------------
    @Override
    public String getTitle()
    {
        return programMetadata.title;
    }

    // ----------------------------------------------------------
    public String getLongDescription()
    {
        return programMetadata.longDescription;
    }

    // ----------------------------------------------------------
    public String getDescription()
    {
        return programMetadata.description;
    }

    // ----------------------------------------------------------
    public int getReleaseYear()
    {
        return programMetadata.releaseYear;
    }

    // ----------------------------------------------------------
    public ArrayList< String > getGenres()
    {
        return programMetadata.genres;
    }

    // ----------------------------------------------------------
    public ArrayList< String > getActors()
    {
        return programMetadata.actors;
    }

    // ----------------------------------------------------------
    public String getCommaSeparatedActors( int maxCount )
    {
        // Null actors, as left by the event-based metadata constructor, give an empty result
        // rather than an error.
        if ( programMetadata.actors == null )
        {
            return "";
        }

        StringBuffer buf = new StringBuffer();
        // Stops at whichever is smaller, the list size or maxCount; actors A, B, C with maxCount 2
        // give "A, B", and maxCount 0 or below gives an empty result.
        for ( int i = 0; i < programMetadata.actors.size() && i < maxCount; ++i )
        {
            if ( i > 0 )
            {
                buf.append( ", " );
            }
            buf.append( programMetadata.actors.get( i ) );
        }

        return buf.toString();
    }

    // ----------------------------------------------------------
    public String getSeriesTmsId()
    {
        return programMetadata.seriesTmsId;
    }

    // ----------------------------------------------------------
    public String getEpisodeTmsId()
    {
        return programMetadata.episodeTmsId;
    }

    // ----------------------------------------------------------
    public String getEpisodeTitle()
    {
        return programMetadata.episodeTitle;
    }

    // ----------------------------------------------------------
    public int getEpisodeNumber()
    {
        return programMetadata.episodeNumber;
    }

    // ----------------------------------------------------------
    public String getEpisodeTitleOrNotAvailable()
    {
        // Text that is only whitespace counts as missing, so an episode title of "  " falls
        // through to the series title and then to the fixed text.
        if  ( programMetadata.episodeTitle != null && programMetadata.episodeTitle.trim().length() > 0 )
        {
            return programMetadata.episodeTitle;
        }

        if ( getTitle() != null && !getTitle().trim().equals( "" ) )
        {
            return getTitle();
        }

        return "Title Not Available";
    }

    // ----------------------------------------------------------
    // show nothing if episode number is 0
    // format is "Season 1 Episode 2" if longFormat, else "S1 E2"
    public String getSeasonAndEpisodeInFormat_Sd_Ed( boolean longFormat )
    {
        // Season 0 with episode 5 gives "Episode 5" or "E5", because the season part is dropped on
        // its own.
        String s = "";

        if ( longFormat )
        {
            if ( programMetadata.episodeNumber != 0 )
            {
                if ( programMetadata.seasonNumber != 0 )
                {
                    s = "Season " + programMetadata.seasonNumber + " ";
                }
                s = s + "Episode " + programMetadata.episodeNumber;
            }
        }
        else
        {
            if ( programMetadata.episodeNumber != 0 )
            {
                if ( programMetadata.seasonNumber != 0 )
                {
                    s = "S" + programMetadata.seasonNumber + " ";
                }
                s = s + "E" + programMetadata.episodeNumber;
            }
        }

        return s;
    }

    // ----------------------------------------------------------
    public int getDurationMinutes()
    {
        return programMetadata.durationMinutes;
    }

    // ----------------------------------------------------------
    public long getStartTimeUtcSec()
    {
        return startTimeUtcSec;
    }

    // ----------------------------------------------------------
    public boolean isRecordSeries()
    {
        return recordSeries;
    }

    // ----------------------------------------------------------
    public Recording setRecordSeries( boolean recordSeries )
    {
        this.recordSeries = recordSeries;
        return this;
    }

    // ----------------------------------------------------------
    public RecordingState getRecordingState()
    {
        return recordingState;
    }

    // ----------------------------------------------------------
    public Recording setRecordingState( RecordingState recordingState )
    {
        // if it's a series, set this for all episodes
        this.recordingState = recordingState;
        // Each episode's setRecordingState cascades in turn, so the state reaches every level of
        // nesting.
        if ( episodes != null )
        {
            episodes.setStateForAll( recordingState );
        }
        return this;
    }

    // ----------------------------------------------------------
    public boolean isInConflict()
    {
        return isInConflict;
    }

    // ----------------------------------------------------------
    public Recording setInConflict( boolean conflict )
    {
        isInConflict = conflict;
        return this;
    }

    // ----------------------------------------------------------
    public int getNumEpisodesToKeep()
    {
        return settings.numEpisodesToKeep;
    }

    // ----------------------------------------------------------
    public Recording setNumEpisodesToKeep( int numEpisodesToKeep )
    {
        settings.numEpisodesToKeep = numEpisodesToKeep;
        return this;
    }

    // ----------------------------------------------------------
    @Override
    public String getImageUrl()
    {
        return programMetadata.imageUrl;
    }

    // ----------------------------------------------------------
    public MpaaTvRating getRating()
    {
        return programMetadata.rating;
    }

    @Override
    public String getTmsProgramId()
    {
        return programMetadata.episodeTmsId;
    }

    @Override
    public String getTmsSeriesId()
    {
        return getSeriesTmsId();
    }

    @Override
    public int getServiceId()
    {
        // Parses the stored text on every call, throwing NumberFormatException when serviceId is
        // not a number.
        return Integer.valueOf( serviceId );
    }

    @Override
    public long getStartTimeUtcSeconds()
    {
        return getStartTimeUtcSec();
    }

    // ----------------------------------------------------------
    public long getRecStartTimeUtcSec()
    {
        // startAdjustMinutes is converted to seconds; a start of 3600 with an adjustment of -2
        // gives 3480.
        return startTimeUtcSec + settings.startAdjustMinutes*60;
    }

    // ----------------------------------------------------------
    public long getRecEndTimeUtcSec()
    {
        // Start 3600, 30 minutes long, stop adjustment 5 gives 3600 + 1800 + 300 = 5700.
        return startTimeUtcSec + programMetadata.durationMinutes*60 + settings.stopAdjustMinutes*60;
    }

    // ----------------------------------------------------------
    public int getStartAdjustMinutes()
    {
        return settings.startAdjustMinutes;
    }

    // ----------------------------------------------------------
    public Recording setStartAdjustMinutes( int startAdjustMinutes )
    {
        settings.startAdjustMinutes = startAdjustMinutes;
        return this;
    }

    // ----------------------------------------------------------
    public int getStopAdjustMinutes()
    {
        return settings.stopAdjustMinutes;
    }

    // ----------------------------------------------------------
    public Recording setStopAdjustMinutes( int stopAdjustMinutes )
    {
        settings.stopAdjustMinutes = stopAdjustMinutes;
        return this;
    }

    @Override
    public Integer getChannelNumber()
    {
        // Autoboxes the int, so -1 or 0 comes back when no channel was found.
        return channelNumber;
    }

    // ----------------------------------------------------------
    public int getRetentionExpiryTimeSec()
    {
        return retentionExpiryTimeSec;
    }

    // ----------------------------------------------------------
    public boolean isRecordNewEpisode()
    {
        // Unlike isRecordOnlyNewEpisodes, which always reads settings, this prefers the series
        // recording's flag whenever one is attached.
        if ( cdvrSeriesRecording != null )
        {
            return cdvrSeriesRecording.getRecordOnlyNew();
        }
        return settings.recordOnlyNewEpisodes;
    }

    // ----------------------------------------------------------
    public boolean isRecordOnlyNewEpisodes()
    {
        return settings.recordOnlyNewEpisodes;
    }

    // ----------------------------------------------------------
    public Recording setRecordOnlyNewEpisodes( boolean recordOnlyNewEpisodes )
    {
        settings.recordOnlyNewEpisodes = recordOnlyNewEpisodes;
        return this;
    }

    // ----------------------------------------------------------
    public boolean isRecordOnlyAtThisAirTime()
    {
        return settings.recordOnlyAtThisAirTime;
    }

    // ----------------------------------------------------------
    public Recording setRecordOnlyAtThisAirTime( boolean recordOnlyAtThisAirTime )
    {
        settings.recordOnlyAtThisAirTime = recordOnlyAtThisAirTime;
        return this;
    }

    // ----------------------------------------------------------
    public boolean hasEpisodes()
    {
        // Both a null and an empty episode list count as having no episodes.
        return episodes != null && episodes.size() > 0;
    }

    // ----------------------------------------------------------
    public boolean isDeleteWhenSpaceIsNeeded()
    {
        return settings.deleteWhenSpaceIsNeeded;
    }

    // ----------------------------------------------------------
    public Recording setDeleteWhenSpaceIsNeeded( boolean deleteWhenSpaceIsNeeded )
    {
        settings.deleteWhenSpaceIsNeeded = deleteWhenSpaceIsNeeded;
        return this;
    }

    // ----------------------------------------------------------
    public int getNumEpisodesScheduled()
    {
        return numEpisodesScheduled;
    }

    // ----------------------------------------------------------
    public Recording setNumEpisodesScheduled( int numEpisodesScheduled )
    {
        this.numEpisodesScheduled = numEpisodesScheduled;
        return this;
    }

    // ----------------------------------------------------------
    public boolean isExpandInList()
    {
        return expandInList;
    }

    // ----------------------------------------------------------
    public Recording setExpandInList( boolean expandInList )
    {
        this.expandInList = expandInList;
        // Each episode's setter cascades in turn, so the flag reaches every level of nesting.
        if ( episodes != null )
        {
            episodes.setExpandedInList( expandInList );
        }
        return this;
    }

    // ----------------------------------------------------------
    public boolean isMarkedForDelete()
    {
        return markedForDelete;
    }

    // ----------------------------------------------------------
    public boolean hasMoreThanOneEpisode()
    {
        return episodes != null && episodes.size() > 1;
    }

    // ----------------------------------------------------------
    public boolean hasOneEpisode()
    {
        return episodes != null && episodes.size() == 1;
    }

    // ----------------------------------------------------------
    public boolean seriesHasEpisodesMarkedForDelete()
    {
        if ( episodes == null )
        {
            return false;
        }

        // True as soon as any one episode is marked.
        for ( Recording r : episodes )
        {
            if ( r.isMarkedForDelete() )
            {
                return true;
            }
        }

        return false;
    }


    // ----------------------------------------------------------
    public boolean seriesHasAllEpisodesMarkedForDelete()
    {
        // A null list gives false but an empty list gives true, because the loop finds no unmarked
        // episode.
        if ( episodes == null )
        {
            return false;
        }

        for ( Recording r : episodes )
        {
            if ( !r.isMarkedForDelete() )
            {
                return false;
            }
        }

        return true;
    }

    // ----------------------------------------------------------
    public Recording setMarkedForDelete( boolean markedForDelete )
    {
        // Children are set first, then the parent's flag is recomputed as "any of its episodes
        // marked"; marking one of three episodes sets the series flag to true, and clearing it
        // again sets it to false.
        this.markedForDelete = markedForDelete;

        if ( episodes != null )
        {
            episodes.setMarkedForDelete( markedForDelete );
        }

        if ( parent != null )
        {
            // Written to the field directly rather than through the setter, so updating the parent
            // does not push its value back down over the sibling episodes.
            parent.markedForDelete = parent.seriesHasEpisodesMarkedForDelete();
        }

        return this;
    }

    // ----------------------------------------------------------
    public RecordingList getEpisodes()
    {
        return episodes;
    }

    // ----------------------------------------------------------
    public int getSeriesPriority()
    {
        return settings.seriesPriority;
    }

    // ----------------------------------------------------------
    public Recording setSeriesPriority( int seriesPriority )
    {
        settings.seriesPriority = seriesPriority;
        return this;
    }

    // ----------------------------------------------------------
    public boolean isMovedInSeriesPriority()
    {
        return movedInSeriesPriority;
    }

    // ----------------------------------------------------------
    public void setMovedInSeriesPriority( boolean movedInSeriesPriority )
    {
        this.movedInSeriesPriority = movedInSeriesPriority;
    }

    // ----------------------------------------------------------
    public String getRecordingId()
    {
        return recordingId;
    }

    // ----------------------------------------------------------
    public String getPlayUrl()
    {
        return playUrl;
    }

    // ----------------------------------------------------------
    public boolean isSchedulingPending()
    {
        return schedulingPending;
    }

    // ----------------------------------------------------------
    public void setSchedulingPending( boolean schedulingPending )
    {
        this.schedulingPending = schedulingPending;
    }

    // ----------------------------------------------------------
    public ProgramMetaData getProgramMetadata()
    {
        // Returns the live metadata object, so changes made through it show in this recording.
        return programMetadata;
    }

    // ----------------------------------------------------------
    public String getTmsGuideId()
    {
        return tmsGuideId;
    }

    // ----------------------------------------------------------
    public String getTmsGuideServiceId()
    {
        // Set from tmsGuideId by the copy constructor, the series recording constructor and
        // finishedReading.
        return settings.tmsGuideServiceId;
    }

    // ----------------------------------------------------------
    public Recording setTmsGuideServiceId( String tmsGuideServiceId )
    {
        settings.tmsGuideServiceId = tmsGuideServiceId;
        return this;
    }

    // ----------------------------------------------------------
    public int getSeasonNumber()
    {
        return programMetadata.seasonNumber;
    }

    // ----------------------------------------------------------
    public Recording setSeasonNumber( int seasonNumber )
    {
        programMetadata.seasonNumber = seasonNumber;
        return this;
    }

    // ----------------------------------------------------------
    public Recording setTitle( String title )
    {
        programMetadata.title = title;
        return this;
    }

    // ----------------------------------------------------------
    public Recording setEpisodeNumber( int episodeNumber )
    {
        programMetadata.episodeNumber = episodeNumber;
        return this;
    }

    // ----------------------------------------------------------
    public Recording setDescription( String description )
    {
        programMetadata.description = description;
        return this;
    }

    // ----------------------------------------------------------
    public void setParent( Recording parent )
    {
        // Only sets this side of the link; the parent's episode list is not changed.
        this.parent = parent;
    }

    // ----------------------------------------------------------
    public Recording getParent()
    {
        return parent;
    }

    // ----------------------------------------------------------
    public int getStartTimeSec()
    {
        return startTimeSec;
    }

    // ----------------------------------------------------------
    public int getStopTimeSec()
    {
        return stopTimeSec;
    }

    // ----------------------------------------------------------
    public String getCDvrTmsSeriesId()
    {
        // Set by the series recording constructor and kept apart from the program metadata's
        // series id, which getSeriesTmsId and getTmsSeriesId return.
        return tmsSeriesId;
    }

    // ----------------------------------------------------------
    public CdvrSeriesRecording getCdvrSeriesRecording()
    {
        return cdvrSeriesRecording;
    }
}
