/*
 * Plain display values for a grid network tile: its name, logo URI, callsign and three access
 * flags.
 */
package com.quaradex.android.ui.cards.gridnetworkcards

data class GridNetworkTileModel(
    val name: String,
    val networkLogoUri: String,
    val callsign: String,
    val isParentallyBlocked: Boolean,
    val isOutOfHome: Boolean,
    val isUnentitled: Boolean
)
