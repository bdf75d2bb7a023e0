package com.torlelor.asset.pipeline;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.google.gson.Gson;
import com.torlelor.asset.pipeline.bulk.ApplicationDetails;
import com.torlelor.asset.pipeline.bulk.Bulk;
import com.torlelor.asset.pipeline.bulk.Connection;
import com.torlelor.asset.pipeline.bulk.DeviceLogic;
import com.torlelor.asset.pipeline.bulk.UserStatisticsLogic;
import com.torlelor.asset.pipeline.bulk.Visit;
import com.torlelor.asset.pipeline.message.Package;
import com.torlelor.asset.pipeline.message.State;
import com.torlelor.asset.pipeline.network.NetworkReceiver;
import com.torlelor.asset.pipeline.network.Request;
import com.torlelor.asset.pipeline.utils.LogUtils;

import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The pipeline: a tracked event becomes a message of the current visit, which is stored and then
 * sent in a bulk to the end point of the settings. It tracks nothing until initialized with
 * analytics enabled.
 */
public class Analytics {

    private static final String LOG_TAG = "Analytics";

    private static Analytics sInstance;

    private final Gson mGson = new Gson();
    private final State mState = new State();
    private final Persisted mPersisted = new Persisted();
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private Context mContext;
    private Settings mSettings = new Settings(null, false, null);
    private Visit mVisit;
    private LocalStorage mLocalStorage;

    public static synchronized Analytics getInstance() {
        if (sInstance == null) {
            sInstance = new Analytics();
        }
        return sInstance;
    }

    /**
     * Starts a visit with these settings; its messages are numbered from 0. The device and the
     * app's use statistics are read into the visit; messages are stored, and connection changes
     * followed, in the application of the first start (again when another application starts it).
     */
    public synchronized void initialize(Context context, Settings settings, String visitId, ApplicationDetails applicationDetails) {
        Context appContext = context.getApplicationContext();
        if (mLocalStorage == null || appContext != mContext) {
            mLocalStorage = new LocalStorage(appContext);
            appContext.registerReceiver(new NetworkReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        mContext = appContext;
        mSettings = settings;
        mVisit = new Visit(visitId, applicationDetails);
        Package.resetSequence();
        new DeviceLogic(mContext);
        new UserStatisticsLogic();
    }

    public void track(PipelineEvent event) {
        final Visit visit = mVisit;
        if (visit == null || !mSettings.isAnalyticsEnabled()) {
            return;
        }
        Object connection = event.getData().remove("connection");
        if (connection instanceof Connection) {
            visit.getConnection().setType(((Connection) connection).getType());
        }
        final Package message = new Package(event.getEvent(), event.getData(), State.deepCopy(mState));
        final String authorization = mSettings.getAuthorization();
        mExecutor.execute(() -> {
            try {
                mLocalStorage.storeBulk(visit.getVisitId() + "|" + message.getMessage().getSequenceNumber(),
                        mGson.toJson(message.getData()));
                new Request(new Bulk(visit, Collections.singletonList(message)), authorization, mLocalStorage).run();
            } catch (Exception e) {
                LogUtils.LOGE(LOG_TAG, "tracking " + event.getEvent().getName(), e);
            }
        });
    }

    public Context getContext() {
        return mContext;
    }

    public Gson getGsonInstance() {
        return mGson;
    }

    public Settings getSettings() {
        return mSettings;
    }

    public Visit getVisit() {
        return mVisit;
    }

    public State getState() {
        return mState;
    }

    public Persisted getPersisted() {
        return mPersisted;
    }

    /**
     * Where the bulks go, with which authorization, and whether anything is tracked.
     */
    public static class Settings {
        private final String mEndPoint;
        private final boolean mAnalyticsEnabled;
        private final String mAuthorization;

        public Settings(String endPoint, boolean analyticsEnabled, String authorization) {
            mEndPoint = endPoint;
            mAnalyticsEnabled = analyticsEnabled;
            mAuthorization = authorization;
        }

        public String getEndPoint() {
            return mEndPoint;
        }

        public boolean isAnalyticsEnabled() {
            return mAnalyticsEnabled;
        }

        public String getAuthorization() {
            return mAuthorization;
        }
    }
}
