/*
 * Creates a RoutingSessionInfo.Builder, passing the session id and client package name through
 * unchanged.
 */
package app.core;

import android.media.RoutingSessionInfo;

/**
 * Factory for routing session info builders.
 */
public abstract class RoutingSessionInfoFactory {

    public static RoutingSessionInfo.Builder newBuilder(String sessionId, String clientPackageName) {
        return new RoutingSessionInfo.Builder(sessionId, clientPackageName);
    }
}
