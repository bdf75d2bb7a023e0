package com.lanrofen.analytics.model

/**
 * The user-config controller keeps no state between events.
 */
class AnalyticsUserConfigSetTopBoxModel
