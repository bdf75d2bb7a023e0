package com.quaradex.camp.common.dai.model

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root
import org.simpleframework.xml.Text

/**
 * The part of a DASH manifest that dynamic ad insertion reads: its periods and the VAST ads that
 * their event streams carry. Everything else in the manifest is skipped.
 */
@Root(name = "MPD", strict = false)
class DashManifest {
    @field:ElementList(entry = "Period", inline = true, required = false)
    var periods: MutableList<Period> = mutableListOf()

    @Root(name = "Period", strict = false)
    class Period {
        /** xs:duration, e.g. PT1M30S */
        @field:Attribute(required = false)
        var start: String? = null

        @field:ElementList(entry = "EventStream", inline = true, required = false)
        var eventStreams: MutableList<EventStream> = mutableListOf()
    }

    @Root(name = "EventStream", strict = false)
    class EventStream {
        @field:Attribute(required = false)
        var timescale: Long = 1

        @field:ElementList(entry = "Event", inline = true, required = false)
        var events: MutableList<Event> = mutableListOf()
    }

    @Root(name = "Event", strict = false)
    class Event {
        @field:Attribute(required = false)
        var presentationTime: Long = 0

        @field:Element(name = "VAST", required = false)
        var vast: Vast? = null
    }

    @Root(name = "VAST", strict = false)
    class Vast {
        @field:ElementList(entry = "Ad", inline = true, required = false)
        var ads: MutableList<Ad> = mutableListOf()
    }

    @Root(name = "Ad", strict = false)
    class Ad {
        @field:Attribute(required = false)
        var id: String? = null

        @field:Element(name = "InLine", required = false)
        var inLine: InLine? = null
    }

    @Root(name = "InLine", strict = false)
    class InLine {
        @field:Element(name = "AdTitle", required = false)
        var adTitle: String? = null

        @field:ElementList(name = "Creatives", entry = "Creative", required = false)
        var creatives: MutableList<Creative> = mutableListOf()
    }

    @Root(name = "Creative", strict = false)
    class Creative {
        @field:Element(name = "Linear", required = false)
        var linear: Linear? = null
    }

    @Root(name = "Linear", strict = false)
    class Linear {
        /** HH:MM:SS or HH:MM:SS.mmm */
        @field:Element(name = "Duration", required = false)
        var duration: String? = null

        @field:ElementList(name = "TrackingEvents", entry = "Tracking", required = false)
        var trackingEvents: MutableList<Tracking> = mutableListOf()
    }

    @Root(name = "Tracking", strict = false)
    class Tracking {
        @field:Attribute(name = "event", required = false)
        var event: String? = null

        @field:Text(required = false)
        var url: String? = null
    }
}
