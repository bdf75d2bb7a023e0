package com.quaradex.android.ui.widget

/**
 * One button of the picture-in-picture window: its icon, its title (also its description), the
 * request code of its broadcast and the control it sends.
 */
class PipControlButtonDetails(
    val iconResId: Int,
    val title: String,
    val requestCode: Int,
    val controlType: Int
)
