package com.dranenor.speedtest.sdk.internal

import app.core.ReportCallback
import app.core.ReportStore
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor

/**
 * Receives each finished report from the pipeline and hands it, on its executor, to every
 * listener registered at that moment.
 */
class NotifyingReportManager(private val executor: Executor) : ReportStore {
    interface ReportAddedListener {
        fun onReportAdded(report: ReportCallback)
    }

    private val listeners = CopyOnWriteArrayList<ReportAddedListener>()

    fun addListener(listener: ReportAddedListener) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: ReportAddedListener) {
        listeners.remove(listener)
    }

    override fun addReport(report: ReportCallback) {
        executor.execute {
            listeners.forEach { it.onReportAdded(report) }
        }
    }
}
