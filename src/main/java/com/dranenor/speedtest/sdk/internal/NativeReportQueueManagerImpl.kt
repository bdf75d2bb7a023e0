package com.dranenor.speedtest.sdk.internal

import app.core.DaoAccessor
import com.dranenor.speedtestengine.reporting.ReportQueue

/**
 * The engine's access to the queue of reports waiting for upload and to their database.
 */
class NativeReportQueueManagerImpl(val reportQueue: ReportQueue, val daoAccessor: DaoAccessor)
