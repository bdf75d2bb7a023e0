/*
 * Supplies a new AccessibilityControllerImpl each time it is invoked, through the delegated
 * lambda.
 */
package com.velbelix.api.controllers

internal object AccessibilityControllerFactory: () -> AccessibilityControllerImpl by { AccessibilityControllerImpl() }
