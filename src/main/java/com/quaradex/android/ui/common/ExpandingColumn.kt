package com.quaradex.android.ui.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.RenbeVik.R
import com.quaradex.android.ui.theme.KiteTextStyle

/**
 * Shows [collapsable] with a "More" link that switches to [expandable] (and "Less" back).
 */
@Composable
fun ExpandingColumn(
    expandable: @Composable () -> Unit,
    collapsable: @Composable () -> Unit,
    modifier: Modifier = Modifier
) {
    var isExpanded by remember { mutableStateOf(false) }
    Column(modifier = modifier) {
        if (isExpanded) expandable() else collapsable()
        Text(
            text = stringResource(if (isExpanded) R.string.expanding_column_less else R.string.expanding_column_more),
            style = KiteTextStyle.button,
            modifier = Modifier
                .clickable { isExpanded = !isExpanded }
                .padding(vertical = 4.dp)
        )
    }
}
