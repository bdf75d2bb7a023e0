/*
 * Collects data from at most one app provider and one user provider, each stored under its own
 * fixed key, and adds it to an in-progress report. Each provider's data is built into JSON under
 * the "app" or "user" path and passed to ReportSubmitter. A provider must be set before
 * addProviderData runs, or it is skipped. User data is added only when the deny list allows
 * "user".
 */
package com.dranenor.speedtestengine.reporting.consumer

import app.core.ConsumerReportBuilderDelegate
import app.core.TestResultIdBase
import com.dranenor.speedtestengine.reporting.InProgressReport
import com.dranenor.speedtestengine.reporting.JsonReportBuilder
import com.dranenor.speedtestengine.reporting.ReportDenyList

internal class DataProviderRegistry : ConsumerReportBuilderDelegate {
    private val providers = HashMap<String, TestResultIdBase>()

    override fun addProviderData(
            reportData: InProgressReport, reportDenyList: ReportDenyList) {
        attachProviderData(reportData, appProviderKey, "app")
        if (reportDenyList.isFieldAllowed("user")) {
            attachProviderData(reportData, userProviderKey, "user")
        }
    }

    override fun setUserProvider(dataProvider: TestResultIdBase) {
        // Calling this again replaces the earlier user provider.
        providers[userProviderKey] = dataProvider
    }

    override fun setAppProvider(dataProvider: TestResultIdBase) {
        providers[appProviderKey] = dataProvider
    }

    private fun attachProviderData(reportData: InProgressReport,
                                   providerKey: String,
                                   reportPath: String) {
        // Nothing is submitted if no provider is stored under the key or provideData returns null.
        // The observer returned by submit is dropped here.
        providers[providerKey]?.provideData()?.map { JsonReportBuilder.buildJson(it, reportPath) }
                ?.let { ReportSubmitter.submit(it, reportData) }
    }

    private companion object {
        @Deprecated("")
        const val appProviderKey = "app_provider_key"
        @Deprecated("")
        const val userProviderKey = "user_provider_key"
    }
}
