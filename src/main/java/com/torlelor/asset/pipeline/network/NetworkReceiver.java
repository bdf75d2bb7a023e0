/*
 * On each received broadcast, asks the NetworkMonitor singleton to refresh its state; that update
 * decides whether a connection-change event is tracked.
 */
package com.torlelor.asset.pipeline.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final NetworkMonitor networkMonitor = NetworkMonitor.getInstance();
        if (networkMonitor != null) {
            networkMonitor.updateState();
        }
    }

}
