/*
 * Dagger component assembled from SDKModuleCommon and SDKModule that hands out the SDK's internal
 * services. Most accessors return a javax.inject Provider, so each get() resolves the binding at
 * that moment rather than when the accessor is called; context() and videoTestComponentHolder()
 * return an object directly. The two inject methods fill the injectable members of an existing
 * SpeedtestSDK or BgReportService.
 */
package com.dranenor.speedtest.sdk.other.dagger

import app.core.StatusSource

import android.content.Context

import androidx.work.WorkManager

import com.dranenor.speedtest.sdk.SpeedtestSDK
import com.dranenor.speedtest.sdk.internal.AndroidCaptureDeviceTask
import com.dranenor.speedtest.sdk.internal.AndroidDeviceInfo
import com.dranenor.speedtest.sdk.internal.AndroidPersistenceManager
import com.dranenor.speedtest.sdk.internal.ConfigParameterCollector
import com.dranenor.speedtest.sdk.internal.NativeBackgroundService
import com.dranenor.speedtest.sdk.internal.NativeCaptureDeviceTask
import com.dranenor.speedtest.sdk.internal.NativeReportQueueManagerImpl
import com.dranenor.speedtest.sdk.internal.NativeThreadFactoryPooled
import com.dranenor.speedtest.sdk.internal.OkHttpRequestFactory
import com.dranenor.speedtest.sdk.internal.PeriodicNotifierService
import com.dranenor.speedtest.sdk.internal.VideoTestController
import com.dranenor.speedtest.sdk.video.VideoTestComponentHolder
import com.dranenor.speedtestengine.reporting.bgreports.BGReportManager
import com.dranenor.speedtestengine.reporting.bgreports.BgReportService

import dagger.Component

import javax.inject.Provider

@Component(modules = [SDKModuleCommon::class, SDKModule::class])
interface SDKComponent {
    fun context(): Context

    /**
     * Yields the StatusSource binding, which SDKModule also passes to AndroidCaptureDeviceTask as
     * its significantMotionMonitor.
     */
    fun significationMotionMonitor(): Provider<StatusSource>

    fun nativePersistenceManager(): Provider<AndroidPersistenceManager>

    fun nativeReportQueueManager(): Provider<NativeReportQueueManagerImpl>

    fun nativeThreadFactoryPooled(): Provider<NativeThreadFactoryPooled>

    fun deviceInfo(): Provider<AndroidDeviceInfo>

    fun nativeCaptureDeviceTask(): Provider<NativeCaptureDeviceTask>

    fun androidCaptureDeviceTask(): Provider<AndroidCaptureDeviceTask>

    fun configParameterCollector(): Provider<ConfigParameterCollector>

    fun nativeBackgroundService(): Provider<NativeBackgroundService>

    fun periodicNotifier(): Provider<PeriodicNotifierService>

    fun bgReportManager(): Provider<BGReportManager>

    fun videoTestComponentHolder(): VideoTestComponentHolder

    fun videoTestController(): Provider<VideoTestController>

    fun workManager(): Provider<WorkManager>

    fun okHttpRequestFactory(): Provider<OkHttpRequestFactory>

    /**
     * Member injection: the caller passes an instance it already built, and Dagger sets its
     * injectable fields and methods.
     */
    fun inject(speedtestSDK: SpeedtestSDK)

    fun inject(bgReportService: BgReportService)
}
