/*
 * Keeps the SDK running as a foreground service with a notification built from the stored SDK
 * options. Each start command reads the options, builds a notification whose tap opens the
 * activity class named in them, and calls startForeground with a fixed ID. It returns START_STICKY
 * so the system restarts the service after killing it. Binding is not supported.
 */
package com.dranenor.speedtest.sdk.other

import app.core.SettingsDbShim

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat

import com.google.android.gms.base.R
import com.dranenor.speedtest.sdk.SpeedtestOptions
import com.dranenor.speedtest.sdk.internal.AndroidPersistenceManagerImpl

class SDKForegroundService: Service() {
    companion object {
        /**
         * Because one ID is reused, each start command replaces the same notification rather than
         * adding another.
         */
        const val NOTIFICATION_ID = 1
        const val CHANNEL_ID = "SpeedtestSDKForegroundChannel"
    }

    override fun onBind(intent: Intent): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val notificationPersistence = AndroidPersistenceManagerImpl(SettingsDbShim(), this)

        val notification = createNotification(notificationPersistence.getSpeedtestOptions())
        startForeground(NOTIFICATION_ID, notification)
        return START_STICKY
    }

    private fun createNotification(options: SpeedtestOptions): Notification {
        // Class.forName throws if the configured activity name is not a loadable class, which
        // fails the start command.
        val notificationIntent = Intent(this,
            Class.forName(options.foregroundServiceOption.appActivityName))
        // FLAG_IMMUTABLE is passed only from API 23, where it exists; earlier versions get no
        // flags.
        val pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent,
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PendingIntent.FLAG_IMMUTABLE
        } else {
            0
        })

        // From API 26 a notification must name a registered channel, so the channel is created
        // first. Below that, the ID is passed but unused.
        val channelId =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannel(CHANNEL_ID, "SpeedtestSDK Notification Channel")
            } else {
                CHANNEL_ID
            }

        return NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.common_full_open_on_phone)
            .setContentTitle(options.foregroundServiceOption.notificationTitle)
            .setContentText(options.foregroundServiceOption.notificationBody)
            .setContentIntent(pendingIntent)
            .build()
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(channelId: String, channelName: String): String {
        // Low importance shows the notification without sound.
        val importance = NotificationManager.IMPORTANCE_LOW
        val channel = NotificationChannel(channelId, channelName, importance)
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)

        return channelId
    }


}
