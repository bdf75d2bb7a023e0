/*
 * Declares one call, getSubscriberInfo, which returns nothing to its caller.
 */
package com.velbelix.api.controllers

interface SubscriberInfoController {
    fun getSubscriberInfo()
}
