package com.velbelix.api.controllers

interface AdvertisingIdController {
    fun loadAdvertisingID()
}
