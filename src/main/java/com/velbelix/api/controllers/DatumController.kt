package com.velbelix.api.controllers

interface DatumController {
    fun fetchTrendingLive()
}
