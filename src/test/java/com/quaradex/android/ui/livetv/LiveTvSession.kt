package com.quaradex.android.ui.livetv

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.RenbeVik.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.quaradex.android.ui.base.MainActivity
import com.quaradex.android.ui.viewmodel.ViewModelFactory
import com.quaradex.camp.common.AbstractCampListener
import com.quaradex.camp.common.Event
import org.junit.After
import testing.AppSession

/**
 * The live TV tab of MainActivity after sign-in, against the backend stand-in's channels (NEWS1, KIDS, SPRT, CINE; dave's
 * favourite is SPRT): the mini guide, the recent channels, the full-screen overlay. Each job is a class of its own: the
 * app's controllers are static, one sign-in a JVM.
 */
abstract class LiveTvSession {
    @After
    fun stop() = AppSession.stop()

    lateinit var main: MainActivity
    var starts = 0

    /** Signs [user] in, opens the live TV tab and waits for the first channel's video. */
    fun openLiveTv(user: String = "alice", password: String = "wonderland1") {
        AppSession.signIn(user, password)
        AppSession.loadUser()
        main = AppSession.openMain()
        ViewModelFactory.sharedPlayerViewModel.addListener(object : AbstractCampListener() {
            override fun onVideoStarted(event: Event.EventVideoStarted) { starts++ }
            override fun onLoadCompleted(event: Event.EventLoadCompleted) {}
            override fun onFrameDrops(event: Event.EventFrameDrops) {}
            override fun onPlayerLoadError(event: Event.EventPlayerLoadError) {}
            override fun onBandwidthMeterUpdate(event: Event.EventBandwidthMeterUpdate) {}
        })
        main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.action_live
        AppSession.idle("the first channel's video") { starts == 1 }
    }

    fun shown(view: View = main.window.decorView): List<View> =
        if (!view.isShown) emptyList() else listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shown(g.getChildAt(it)) } } ?: emptyList())

    fun listed() = (main.findViewById<RecyclerView>(R.id.liveTvChannelRecyclerView).adapter as LiveTvChannelListAdapter).channels.map { it.callSign }

    fun playing() = ViewModelFactory.liveTvViewModel.currentChannel?.callSign
}
