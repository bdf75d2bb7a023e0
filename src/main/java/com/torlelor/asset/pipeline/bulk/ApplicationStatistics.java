package com.torlelor.asset.pipeline.bulk;

import com.torlelor.asset.pipeline.base.BaseModel;

import java.util.HashMap;

/**
 * How the app has been used: days since its first use, last upgrade and last use, and its launches.
 */
public class ApplicationStatistics extends BaseModel {

    private int mDaysSinceFirstUse;
    private int mDaysSinceLastUpgrade;
    private int mDaysSinceLastUse;
    private int mLaunches;
    private int mLaunchesSinceUpgrade;

    @Override
    public HashMap<String, Object> getData() {
        mData.put("daysSinceFirstUse", mDaysSinceFirstUse);
        mData.put("daysSinceLastUpgrade", mDaysSinceLastUpgrade);
        mData.put("daysSinceLastUse", mDaysSinceLastUse);
        mData.put("launches", mLaunches);
        mData.put("launchesSinceUpgrade", mLaunchesSinceUpgrade);
        return mData;
    }

    public void setDaysSinceFirstUse(int daysSinceFirstUse) {
        mDaysSinceFirstUse = daysSinceFirstUse;
    }

    public void setDaysSinceLastUpgrade(int daysSinceLastUpgrade) {
        mDaysSinceLastUpgrade = daysSinceLastUpgrade;
    }

    public void setDaysSinceLastUse(int daysSinceLastUse) {
        mDaysSinceLastUse = daysSinceLastUse;
    }

    public void setLaunches(int launches) {
        mLaunches = launches;
    }

    public void setLaunchesSinceUpgrade(int launchesSinceUpgrade) {
        mLaunchesSinceUpgrade = launchesSinceUpgrade;
    }
}
