/*
 * Callback through which an implementer receives a long start time for the guide grid.
 */
package com.quaradex.android.ui.guide;

public interface GuideViewListener
{
	void setGridStartUtcSec(long utcMillis);
}
