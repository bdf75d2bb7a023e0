/*
 * Models a custom event and flattens it into the key-value map inherited from BaseModel through
 * getData. Events come from the constructor or the inner Builder, whose info value becomes the
 * event's message.
 */
package com.torlelor.asset.pipeline.message

import com.torlelor.asset.pipeline.base.BaseModel
import com.torlelor.asset.pipeline.message.log.SourceCodeInfo

class CustomEvent(
    var name: String? = null,
    var domain: String? = null,
    var level: String? = null,
    var sourceCodeInfo: SourceCodeInfo? = null,
    var message: Map<String, Any>? = null
) : BaseModel() {

    companion object {
        const val NAME_KEY = "name"
        const val DOMAIN_KEY = "domain"
        const val LEVEL_KEY = "level"
        const val SOURCE_CODE_INFO_KEY = "sourceCodeInfo"
        const val MESSAGE_KEY = "message"
    }

    /**
     * Adds only present values to mData. Null fields are skipped, and the source code info or
     * message is left out when its map is empty.
     */
    override fun getData(): HashMap<String, Any> {
        name?.let {
            mData[NAME_KEY] = it
        }
        domain?.let {
            mData[DOMAIN_KEY] = it
        }
        level?.let {
            mData[LEVEL_KEY] = it
        }
        sourceCodeInfo?.let {
            if (it.data.isNotEmpty()) {
                // Stores the info's data map, not the SourceCodeInfo object itself.
                mData[SOURCE_CODE_INFO_KEY] = it.data
            }
        }
        message?.let {
            if (it.isNotEmpty()) {
                mData[MESSAGE_KEY] = it
            }
        }
        return mData
    }

    /**
     * Being inner, a Builder can only be created from an existing CustomEvent, yet build returns a
     * new event that copies nothing from that one.
     */
    inner class Builder : com.torlelor.asset.pipeline.base.Builder<CustomEvent> {
        var name: String? = null
        var domain: String? = null
        var level: String? = null
        var sourceCodeInfo: SourceCodeInfo? = null
        var info: Map<String, Any>? = null

        fun name(name: String) = apply { this.name = name }
        fun domain(domain: String) = apply { this.domain = domain }
        fun level(level: String) = apply { this.level = level }
        fun codeInfo(codeInfo: SourceCodeInfo) = apply { sourceCodeInfo = codeInfo }
        fun info(info: Map<String, Any>) = apply { this.info = info }

        override fun build(): CustomEvent {
            return CustomEvent(name, domain, level, sourceCodeInfo, info)
        }
    }
}
