package com.velbelix.api.controllers

import android.content.Context
import com.velbelix.data.models.unified.UnifiedEvent

interface ApiConfigController {
    fun loadInitialApiConfiguration(context: Context)
    fun processHeaders(headers: MutableMap<String, String>?)
    fun processParameters(params: Map<String, String>?, additionalParams: Map<String, String>?): Map<String, String>
    fun processParameters(params: Map<String, String>?, additionalParams: Map<String, String>?, event: UnifiedEvent?, application: String?): Map<String, String>
    fun purgeCache(context: Context)
    fun refreshApiConfiguration(context: Context)
    fun replacePlaceholders(path: String, values: Map<String, String>): String
}
