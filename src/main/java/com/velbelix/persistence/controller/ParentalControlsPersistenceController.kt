package com.velbelix.persistence.controller

interface ParentalControlsPersistenceController {
    fun isParentalControlsTipShown(): Boolean
    fun setParentalControlsTipShown()
}
