package app.core

/** An event recorded while a stage runs: a stage event or a player event. */
interface VideoEvent
