package app.core

import com.dranenor.speedtestengine.reporting.InProgressReport
import com.dranenor.speedtestengine.reporting.ReportDenyList

/**
 * Writes its part of a report that is being built.
 */
interface ReportWriter {
    fun write(report: InProgressReport, denyList: ReportDenyList)
}
