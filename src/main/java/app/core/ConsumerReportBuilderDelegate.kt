package app.core

import com.dranenor.speedtestengine.reporting.InProgressReport
import com.dranenor.speedtestengine.reporting.ReportDenyList

/**
 * Adds the host app's own "app" and "user" data to reports, from the providers it was given.
 */
interface ConsumerReportBuilderDelegate : ReportWriter {
    fun addProviderData(reportData: InProgressReport, reportDenyList: ReportDenyList)

    fun setUserProvider(dataProvider: TestResultIdBase)

    fun setAppProvider(dataProvider: TestResultIdBase)

    override fun write(report: InProgressReport, denyList: ReportDenyList) = addProviderData(report, denyList)
}
