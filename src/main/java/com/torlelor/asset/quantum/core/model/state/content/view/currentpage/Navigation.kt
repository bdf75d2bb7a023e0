/*
 * Holds the current page's global, primary and secondary navigation names; it is built from a flat
 * key map, gated by shouldPopulate and folded into an existing instance with merge.
 */
package com.torlelor.asset.quantum.core.model.state.content.view.currentpage

import com.torlelor.asset.quantum.core.model.BaseModel
import com.google.gson.annotations.SerializedName

data class Navigation(

    @SerializedName("navGlobal")
    var navGlobal: Name? = null,

    @SerializedName("navPagePrimary")
    var navPagePrimary: Name? = null,

    @SerializedName("navPageSecondary")
    var navPageSecondary: Name? = null

) : BaseModel() {

    /**
     * Each field gets a Name wrapper even when its key is missing, so an instance built here has
     * no null fields and merging it replaces all three.
     */
    constructor(data: Map<String, Any>) : this(
        navGlobal = Name(data["currPageNavGlobalName"] as String?),
        navPagePrimary = Name(data["currPageNavPrimaryName"] as String?),
        navPageSecondary = Name(data["currPageNavSecondaryName"] as String?),
    )

    fun merge(navigation: Navigation) {
        navigation.navGlobal?.let {
            navGlobal = it
        }

        navigation.navPagePrimary?.let {
            navPagePrimary = it
        }

        navigation.navPageSecondary?.let {
            navPageSecondary = it
        }
    }

    companion object {
        fun shouldPopulate(data: Map<String, Any>): Boolean =
            data.containsKey("currPageNavGlobalName") ||
                    data.containsKey("currPageNavPrimaryName") ||
                    data.containsKey("currPageNavSecondaryName")
    }
}
