package app.core

/** A state of the video test, reported as an event. */
abstract class StateBase : VideoTestEvent()
