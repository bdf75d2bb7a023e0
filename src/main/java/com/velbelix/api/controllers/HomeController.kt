package com.velbelix.api.controllers

interface HomeController {
    /**
     * Endpoint names served by [fetchSwimLane]; any other endpoint of a lane is dynamic.
     */
    val knownEndPointTypes: Set<String>
    fun fetchHome()
    fun fetchSwimLane(endpointName: String, onSuccess: (Any?) -> Unit, onFailure: () -> Unit)
    fun fetchDynamicSwimLane(endpointName: String, indicesAndAdditionalQueryParams: List<Pair<Int, Map<String, String>>>, onSuccess: (List<Pair<Int, Any?>>) -> Unit, onFailure: () -> Unit)
}
