/*
 * Event of type "DozeOut" carrying just its type and construction-time timestamp, creatable from
 * anywhere.
 */
package com.velbelix.cm.analytics.event

class DozeOutEvent : GenericEvent("DozeOut")
