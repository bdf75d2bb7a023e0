/*
 * Declares Usable as a single shared LocationSettingState instance, constructed with the string
 * "usable".
 */
package com.velbelix.api.controllers

object Usable : LocationSettingState("usable")
