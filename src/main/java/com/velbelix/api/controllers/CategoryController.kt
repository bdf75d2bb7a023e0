package com.velbelix.api.controllers

interface CategoryController {
    fun getCategory(additionalQueryParams: Map<String, String>)
    fun getCategory(key: Int, additionalQueryParams: Map<String, String>?)
}
