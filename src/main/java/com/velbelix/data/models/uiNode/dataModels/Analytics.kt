/*
 * Carries optional analytics event ids and page descriptors; it is Serializable so it can be
 * written with an Action.
 */
package com.velbelix.data.models.uiNode.dataModels

import java.io.Serializable

data class Analytics(
    val selectEventCaseId: String?,
    val pageViewInitEventCaseId: String?,
    val pageViewEventCaseId: String?,
    val currPageElemStdName: String?,
    val campaignId: String?,
    val promoId: String?,
    val pageName: String?,
    val appSection: String?,
    val pageType: String?,
    val name: String?
) : Serializable
