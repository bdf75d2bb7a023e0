/*
 * Models a subsection of the current page the same way PageSection does, minus the campaign id:
 * build from the subsection keys of a flat map, check with shouldPopulate, then merge newer values
 * in.
 */
package com.torlelor.asset.quantum.core.model.state.content.view.currentpage

import com.torlelor.asset.quantum.core.model.BaseModel
import com.torlelor.asset.quantum.core.utils.asListOf
import com.google.gson.annotations.SerializedName

data class PageSubSection(

    @SerializedName("name")
    var name: String? = null,

    @SerializedName("index")
    var index: Int? = null,

    @SerializedName("numberOfItems")
    var numberOfItems: Int? = null,

    @SerializedName("displayType")
    var displayType: String? = null,

    @SerializedName("allDisplayed")
    var allDisplayed: List<String>? = null

) : BaseModel() {

    /**
     * A present value of the wrong type fails its cast with ClassCastException, while a missing
     * key leaves the field null.
     */
    constructor(data: Map<String, Any>) : this(
        name = data["currPageSubsecName"] as String?,
        index = data["currPageSubsecIndex"] as Int?,
        numberOfItems = data["currPageSubsecItemCnt"] as Int?,
        displayType = data["currPageSubsecDisplayType"] as String?,
        allDisplayed = data["pageSubSecAllDisplayed"]?.let { asListOf(it) },
    )

    fun merge(pageSubSection: PageSubSection) {
        pageSubSection.name?.let {
            name = it
        }

        pageSubSection.index?.let {
            index = it
        }

        pageSubSection.numberOfItems?.let {
            numberOfItems = it
        }

        pageSubSection.displayType?.let {
            displayType = it
        }

        pageSubSection.allDisplayed?.let {
            allDisplayed = it
        }
    }

    companion object {
        /**
         * Returns true when any one of the five keys the constructor reads is present, so the two
         * key lists must stay in step.
         */
        fun shouldPopulate(data: Map<String, Any>): Boolean =
            data.containsKey("currPageSubsecName") ||
                    data.containsKey("currPageSubsecIndex") ||
                    data.containsKey("currPageSubsecItemCnt") ||
                    data.containsKey("currPageSubsecDisplayType") ||
                    data.containsKey("pageSubSecAllDisplayed")
    }
}
