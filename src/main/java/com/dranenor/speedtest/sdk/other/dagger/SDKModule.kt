/*
 * Dagger module that builds the SDK's Android-side objects: the main-thread scheduler, video test
 * pieces, version string, deny list, database, capture task, device info and WorkManager. None of
 * its provider methods carries a scope annotation, so each request runs the method again. Several
 * providers feed others; for example, the version source and deny list go to both
 * AndroidCaptureDeviceTask and AndroidDeviceInfo.
 */
package com.dranenor.speedtest.sdk.other.dagger

import app.core.ActiveReportFactory
import app.core.AppVersionManager
import app.core.CurrentLocationManager
import app.core.FusedLocationSource
import app.core.MainThreadScheduler
import app.core.LocationPermissionProvider
import app.core.ObservableInitializer
import app.core.PermissionSource
import app.core.SettingsDbShim
import app.core.StatusSource
import app.core.TaskScheduler
import app.core.VideoTestHarnessImpl
import app.core.VideoTestHarness

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper

import androidx.work.WorkManager

import com.dranenor.framework.threading.annotations.SerialBackgroundWorkerExecutor
import com.dranenor.speedtest.sdk.internal.AndroidCaptureDeviceTask
import com.dranenor.speedtest.sdk.internal.AndroidDeviceInfo
import com.dranenor.speedtest.sdk.internal.AndroidPersistenceManager
import com.dranenor.speedtest.sdk.internal.ConnectionTracker
import com.dranenor.speedtest.sdk.internal.FailedPartialConfigProviderImpl
import com.dranenor.speedtest.sdk.internal.LocationIntentBasedSDKInitializer
import com.dranenor.speedtest.sdk.internal.NativeReportQueueManagerImpl
import com.dranenor.speedtest.sdk.internal.NotifyingReportManager
import com.dranenor.speedtest.sdk.internal.SDKSQLiteDatabase
import com.dranenor.speedtest.sdk.internal.SdkVersionDataSource
import com.dranenor.speedtest.sdk.internal.VideoTestController
import com.dranenor.speedtest.sdk.video.VideoTestComponentHolder
import com.dranenor.speedtest.sdk.video.VideoTestComponentHolderImpl
import com.dranenor.speedtest.sdk.video.VideoTestControllerImpl
import com.dranenor.speedtestengine.reporting.InProgressReportFactory
import com.dranenor.speedtestengine.reporting.ReportAugmenter
import com.dranenor.speedtestengine.reporting.ReportDenyList
import com.dranenor.speedtestengine.reporting.LocationProvider
import com.dranenor.speedtestengine.reporting.ReportFactory
import com.dranenor.speedtestengine.reporting.bgreports.BGReportManager
import com.dranenor.speedtestengine.reporting.bgreports.policy.LocationSource

import dagger.Module
import dagger.Provides

import java.util.concurrent.Executor

import javax.inject.Named

@Module
class SDKModule constructor(val application: Application) {

    @Provides
    @Named("mainThreadHandler")
    fun providesMainThreadHandler(): TaskScheduler {
        return MainThreadScheduler(Handler(Looper.getMainLooper()))
    }

    @Provides
    @JvmName("provideVideoTestViewSourceHolder\$sdk_release")
    internal fun provideVideoTestViewSourceHolder(): VideoTestComponentHolder {
        return VideoTestComponentHolderImpl()
    }


    /**
     * The controller gets the named main-thread scheduler, a harness from providesVideoTestHarness
     * and a holder from provideVideoTestViewSourceHolder; since neither is scoped, each controller
     * built here has its own harness and holder.
     */
    @Provides
    fun providesVideoTestController(
        @Named("mainThreadHandler") mainThreadHandler: TaskScheduler,
        videoTestHarness: VideoTestHarness
        ,videoTestComponentHolder: VideoTestComponentHolder
    ): VideoTestController {
        return VideoTestControllerImpl(mainThreadHandler, videoTestHarness, videoTestComponentHolder)
    }

    /**
     * Returns a fixed version string, which AndroidCaptureDeviceTask and AndroidDeviceInfo receive
     * as sdkVersion.
     */
    @Provides
    fun providesSdkVersion(): SdkVersionDataSource {
        return object : SdkVersionDataSource {
            override fun get(): String = "3.1.4.6"
        };
    }

    @Provides
    fun providesReportDenyList(): ReportDenyList {
        return ReportDenyList.getDefaultReportDenyList();
    }

