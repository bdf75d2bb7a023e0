package com.velbelix.data.models.buyFlow

/**
 * The buy flow page where the user reviews the order before buying.
 */
data class OrderReviewPageModel(val title: String? = null)
