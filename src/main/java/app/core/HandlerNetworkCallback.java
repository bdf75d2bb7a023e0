/*
 * Wraps a ConnectivityManager.NetworkCallback so that each network event is posted to a Handler
 * instead of being run on the thread that delivered it. Every override posts a task that calls the
 * matching method on the wrapped callback with the same arguments. As a result, the wrapped
 * callback runs on the handler's looper thread, in the order the events were posted. The handler
 * and the callback are set at construction and shared by all events.
 */
package app.core;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;

/**
 * Re-posts every network callback onto the given handler.
 */
final class HandlerNetworkCallback extends ConnectivityManager.NetworkCallback {

    final Handler handler;
    final ConnectivityManager.NetworkCallback callback;

    HandlerNetworkCallback(Handler handler, ConnectivityManager.NetworkCallback callback) {
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public final void onAvailable(Network network) {
        // The boolean returned by post is not checked; if the handler's looper is quitting, post
        // returns false and this event never reaches the wrapped callback.
        handler.post(() -> dispatchAvailable(callback, network));
    }

    private static void dispatchAvailable(ConnectivityManager.NetworkCallback callback, Network network) {
        callback.onAvailable(network);
    }

    @Override
    public final void onLosing(Network network, int maxMsToLive) {
        // maxMsToLive is captured when the event arrives and passed on unchanged, so the time
        // spent waiting in the handler queue is not subtracted from it.
        handler.post(() -> dispatchLosing(callback, network, maxMsToLive));
    }

    private static void dispatchLosing(ConnectivityManager.NetworkCallback callback, Network network, int maxMsToLive) {
        callback.onLosing(network, maxMsToLive);
    }

    @Override
    public final void onLost(Network network) {
        handler.post(() -> dispatchLost(callback, network));
    }

    private static void dispatchLost(ConnectivityManager.NetworkCallback callback, Network network) {
        callback.onLost(network);
    }

    @Override
    public final void onUnavailable() {
        // The event has no arguments, so a method reference on the wrapped callback is posted
        // directly.
        handler.post(callback::onUnavailable);
    }

    @Override
    public final void onCapabilitiesChanged(Network network,
                                            NetworkCapabilities networkCapabilities) {
        // The capabilities object is passed on as the same instance that was received, not copied.
        handler.post(() -> dispatchCapabilitiesChanged(callback, network, networkCapabilities));
    }

    private static void dispatchCapabilitiesChanged(ConnectivityManager.NetworkCallback callback, Network network,
                                                    NetworkCapabilities networkCapabilities) {
        callback.onCapabilitiesChanged(network, networkCapabilities);
    }

    @Override
    public final void onLinkPropertiesChanged(Network network,
                                              LinkProperties linkProperties) {
        handler.post(() -> dispatchLinkPropertiesChanged(callback, network, linkProperties));
    }

    private static void dispatchLinkPropertiesChanged(ConnectivityManager.NetworkCallback callback, Network network,
                                                      LinkProperties linkProperties) {
        callback.onLinkPropertiesChanged(network, linkProperties);
    }
}
