/*
 * Draws a playback seek bar with two parts stacked in a Column: time labels over a thumbnail area,
 * and below them a Slider layered on a LinearProgressIndicator, with optional ad markers drawn on
 * the indicator. The first VodSeekBarContainer collects VodSeekBarState from the view model and
 * turns slider callbacks into PlayerOverlayEvents. The second VodSeekBarContainer lays the parts
 * out from a given state, so the previews can reuse it. Positions are fractions of the track: they
 * feed Slider's default 0..1 range, and drawAdIndicators maps each one to x = scalar * width.
 */
package com.quaradex.android.ui.player.overlay

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Slider
import androidx.compose.material.SliderColors
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.PointMode
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.RenbeVik.R
import com.quaradex.android.ui.theme.KiteColor
import com.quaradex.android.ui.theme.KiteTextStyle

private val WatchedColor = KiteColor.blue10
private val RecordedColor = KiteColor.lightBlue10
/**
 * The track behind the recorded part shows at a quarter opacity, so the video stays visible
 * through it.
 */
private val UnrecordedColor = KiteColor.white.copy(alpha = 0.25f)
/**
 * Internal so other overlay code can use the same horizontal inset. Here it sets the inset for
 * both the label Box and the progress track.
 */
internal val SliderTrackHorizontalPadding = 8.dp
private val AdIndicatorSize = 7.dp
private val UnwatchedAdIndicatorBorderSize = 3.dp
private val ThumbnailContainerBottomPadding = 13.dp
/**
 * UI tests look up the slider and time labels by these tags, so renaming a tag breaks those
 * lookups.
 */
internal const val TEST_TAG_SLIDER = "slider"
internal const val TEST_TAG_START_TIME = "startTime"
internal const val TEST_TAG_END_TIME = "endTime"

@Composable
fun VodSeekBarContainer(
    viewModel: VodPlayerOverlayViewModel,
    modifier: Modifier = Modifier,
) {
    // collectAsState recomposes this function each time the view model emits a new state.
    val vodSeekBarState by viewModel.vodSeekBarState.collectAsState()
    // When the state is not visible, nothing is composed at all, so the slider and labels leave
    // the layout rather than just hiding.
    if (vodSeekBarState.isVisible) {
        VodSeekBarContainer(
            vodSeekBarState = vodSeekBarState,
            onSliderValueChanged = {
                viewModel.onOverlayEvent(PlayerOverlayEvent.SeekbarValueChanged(scalar = it))
            },
            onSliderValueChangeFinished = {
                viewModel.onOverlayEvent(PlayerOverlayEvent.SeekbarValueChangeFinished(scalar = vodSeekBarState.primaryScalar))
            },
            modifier = modifier,
        )
    }
}

@Preview
@Composable
private fun SeekbarPreview() {
    VodSeekBarContainer(
        vodSeekBarState = VodSeekBarState(
            startTimeText = "12:14",
            endTimeText = "2:12:02",
            primaryScalar = 0.3f,
            secondaryScalar = 0.5f,
        ),
        onSliderValueChanged = {},
        onSliderValueChangeFinished = {},
    )
}

@Preview
@Composable
private fun SeekbarWithAdsPreview() {
    VodSeekBarContainer(
        vodSeekBarState = VodSeekBarState(
            startTimeText = "12:14",
            endTimeText = "2:12:02",
            primaryScalar = 0.3f,
            secondaryScalar = 0.5f,
            adScalarList = listOf(0.1f, 0.2f, 0.4f, 0.5f, 0.7f, 0.9f),
        ),
        onSliderValueChanged = {},
        onSliderValueChangeFinished = {},
    )
}

@Preview(showBackground = true, backgroundColor = 0xFF556568)
@Composable
private fun SeekbarWithThumbnailPreview() {
    // Because isThumbnailVisible is true, the start time label is hidden here and only the end
    // time shows beside the thumbnail.
    VodSeekBarContainer(
        vodSeekBarState = VodSeekBarState(
            isThumbnailVisible = true,
            thumbnail = ImageBitmap.imageResource(R.drawable.ic_4041).asAndroidBitmap(),
            thumbnailCaption = "12:14",
            startTimeText = "12:14",
            endTimeText = "2:12:02",
            primaryScalar = 0.5f,
            secondaryScalar = 1f,
        ),
        onSliderValueChanged = {},
        onSliderValueChangeFinished = {},
        modifier = Modifier.padding(12.dp),
    )
}

@Composable
fun VodSeekBarContainer(
    vodSeekBarState: VodSeekBarState,
    onSliderValueChanged: (value: Float) -> Unit,
    onSliderValueChangeFinished: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The thumbnail and the times row share one Box, and the times row is aligned to its
        // bottom. The thumbnail's bottom padding keeps it above the labels.
        Box(
            modifier = Modifier.padding(horizontal = SliderTrackHorizontalPadding),
            contentAlignment = Alignment.TopStart,
        ) {
            ThumbnailContainer(
                vodSeekBarState = vodSeekBarState,
                modifier = Modifier.padding(bottom = ThumbnailContainerBottomPadding),
            )

            // The start label fades out while a thumbnail is shown. The end label stays visible.
            TimesRow(
                showStartTime = !vodSeekBarState.isThumbnailVisible,
                startTimeText = vodSeekBarState.startTimeText,
                endTimeText = vodSeekBarState.endTimeText,
                modifier = Modifier.align(Alignment.BottomCenter),
            )
        }

        SeekBarWithAds(
            vodSeekBarState = vodSeekBarState,
            onSliderValueChanged = onSliderValueChanged,
            onSliderValueChangeFinished = onSliderValueChangeFinished,
        )
    }
}

