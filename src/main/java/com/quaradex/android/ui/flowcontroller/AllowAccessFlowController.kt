/*
 * Exposes one Boolean query, blockedOOHAccess, about whether that access is blocked.
 */
package com.quaradex.android.ui.flowcontroller

interface AllowAccessFlowController {

    fun blockedOOHAccess(): Boolean
}
