package com.quaradex.android.ui.ondemand

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.dimensionResource
import com.RenbeVik.R
import com.quaradex.android.ui.common.LayoutBreakpoint

/**
 * A grid of posters in three sizes of screen: 3 columns on a phone, 5 on a tablet held upright, 7 on
 * a tablet on its side.
 */
@Composable
fun ThreeSizedLazyVerticalGrid(gridState: LazyGridState, content: LazyGridScope.() -> Unit) {
    val configuration = LocalConfiguration.current
    val breakpoint = LayoutBreakpoint(configuration.screenWidthDp, configuration.screenHeightDp)
    val columns = when {
        breakpoint.isLandscape() -> 7
        breakpoint.isTablet -> 5
        else -> 3
    }
    val spacing = dimensionResource(R.dimen.horizontal_card_padding)
    LazyVerticalGrid(
        columns = GridCells.Fixed(columns),
        state = gridState,
        contentPadding = PaddingValues(spacing),
        horizontalArrangement = Arrangement.spacedBy(spacing),
        verticalArrangement = Arrangement.spacedBy(spacing),
        content = content
    )
}
