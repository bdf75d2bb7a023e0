package com.quaradex.android.ui.alto2

import android.content.Context

/**
 * Decides after an app launch whether alto2 should be shown.
 */
interface Alto2FlowController {
	/**
	 * The Context is used to start the alto2 activity when it should be shown.
	 */
	fun onColdLaunch(context: Context)
	fun onWarmLaunch(context: Context)
}