    /**
     * Opens the SDK database under the name SpeedtestSDK with the injected Context; a new
     * SDKSQLiteDatabase object is built for each request.
     */
    @Provides
    fun providesSQLiteDatabase(context: Context): SDKSQLiteDatabase {
        return SDKSQLiteDatabase(context, "SpeedtestSDK");
    }

    /**
     * Arguments are passed in the order the AndroidCaptureDeviceTask constructor takes them, and
     * Dagger supplies each one from its type binding.
     */
    @Provides
    fun providesAndroidNativeCaptureDeviceTask(
        bgrManager: BGReportManager,
        settingsDb: SettingsDbShim,
        significantMotionMonitor: StatusSource,
        reportManager: NotifyingReportManager,
        nativeReportQueueManager: NativeReportQueueManagerImpl,
        failedPartialConfigProviderImpl: FailedPartialConfigProviderImpl,
        context: Context,
        appVersionManager: AppVersionManager,
        sdkVersion: SdkVersionDataSource,
        reportDenyList: ReportDenyList
    ): AndroidCaptureDeviceTask {
        return AndroidCaptureDeviceTask(
            bgrManager,
            settingsDb,
            significantMotionMonitor,
            reportManager,
            nativeReportQueueManager,
            failedPartialConfigProviderImpl,
            context,
            appVersionManager,
            sdkVersion,
            reportDenyList
        )
    }

    /**
     * The constructor order differs from this parameter list (the location source and current
     * location manager come third and fourth), so edits must follow the constructor's positions.
     * The two ConnectionTracker parameters have no qualifier, so Dagger fills both from the same
     * binding.
     */
    @Provides
    fun providesDeviceInfo(
        context: Context,
        reportBuilderFactory: ReportFactory,
        reportManager: NotifyingReportManager,
        locationMonitor: LocationProvider,
        appVersionManager: AppVersionManager,
        permissionsChecker: PermissionSource,
        connectionTrackerDownload: ConnectionTracker,
        connectionTrackerUpload: ConnectionTracker,
        connectivityMonitor: ObservableInitializer,
        fusedLocationProvider: LocationSource,
        currentLocationManager: CurrentLocationManager,
        androidPersistenceManager: AndroidPersistenceManager,
        sdkVersion: SdkVersionDataSource,
        locationIntentBasedSDKInitializer: LocationIntentBasedSDKInitializer,
        reportDenyList: ReportDenyList
    ): AndroidDeviceInfo {
        return AndroidDeviceInfo(
            context,
            reportBuilderFactory,
            fusedLocationProvider,
            currentLocationManager,
            locationMonitor,
            permissionsChecker,
            appVersionManager,
            sdkVersion,
            connectionTrackerDownload,
            connectionTrackerUpload,
            connectivityMonitor,
            androidPersistenceManager,
            reportManager,
            locationIntentBasedSDKInitializer,
            reportDenyList
        )
    }

    /**
     * Returns an initializer whose start and stop calls do nothing, so no location updates are
     * requested through it.
     */
    @Provides
    fun providesLocationIntentBasedSDKInitializer(
        context: Context,
        fusedClientProvider: FusedLocationSource,
        permissionsChecker: LocationPermissionProvider
    ): LocationIntentBasedSDKInitializer
    {
        return object: LocationIntentBasedSDKInitializer{
            override fun startReceivingUpdates(locationPriority: Int) {
                //nothing to do
            }

            override fun stopReceivingUpdates() {
                //nothing to do
            }
        }
    }


    @Provides
    fun providesInProgressReportFactory(
        @SerialBackgroundWorkerExecutor serialBackgroundWorker: Executor,
        activeReportFactory: ActiveReportFactory,
        reportPipeline: ReportAugmenter
    ): InProgressReportFactory {
        return InProgressReportFactory(serialBackgroundWorker, activeReportFactory, reportPipeline)
    }

    @Provides
    fun providesVideoTestHarness(
    ): VideoTestHarness {
        // A new VideoTestHarnessImpl for each injection.
        return VideoTestHarnessImpl()
    }

    /**
     * WorkManager.getInstance returns the process-wide WorkManager for the app; SDKComponent
     * exposes it through workManager().
     */
    @Provides
    fun providesWorkManager(context: Context): WorkManager {
        return WorkManager.getInstance(context)
    }

}
