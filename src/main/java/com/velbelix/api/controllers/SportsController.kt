package com.velbelix.api.controllers

interface SportsController {
    fun fetchLiveSports(timeInSeconds: Long)
}
