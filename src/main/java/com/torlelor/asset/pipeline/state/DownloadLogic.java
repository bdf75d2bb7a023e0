package com.torlelor.asset.pipeline.state;

import com.torlelor.asset.pipeline.utils.LogUtils;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Times each download by uri, from downloadStarted to getDownloadedTime.
 */
public class DownloadLogic implements Serializable {

    private final static String LOG_TAG = "DownloadLogic";

    private final static int DOWNLOADS_LIMIT = 25; // max amount of downloads tracked at the same time

    private HashMap<String, Long> mDownloadMap = new HashMap<>();

    public void downloadStarted(String uri) {

        // A repeated uri restarts its timer. A start refused here is only logged, and its
        // completion later returns null.
        if (mDownloadMap.size() < DOWNLOADS_LIMIT || mDownloadMap.containsKey(uri)) {

            mDownloadMap.put(uri, System.currentTimeMillis());
        } else {

            LogUtils.LOGW(LOG_TAG, "maximum downloads size reached");
        }
    }

    /**
     * Method that provide elapsed time for download successful event
     *
     * @param uri id for event that was recognized as a completed download
     * @return time in milliseconds referenced to provided identifier
     */
    public Integer getDownloadedTime(String uri) {

        // the entry is removed so it is only reported once
        Long timestamp = mDownloadMap.remove(uri);

        if (timestamp != null) {

            // The long difference is narrowed to int, which wraps after 2^31 ms, about 24.8 days.
            int timeDelta = (int) (System.currentTimeMillis() - timestamp);

            return timeDelta;
        }

        return null;
    }
}
