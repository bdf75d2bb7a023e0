package com.velbelix.persistence.controller

interface LoginPersistenceController {
    /** True until setIsFirstStartup(false) has been saved. */
    fun getIsFirstStartup(): Boolean
    fun setIsFirstStartup(isFirstStartup: Boolean)
}
