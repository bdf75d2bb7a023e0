package com.velbelix.api.controllers

import com.velbelix.data.models.TvodPin

interface TvodPinController {
    fun isPinSet()
    fun setPin(attemptedTvodPin: TvodPin)
    fun validatePin(tvodPin: TvodPin)
}
