/*
 * One call that saves a bookmark for an in-progress VOD event, which may be null.
 */
package com.quaradex.android.ui.flowcontroller

import com.velbelix.data.models.vod.VodInProgressEvent

public interface BookmarkFlowController  {
    fun saveBookMark(inProgressEvent: VodInProgressEvent?)
}
