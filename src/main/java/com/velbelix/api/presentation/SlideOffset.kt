package com.velbelix.api.presentation

/**
 * How far the cast mini controller's sheet is slid open, from 0 (closed) to 1 (open).
 */
data class SlideOffset(val offset: Float)
