package com.dranenor.speedtest.sdk.handler

/**
 * The engine-side controller of the running task manager, handed to each [TestHandler] callback.
 */
interface TaskManagerController
