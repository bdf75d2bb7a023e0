package com.quaradex.android.ui.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import io.reactivex.subjects.PublishSubject

/**
 * The device's media volume as the players see it: muted at volume 0. The volume keys step it
 * here, and each change, from the keys or elsewhere while registered, is published.
 */
class MuteManager private constructor(private val context: Context) {

    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    @JvmField
    val volumeChangedSubject: PublishSubject<Unit> = PublishSubject.create()

    private val volumeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            volumeChangedSubject.onNext(Unit)
        }
    }
    private var registered = false

    fun isVolumeMuted(): Boolean = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0

    fun volumeChangeIncrease() = adjust(AudioManager.ADJUST_RAISE)

    fun volumeChangeDecrease() = adjust(AudioManager.ADJUST_LOWER)

    private fun adjust(direction: Int) {
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, direction, AudioManager.FLAG_SHOW_UI)
        volumeChangedSubject.onNext(Unit)
    }

    fun registerVolumeChangedListener() {
        if (registered) return
        context.registerReceiver(volumeReceiver, IntentFilter(VOLUME_CHANGED_ACTION))
        registered = true
    }

    fun unRegisterVolumeChangedListener() {
        if (!registered) return
        context.unregisterReceiver(volumeReceiver)
        registered = false
    }

    companion object {
        private const val VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION"
        private var instance: MuteManager? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context?): MuteManager =
            instance ?: MuteManager(requireNotNull(context).applicationContext).also { instance = it }
    }
}
