package com.quaradex.android.controllers

import com.velbelix.api.controllers.CommonControllerContext

/**
 * The controllers of the app's own flavours; each flavour's context overrides what it does
 * differently.
 */
open class SpectrumControllerContext : CommonControllerContext()
