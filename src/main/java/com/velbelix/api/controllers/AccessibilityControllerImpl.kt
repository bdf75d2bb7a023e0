package com.velbelix.api.controllers


/**
 * The AccessibilityController of the app; the interface declares no operation yet.
 */
class AccessibilityControllerImpl : AccessibilityController
