/*
 * Shared contract that lets view models drop their held state through clear.
 */
package com.quaradex.android.ui.viewmodel

interface Clearable {
    fun clear()
}
