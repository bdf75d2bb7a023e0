package com.velbelix.api.controllers

import com.velbelix.api.controllers.impl.ErrorCodesControllerImpl

/**
 * The error codes of the enterprise (business) app, which are looked up as the consumer app's are.
 */
class EnterpriseErrorCodeControllerImpl : ErrorCodesControllerImpl()
