/*
 * Event of type "DozeIn" with no extra data, timestamped at construction and creatable only within
 * this module.
 */
package com.velbelix.cm.analytics.event

class DozeInEvent internal constructor() : GenericEvent("DozeIn")
