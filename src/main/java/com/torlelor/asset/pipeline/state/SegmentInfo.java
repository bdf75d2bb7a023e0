/*
 * Describes one downloaded media segment as nullable fields: its URL, query parameters, server IP,
 * sequence number, size, download time and whether it is an ad. The public key constants serve
 * both as Gson @SerializedName values and as getData keys, so JSON and map output share names. An
 * instance starts empty or with only a URL and is filled through the setters.
 */
package com.torlelor.asset.pipeline.state;

import com.torlelor.asset.pipeline.base.BaseModel;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

@SuppressWarnings({"unused", "WeakerAccess"})
public class SegmentInfo extends BaseModel {

    // These are public so code outside the package can read the map keys. Each value matches the
    // Gson field name of its field below.
    public static final String DOWNLOAD_DURATION_MS_KEY = "downloadDurationMs";
    public static final String IP_ADDRESS_KEY = "ipAddress";
    public static final String QUERY_PARAMETERS_KEY = "queryParameters";
    public static final String SEGMENT_IS_AD_KEY = "segmentIsAd";
    public static final String SEGMENT_URL_KEY = "segmentUrl";
    public static final String SEQUENCE_NUMBER_KEY = "sequenceNumber";
    public static final String SIZE_BYTES_KEY = "sizeBytes";

    @SerializedName(DOWNLOAD_DURATION_MS_KEY)
    private Long mDownloadDurationMs;

    @SerializedName(IP_ADDRESS_KEY)
    private String mIpAddress;

    @SerializedName(QUERY_PARAMETERS_KEY)
    private String mQueryParameters;

    @SerializedName(SEGMENT_IS_AD_KEY)
    private Boolean mSegmentIsAd;

    @SerializedName(SEGMENT_URL_KEY)
    private String mSegmentUrl;

    @SerializedName(SEQUENCE_NUMBER_KEY)
    private Integer mSequenceNumber;

    @SerializedName(SIZE_BYTES_KEY)
    private Integer mSizeBytes;

    public SegmentInfo() {
    }

    // Writes each non-null field into the inherited mData map under its public key and returns
    // that map. A segment created with new SegmentInfo(url) and given only a sequence number of 7
    // yields two entries: segmentUrl and sequenceNumber=7. A Boolean false for segmentIsAd is
    // non-null, so it is still emitted.
    @Override
    public HashMap<String, Object> getData() {

        if (mSegmentIsAd != null) {
            mData.put(SEGMENT_IS_AD_KEY, mSegmentIsAd);
        }
        if (mQueryParameters != null) {
            mData.put(QUERY_PARAMETERS_KEY, mQueryParameters);
        }
        if (mSequenceNumber != null) {
            mData.put(SEQUENCE_NUMBER_KEY, mSequenceNumber);
        }
        if (mSegmentUrl != null) {
            mData.put(SEGMENT_URL_KEY, mSegmentUrl);
        }
        if (mSizeBytes != null) {
            mData.put(SIZE_BYTES_KEY, mSizeBytes);
        }
        if (mDownloadDurationMs != null) {
            mData.put(DOWNLOAD_DURATION_MS_KEY, mDownloadDurationMs);
        }
        if (mIpAddress != null) {
            mData.put(IP_ADDRESS_KEY, mIpAddress);
        }
        return mData;
    }

    // Sets only the URL. Every other field stays null until its setter is called.
    public SegmentInfo(String segmentUrl) {
        mSegmentUrl = segmentUrl;
    }

    public Long getDownloadDurationMs() {
        return mDownloadDurationMs;
    }

    public String getIpAddress() {
        return mIpAddress;
    }

    public String getQueryParameters() {
        return mQueryParameters;
    }

    public Boolean getSegmentIsAd() {
        return mSegmentIsAd;
    }

    public String getSegmentUrl() {
        return mSegmentUrl;
    }

    public Integer getSequenceNumber() {
        return mSequenceNumber;
    }

    public Integer getSizeBytes() {
        return mSizeBytes;
    }

    public void setDownloadDurationMs(Long downloadDurationMs) {
        mDownloadDurationMs = downloadDurationMs;
    }

    public void setIpAddress(String ipAddress) {
        mIpAddress = ipAddress;
    }

    public void setQueryParameters(String queryParameters) {
        mQueryParameters = queryParameters;
    }

    public void setSegmentIsAd(Boolean segmentIsAd) {
        mSegmentIsAd = segmentIsAd;
    }

    public void setSegmentUrl(String segmentUrl) {
        mSegmentUrl = segmentUrl;
    }

    public void setSequenceNumber(Integer sequenceNumber) {
        mSequenceNumber = sequenceNumber;
    }

    public void setSizeBytes(Integer sizeBytes) {
        mSizeBytes = sizeBytes;
    }
}
