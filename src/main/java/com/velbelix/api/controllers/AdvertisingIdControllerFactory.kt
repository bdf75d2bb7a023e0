/*
 * Each invoke runs the delegated lambda and returns a fresh AdvertisingIdControllerImpl.
 */
package com.velbelix.api.controllers

import com.velbelix.api.controllers.impl.AdvertisingIdControllerImpl

internal object AdvertisingIdControllerFactory : () -> AdvertisingIdControllerImpl by { AdvertisingIdControllerImpl()
}
