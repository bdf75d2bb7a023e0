package com.quaradex.android.ui.alto2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.quaradex.android.ui.common.LayoutBreakpoint

/**
 * The text of the offer details dialog: its title, when it has one, and its body.
 */
data class Alto2OfferDetailsModalState(
    val title: String? = null,
    val body: String,
)

/**
 * The offer details over the page; a touch outside or back dismisses it. Tablets get a narrower
 * share of the width than phones.
 */
@Composable
fun Alto2OfferDetailsModal(
    onDismissRequest: () -> Unit,
    dialogState: Alto2OfferDetailsModalState,
    breakpoint: LayoutBreakpoint,
    modalModifier: Modifier = Modifier,
) {
    Dialog(onDismissRequest = onDismissRequest, properties = DialogProperties(usePlatformDefaultWidth = breakpoint.isTablet)) {
        Column(
            modifier = modalModifier
                .background(Color(0xFF001B33), RoundedCornerShape(8.dp))
                .padding(24.dp)
                .verticalScroll(rememberScrollState())
        ) {
            dialogState.title?.let {
                Text(it, color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(bottom = 12.dp))
            }
            Text(dialogState.body, color = Color.White, fontSize = 14.sp)
        }
    }
}
