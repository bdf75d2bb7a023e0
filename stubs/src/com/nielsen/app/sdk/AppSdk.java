// Stand-in for the Nielsen app SDK (audience measurement, an outside service that isn't served):
// keeps the called members; it measures nothing and sends nothing, it logs what it is told and
// tells its listener when it starts and ends.
package com.nielsen.app.sdk;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class AppSdk {
    public static final int EVENT_STARTUP = 2000;
    public static final int EVENT_SHUTDOWN = 2001;
    private static final String TAG = "NielsenAppSdk";

    private final IAppNotifier notifier;
    private long playheadPosition;

    public AppSdk(Context context, JSONObject appInfo, IAppNotifier notifier) {
        this.notifier = notifier;
        Log.i(TAG, "started for " + appInfo.optString("appname"));
        if (notifier != null) notifier.onAppSdkEvent(System.currentTimeMillis(), EVENT_STARTUP, "started");
    }

    /** No opt-out page: there is no measurement to opt out of. */
    public String userOptOutURLString() {
        return null;
    }

    public void loadMetadata(JSONObject metadata) {
        Log.d(TAG, "loadMetadata " + metadata);
    }

    public void play(JSONObject channelInfo) {
        Log.d(TAG, "play " + channelInfo);
    }

    public void setPlayheadPosition(long position) {
        playheadPosition = position;
    }

    public void sendID3(String id3) {
        Log.d(TAG, "sendID3 " + id3 + " at " + playheadPosition);
    }

    public void stop() {
        Log.d(TAG, "stop at " + playheadPosition);
    }

    public void end() {
        if (notifier != null) notifier.onAppSdkEvent(System.currentTimeMillis(), EVENT_SHUTDOWN, "ended");
    }
}
