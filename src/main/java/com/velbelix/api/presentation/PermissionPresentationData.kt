/*
 * Exposes an observable value carrying the result of a permission request.
 */
package com.velbelix.api.presentation

import com.velbelix.data.base.ObservableValue

class PermissionPresentationData {

    val requestPermissionObservable = ObservableValue<RequestPermissionResult>()
}
