package com.velbelix.api.controllers

interface AegisController {
    fun initializeAegisToken()
    fun deleteAegisTokenApi()
}
