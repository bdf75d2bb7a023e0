/*
 * Hosts the Alto2 Compose page for a logged-in user, building an event handler from the shared
 * view model and navigation flow controller, fixing the screen orientation and rendering the page.
 * Each launching or new intent asks the view model to refresh, passing a forceRefresh flag and an
 * optional takeOverUrl from the extras.
 */
package com.quaradex.android.ui.alto2

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.activity.compose.setContent
import com.velbelix.api.presentation.PresentationFactory
import com.quaradex.android.ui.base.TWCBaseActivity
import com.quaradex.android.ui.flowcontroller.FlowControllerFactory
import com.quaradex.android.ui.viewmodel.ViewModelFactory

class Alto2Activity : TWCBaseActivity() {

    private lateinit var eventHandler: Alto2EventHandler

    /**
     * Read from the factory on every access, so the activity keeps no view model reference of its
     * own.
     */
    private val viewModel: Alto2ViewModel
        get() = ViewModelFactory.alto2ViewModel

    override fun onCreateLoggedIn(savedInstanceState: Bundle?) {
        super.onCreateLoggedIn(savedInstanceState)

        val actionNavigationFlowController = FlowControllerFactory.actionNavigationFlowController
        // Must be assigned before bind(), since the composed page uses this lateinit handler.
        eventHandler = DefaultAlto2EventHandler(this, viewModel, actionNavigationFlowController)
        // Extra-large devices follow the sensor in landscape; all others stay in portrait.
        requestedOrientation = (if ((PresentationFactory.getApplicationPresentationData().isDeviceXLarge)) ActivityInfo
                .SCREEN_ORIENTATION_SENSOR_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)

        bind()
        // With no extras or no forceRefresh key the flag is false, and takeOverUrl is then null.
        viewModel.maybeRefreshData(intent.extras?.getBoolean("forceRefresh") == true, intent.extras?.getString(
                "takeOverUrl"))
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A reused activity gets the same refresh request it would on creation.
        viewModel.maybeRefreshData(intent?.extras?.getBoolean("forceRefresh") == true,
                intent?.extras?.getString("takeOverUrl"))
    }

    private fun bind() {
        setContent {
            Alto2Page(viewModel, eventHandler)
        }
    }
}
