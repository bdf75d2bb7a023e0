package com.velbelix.api.controllers

interface TvodRentController {
    fun rent(price: Float, assetId: String, studioId: String, deviceId: String)
}
