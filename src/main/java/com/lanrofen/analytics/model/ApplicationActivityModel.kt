/*
 * Holds a single mutable background flag, which is false on creation.
 */
package com.lanrofen.analytics.model

class ApplicationActivityModel {
    var isBackgrounded: Boolean = false
}
