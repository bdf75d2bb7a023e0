package com.velbelix.api.controllers

interface GuideFetchController {
    fun initialFetch()
    fun guideScrolledTo(scrolledToTimeMs: Long)
}