@Composable
private fun SeekBarWithAds(
    vodSeekBarState: VodSeekBarState,
    onSliderValueChanged: (value: Float) -> Unit,
    onSliderValueChangeFinished: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val adScalarList = vodSeekBarState.adScalarList
    val primaryScalar = vodSeekBarState.primaryScalar
    // With ads, the whole track is filled with RecordedColor and secondaryScalar is ignored.
    // Without ads, secondaryScalar 0.5 fills half the track.
    val progress = when (adScalarList) {
        null -> vodSeekBarState.secondaryScalar
        else -> 1f
    }

    Box(modifier = modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        // This modifier is built in steps so the ad drawing can be added only when a list is
        // present.
        var baseModifier = Modifier
            .align(Alignment.Center)
            .padding(horizontal = SliderTrackHorizontalPadding)
            .fillMaxWidth()

        if (adScalarList != null) {
            // This is added before clip, so the dots are drawn outside the CircleShape clip. They
            // may be larger than the track's height without being cut off.
            baseModifier = baseModifier.drawAdIndicators(primaryScalar, adScalarList)
        }

        LinearProgressIndicator(
            progress = progress,
            modifier = baseModifier.clip(CircleShape),
            color = RecordedColor,
            backgroundColor = UnrecordedColor,
        )

        // The Slider is drawn last, on top of the indicator. Its inactive track is transparent, so
        // the recorded and unrecorded fill underneath shows through.
        Slider(
            value = primaryScalar,
            onValueChange = onSliderValueChanged,
            modifier = Modifier.testTag(TEST_TAG_SLIDER),
            onValueChangeFinished = onSliderValueChangeFinished,
            colors = seekbarSliderColors(),
        )
    }
}

/**
 * Draws one dot per ad position on the track. Ads behind the thumb are solid WatchedColor dots.
 * Ads ahead of it are RecordedColor rings.
 */
private fun Modifier.drawAdIndicators(primaryScalar: Float, adScalarList: List<Float>): Modifier =
    this.drawWithContent {
        // The track is drawn first so the dots sit on top of it.
        drawContent()

        // Size here is the padded track area. For example, with a width of 300px, an ad at 0.4
        // lands at x = 120px, centred vertically.
        val xScalarToPixelOffset: (Float) -> Offset = {
            Offset(x = it * size.width, y = size.height / 2)
        }
        // Only ads strictly before the thumb count as watched.
        val watchedAdOffsets = adScalarList.filter { it < primaryScalar }.map(xScalarToPixelOffset)
        drawPoints(
            points = watchedAdOffsets,
            pointMode = PointMode.Points,
            color = WatchedColor,
            strokeWidth = AdIndicatorSize.toPx(),
            cap = StrokeCap.Round,
        )

        // Unwatched ads are drawn as a ring: a full dot with a smaller black dot on top
        val unwatchedAdOffsets = adScalarList.filter { it > primaryScalar }.map(xScalarToPixelOffset)
        // The outer dot is 7dp across in RecordedColor.
        drawPoints(
            points = unwatchedAdOffsets,
            pointMode = PointMode.Points,
            color = RecordedColor,
            strokeWidth = AdIndicatorSize.toPx(),
            cap = StrokeCap.Round,
        )
        // The inner black dot is 7dp − 3dp = 4dp across, which leaves a 1.5dp ring of
        // RecordedColor around it.
        drawPoints(
            points = unwatchedAdOffsets,
            pointMode = PointMode.Points,
            color = Color.Black,
            strokeWidth = (AdIndicatorSize - UnwatchedAdIndicatorBorderSize).toPx(),
            cap = StrokeCap.Round,
        )
    }

@Composable
private fun TimesRow(
    showStartTime: Boolean,
    startTimeText: String,
    endTimeText: String,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        AnimatedVisibility(
            visible = showStartTime,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            Text(
                text = startTimeText,
                modifier = Modifier.testTag(TEST_TAG_START_TIME),
                style = KiteTextStyle.caption1,
            )
        }
        // The weighted spacer takes the leftover width, so the end time sits at the right edge
        // whether or not the start time is shown.
        Spacer(Modifier.weight(1f))
        Text(
            text = endTimeText,
            modifier = Modifier.testTag(TEST_TAG_END_TIME),
            style = KiteTextStyle.caption1,
        )
    }
}

@Composable
private fun seekbarSliderColors(): SliderColors {
    // In order, these positional arguments are the thumb, disabled thumb, active track, inactive
    // track, disabled active track and disabled inactive track colors. The transparent inactive
    // tracks let the progress indicator show ahead of the thumb.
    return SliderDefaults.colors(
        KiteColor.white,
        KiteColor.white,
        WatchedColor,
        KiteColor.transparent,
        WatchedColor,
        KiteColor.transparent,
    )
}
