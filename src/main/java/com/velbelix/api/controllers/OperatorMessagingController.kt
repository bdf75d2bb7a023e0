package com.velbelix.api.controllers

import com.velbelix.data.models.OperatorMsg

interface OperatorMessagingController {
    fun loadOperationMessaging()
    fun getNewMessagesForDevice(): List<OperatorMsg>
}
