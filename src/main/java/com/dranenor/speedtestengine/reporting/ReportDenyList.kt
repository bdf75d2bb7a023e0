package com.dranenor.speedtestengine.reporting

import app.core.ReportDenyListImpl

/**
 * Which fields a report leaves out. Each field may have its own deny list for the fields beneath
 * it; a field without one has nothing beneath it denied.
 */
interface ReportDenyList {
    fun isFieldAllowed(key: String): Boolean

    fun getSubReportDenyList(key: String): ReportDenyList?

    fun getSubReportOrEmpty(key: String): ReportDenyList

    fun isPathAllowed(vararg path: String): Boolean

    companion object {
        /** The deny list used when the config names none: it denies nothing. */
        @JvmStatic
        fun getDefaultReportDenyList(): ReportDenyList = ReportDenyListImpl()
    }
}
