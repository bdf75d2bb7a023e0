package com.velbelix.data.models.buyFlow

/**
 * The buy flow's first page, which explains the offer.
 */
data class EducationPageModel(val title: String? = null)
