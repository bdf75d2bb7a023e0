/*
 * Marks the end of tethering, with only the base event fields.
 */
package com.velbelix.cm.analytics.event

class TetherStopEvent : GenericEvent("TetherStop")
