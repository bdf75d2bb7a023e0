/*
 * Describes where a pipeline log message came from by turning an optional file name, function name
 * and line number into entries in the inherited mData map.
 */
package com.torlelor.asset.pipeline.message.log

import com.torlelor.asset.pipeline.base.BaseModel

/**
 * This class holds the data to Source Code Info for a pipeline log message.
 *
 */
class SourceCodeInfo(private var fileName: String? = null,
                     private var functionName: String? = null,
                     private var lineNumber: Int? = null) : BaseModel() {
    companion object {
        const val FILE_NAME_KEY = "fileName"
        const val FUNCTION_NAME_KEY = "functionName"
        const val LINE_NUMBER_KEY = "lineNumber"
    }

    /**
     * Null fields are skipped, so they add no entry. For example, setting only lineNumber = 42
     * adds just lineNumber=42 before the map is returned.
     */
    override fun getData(): HashMap<String, Any?> {
        fileName?.let {
            mData[FILE_NAME_KEY] = fileName
        }
        functionName?.let {
            mData[FUNCTION_NAME_KEY] =functionName
        }
        lineNumber?.let {
            mData[LINE_NUMBER_KEY] =lineNumber
        }
        return mData
    }
}
