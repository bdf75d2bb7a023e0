/*
 * Collects the ids that point at one asset: recording, provider asset, platform series and asset,
 * TMS series, program, guide and series connector ids, plus the launch source and a query id.
 * Every field is a String annotated for Gson with the same key getData uses, so the serialized
 * form and the map form share names. getData adds only non-null values to the inherited map.
 * deepCopy gives a separate instance whose fields can be changed without affecting the source.
 */
package com.torlelor.asset.pipeline.message;

import com.torlelor.asset.pipeline.base.BaseModel;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class Identifiers extends BaseModel
{
    static final String RECORDING_ID_KEY = "dvrRecordingId";

    static final String PROVIDER_ASSET_ID_KEY = "providerAssetId";

    static final String PLATFORM_SERIES_ID_KEY = "platformSeriesId";

    static final String PLATFORM_ASSET_ID_KEY = "platformAssetId";

    static final String TMS_SERIES_ID_KEY = "tmsSeriesId";

    static final String LAUNCHED_SOURCE_KEY = "launchedSource";

    static final String QUERY_ID_KEY = "queryId";

    static final String TMS_SERIES_CONNECTOR_ID = "tmsSeriesConnectorId";

    static final String TMS_PROGRAM_ID_KEY = "tmsProgramId";

    static final String TMS_GUIDE_ID_KEY = "tmsGuideId";

    @SerializedName(RECORDING_ID_KEY)
    private String mRecordingId;

    @SerializedName(PROVIDER_ASSET_ID_KEY)
    private String mProviderAssetId;

    @SerializedName(PLATFORM_SERIES_ID_KEY)
    private String mPlatformSeriesId;

    @SerializedName(PLATFORM_ASSET_ID_KEY)
    private String mPlatformAssetId;

    @SerializedName(TMS_SERIES_ID_KEY)
    private String mTmsSeriesId;

    @SerializedName(LAUNCHED_SOURCE_KEY)
    private String launchedSource;

    @SerializedName(QUERY_ID_KEY)
    private String queryId;

    @SerializedName(TMS_SERIES_CONNECTOR_ID)
    private String tmsSeriesConnectorId;

    @SerializedName(TMS_PROGRAM_ID_KEY)
    private String mTmsProgramId;

    @SerializedName(TMS_GUIDE_ID_KEY)
    private String mTmsGuideId;

    /**
     * Returns null for null input; otherwise copies all ten fields into a new Identifiers. Every
     * field is a String, so copying references is enough to keep the copy and the source
     * independent. The last three values are read from the fields directly rather than through
     * their getters, with the same result. The inherited map is not copied.
     */
    public static Identifiers deepCopy(Identifiers data)
    {
        Identifiers copy = null;

        if (data != null)
        {
            copy = new Identifiers();

            copy.setRecordingId(data.getRecordingId());

            copy.setProviderAssetId(data.getProviderAssetId());

            copy.setPlatformSeriesId(data.getPlatformSeriesId());

            copy.setPlatformAssetId(data.getPlatformAssetId());

            copy.setTmsSeriesId(data.getTmsSeriesId());

            copy.setTmsProgramId(data.getTmsProgramId());

            copy.setTmsGuideId(data.getTmsGuideId());

            copy.setLaunchedSource(data.launchedSource);

            copy.setTmsSeriesConnectorId(data.tmsSeriesConnectorId);

            copy.setQueryId(data.queryId);
        }

        return copy;
    }

    @Override
    public HashMap<String, Object> getData()
    {
        if (mRecordingId != null)
        {
            mData.put(RECORDING_ID_KEY, mRecordingId);
        }

        if (mProviderAssetId != null)
        {
            mData.put(PROVIDER_ASSET_ID_KEY, mProviderAssetId);
        }

        if (mPlatformSeriesId != null)
        {
            mData.put(PLATFORM_SERIES_ID_KEY, mPlatformSeriesId);
        }

        if (mPlatformAssetId != null)
        {
            mData.put(PLATFORM_ASSET_ID_KEY, mPlatformAssetId);
        }

        if (mTmsSeriesId != null)
        {
            mData.put(TMS_SERIES_ID_KEY, mTmsSeriesId);
        }

        if (mTmsProgramId != null)
        {
            mData.put(TMS_PROGRAM_ID_KEY, mTmsProgramId);
        }

        if (mTmsGuideId != null)
        {
            mData.put(TMS_GUIDE_ID_KEY, mTmsGuideId);
        }

        if (launchedSource != null)
        {
            mData.put(LAUNCHED_SOURCE_KEY, launchedSource);
        }

        if (tmsSeriesConnectorId != null)
        {
            mData.put(TMS_SERIES_CONNECTOR_ID, tmsSeriesConnectorId);
        }

        if (queryId != null)
        {
            mData.put(QUERY_ID_KEY, queryId);
        }

        return mData;
    }

    /**
     * Fills the program, series and provider asset ids. Every other field stays null and is left
     * out of getData.
     */
    public Identifiers(String tmsProgramId, String tmsSeriesId, String providerAssetId)
    {
        mTmsProgramId = tmsProgramId;

        mTmsSeriesId = tmsSeriesId;

        mProviderAssetId = providerAssetId;
    }

    /**
     * Fills only the guide id, so getData emits that one key until setters add more.
     */
    public Identifiers(String tmsGuideId)
    {
        mTmsGuideId = tmsGuideId;
    }

    public Identifiers()
    {

    }

    public String getLaunchedSource()
    {
        return launchedSource;
    }

    public String getPlatformAssetId()
    {
        return mPlatformAssetId;
    }

    public String getPlatformSeriesId()
    {
        return mPlatformSeriesId;
    }

    public String getProviderAssetId()
    {
        return mProviderAssetId;
    }

    public String getQueryId()
    {
        return queryId;
    }

    public String getRecordingId()
    {
        return mRecordingId;
    }

    public String getTmsGuideId()
    {
        return mTmsGuideId;
    }

    public String getTmsProgramId()
    {
        return mTmsProgramId;
    }

    public String getTmsSeriesConnectorId()
    {
        return tmsSeriesConnectorId;
    }

    public String getTmsSeriesId()
    {
        return mTmsSeriesId;
    }

    public void setLaunchedSource(String launchedSource)
    {
        this.launchedSource = launchedSource;
    }

    public void setPlatformAssetId(String platformAssetId)
    {
        mPlatformAssetId = platformAssetId;
    }

    public void setPlatformSeriesId(String platformSeriesId)
    {
        mPlatformSeriesId = platformSeriesId;
    }

    public void setProviderAssetId(String providerAssetId)
    {
        mProviderAssetId = providerAssetId;
    }

    public void setQueryId(String queryId)
    {
        this.queryId = queryId;
    }

    public void setRecordingId(String recordingId)
    {
        mRecordingId = recordingId;
    }

    public void setTmsGuideId(String tmsGuideId)
    {
        mTmsGuideId = tmsGuideId;
    }

    public void setTmsProgramId(String tmsProgramId)
    {
        mTmsProgramId = tmsProgramId;
    }

    public void setTmsSeriesConnectorId(String tmsSeriesConnectorId)
    {
        this.tmsSeriesConnectorId = tmsSeriesConnectorId;
    }

    public void setTmsSeriesId(String tmsSeriesId)
    {
        mTmsSeriesId = tmsSeriesId;
    }
}
