package com.velbelix.data.models.featureAlerts

/**
 * An image of a promotion: src names the root ("cms", "imageserver", else the PI root), and
 * replaceString, when set, is swapped for the device size in path.
 */
data class PromoImage(val src: String?, val path: String, val replaceString: String?)
