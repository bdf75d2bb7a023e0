package com.velbelix.api.controllers

interface DrmController {
    val widevineDrmSystemId: String
    val widevineDrmDefaultSecurityLevel: String
    fun fetchDrmSessionAsync()
}
