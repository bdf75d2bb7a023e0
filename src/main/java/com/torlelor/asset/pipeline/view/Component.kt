/*
 * Describes a UI component as a Gson-serializable model whose nullable fields use the same key
 * names as the map that getData builds. Secondary constructors fill common field combinations on
 * top of the no-argument primary constructor. getData copies each non-null field into the
 * inherited mData map and returns that map, so unset fields are left out rather than written as
 * null.
 */
package com.torlelor.asset.pipeline.view

import com.torlelor.asset.pipeline.base.BaseModel
import com.google.gson.annotations.SerializedName

class Component() : BaseModel() {

    @SerializedName(COMPONENT_NAME_KEY)
    var componentName: String? = null

    /**
     * Sets only valueType and intValue; componentName stays null and is left out of getData.
     */
    constructor(valueType: String, intValue: Int) : this() {
        this.valueType = valueType
        this.intValue = intValue
    }

    constructor(componentName: String, valueType: String, intValue: Int) : this() {
        this.componentName = componentName
        this.valueType = valueType
        this.intValue = intValue
    }

    /**
     * Only componentName is set; every other field stays null.
     */
    constructor(componentName: String) : this() {
        this.componentName = componentName
    }

    @SerializedName(UI_NAME_KEY)
    var uiName: String? = null


    @SerializedName(STANDARDIZED_NAME_KEY)
    var standardizedName: String? = null


    @SerializedName(PAGE_SECTION_KEY)
    var pageSection: String? = null


    @SerializedName(INDEX_KEY)
    var index: Int? = null


    @SerializedName(TOTAL_INDEX_CNT_KEY)
    var totalIndexCnt: Int? = null


    @SerializedName(VALUE_TYPE_KEY)
    var valueType: String? = null


    @SerializedName(STRING_VALUE_KEY)
    var stringValue: String? = null

    @SerializedName(INT_VALUE_KEY)
    var intValue: Int? = null


    /**
     * For Component("title", "int", 3), this call adds only the componentName, valueType and
     * intValue keys.
     */
    override fun getData(): HashMap<String, Any?> {
            componentName?.run {
                mData.put(COMPONENT_NAME_KEY, this)
            }
           uiName?.run {
                mData.put(UI_NAME_KEY, this)
            }
            standardizedName?.run {
                mData.put(STANDARDIZED_NAME_KEY, this)
            }
            pageSection?.run {
                mData.put(PAGE_SECTION_KEY, this)
            }
            index?.run {
                mData.put(INDEX_KEY, this)
            }
            totalIndexCnt?.run {
                mData.put(TOTAL_INDEX_CNT_KEY, this)
            }
            valueType?.run {
                mData.put(VALUE_TYPE_KEY, this)
            }
            stringValue?.run {
                mData.put(STRING_VALUE_KEY, this)
            }
            intValue?.run {
                mData.put(INT_VALUE_KEY, this)
            }
            return mData
        }

    /**
     * These keys are public, so callers can read entries from getData's map by the same names the
     * JSON uses.
     */
    companion object {
        const val COMPONENT_NAME_KEY = "componentName"
        const val UI_NAME_KEY = "uiName"
        const val STANDARDIZED_NAME_KEY = "standardizedName"
        const val PAGE_SECTION_KEY = "pageSection"
        const val INDEX_KEY = "index"
        const val TOTAL_INDEX_CNT_KEY = "totalIndexCnt"
        const val VALUE_TYPE_KEY = "valueType"
        const val STRING_VALUE_KEY = "stringValue"
        const val INT_VALUE_KEY = "intValue"

    }
}
