/*
 * Callback for asking an implementer to open a network schedule.
 */
package com.quaradex.android.ui.guide;

public interface GuideChannelDialogListener {

	void openNetworkSchedule();
}
