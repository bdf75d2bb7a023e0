package com.velbelix.data.services.apiconfig

/**
 * The alternative names that a swim lane's metadata api source gives its endpoint.
 */
enum class EndPointAltName(val value: String) {
    EpgsGridGuide(Service.Epgs.EpgsEndpointsType.GetEpgsGuideV4.path),
    EpgsSports(Service.Epgs.EpgsEndpointsType.GetEpgsSportsV1.path)
}
