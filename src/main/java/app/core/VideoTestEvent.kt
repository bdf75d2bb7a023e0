package app.core

/** An event of a running video test. */
abstract class VideoTestEvent
