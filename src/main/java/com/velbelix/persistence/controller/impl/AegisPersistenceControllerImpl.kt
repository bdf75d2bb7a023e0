package com.velbelix.persistence.controller.impl

import com.velbelix.persistence.controller.AegisPersistenceController

object AegisPersistenceControllerImpl : AegisPersistenceController
