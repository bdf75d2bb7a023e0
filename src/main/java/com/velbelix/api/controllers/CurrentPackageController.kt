package com.velbelix.api.controllers

interface CurrentPackageController {
    val isFreePreviewActive: Boolean
    fun fetchCurrentPackage()
}
