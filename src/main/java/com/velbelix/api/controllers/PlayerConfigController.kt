package com.velbelix.api.controllers

import kotlinx.coroutines.CoroutineDispatcher

interface PlayerConfigController {
    fun scheduleBufferTimeoutVod(dispatcher: CoroutineDispatcher, onTimeout: Runnable)
    fun scheduleInitTimeoutVod(dispatcher: CoroutineDispatcher, onTimeout: Runnable)
    fun scheduleBufferTimeoutDvr(dispatcher: CoroutineDispatcher, onTimeout: Runnable)
    fun scheduleInitTimeoutDvr(dispatcher: CoroutineDispatcher, onTimeout: Runnable)
    fun scheduleBufferTimeoutDvrInProgress(dispatcher: CoroutineDispatcher, onTimeout: Runnable)
    fun scheduleInitTimeoutDvrInProgress(dispatcher: CoroutineDispatcher, onTimeout: Runnable)
    fun scheduleBufferTimeoutTvod(dispatcher: CoroutineDispatcher, onTimeout: Runnable)
    fun scheduleInitTimeoutTvod(dispatcher: CoroutineDispatcher, onTimeout: Runnable)
    fun scheduleBufferTimeoutTrailer(dispatcher: CoroutineDispatcher, onTimeout: Runnable)
    fun scheduleInitTimeoutTrailer(dispatcher: CoroutineDispatcher, onTimeout: Runnable)
    fun cancelStreamInitTimeout()
    fun cancelStreamBufferTimeout()
}
