/*
 * Holds the properties of one program stream as read by Gson from JSON: timing, price, rating,
 * channel numbers, on-demand type, recordings, bookmark and entitlement. Besides plain getters, it
 * derives display values: a dollar price string, an hours-and-minutes runtime label and a
 * cloud-DVR recording length in milliseconds. It also has past, in-progress and future checks that
 * compare startTime and endTime with the device clock. setAttributes, setAvailableOutOfHome and
 * setRating return this so they can be chained, while setBookmark and setMediaUrl return nothing.
 */
package com.velbelix.data.models.unified;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.velbelix.data.gson.GsonMappedWithToString;
import com.velbelix.data.models.MpaaTvRating;
import com.velbelix.data.models.NielsenReporting;
import com.velbelix.data.models.TvodEntitlement;
import com.velbelix.data.models.rdvr.Recording;
import com.velbelix.data.models.vod.VodInProgressEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class UnifiedStreamProperties extends GsonMappedWithToString implements Serializable {
    private static final long serialVersionUID = 1;
    /**
     * Stays null when the JSON has no channel numbers, so callers of the getter must handle null.
     */
    private ArrayList<Integer> allChannelNumbers = null;
    /**
     * Starts as an empty list rather than null. The getter hands out this same list, so a caller
     * that edits it also changes this object.
     */
    private ArrayList<UnifiedStreamAttribute> attributes = new ArrayList<>();
    private boolean availableOutOfHome = false;
    /**
     * The time checks compare this with System.currentTimeMillis(), so it is read as epoch
     * milliseconds. The default 0 makes isInPast true and isInProgress false.
     */
    private long endTime = 0;
    private String mediaUrl = null;
    private UnifiedOnDemandStreamType ondemandStreamType = null;
    private float price = 0.0f;
    private String primaryAudioLanguage = null;
    private String providerAssetID = null;
    /**
     * Defaults to UNDEFINED rather than null, so getRating never returns null unless the JSON or
     * setRating supplies null.
     */
    private MpaaTvRating rating = MpaaTvRating.UNDEFINED;
    private int rentalWindowInHours = 0;
    /**
     * getRunTimeHrMin reads this; any seconds past the last whole minute are dropped from that
     * label.
     */
    private long runtimeInSeconds = 0;
    /**
     * The default 0 makes isInFuture false whenever the clock is past the epoch.
     */
    private long startTime = 0;
    private String thePlatformMediaId = null;
    private String tmsGuideServiceId = null;
    private String tmsProviderProgramID = null;
    private UnifiedTrickModes tricks_mode = null;
    private long mystroServiceID = 0;
    private VodInProgressEvent bookmark = null;
    private Recording rdvrRecording = null;
    private Recording cdvrRecording = null;
    /**
     * Defaults to true, so a stream whose JSON leaves out this flag counts as entitled.
     */
    private boolean entitled = true;
    private TvodEntitlement tvodEntitlement = null;
    private String ipvsTrailerUrl = null;
    private boolean isAvailableOnISAVod = false;
    private NielsenReporting nielsenReporting = null;

    /**
     * Each constant is read from a JSON string with the same spelling.
     */
    public enum UnifiedOnDemandStreamType {
        @SerializedName("FOD")
        FOD,
        @SerializedName("TOD")
        TOD,
        @SerializedName("SVOD")
        SVOD
    }

    /**
     * Each constant's toString gives a short display label rather than the constant name.
     */
    public enum UnifiedStreamAttribute {
        CLOSED_CAPTIONING,
        DELAY,
        DOLBY,
        DOLBY_5_1,
        DOLBY_DIGITAL,
        DOLBY_PRO_LOGIC,
        DVS,
        EI,
        ENHANCED,
        HIGH_DEF,
        JOINED_IN_PROGRESS,
        LEFT_IN_PROGRESS,
        LETTERBOX,
        LIVE,
        LOOKBACK,
        MONO,
        NEW,
        OAR,
        ONDEMAND,
        PREMIERE,
        RESERVED,
        RTA,
        SAP,
        SEASON_FINALE,
        SEASON_PREMIERE,
        SERIES_FINALE,
        SERIES_PREMIERE,
        STANDARD,
        STEREO,
        SUBJECT_TO_BLACKOUT,
        SUB_TITLE,
        SURROUND,
        TAPE,
        THREED,
        WIDESCREEN;

        @Override
        @NonNull
        public String toString() {
            // Every constant listed above has a case here. A constant added later without a case
            // would print as an empty string through the default branch.
            switch (this) {
                case CLOSED_CAPTIONING:
                    return "CC";
                case STANDARD:
                    return "SD";
                case HIGH_DEF:
                    return "HD";
                case SUBJECT_TO_BLACKOUT:
                    return "Subject To Blackout";
                case RTA:
                    return "RTA";
                case WIDESCREEN:
                    return "Widescreen";
                case THREED:
                    return "3D";
                case DVS:
                    return "DVS";
                case DELAY:
                    return "Delay";
                case SAP:
                    return "SAP";
                case DOLBY_PRO_LOGIC:
                    return "Dolby Pro Logic";
                case LIVE:
                    return "Live";
                case TAPE:
                    return "Tape";
                case NEW:
                    return "New";
                case LETTERBOX:
                    return "Letterbox";
                case DOLBY:
                    return "Dolby";
                case DOLBY_DIGITAL:
                    return "Dolby Digital";
                case DOLBY_5_1:
                    return "Dolby Digital 5.1";
                case LEFT_IN_PROGRESS:
                    return "Left In Progress";
                case JOINED_IN_PROGRESS:
                    return "Joined In Progress";
                case ONDEMAND:
                    return "OnDemand";
                case LOOKBACK:
                    return "Look Back";
                case OAR:
                    return "OAR";
                case ENHANCED:
                    return "Enhanced";
                case SUB_TITLE:
                    return "Subtitled";
                case PREMIERE:
                    return "Premiere";
                case STEREO:
                    return "Stereo";
                case MONO:
                    return "Mono";
                case SURROUND:
                    return "Surround";
                case EI:
                    return "EI";
                case RESERVED:
                    return "Reserved";
                case SERIES_PREMIERE:
                    return "Series Premiere";
                case SERIES_FINALE:
                    return "Series Finale";
                case SEASON_PREMIERE:
                    return "Season Premiere";
                case SEASON_FINALE:
                    return "Season Finale";
                default:
                    return "";
            }
        }
    }

    /**
     * Subtracts the recording's start second from its stop second and converts the result to
     * milliseconds. For example, start 1000 and stop 4600 give 3,600,000. Returns 0 when there is
     * no cloud-DVR recording.
     */
    public long getCDvrInProgressRecordingDurationMs() {
        if (this.cdvrRecording != null) {
            return TimeUnit.MILLISECONDS.convert(this.cdvrRecording.getStopTimeSec() - this.cdvrRecording.getStartTimeSec(), TimeUnit.SECONDS);
        }
        return 0L;
    }

    /**
     * Rounds to two decimals, so 4.5 becomes "$4.50". String.format uses the default locale, so
     * the decimal mark can differ by device.
     */
    public String getPriceString() {
        return String.format("$%.2f", Float.valueOf(this.price));
    }

    /**
     * For 5400 seconds, hours is 1 and minutes is 90 % 60 = 30, giving "1 HR 30 MIN". 3600 gives
     * "1 HR" and 1800 gives "30 MIN". Anything under 60 seconds gives an empty string.
     */
    public String getRunTimeHrMin() {
        long runtime = this.runtimeInSeconds;
        long hours = runtime / 3600;
        long minutes = (runtime / 60) % 60;
        String result = "";
        if (hours > 0) {
            result = "" + hours + " HR";
        }
        if (minutes > 0) {
            if (hours > 0) {
                result = result + " ";
            }
            result = result + minutes + " MIN";
        }
        return result;
    }

    /**
     * The comparison is inclusive, so at the exact start millisecond both this method and
     * isInProgress return true.
     */
    public boolean isInFuture() {
        return this.startTime >= System.currentTimeMillis();
    }

    public boolean isInPast() {
        return this.endTime <= System.currentTimeMillis();
    }

    /**
     * Both ends are inclusive, so the stream counts as in progress at exactly startTime and at
     * exactly endTime.
     */
    public boolean isInProgress() {
        long currentTimeMillis = System.currentTimeMillis();
        return currentTimeMillis <= this.endTime && currentTimeMillis >= this.startTime;
    }

    public ArrayList<Integer> getAllChannelNumbers() {
        return this.allChannelNumbers;
    }

    public ArrayList<UnifiedStreamAttribute> getAttributes() {
        return this.attributes;
    }

    public VodInProgressEvent getBookmark() {
        return this.bookmark;
    }

    public Recording getCdvrRecording() {
        return this.cdvrRecording;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public String getIpvsTrailerUrl() {
        return this.ipvsTrailerUrl;
    }

    public String getMediaUrl() {
        return this.mediaUrl;
    }

    public long getMystroServiceID() {
        return this.mystroServiceID;
    }

    @Nullable
    public NielsenReporting getNielsenReporting() {
        return this.nielsenReporting;
    }

    public UnifiedOnDemandStreamType getOndemandStreamType() {
        return this.ondemandStreamType;
    }

    public float getPrice() {
        return this.price;
    }

    public String getPrimaryAudioLanguage() {
        return this.primaryAudioLanguage;
    }

    public String getProviderAssetId() {
        return this.providerAssetID;
    }

    public MpaaTvRating getRating() {
        return this.rating;
    }

    public Recording getRdvrRecording() {
        return this.rdvrRecording;
    }

    public int getRentalWindowInHours() {
        return this.rentalWindowInHours;
    }

    public long getRuntimeInSeconds() {
        return this.runtimeInSeconds;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public String getThePlatformMediaId() {
        return this.thePlatformMediaId;
    }

    public String getTmsGuideServiceId() {
        return this.tmsGuideServiceId;
    }

    public String getTmsProviderProgramID() {
        return this.tmsProviderProgramID;
    }

    /**
     * Returns null unless the JSON supplied a trick-modes object.
     */
    public UnifiedTrickModes getTricksModes() {
        return this.tricks_mode;
    }

    public TvodEntitlement getTvodEntitlement() {
        return this.tvodEntitlement;
    }

    public boolean isAvailableOnISAVod() {
        return this.isAvailableOnISAVod;
    }

    public boolean isAvailableOutOfHome() {
        return this.availableOutOfHome;
    }

    public boolean isEntitled() {
        return this.entitled;
    }

    /**
     * Stores the given list itself, not a copy, and returns this for chaining.
     */
    public UnifiedStreamProperties setAttributes(ArrayList<UnifiedStreamAttribute> attributes) {
        this.attributes = attributes;
        return this;
    }

    public UnifiedStreamProperties setAvailableOutOfHome(boolean availableOutOfHome) {
        this.availableOutOfHome = availableOutOfHome;
        return this;
    }

    public void setBookmark(VodInProgressEvent bookmark) {
        this.bookmark = bookmark;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public UnifiedStreamProperties setRating(MpaaTvRating rating) {
        this.rating = rating;
        return this;
    }
}
