/*
 * Enumerates app-wide startup services as plain constants with no behaviour.
 */
package com.velbelix.api.presentation.models;

public enum RequiredAppStartupServices {
    CONFIGURATION,
    OPERATOR_MSG,
    API_CONFIG
}
