package app.core

/** An event the video player reports to its listener. */
abstract class EventBase : VideoTestEvent()
