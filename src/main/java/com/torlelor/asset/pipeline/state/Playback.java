package com.torlelor.asset.pipeline.state;

import com.torlelor.asset.pipeline.base.BaseModel;

import java.util.HashMap;

/**
 * The playback section of the state: the bit rate of the stream being played.
 */
public class Playback extends BaseModel {

    private static final String BIT_RATE_KEY = "bitRate";

    private BitRate mBitRate = new BitRate();

    public Playback() {
    }

    public static Playback deepCopy(Playback source) {
        Playback copy = new Playback();
        copy.mBitRate = BitRate.deepClone(source.mBitRate);
        return copy;
    }

    @Override
    public HashMap<String, Object> getData() {
        if (mBitRate != null && !mBitRate.getData().isEmpty()) {
            mData.put(BIT_RATE_KEY, mBitRate.getData());
        }
        return mData;
    }

    public BitRate getBitRate() {
        return mBitRate;
    }
}
