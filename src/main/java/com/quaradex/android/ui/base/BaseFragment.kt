package com.quaradex.android.ui.base

import android.view.accessibility.AccessibilityManager
import androidx.fragment.app.Fragment
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.common.util.AccessibilityUtil
import com.velbelix.data.base.ValueObserver
import com.velbelix.data.utils.NetworkStatus

/**
 * A screen fragment that, while started, hears the network status and the accessibility state,
 * and starts its logged-in work (onStartLoggedIn) only while the login has not expired.
 */
open class BaseFragment : Fragment() {

    private var networkObserver: ValueObserver<NetworkStatus>? = null
    private val accessibilityListener = AccessibilityManager.AccessibilityStateChangeListener { onAccessibilityStateChanged() }

    open fun onStartLoggedIn() {}

    open fun onAccessibilityStateChanged() {}

    open fun networkStateChanged(newState: NetworkStatus, prevConnectedState: NetworkStatus) {}

    override fun onStart() {
        super.onStart()
        val networkData = PresentationFactory.getNetworkStatusPresentationData()
        networkObserver = networkData.networkStatusObservableValue.observe { status: NetworkStatus? ->
            activity?.runOnUiThread { status?.let { networkStateChanged(it, networkData.previousStatus) } }
        }
        AccessibilityUtil.addStateChangeListener(requireContext(), accessibilityListener)
        if (!ControllerFactory.loginController.isLoginExpired()) {
            onStartLoggedIn()
        }
    }

    override fun onStop() {
        networkObserver?.let { PresentationFactory.getNetworkStatusPresentationData().networkStatusObservableValue.removeObserver(it) }
        networkObserver = null
        AccessibilityUtil.removeStateChangeListener(requireContext(), accessibilityListener)
        super.onStop()
    }
}
