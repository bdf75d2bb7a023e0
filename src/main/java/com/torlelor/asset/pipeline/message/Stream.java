/*
 * Describes the stream being played as nullable fields: URI, format, DRM, capabilities,
 * entitlement, pricing and timestamps. getData writes these fields into the inherited mData map
 * under the key constants. Gson @SerializedName annotations give most fields the same names when
 * Gson serializes the object. deepCopy produces a new Stream field by field. persistStartTimestamp
 * is the only method here that also mirrors a change into the State held by Analytics, reaching
 * the Stream through that State's content.
 */
package com.torlelor.asset.pipeline.message;

import com.torlelor.asset.pipeline.Analytics;
import com.torlelor.asset.pipeline.base.BaseModel;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class Stream extends BaseModel {
    static final String CONTENT_URI_KEY = "contentUri";
    static final String PLAYBACK_TYPE_KEY = "playbackType";
    static final String STREAM_FORMAT_KEY = "streamingFormat";
    static final String DRM_TYPE_KEY = "drmType";
    static final String SCRUBBING_CAPABILITY_KEY = "scrubbingCapability";
    static final String CLOSED_CAPTION_CAPABLE_KEY = "closedCaptioningCapable";
    static final String SAP_CAPABLE_KEY = "sapCapable";
    static final String BOOKMARK_POSITION_SEC_KEY = "bookmarkPositionSec";
    static final String ENTITLED_KEY = "entitled";
    static final String PARENTALLY_BLOCKED_KEY = "parentallyBlocked";
    static final String PLAYBACK_ID_KEY = "playbackId";
    static final String PRICE_KEY = "price";
    static final String PURCHASE_TYPE_KEY = "purchaseType";
    static final String START_TIMESTAMP_KEY = "startTimestamp";
    static final String END_TIMESTAMP_KEY = "endTimestamp";
    static final String PROGRAMMER_FAVORITED_KEY = "programmerFavorited";
    static final String PROGRAMMER_CALL_SIGN_KEY = "programmerCallSign";
    static final String RECORDING_START_TIMESTAMP = "recordingStartTimestamp";
    static final String RECORDING_STOP_TIMESTAMP_KEY = "recordingStopTimestamp";


    /**
     * URI of the content being played.
     */
    @SerializedName(CONTENT_URI_KEY)
    private String mContentUri;


    /**
     * Type of playback in use.
     */
    @SerializedName(PLAYBACK_TYPE_KEY)
    private String mPlaybackType;


    /**
     * Streaming format in use.
     */
    @SerializedName(STREAM_FORMAT_KEY)
    private String mStreamingFormat;

    /**
     * Type of the DRM used.
     */
    @SerializedName(DRM_TYPE_KEY)
    private String mDrmType;


    /**
     * Scrubbing capability of the playback.
     */
    @SerializedName(SCRUBBING_CAPABILITY_KEY)
    private String mScrubbingCapability;


    /**
     * Indicates if closed captions are supported by the client player.
     */
    @SerializedName(CLOSED_CAPTION_CAPABLE_KEY)
    private Boolean mClosedCaptioningCapable;


    /**
     * Indicates if a secondary audio channel is supported by the client player.
     */
    @SerializedName(SAP_CAPABLE_KEY)
    private Boolean mSapCapable;


    /**
     * Bookmarked position of the content, in seconds.
     */
    @SerializedName(BOOKMARK_POSITION_SEC_KEY)
    private Integer mBookmarkPositionSec;


    /**
     * The entitlement state of the entity.
     */
    @SerializedName(ENTITLED_KEY)
    private Boolean mEntitled;


    /**
     * Indicates if the user is parentally blocked.
     */
    @SerializedName(PARENTALLY_BLOCKED_KEY)
    private Boolean mParentallyBlocked;


    /**
     * Identifies an instance of content during playback.
     */
    @SerializedName(PLAYBACK_ID_KEY)
    private String mPlaybackId;


    /**
     * Price of the content.
     */
    @SerializedName(PRICE_KEY)
    private String mPrice;


    /**
     * Differentiates whether the selected content was a free or purchased item.
     */
    @SerializedName(PURCHASE_TYPE_KEY)
    private String mPurchaseType;


    /**
     * Start timestamp of the stream.
     */
    @SerializedName(START_TIMESTAMP_KEY)
    private Long mStartTimestamp;


    /**
     * End timestamp of the stream.
     */
    @SerializedName(END_TIMESTAMP_KEY)
    private Long mEndTimestamp;


    /**
     * Indicates if the programmer call sign is a favorite of the user.
     */
    @SerializedName(PROGRAMMER_FAVORITED_KEY)
    private Boolean mProgrammerFavorited;


    /**
     * Call sign of the programmer.
     */
    @SerializedName(PROGRAMMER_CALL_SIGN_KEY)
    private String mProgrammerCallSign;

    /**
     * Start timestamp of the recording.
     */
    @SerializedName(RECORDING_START_TIMESTAMP)
    private Long recordingStartTimestamp;

    /**
     * Stop timestamp of the recording.
     */
    @SerializedName(RECORDING_STOP_TIMESTAMP_KEY)
    private Long recordingStopTimestamp;

    private Boolean isAutoplay;

    public Stream() {
    }

    /**
     * Returns null for null input. Otherwise it returns a new Stream with every field, autoplay
     * included, set through the setters. All fields are String, Boolean, Integer or Long values,
     * which cannot be changed in place, so sharing them leaves the copy independent of the source.
     */
    public static Stream deepCopy(Stream s) {
        if (s == null) {
            return null;
        }
        Stream copy = new Stream();
        copy.setContentUri(s.getContentUri());
        copy.setPlaybackType(s.getPlaybackType());
        copy.setStreamingFormat(s.getStreamingFormat());
        copy.setDrmType(s.getDrmType());
        copy.setScrubbingCapability(s.getScrubbingCapability());
        copy.setClosedCaptioningCapable(s.getClosedCaptioningCapable());
        copy.setSapCapable(s.getSapCapable());
        copy.setBookmarkPositionSec(s.getBookmarkPositionSec());
        copy.setEntitled(s.getEntitled());
        copy.setParentallyBlocked(s.getParentallyBlocked());
        copy.setPlaybackId(s.getPlaybackId());
        copy.setPrice(s.getPrice());
        copy.setPurchaseType(s.getPurchaseType());
        copy.setStartTimestamp(s.getStartTimestamp());
        copy.setEndTimestamp(s.getEndTimestamp());
        copy.setProgrammerFavorited(s.getProgrammerFavorited());
        copy.setProgrammerCallSign(s.getProgrammerCallSign());
        copy.setRecordingStartTimestamp(s.getRecordingStartTimestamp());
        copy.setRecordingStopTimestamp(s.getRecordingStopTimestamp());
        copy.setAutoplay(s.getAutoplay());
        return copy;
    }

    /**
     * @return all the data
     */
    public HashMap<String, Object> getData() {
        // Puts each non-null field under its key and skips the null ones; autoplay is never
        // written. For example, with only contentUri set and entitled set to false, the map gains
        // contentUri and entitled -> false, because false is not null. This method removes no
        // entries.
        if (mContentUri != null) {
            mData.put(CONTENT_URI_KEY, mContentUri);
        }
        if (mPlaybackType != null) {
            mData.put(PLAYBACK_TYPE_KEY, mPlaybackType);
        }
        if (mStreamingFormat != null) {
            mData.put(STREAM_FORMAT_KEY, mStreamingFormat);
        }
        if (mDrmType != null) {
            mData.put(DRM_TYPE_KEY, mDrmType);
        }
        if (mScrubbingCapability != null) {
            mData.put(SCRUBBING_CAPABILITY_KEY, mScrubbingCapability);
        }
        if (mClosedCaptioningCapable != null) {
            mData.put(CLOSED_CAPTION_CAPABLE_KEY, mClosedCaptioningCapable);
        }
        if (mSapCapable != null) {
            mData.put(SAP_CAPABLE_KEY, mSapCapable);
        }
        if (mBookmarkPositionSec != null) {
            mData.put(BOOKMARK_POSITION_SEC_KEY, mBookmarkPositionSec);
        }
        if (mEntitled != null) {
            mData.put(ENTITLED_KEY, mEntitled);
        }
        if (mParentallyBlocked != null) {
            mData.put(PARENTALLY_BLOCKED_KEY, mParentallyBlocked);
        }
        if (mPlaybackId != null) {
            mData.put(PLAYBACK_ID_KEY, mPlaybackId);
        }
        // Price is kept and emitted as a String, exactly as given, with no numeric parsing.
        if (mPrice != null) {
            mData.put(PRICE_KEY, mPrice);
        }
        if (mPurchaseType != null) {
            mData.put(PURCHASE_TYPE_KEY, mPurchaseType);
        }
        if (mStartTimestamp != null) {
            mData.put(START_TIMESTAMP_KEY, mStartTimestamp);
        }
        if (mEndTimestamp != null) {
            mData.put(END_TIMESTAMP_KEY, mEndTimestamp);
        }
        if (mProgrammerFavorited != null) {
            mData.put(PROGRAMMER_FAVORITED_KEY, mProgrammerFavorited);
        }
        if (mProgrammerCallSign != null) {
            mData.put(PROGRAMMER_CALL_SIGN_KEY, mProgrammerCallSign);
        }
        // The recording timestamps use their own unprefixed field names but follow the same null
        // check as the rest.
        if (recordingStartTimestamp != null) {
            mData.put(RECORDING_START_TIMESTAMP, recordingStartTimestamp);
        }

        if (recordingStopTimestamp != null) {
            mData.put(RECORDING_STOP_TIMESTAMP_KEY, recordingStopTimestamp);
        }
        // Returns mData itself rather than a copy.
        return mData;
    }


    /**
     * Takes a primitive long, so it cannot clear the timestamp; the value is boxed into
     * mStartTimestamp. When Analytics has a persisted holder, the same value is written to the
     * Stream reached through that holder's State and its content. That Stream is a separate object
     * unless the two happen to be the same instance.
     */
    public void persistStartTimestamp(long startTimestamp) {
        this.mStartTimestamp = startTimestamp;
        if(Analytics.getInstance().getPersisted()!=null) {
            Analytics.getInstance().getPersisted().getState().getContent().getStream().setStartTimestamp(startTimestamp);
        }
    }

    /**
     * Returns the autoplay flag as stored, which is null until setAutoplay or deepCopy sets it.
     */
    public Boolean getAutoplay() {
        return isAutoplay;
    }

    public Integer getBookmarkPositionSec() {
        return mBookmarkPositionSec;
    }

    public Boolean getClosedCaptioningCapable() {
        return mClosedCaptioningCapable;
    }

    public String getContentUri() {
        return mContentUri;
    }

    public String getDrmType() {
        return mDrmType;
    }

    public Long getEndTimestamp() {
        return mEndTimestamp;
    }

    public Boolean getEntitled() {
        return mEntitled;
    }

    public Boolean getParentallyBlocked() {
        return mParentallyBlocked;
    }

    public String getPlaybackId() {
        return mPlaybackId;
    }

    public String getPlaybackType() {
        return mPlaybackType;
    }

    public String getPrice() {
        return mPrice;
    }

    public String getProgrammerCallSign() {
        return mProgrammerCallSign;
    }

    public Boolean getProgrammerFavorited() {
        return mProgrammerFavorited;
    }

    public String getPurchaseType() {
        return mPurchaseType;
    }

    public Long getRecordingStartTimestamp() {
        return recordingStartTimestamp;
    }

    public Long getRecordingStopTimestamp() {
        return recordingStopTimestamp;
    }

    public Boolean getSapCapable() {
        return mSapCapable;
    }

    public String getScrubbingCapability() {
        return mScrubbingCapability;
    }

    public Long getStartTimestamp() {
        return mStartTimestamp;
    }

    public String getStreamingFormat() {
        return mStreamingFormat;
    }

    /**
     * Stores the flag in isAutoplay, the field's name as it stands; null is accepted and kept.
     */
    public void setAutoplay(Boolean autoplay) {
        isAutoplay = autoplay;
    }

    /**
     * Setters only assign and accept null. A null value makes getData skip that key, though any
     * entry put into mData earlier is not removed here.
     */
    public void setBookmarkPositionSec(Integer bookmarkPositionSec) {
        mBookmarkPositionSec = bookmarkPositionSec;
    }

    public void setClosedCaptioningCapable(Boolean closedCaptioningCapable) {
        mClosedCaptioningCapable = closedCaptioningCapable;
    }

    public void setContentUri(String contentUri) {
        mContentUri = contentUri;
    }

    public void setDrmType(String drmType) {
        mDrmType = drmType;
    }

    public void setEndTimestamp(Long endTimestamp) {
        mEndTimestamp = endTimestamp;
    }

    public void setEntitled(Boolean entitled) {
        mEntitled = entitled;
    }

    public void setParentallyBlocked(Boolean parentallyBlocked) {
        mParentallyBlocked = parentallyBlocked;
    }

    public void setPlaybackId(String playbackId) {
        mPlaybackId = playbackId;
    }

    public void setPlaybackType(String playbackType) {
        mPlaybackType = playbackType;
    }

    public void setPrice(String price) {
        mPrice = price;
    }

    public void setProgrammerCallSign(String programmerCallSign) {
        mProgrammerCallSign = programmerCallSign;
    }

    public void setProgrammerFavorited(Boolean programmerFavorited) {
        mProgrammerFavorited = programmerFavorited;
    }

    public void setPurchaseType(String purchaseType) {
        mPurchaseType = purchaseType;
    }

    /**
     * The recording timestamps have no persist variant, so setting them changes only this object.
     */
    public void setRecordingStartTimestamp(Long recordingStartTimestamp) {
        this.recordingStartTimestamp = recordingStartTimestamp;
    }

    public void setRecordingStopTimestamp(Long recordingStopTimestamp) {
        this.recordingStopTimestamp = recordingStopTimestamp;
    }

    public void setSapCapable(Boolean sapCapable) {
        mSapCapable = sapCapable;
    }

    public void setScrubbingCapability(String scrubbingCapability) {
        mScrubbingCapability = scrubbingCapability;
    }

    /**
     * Plain setter. Unlike persistStartTimestamp, it accepts null and leaves the persisted State
     * alone.
     */
    public void setStartTimestamp(Long startTimestamp) {
        mStartTimestamp = startTimestamp;
    }

    public void setStreamingFormat(String streamingFormat) {
        mStreamingFormat = streamingFormat;
    }

}
