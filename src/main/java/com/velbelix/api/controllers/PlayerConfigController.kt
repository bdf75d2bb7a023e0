package com.velbelix.api.controllers

import kotlinx.coroutines.CoroutineDispatcher

interface PlayerConfigController {
    fun scheduleBufferTimeoutVod(dispatcher: CoroutineDispatcher, onTimeout: () -> Unit)
    fun scheduleInitTimeoutVod(dispatcher: CoroutineDispatcher, onTimeout: () -> Unit)
    fun scheduleBufferTimeoutDvr(dispatcher: CoroutineDispatcher, onTimeout: () -> Unit)
    fun scheduleInitTimeoutDvr(dispatcher: CoroutineDispatcher, onTimeout: () -> Unit)
    fun scheduleBufferTimeoutDvrInProgress(dispatcher: CoroutineDispatcher, onTimeout: () -> Unit)
    fun scheduleInitTimeoutDvrInProgress(dispatcher: CoroutineDispatcher, onTimeout: () -> Unit)
    fun scheduleBufferTimeoutTvod(dispatcher: CoroutineDispatcher, onTimeout: () -> Unit)
    fun scheduleInitTimeoutTvod(dispatcher: CoroutineDispatcher, onTimeout: () -> Unit)
    fun scheduleBufferTimeoutTrailer(dispatcher: CoroutineDispatcher, onTimeout: () -> Unit)
    fun scheduleInitTimeoutTrailer(dispatcher: CoroutineDispatcher, onTimeout: () -> Unit)
    fun cancelStreamInitTimeout()
    fun cancelStreamBufferTimeout()
}
