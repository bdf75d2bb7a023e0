/*
 * Enumerates per-user startup services as plain constants; they carry no data or lookup logic.
 */
package com.velbelix.api.presentation.models;

public enum RequiredUserStartupServices {
    LINEUP,
    CAPABILITIES,
    PARENTAL_CONTROLS_ENTRY_POINT,
    ALL_CHANNELS,
    BLOCKED_CHANNELS,
    BLOCKED_RATINGS,
    CURRENT_PACKAGE,
    NETWORK_LOCATION,
    SUBSCRIBER_INFO,
    CUSTOM_CONFIG,
}
