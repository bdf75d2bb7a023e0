/*
 * Each invoke runs the delegated lambda, constructing and returning a new
 * SubscriptionChannelsControllerImpl for that caller.
 */
package com.velbelix.api.controllers

import com.velbelix.api.controllers.impl.SubscriptionChannelsControllerImpl

internal object SubscriptionChannelsControllerFactory : () -> SubscriptionChannelsControllerImpl by {
  SubscriptionChannelsControllerImpl()
}
