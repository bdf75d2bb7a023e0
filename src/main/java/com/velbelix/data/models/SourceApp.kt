/*
 * Holds an app name alongside a separate name used for display.
 */
package com.velbelix.data.models

data class SourceApp(val name: String, val displayName: String)
