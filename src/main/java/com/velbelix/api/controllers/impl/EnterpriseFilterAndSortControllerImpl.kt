package com.velbelix.api.controllers.impl

/**
 * The filter and sort of the live TV channel list in the enterprise (business) app, which works
 * as the consumer app's does.
 */
class EnterpriseFilterAndSortControllerImpl : FilterAndSortControllerImpl()
