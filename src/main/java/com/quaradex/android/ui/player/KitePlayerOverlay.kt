package com.quaradex.android.ui.player

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import android.widget.ToggleButton
import androidx.mediarouter.app.MediaRouteButton
import com.RenbeVik.R
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.common.util.subscribeOnMainThread
import com.quaradex.android.analytics.PageViewActivity
import com.quaradex.android.service.PersistentStore
import com.quaradex.android.ui.utils.MuteManager
import io.reactivex.disposables.Disposable

/**
 * The controls over a full-screen player: back, title, closed captions, SAP, the mute state, cast and
 * picture-in-picture. Tapping the player toggles them; shown, they fade out after a while. The
 * player's own controls come with the subclass.
 */
abstract class KitePlayerOverlay(rootView: View, val context: PageViewActivity) {

    private val overlay: View = rootView.findViewById(R.id.playerOverlayControls)
    private val backButton: ImageButton = rootView.findViewById(R.id.playerOverlayBack)
    private val closedCaptionsButton: ToggleButton = rootView.findViewById(R.id.playerOverlayClosedCaptions)
    private val sapButton: ToggleButton = rootView.findViewById(R.id.playerOverlaySap)
    private val muteButton: ImageButton = rootView.findViewById(R.id.playerOverlayMute)
    val title: TextView = rootView.findViewById(R.id.playerOverlayTitle)
    val castButton: MediaRouteButton = rootView.findViewById(R.id.playerOverlayCast)
    val pipButton: ImageButton = rootView.findViewById(R.id.playerOverlayPip)

    /** What to do once a cast session connects; run by the subclass's cast state listener. */
    protected var castConnectedAction: (() -> Unit)? = null
    private val handler = Handler(Looper.getMainLooper())
    private val fadeOut = Runnable { if (isOverlayVisible()) toggleVisibility() }
    private var volumeSubscription: Disposable? = null

    init {
        castButton.setOnClickListener { prepareDevicePickerDialog() }
    }

    abstract fun canTune(): Boolean
    abstract fun invalidate()
    abstract fun prepareDevicePickerDialog()
    abstract fun trackCCForAnalytics(ccState: Boolean)
    abstract fun trackSapForAnalytics(sapEnabled: Boolean)

    /** The cast button shows when the settings enable casting or a set-top box can be tuned. */
    fun showCastButton(): Boolean =
        PresentationFactory.getDevicePickerPresentationData().showChromecastDevices || canTune()

    open fun onCastConnected(action: () -> Unit) {
        castConnectedAction = action
    }

    fun isOverlayVisible(): Boolean = overlay.visibility == View.VISIBLE

    /** Shows or hides the controls; returns whether they now show. */
    fun toggleVisibility(): Boolean {
        val visible = !isOverlayVisible()
        overlay.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) {
            invalidate()
            scheduleFadeOut()
        } else {
            cancelFadeOut()
        }
        PresentationFactory.getPlayerPresentationData().overlayVisibilityChangedSubject.onNext(visible)
        return visible
    }

    fun scheduleFadeOut() {
        cancelFadeOut()
        handler.postDelayed(fadeOut, FADE_OUT_DELAY_MS)
    }

    fun cancelFadeOut() {
        handler.removeCallbacks(fadeOut)
    }

    fun setBackButtonOnClickListener(listener: View.OnClickListener) = backButton.setOnClickListener(listener)

    fun setPipButtonOnClickListener(listener: View.OnClickListener) = pipButton.setOnClickListener(listener)

    /** The toggle has its new state when the listener gets the click, after it is tracked. */
    fun setClosedCaptionsOnClickListener(listener: View.OnClickListener) = closedCaptionsButton.setOnClickListener {
        trackCCForAnalytics(closedCaptionsButton.isChecked)
        listener.onClick(it)
    }

    fun updateCCIcon(enabled: Boolean) {
        closedCaptionsButton.isChecked = enabled
    }

    /** SAP on is the toggle's activated state, which the listener reads. */
    fun addSapOnClickListener(listener: View.OnClickListener) = sapButton.setOnClickListener {
        sapButton.isActivated = !sapButton.isActivated
        trackSapForAnalytics(sapButton.isActivated)
        listener.onClick(it)
    }

    fun setSapAvailable(available: Boolean) {
        sapButton.visibility = if (available) View.VISIBLE else View.GONE
    }

    fun updateSapIcon() {
        sapButton.isActivated = PersistentStore.getInstance().getBooleanWithDefault("SAP_ENABLED_KEY", false)
    }

    /** The mute button follows the device volume while subscribed. */
    fun registerVolumeChangeSubscriber() {
        val muteManager = MuteManager.getInstance(context.applicationContext)
        muteButton.isSelected = muteManager.isVolumeMuted()
        volumeSubscription = muteManager.volumeChangedSubject.subscribeOnMainThread { muteButton.isSelected = muteManager.isVolumeMuted() }
    }

    fun unregisterVolumeChangeSubscriber() {
        volumeSubscription?.dispose()
        volumeSubscription = null
    }

    companion object {
        private const val FADE_OUT_DELAY_MS = 5000L
    }
}
