package com.quaradex.android.ui.uinode.compose

import com.velbelix.data.models.uiNode.dataModels.Action

/**
 * What a banner's buttons call when tapped, with the button's action (null for the banner's own).
 */
class BannerOnClickController(val onClick: (Action?) -> Unit)
