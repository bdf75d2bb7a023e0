package app.core

/** The statistics a video player is built with; the player keeps it for its stage. */
class StatsCollector
