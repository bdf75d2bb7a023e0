/*
 * Holds a DRM session's identifiers and expiration time, exposed only through getters, with
 * toString rendering them as JSON.
 */
package com.velbelix.data.models;

import com.velbelix.data.gson.GsonMappedWithToString;

@SuppressWarnings("unused")
public class DrmSession extends GsonMappedWithToString {

    private long expirationTimeSeconds;
    private String sessionId;
    private String ticketId;

    public long getExpirationTimeSeconds() {
        return expirationTimeSeconds;
    }

    public String getSessionId() { return sessionId; }

    public String getTicketId() { return ticketId; }

}
