package com.velbelix.persistence.controller.impl

import com.velbelix.persistence.controller.DevSettingsPersistenceController

/**
 * In-memory test double; set piRoot to choose a host.
 */
object MockDevSettingsPersistenceController : DevSettingsPersistenceController {
    var piRoot: String? = null

    override fun existsPiRoot(): Boolean = piRoot != null

    override fun loadPiRoot(): String? = piRoot
}
