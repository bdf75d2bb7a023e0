/*
 * Supplies the client type strings this app variant reports for its Android and Chromecast
 * authentication clients.
 */
package com.velbelix.api.controllers.impl

import com.velbelix.api.controllers.TdcsParamsController

class TvsaTdcsParamsControllerImpl : TdcsParamsController {
	override val clientType: String
		get() = "tvsa-android"

	override val chromecastAuthClientType: String
		get() = "tvsa-chromecast"
}
