package com.velbelix.persistence.entities.capabilities

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The user's capabilities as the service returns them, stored as the single row of the
 * capabilities table. A feature missing from the payload is null and counts as not authorized.
 */
@Entity(tableName = "capabilities")
data class Capabilities(
    @PrimaryKey val id: Short = 0,
    @Embedded(prefix = "dvroperations_") val dvroperations: Capability? = null,
    @Embedded(prefix = "viewguide_") val viewguide: Capability? = null,
    @Embedded(prefix = "watchondemand_") val watchondemand: Capability? = null,
    @Embedded(prefix = "tunetochannel_") val tunetochannel: Capability? = null,
    @Embedded(prefix = "watchlive_") val watchlive: Capability? = null,
    @Embedded(prefix = "tvod_") val tvod: Capability? = null,
    @Embedded(prefix = "cdvr_") val cdvr: Capability? = null,
    @Embedded(prefix = "accessibility_") val accessibility: Capability? = null,
    @Embedded(prefix = "iptvpackage_") val iptvpackage: Capability? = null,
    @Embedded(prefix = "outofhome_") val outofhome: Capability? = null,
    @Embedded(prefix = "sppmembership_") val sppmembership: Capability? = null,
    @Embedded(prefix = "search_") val search: Capability? = null,
    @Embedded(prefix = "parentalcontrols_") val parentalcontrols: Capability? = null,
    @Embedded(prefix = "overthetop_") val overthetop: Capability? = null
) {
    fun getCapability(type: CapabilityType): Capability? = when (type) {
        CapabilityType.DvrOperations -> dvroperations
        CapabilityType.ViewGuide -> viewguide
        CapabilityType.WatchOnDemand -> watchondemand
        CapabilityType.TuneToChannel -> tunetochannel
        CapabilityType.WatchLive -> watchlive
        CapabilityType.Tvod -> tvod
        CapabilityType.Cdvr -> cdvr
        CapabilityType.Accessibility -> accessibility
        CapabilityType.IpTvPackage -> iptvpackage
        CapabilityType.OutOfHome -> outofhome
        CapabilityType.SppMembership -> sppmembership
        CapabilityType.Search -> search
        CapabilityType.ParentalControls -> parentalcontrols
        CapabilityType.OverTheTop -> overthetop
    }

    fun canCdvr(): Boolean = isAuthorizedFor(CapabilityType.Cdvr)

    fun isAuthorizedFor(type: CapabilityType): Boolean = getCapability(type)?.isAuthorized ?: false

    /** A feature the payload leaves out is hidden. */
    fun isCapabilityHidden(type: CapabilityType): Boolean = getCapability(type)?.hide ?: true
}
