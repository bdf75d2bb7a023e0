/*
 * Cold and warm launches follow the same path. Each passes a block to the view model's
 * maybeRefreshData, which opens Alto2Activity with default extras when shouldLaunchAlto2Activity
 * returns true.
 */
package com.quaradex.android.ui.alto2

import android.content.Context

import com.quaradex.android.ui.viewmodel.ViewModelFactory

class Alto2FlowControllerImpl : Alto2FlowController {
	val viewModel get() = ViewModelFactory.alto2ViewModel

	override fun onColdLaunch(context: Context) {
		viewModel.maybeRefreshData {
			if (shouldLaunchAlto2Activity()) {
				launchAlto2Activity(context)
			}
		}
	}

	override fun onWarmLaunch(context: Context) {
		viewModel.maybeRefreshData {
			if (shouldLaunchAlto2Activity()) {
				launchAlto2Activity(context)
			}
		}
	}

}
