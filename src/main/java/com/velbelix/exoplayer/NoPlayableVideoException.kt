package com.velbelix.exoplayer

/**
 * Error thrown when no playable video tracks are present
 */
class NoPlayableVideoException : Exception("No playable video tracks")
