package com.dranenor.speedtestengine.reporting.models

import android.content.Context
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// The device report's storage section: the data and root volumes, each with its size.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StorageInfoTest {
    @Test
    fun storageReportCarriesDataAndRootVolumes() {
        val json = StorageInfo.StorageInfoProvider(RuntimeEnvironment.getApplication() as Context).collect().toJsonObject()

        assertTrue(json.getJSONObject("dataStorage").has("totalBytes"))
        assertTrue(json.getJSONObject("rootStorage").has("totalBytes"))
    }
}
