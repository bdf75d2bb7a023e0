package com.quaradex.android.ui.viewmodel

import com.quaradex.android.ui.alto2.Alto2ViewModel
import com.quaradex.android.ui.livetv.LiveTvViewModel
import com.quaradex.android.ui.player.debugstats.DebugStatsViewModel
import com.quaradex.android.ui.player.liveTvMode.LiveTvFullscreenContainerViewModel
import com.quaradex.android.ui.player.miniPlayer.MiniPlayerContainerViewModel
import com.quaradex.android.ui.player.overlay.AudioTrackViewModel
import com.quaradex.android.ui.player.overlay.LiveTvPlayerOverlayViewModel
import com.quaradex.android.ui.player.overlay.RecentChannelsOverlayViewModel
import com.quaradex.android.ui.player.overlay.VodPlayerOverlayViewModel
import com.quaradex.android.ui.player.sharedPlayer.SharedPlayerViewModel
import java.util.concurrent.ConcurrentHashMap

/**
 * The app's view models, one of each, shared by the screens until the app exits (clear). A screen
 * that makes its own (with a Context) puts it here.
 */
object ViewModelFactory {

    private val viewModels = ConcurrentHashMap<Class<*>, Any>()

    fun <T : Any> put(type: Class<T>, viewModel: T) {
        viewModels[type] = viewModel
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : Any> get(type: Class<T>, create: () -> T): T = viewModels.getOrPut(type, create) as T

    val emergencyAlertViewModel: EmergencyAlertViewModel get() = get(EmergencyAlertViewModel::class.java) { EmergencyAlertViewModel() }
    val orientationViewModel: OrientationViewModel get() = get(OrientationViewModel::class.java) { OrientationViewModel() }
    val centralizedAuthViewModel: CentralizedAuthViewModel get() = get(CentralizedAuthViewModel::class.java) { CentralizedAuthViewModel() }
    val alto2ViewModel: Alto2ViewModel get() = get(Alto2ViewModel::class.java) { Alto2ViewModel() }
    val liveTvViewModel: LiveTvViewModel get() = get(LiveTvViewModel::class.java) { LiveTvViewModel() }
    val debugStatsViewModel: DebugStatsViewModel get() = get(DebugStatsViewModel::class.java) { DebugStatsViewModel() }
    val liveTvFullscreenContainerViewModel: LiveTvFullscreenContainerViewModel
        get() = get(LiveTvFullscreenContainerViewModel::class.java) { LiveTvFullscreenContainerViewModel() }
    val miniPlayerContainerViewModel: MiniPlayerContainerViewModel
        get() = get(MiniPlayerContainerViewModel::class.java) { MiniPlayerContainerViewModel() }
    val sharedPlayerViewModel: SharedPlayerViewModel get() = get(SharedPlayerViewModel::class.java) { SharedPlayerViewModel() }
    val liveTvPlayerOverlayViewModel: LiveTvPlayerOverlayViewModel
        get() = get(LiveTvPlayerOverlayViewModel::class.java) { LiveTvPlayerOverlayViewModel() }
    val recentChannelsOverlayViewModel: RecentChannelsOverlayViewModel
        get() = get(RecentChannelsOverlayViewModel::class.java) { RecentChannelsOverlayViewModel() }
    val vodPlayerOverlayViewModel: VodPlayerOverlayViewModel get() = get(VodPlayerOverlayViewModel::class.java) { VodPlayerOverlayViewModel() }
    val audioTrackViewModel: AudioTrackViewModel get() = get(AudioTrackViewModel::class.java) { AudioTrackViewModel() }

    /**
     * The app exits: each view model drops its state, and the next use makes a new one.
     */
    fun clear() {
        viewModels.values.forEach { (it as? Clearable)?.clear() }
        viewModels.clear()
    }
}
