package com.quaradex.android.ui.uinode.utils

import com.velbelix.data.models.uiNode.dataModels.MetaDataOverride
import com.velbelix.data.models.uiNode.uiNodes.BannerNode
import com.velbelix.data.models.uiNode.uiNodes.ButtonNode
import com.velbelix.data.models.unified.UnifiedEvent

/**
 * A banner's buttons; none until its event is known.
 */
fun getButtons(event: UnifiedEvent?, bannerNode: BannerNode): List<ButtonNode>? = if (event == null) null else bannerNode.buttons

/**
 * A banner's title: the override's, else its event's (the series title of an episode).
 */
fun getTitle(metaDataOverride: MetaDataOverride?, event: UnifiedEvent?): String? =
    metaDataOverride?.title?.text ?: event?.seriesTitle ?: event?.title

/**
 * A banner's description: the override's, else its event's short description.
 */
fun getDescription(metaDataOverride: MetaDataOverride?, event: UnifiedEvent?): String? =
    metaDataOverride?.description?.text ?: event?.details?.shortDesc

/**
 * A banner's eyebrow: the override's, else its event's network.
 */
fun getEyeBrow(event: UnifiedEvent?, bannerNode: BannerNode): String? =
    bannerNode.metaDataOverride?.eyebrow?.text ?: event?.network?.name
