/*
 * Builds a preview of the offer details modal from a fixed state: a title and a long disclaimer
 * body, shown at the medium mobile breakpoint. The modal sits in a box that fills the available
 * space and aligns its content to the top start.
 */
package com.quaradex.android.ui.alto2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.quaradex.android.ui.common.LayoutBreakpoint

internal val offerDetailsModalPreview =
    @Composable {
        // The body repeats one disclaimer paragraph three times and ends with a trailing space, so
        // the modal receives a long block of text rather than a short line.
        val mockState = Alto2OfferDetailsModalState(
            title = "Offer Details",
            body = "Restrictions apply. Taxes, fees and surcharges are subject to change during and after the term; installation, " +
                    "equipment and additional services are extra. Your first month’s billing may be prorated to reflect a partial month of billing. " +
                    "Channel availability based on level of service and not all channels available in all markets. " +
                    "All trademarks are the property of their respective owners. " +
                    " Restrictions apply. Taxes, fees and surcharges are subject to change during and after the term; installation, " +
                    "equipment and additional services are extra. Your first month’s billing may be prorated to reflect a partial month of billing. " +
                    "Channel availability based on level of service and not all channels available in all markets. " +
                    "All trademarks are the property of their respective owners. " +
                    " Restrictions apply. Taxes, fees and surcharges are subject to change during and after the term; installation, " +
                    "equipment and additional services are extra. Your first month’s billing may be prorated to reflect a partial month of billing. " +
                    "Channel availability based on level of service and not all channels available in all markets. " +
                    "All trademarks are the property of their respective owners. " +
                    " ",
        )
        // Only this breakpoint is rendered here; previewing another layout size means changing
        // this value.
        val breakpoint = LayoutBreakpoint.MobileMedium
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            // The dismiss callback is empty, so a dismiss request leaves the modal shown.
            Alto2OfferDetailsModal(
                onDismissRequest = {},
                dialogState = mockState,
                breakpoint = breakpoint,
            )
        }
    }
