package com.quaradex.android.ui.cdvr

/**
 * A recordings list that reloads on request where pull to refresh can't be used (accessibility).
 */
interface CdvrAccessibleRefreshListener {
    fun onAccessibleRefresh()
}
