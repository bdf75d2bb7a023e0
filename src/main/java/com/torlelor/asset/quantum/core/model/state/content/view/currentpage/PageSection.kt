/*
 * Models one section of the current page: a secondary constructor reads prefixed keys from a flat
 * map, shouldPopulate tells callers whether any of those keys exist, and merge overlays a newer
 * section onto this one field by field.
 */
package com.torlelor.asset.quantum.core.model.state.content.view.currentpage

import com.torlelor.asset.quantum.core.model.BaseModel
import com.torlelor.asset.quantum.core.utils.asListOf
import com.google.gson.annotations.SerializedName

data class PageSection(

    @SerializedName("name")
    var name: String? = null,

    @SerializedName("index")
    var index: Int? = null,

    @SerializedName("numberOfItems")
    var numberOfItems: Int? = null,

    @SerializedName("displayType")
    var displayType: String? = null,

    @SerializedName("allDisplayed")
    var allDisplayed: List<String>? = null,

    @SerializedName("onSiteCampaignId")
    var onSiteCampaignId: String? = null

) : BaseModel() {

    /**
     * Values are cast, not converted, so a present value of another type, such as a Long under
     * currPageSecIndex, throws ClassCastException; asListOf is only called when
     * pageSecAllDisplayed has a value.
     */
    constructor(data: Map<String, Any>) : this(
        name = data["currPageSecName"] as String?,
        index = data["currPageSecIndex"] as Int?,
        numberOfItems = data["currPageSecItemCnt"] as Int?,
        displayType = data["currPageSecDisplayType"] as String?,
        allDisplayed = data["pageSecAllDisplayed"]?.let { asListOf(it) },
        onSiteCampaignId = data["onSiteCampaignId"] as String?
    )

    /**
     * Only non-null fields of the argument overwrite this one, e.g. name "a" with incoming name
     * null and index 3 keeps name "a" and sets index 3.
     */
    fun merge(pageSection: PageSection) {
        pageSection.name?.let {
            name = it
        }

        pageSection.index?.let {
            index = it
        }

        pageSection.numberOfItems?.let {
            numberOfItems = it
        }

        pageSection.displayType?.let {
            displayType = it
        }

        pageSection.allDisplayed?.let {
            allDisplayed = it
        }

        pageSection.onSiteCampaignId?.let {
            onSiteCampaignId = it
        }
    }

    companion object {
        fun shouldPopulate(data: Map<String, Any>): Boolean =
            data.containsKey("currPageSecName") ||
                    data.containsKey("currPageSecIndex") ||
                    data.containsKey("currPageSecItemCnt") ||
                    data.containsKey("currPageSecDisplayType") ||
                    data.containsKey("pageSecAllDisplayed") ||
                    data.containsKey("onSiteCampaignId")
    }
}
