package com.velbelix.api.presentation

/**
 * The mode that the live guide's recording options open in.
 */
enum class RecordingOptionsMode
