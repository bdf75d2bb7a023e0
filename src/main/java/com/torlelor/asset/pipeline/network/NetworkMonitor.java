package com.torlelor.asset.pipeline.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.torlelor.asset.pipeline.Analytics;
import com.torlelor.asset.pipeline.PipelineEvent;
import com.torlelor.asset.pipeline.bulk.Connection;
import com.torlelor.asset.pipeline.constants.Categories;
import com.torlelor.asset.pipeline.constants.Events;
import com.torlelor.asset.pipeline.message.Operation;
import com.torlelor.asset.pipeline.utils.LogUtils;

/**
 * Tracks the device's network state and reports connection type changes.
 */
public class NetworkMonitor {

    public static final String LOG_TAG = "NetworkMonitor";

    /**
     * Specifies that this call is offline.
     */
    public static final int TYPE_NONE = -1;

    /**
     * Lazily created singleton. The constructor runs updateState, so the network is read on first
     * access.
     */
    private static NetworkMonitor mNetworkMonitor;

    /**
     * Stores the active network
     */
    private NetworkInfo mActiveNetwork;

    /**
     * Network Connectivity Manager
     */
    private ConnectivityManager mConnectivityManager;

    /**
     * Starts offline, so a first update that finds no network keeps offline and logs nothing.
     */
    private NetworkState mNetworkState = NetworkState.CONNECTION_TYPE_OFFLINE;

    /**
     * Cleared after the first pass of updateState, so that pass never tracks a change event; later
     * passes can.
     */
    private boolean isFirstCall = true;

    private NetworkMonitor() {
        updateState();
    }

    /**
     * Method used to get the instance.
     *
     * @return the instance
     */
    public static NetworkMonitor getInstance() {
        if (mNetworkMonitor == null) {
            mNetworkMonitor = new NetworkMonitor();
        }
        return mNetworkMonitor;
    }

    /**
     * Either argument may be null, and then nothing is persisted.
     */
    private void updateVisitConnectionType(final Connection connection, final NetworkState connectionType) {
        if (connection != null && connectionType != null) {
            connection.persistConnectionType(connectionType.tag());
        }
    }

    /**
     * Method used to check the network connection type. Based on the ConnectivityManager class (
     * android.net.ConnectivityManager )
     *
     * @return connectionType
     */
    public int connectionType() {
        // Reads the network cached by the last updateState, not a live query. With none cached it
        // returns -1, the same value as TYPE_NONE.
        if (this.mActiveNetwork != null) {
            return mActiveNetwork.getType();
        }
        return -1;
    }

    /**
     * Method used to check the network connection state.
     *
     * @return true if the connection state is connecting or connected, false otherwise
     */
    public boolean isConnected() {
        // Also uses the cached network, so it reflects only the last updateState call.
        return (this.mActiveNetwork != null && this.mActiveNetwork.isConnectedOrConnecting());
    }

    /**
     * Method used to check the network connection type.
     *
     * @return true if it is connected via mobile, false otherwise
     */
    public boolean isMobileConnected() {
        return (this.mActiveNetwork != null && this.mActiveNetwork.getType() == ConnectivityManager.TYPE_MOBILE);
    }

    /**
     * Method used to check the network connection type.
     *
     * @return true if it is connected via Wi-Fi, false otherwise
     */
    public boolean isWifiConnected() {
        return (this.mActiveNetwork != null && this.mActiveNetwork.getType() == ConnectivityManager.TYPE_WIFI);
    }

    /**
     * Updates the state of the network monitor.
     *
     * @return the network state updated.
     */
    public NetworkState updateState() {
        try {
            // Without Analytics nothing is read, and the current state is returned unchanged.
            if (Analytics.getInstance() != null) {
                final NetworkState previousState = this.mNetworkState;
                mConnectivityManager = (ConnectivityManager) Analytics.getInstance().getContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                mActiveNetwork = mConnectivityManager.getActiveNetworkInfo();
                if (mActiveNetwork != null) {
                    // Connection
                    switch (mActiveNetwork.getType()) {
                        // Cellular replaces offline, Wi-Fi or wired.
                        case ConnectivityManager.TYPE_MOBILE:
                            if (this.mNetworkState == NetworkState.CONNECTION_TYPE_OFFLINE
                                    || this.mNetworkState == NetworkState.CONNECTION_TYPE_WIFI
                                    || this.mNetworkState == NetworkState.CONNECTION_TYPE_WIRED) {
                                this.mNetworkState = NetworkState.CONNECTION_TYPE_CELLULAR;
                                LogUtils.LOGD(LOG_TAG, "Connection Change: " + this.mNetworkState.tag());
                            }
                            break;
                        // Wi-Fi replaces offline, cellular or wired.
                        case ConnectivityManager.TYPE_WIFI:
                            if (this.mNetworkState == NetworkState.CONNECTION_TYPE_OFFLINE
                                    || this.mNetworkState == NetworkState.CONNECTION_TYPE_CELLULAR
                                    || this.mNetworkState == NetworkState.CONNECTION_TYPE_WIRED) {
                                this.mNetworkState = NetworkState.CONNECTION_TYPE_WIFI;
                                LogUtils.LOGD(LOG_TAG, "Connection Change: " + this.mNetworkState.tag());
                            }
                            break;
                        // Wired replaces any other state.
                        case ConnectivityManager.TYPE_ETHERNET:
                            if (this.mNetworkState == NetworkState.CONNECTION_TYPE_OFFLINE
                                    || this.mNetworkState == NetworkState.CONNECTION_TYPE_WIFI
                                    || this.mNetworkState == NetworkState.CONNECTION_TYPE_CELLULAR) {
                                this.mNetworkState = NetworkState.CONNECTION_TYPE_WIRED;
                                LogUtils.LOGD(LOG_TAG, "Connection Change: " + this.mNetworkState.tag());
                            }
                            break;
                        // Any other network type counts as offline, and the change is logged even
                        // if the state was already offline.
                        default:
                            this.mNetworkState = NetworkState.CONNECTION_TYPE_OFFLINE;
                            LogUtils.LOGD(LOG_TAG, "Connection Change: " + this.mNetworkState.tag());
                    }
                } else if (this.mNetworkState != NetworkState.CONNECTION_TYPE_OFFLINE) {
                    this.mNetworkState = NetworkState.CONNECTION_TYPE_OFFLINE;
                    LogUtils.LOGD(LOG_TAG, "Connection Change: " + this.mNetworkState.tag());
                }

                // An event is sent only when the state value changed, e.g. wifi to cell. A
                // repeated broadcast with the same type tracks nothing.
                if (!isFirstCall) {
                    if (previousState != this.mNetworkState) {
                        Analytics.getInstance().track(new PipelineEvent.EventBuilder(Events.CONNECTION_CHANGE)
                                .withTriggerBy("application")
                                .withCategory(Categories.APPLICATION.getName())
                                .withOperation(new Operation("connectionTypeChange"))
                                .withConnection(new Connection(this.mNetworkState.tag(), null, null, null, null))
                                .createEvent());
                    }
                }

                // The visit connection is updated on every call, whether or not the state changed.
                isFirstCall = false;
                if (Analytics.getInstance().getVisit() != null) {
                    this.updateVisitConnectionType(Analytics.getInstance().getVisit().getConnection(),
                            this.mNetworkState);
                }
            }
        } catch (final Exception e) {
            // Errors are logged and swallowed, and the last known state is still returned.
            LogUtils.LOGE(LOG_TAG, "error while updating network state", e);
        }

        return this.mNetworkState;
    }

    public NetworkState getNetworkState() {
        return mNetworkState;
    }
}
