package com.velbelix.api.controllers

interface PersonalizedController {
    fun getPersonalized(additionalQueryParams: Map<String, String>)
    fun getPersonalized(key: Int, additionalQueryParams: Map<String, String>?)
}
