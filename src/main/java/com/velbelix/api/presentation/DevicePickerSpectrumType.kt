/*
 * Lists the three Spectrum variants a device picker can be set to.
 */
package com.velbelix.api.presentation

enum class DevicePickerSpectrumType {
    NoSpectrum,
    SpectrumLive,
    SpectrumVod
}
