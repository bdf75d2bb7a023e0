/*
 * Declares adding a SpectrumChannel to a local surfer and fetching the surfer.
 */
package com.velbelix.api.controllers

import com.velbelix.data.models.SpectrumChannel

interface SurferController {
    fun addSurferLocal(channel: SpectrumChannel)
    fun getSurfer()
}
