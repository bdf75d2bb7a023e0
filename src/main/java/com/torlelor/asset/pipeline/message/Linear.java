/*
 * Describes a linear channel airing: channel name, number and category, network name, channel id
 * and airing time. getData copies the non-null values into the inherited map under the public key
 * constants, which other code can use to read them back out of the map. The airing time is kept as
 * a Long and goes into the map as that boxed value.
 */
package com.torlelor.asset.pipeline.message;

import com.torlelor.asset.pipeline.base.BaseModel;

import java.util.HashMap;

public class Linear extends BaseModel
{
    public static final String CHANNEL_NAME_KEY = "channelName";

    public static final String NETWORK_NAME_KEY = "networkName";

    public static final String CHANNEL_CATEGORY_KEY = "channelCategory";

    public static final String CHANNEL_NUMBER_KEY = "channelNumber";

    public static final String LINEAR_CHANNEL_ID_KEY = "linearChannelId";

    public static final String LINEAR_AIRING_TIME_KEY = "linearAiringTime";

    private String mChannelCategory;

    private String mChannelName;

    private String mChannelNumber;

    private Long mLinearAiringTime;

    private String mLinearChannelId;

    private String mNetworkName;

    @Override
    public HashMap<String, Object> getData()
    {
        if (mChannelName != null)
        {
            mData.put(CHANNEL_NAME_KEY, mChannelName);
        }

        if (mNetworkName != null)
        {
            mData.put(NETWORK_NAME_KEY, mNetworkName);
        }

        if (mChannelCategory != null)
        {
            mData.put(CHANNEL_CATEGORY_KEY, mChannelCategory);
        }

        if (mChannelNumber != null)
        {
            mData.put(CHANNEL_NUMBER_KEY, mChannelNumber);
        }

        if (mLinearChannelId != null)
        {
            mData.put(LINEAR_CHANNEL_ID_KEY, mLinearChannelId);
        }

        if (mLinearAiringTime != null)
        {
            mData.put(LINEAR_AIRING_TIME_KEY, mLinearAiringTime);
        }

        return mData;
    }

    /**
     * Sets only the channel number, so getData adds just the channelNumber key until setters fill
     * more fields.
     */
    public Linear(String channelNumber)
    {
        mChannelNumber = channelNumber;
    }

    public Linear()
    {
    }

    public String getChannelCategory()
    {
        return mChannelCategory;
    }

    public String getChannelName()
    {
        return mChannelName;
    }

    public String getChannelNumber()
    {
        return mChannelNumber;
    }

    public Long getLinearAiringTime()
    {
        return mLinearAiringTime;
    }

    public String getLinearChannelId()
    {
        return mLinearChannelId;
    }

    public String getNetworkName()
    {
        return mNetworkName;
    }

    public void setChannelCategory(String channelCategory)
    {
        mChannelCategory = channelCategory;
    }

    public void setChannelName(String channelName)
    {
        mChannelName = channelName;
    }

    public void setChannelNumber(String channelNumber)
    {
        mChannelNumber = channelNumber;
    }

    public void setLinearAiringTime(Long linearAiringTime)
    {
        mLinearAiringTime = linearAiringTime;
    }

    public void setLinearChannelId(String linearChannelId)
    {
        mLinearChannelId = linearChannelId;
    }

    public void setNetworkName(String networkName)
    {
        mNetworkName = networkName;
    }
}
