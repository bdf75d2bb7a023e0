package com.velbelix.api.controllers.impl
