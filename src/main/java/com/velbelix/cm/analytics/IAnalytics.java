/*
 * Defines what an analytics core exposes to its collaborators: the Android context, configuration,
 * helper objects and event dispatch. It also keeps session and NR-state storage for each
 * connection type. Session, usage-provider, NR-state and stop calls are keyed by a session-type
 * constant. post and postDelayed hand Runnables to the implementation to run now or after a delay.
 */
package com.velbelix.cm.analytics;

import android.content.Context;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velbelix.cm.analytics.event.Event;
import com.velbelix.cm.analytics.location.ILocationHelper;
import com.velbelix.cm.analytics.model.Session;
import com.velbelix.cm.analytics.telephony.SubscriptionHelper;
import com.velbelix.cm.analytics.usage.UsageSampleProvider;
import com.velbelix.cm.analytics.util.DataObservable;
import com.velbelix.cm.analytics.util.DefaultNetworkManager;
import com.velbelix.cm.analytics.util.PermissionHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IAnalytics {

    /**
     * Constant for implementations to use; this interface itself does not enforce it.
     */
    int MAX_SESSIONS = 3;

    /**
     * Source-retained IntDef, so lint checks that sessionType arguments use these constants; it
     * has no runtime effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({SESSION_WIFI, SESSION_CELL, SESSION_CELL_SECONDARY, SESSION_ETHERNET})
    @interface SessionType {}
    int SESSION_WIFI = 0;
    int SESSION_CELL = 1;
    int SESSION_CELL_SECONDARY = 2;
    /**
     * Value 3 is skipped, so these are distinct codes rather than a contiguous range.
     */
    int SESSION_ETHERNET = 4;

    @NonNull
    Context getContext();

    ILocationHelper getLocationHelper();

    Configuration getConfiguration();

    void sendEvent(Event event);

    PermissionHelper getPermissionHelper();

    SubscriptionHelper getSubscriptionHelper();

    DefaultNetworkManager getDefaultNetworkManager();

    UsageSampleProvider getUsageSampleProvider();

    /**
     * Overload that picks the provider for one session type.
     */
    UsageSampleProvider getUsageSampleProvider(int sessionType);

    DataObservable<Integer> getRsrpDataObservable();

    void startReportingDataUsage(int sessionType);

    /**
     * May return null, for instance when no session exists for that type.
     */
    @Nullable
    Session getSession(@SessionType int sessionType);

    void setSession(Session session, @SessionType int sessionType);

    int getNRState(@SessionType int sessionType);

    void setNRState(int nrState, @SessionType int sessionType);

    void checkCellConnection();

    void stopSession(@SessionType int sessionType);

    void post(@NonNull Runnable runnable);

    void postDelayed(@NonNull Runnable runnable, long delayInMillis);

}
