package com.torlelor.asset.pipeline.message;

import com.torlelor.asset.pipeline.base.BaseModel;

import java.util.HashMap;

/**
 * ACN Asset Pipeline Message Programmer Model
 * <p/>
 */
public class Programmer extends BaseModel {

    public static final String CALL_SIGN_KEY = "callSign";
    public static final String FAVORITE_KEY = "favorite";
    public static final  String LINEAR_KEY = "linear";
    public static final String TMS_GUIDE_ID_KEY = "tmsGuideId";
    public static final String VOD_KEY = "vod";
    private String mCallSign;
    private String mTmsGuideId;
    private Linear mLinear;
    private Vod mVod;
    private Boolean mFavorite;

    public Programmer() {
    }

    /**
     * Only non-null fields are written. Vod and linear are nested as their own maps and are left
     * out when empty. Keys written earlier stay in mData even if a field is later set to null.
     */
    @Override
    public HashMap<String, Object> getData() {
        if (mCallSign != null) {
            mData.put(CALL_SIGN_KEY, mCallSign);
        }
        if (mTmsGuideId != null) {
            mData.put(TMS_GUIDE_ID_KEY, mTmsGuideId);
        }
        // Favorite is a Boolean, so false is still written; only null leaves it out.
        if (mFavorite != null) {
            mData.put(FAVORITE_KEY, mFavorite);
        }
        if (mVod != null && !mVod.getData().isEmpty()) {
            mData.put(VOD_KEY, mVod.getData());
        }
        if (mLinear != null && !mLinear.getData().isEmpty()) {
            mData.put(LINEAR_KEY, mLinear.getData());
        }
        return mData;
    }

    /**
     * @param callSign:  A String value of the user-defined name of the channel
     * @param tmsGuideId A unique identifier for a program used by TMS for scheduling.
     * @param favorite   A Boolean stating whether the user has marked this program as a favorite.
     */
    public Programmer(String callSign, String tmsGuideId, Boolean favorite) {
        mCallSign = callSign;
        mTmsGuideId = tmsGuideId;
        mFavorite = favorite;
    }

    /**
     * This sets only the linear section, so callSign, tmsGuideId and favorite stay null and are
     * omitted.
     */
    public Programmer(Linear linear) {
        mLinear = linear;
    }

    /******
     * Getters
     */
    public String getCallSign() {
        return mCallSign;
    }

    public Boolean getFavorite() {
        return mFavorite;
    }

    public Linear getLinear() {
        return mLinear;
    }

    public String getTmsGuideId() {
        return mTmsGuideId;
    }

    public Vod getVod() {
        return mVod;
    }

    /*******
     * Setters
     */
    public void setCallSign(String callSign) {
        mCallSign = callSign;
    }

    public void setFavorite(Boolean favorite) {
        mFavorite = favorite;
    }

    public void setLinear(Linear linear) {
        mLinear = linear;
    }

    public void setTmsGuideId(String tmsGuideId) {
        mTmsGuideId = tmsGuideId;
    }

    public void setVod(Vod vod) {
        mVod = vod;
    }
}
