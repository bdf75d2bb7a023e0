package com.quaradex.android.ui.base

import android.app.Activity
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.RenbeVik.R
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.data.base.ValueObserver

/**
 * While the app runs on its offline grace period (the network is gone but the session goes on for
 * a while), the started activity shows a snackbar that says so.
 */
class OfflineGracePeriod {

    private var activity: Activity? = null
    private var snackbar: Snackbar? = null
    private var observer: ValueObserver<Boolean>? = null

    private val inGracePeriod: Boolean
        get() = PresentationFactory.getNetworkStatusPresentationData().offlineGracePeriodObservableValue.value == true

    fun register(activity: Activity) {
        this.activity = activity
        observer = PresentationFactory.getNetworkStatusPresentationData().offlineGracePeriodObservableValue
            .observe { _: Boolean? -> activity.runOnUiThread { showSnackbar() } }
        showSnackbar()
    }

    fun unregister() {
        observer?.let { PresentationFactory.getNetworkStatusPresentationData().offlineGracePeriodObservableValue.removeObserver(it) }
        observer = null
        hideSnackbar()
        activity = null
    }

    /**
     * Shows the snackbar during the grace period, and hides it otherwise.
     */
    fun showSnackbar() {
        val current = activity ?: return
        if (!inGracePeriod) {
            hideSnackbar()
            return
        }
        if (snackbar?.isShown == true) return
        snackbar = Snackbar.make(current.findViewById<View>(android.R.id.content) ?: return, R.string.offline_grace_period_message,
            Snackbar.LENGTH_INDEFINITE).also { it.show() }
    }

    fun hideSnackbar() {
        snackbar?.dismiss()
        snackbar = null
    }
}
