package com.velbelix.data.models.tvod

/**
 * Body of a rental: the price the user agreed to.
 */
data class TvodRentalRequest(val price: Float)
