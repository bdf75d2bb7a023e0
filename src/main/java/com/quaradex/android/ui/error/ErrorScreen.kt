package com.quaradex.android.ui.error

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.data.models.errors.ErrorCodeKey
import com.quaradex.android.ui.theme.KiteTextStyle

/**
 * A screen that failed to load: the error's header and customer message with its code, or the
 * generic error when there is no key.
 */
@Composable
fun ErrorScreen(errorCodeKey: ErrorCodeKey?) {
    val errorCode = ControllerFactory.errorCodesController.getErrorCode(errorCodeKey ?: ErrorCodeKey.GENERIC_ERROR)
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        errorCode.header?.let { Text(text = it, style = KiteTextStyle.title5, textAlign = TextAlign.Center) }
        Text(text = errorCode.fullCustomerMessage, style = KiteTextStyle.body, textAlign = TextAlign.Center)
    }
}
