package com.quaradex.android.ui.utils

/**
 * The store package names of the app's sibling apps.
 */
enum class SpectrumPackageName(val value: String) {
    SPECTRUM_TV("com.velbelix.tv.android")
}
