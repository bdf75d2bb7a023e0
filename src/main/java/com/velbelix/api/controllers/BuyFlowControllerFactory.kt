/*
 * Every invoke constructs a separate BuyFlowControllerImpl through the delegated lambda.
 */
package com.velbelix.api.controllers

import com.velbelix.api.controllers.impl.BuyFlowControllerImpl

internal object BuyFlowControllerFactory : () -> BuyFlowControllerImpl by { BuyFlowControllerImpl() }
