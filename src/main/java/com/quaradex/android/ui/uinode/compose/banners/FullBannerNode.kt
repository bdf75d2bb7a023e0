/*
 * Renders a full-width promotional banner in Jetpack Compose. FullBanner sizes a column to a ratio
 * read from a string resource and shows a placeholder while the event is a LoadingUnifiedEvent;
 * otherwise it stacks a background image, a network logo badge and caller-supplied content.
 * FullBannerLiveText and FullBannerShowLogo are two such content layouts: each puts either an
 * eyebrow and title, or a title logo image, above a description and a row of buttons. Button
 * clicks go to the controller from LocalBannerOnClickController, and FullBanner reports an
 * impression to BannerAnalytics once the laid-out width is known.
 */
@file:OptIn(androidx.compose.ui.text.ExperimentalTextApi::class)

package com.quaradex.android.ui.uinode.compose.banners

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import com.RenbeVik.R
import com.lanrofen.kite.R as KiteR
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.data.models.home.BannerAspectRatio
import com.velbelix.data.models.uiNode.dataModels.ActionSection
import com.velbelix.data.models.uiNode.dataModels.ActionType
import com.velbelix.data.models.uiNode.uiNodes.BannerNode
import com.velbelix.data.models.uiNode.uiNodes.ButtonNode
import com.velbelix.data.models.unified.LoadingUnifiedEvent
import com.velbelix.data.models.unified.UnifiedEvent
import com.quaradex.android.ui.common.KiteButton2
import com.quaradex.android.ui.common.KiteButton2Defaults
import com.quaradex.android.ui.common.KiteButton2Style
import com.quaradex.android.ui.theme.KiteColor
import com.quaradex.android.ui.theme.KiteTextStyle
import com.quaradex.android.ui.uinode.BannerNodeProperties
import com.quaradex.android.ui.uinode.compose.LocalBannerOnClickController
import com.quaradex.android.ui.uinode.utils.getButtons
import com.quaradex.android.ui.uinode.utils.getColorFromString
import com.quaradex.android.ui.uinode.utils.getDescription
import com.quaradex.android.ui.uinode.utils.getEyeBrow
import com.quaradex.android.ui.uinode.utils.getImageryNodeUri
import com.quaradex.android.ui.uinode.utils.getTitle

/**
 * Draws the banner's background artwork across the full width at the banner ratio, scaled with Fit
 * so the whole image stays visible.
 */
@Composable
private fun BackgroundImage(
    bannerNode: BannerNode, bannerNodeProperties: BannerNodeProperties
) {
    // The screen orientation is read from the activity's resources, so nothing is drawn when the
    // context is not an AppCompatActivity.
    val activity = LocalContext.current as? AppCompatActivity ?: return
    // The URI is null when the properties carry no background image, and the async image then gets
    // a null model.
    val imageUri = bannerNodeProperties.backgroundImage?.let { imageryNode ->
        getImageryNodeUri(
            imageryNode,
            ControllerFactory.viewsController.isDeviceXLarge(
                PresentationFactory.getApplicationPresentationData().appContext),
            ControllerFactory.viewsController.isDeviceLarge(
                PresentationFactory.getApplicationPresentationData().appContext),
            activity.resources.configuration.orientation,
        )
    }
    // The local one-argument getEyeBrow reads only the metadata override, so this description is
    // an empty string when no override eyebrow text exists.
    val eyeBrow = getEyeBrow(bannerNode)

    SubcomposeAsyncImage(
        model = imageUri,
        contentDescription = eyeBrow,
        modifier = Modifier
            .fillMaxWidth()
            .fullBannerAspectRatio(),
        alignment = Alignment.Center,
        contentScale = ContentScale.Fit,
        content = { SubcomposeAsyncImageContent() }
    )
}

/**
 * Shows the event's network logo inside a translucent 48dp circle pinned to the top-right corner,
 * using the callsign as the description.
 */
@Composable
private fun Bug(event: UnifiedEvent?, modifier: Modifier = Modifier) {
    // The badge is skipped entirely when the event, its network or the dark-background logo URI is
    // null.
    val url = event?.network?.logoUriDarkBg ?: return
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = dimensionResource(id = R.dimen.full_banner_network_logo_top_padding),
                end = dimensionResource(id = R.dimen.full_banner_network_logo_right_padding),
            )
            .height(48.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The caller's modifier is chained into both this Surface and the inner image, so any
        // modifier passed in is applied twice.
        Surface(
            modifier = modifier
                .padding(end = 1.dp)
                .width(48.dp)
                .fillMaxHeight()
                .align(Alignment.TopEnd),
            shape = CircleShape,
            color = KiteColor.darkBlue24.copy(alpha = 0.6f)
        ) {
            SubcomposeAsyncImage(
                model = url,
                contentDescription = event.network?.callsign,
                modifier = modifier
                    .height(120.dp)
                    .padding(5.dp),
                alignment = Alignment.Center,
                contentScale = ContentScale.FillHeight,
                content = { SubcomposeAsyncImageContent() }
            )
        }
    }
}

@Preview
@Composable
private fun BoxInABox() {
    Column(
        modifier = Modifier
            .width(700.dp)
            .height(500.dp)
            .background(Color.Blue),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier
                .fillMaxHeight(0.1f)
                .fillMaxWidth(0.4f)
                .background(Color.DarkGray)
        )
    }
}

/**
 * Lays out the banner's buttons left to right with 16dp gaps.
 */
@Composable
private fun ButtonRow(event: UnifiedEvent?, bannerNode: BannerNode) {
    // A null event yields no row at all, even if the banner node defines buttons.
    if (event == null) return
    val buttons = getButtons(event, bannerNode)

    Row(
        modifier = Modifier
            .padding(top = 8.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.Top
    ) {
        // A button whose action navigates to ActionSection.Upp becomes a more-info button and any
        // other becomes a watch button; only index 0 counts as primary. Example: for [watch,
        // more-info] the row shows a labelled play button, then an icon-only 48dp more-info
        // button.
        buttons?.forEachIndexed { index, buttonNode ->
            if ((buttonNode.action?.type == ActionType.Navigate && buttonNode.action?.section == ActionSection.Upp)) {
                MoreInfoButton(buttonNode, (index == 0))
            } else {
                WatchButton(event, buttonNode)
            }
        }
    }
}

@Preview
@Composable
private fun ButtonTest() {
    Column(
        modifier = Modifier
            .width(700.dp)
            .height(500.dp)
            .background(Color.Green),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        KiteButton2(
            label = "",
            icon = painterResource(id = KiteR.drawable.ki_more_horz),
            onClick = {},
            contentDescription = "buttonText",
            modifier = Modifier.wrapContentWidth(),
            style = KiteButton2Defaults.rectanglePrimaryStyle.copy(contentPadding = PaddingValues(horizontal = 12.dp, vertical = 14.dp)),
        )
    }
}

/**
 * Adds up to two ellipsized caption lines of description, coloured from the override's description
 * text colour.
 */
@Composable
private fun Description(event: UnifiedEvent?, bannerNode: BannerNode) {
    // When getDescription returns null the composable emits nothing, so no padding is added
    // either.
    val text = getDescription(bannerNode.metaDataOverride, event) ?: return

    Text(
        text = text,
        modifier = Modifier
            .padding(top = 8.dp, bottom = 8.dp)
            .fillMaxWidth()
            .wrapContentHeight(),
        style = KiteTextStyle.caption1,
        color = getColorFromString(bannerNode.metaDataOverride?.description?.textColor),
        overflow = TextOverflow.Ellipsis,
        maxLines = 2
    )
}

/**
 * Always emits a Text, uppercased, falling back to an empty string when getEyeBrow returns null;
 * unlike the local overload, this one also receives the event.
 */
@Composable
private fun EyeBrow(event: UnifiedEvent?, bannerNode: BannerNode) {
    Text(
        text = getEyeBrow(event, bannerNode)?.uppercase() ?: "",
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        style = KiteTextStyle.eyebrow1,
        color = getColorFromString(bannerNode.metaDataOverride?.eyebrow?.textColor)
    )
}

/**
 * Hosts one banner: a measured Surface inside a column whose height is the full width divided by
 * the resource ratio.
 */
@Composable
fun FullBanner(
    event: UnifiedEvent?,
    bannerNode: BannerNode,
    bannerNodeProperties: BannerNodeProperties,
    bannerAspectRatio: BannerAspectRatio,
    content: @Composable () -> Unit
) {
    // Starts at zero and is updated from layout, so the impression check below sees a real size
    // only after the first layout pass.
    val bannerSize = remember { mutableStateOf(IntSize.Zero) }
    // Gates the impression until the width is positive. Because the effect is keyed on Unit, it
    // launches once when it enters composition; if the width returned to zero and later became
    // positive again, the effect would leave and re-enter composition and launch again.
    if (bannerSize.value.width > 0) {
        LaunchedEffect(key1 = Unit) {
            BannerAnalytics.trackBannerImpressionStart(
                trackingString = bannerNode.analytics?.promoId,
                pixelString = bannerNode.analytics?.campaignId,
                bannerSize = bannerSize.value
            )
        }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fullBannerAspectRatio(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // onGloballyPositioned comes after the padding, so the recorded size excludes the swimlane
        // bottom spacing.
        Surface(modifier = Modifier
            .padding(bottom = dimensionResource(id = R.dimen.swimlane_vertical_spacing))
            .onGloballyPositioned { coordinates ->
                bannerSize.value = coordinates.size
            }
        ) {
            // The loading placeholder replaces every other layer, including the caller's content.
            if (event is LoadingUnifiedEvent) {
                LoadingFullBanner(bannerAspectRatio)
            } else {
                // Surface hosts its children in a box, so the image, the logo badge and the
                // content stack in this order, with later ones drawn on top.
                BackgroundImage(bannerNode, bannerNodeProperties)
                Bug(event)
                content()
            }
        }
    }
}

@Composable
fun FullBannerLiveText(
    event: UnifiedEvent?, bannerNode: BannerNode, bannerAspectRatio: BannerAspectRatio
) {
    // On PHONE the text block spans the full width, sits at the bottom and gets 24dp bottom
    // padding; for any other ratio it takes the left half, is centred vertically and has no bottom
    // padding.
    Column(
        modifier = Modifier
            .padding(
                start = 24.dp,
                end = 24.dp,
                bottom = if (bannerAspectRatio == BannerAspectRatio.PHONE) 24.dp else 0.dp
            )
            .fillMaxWidth(if (bannerAspectRatio == BannerAspectRatio.PHONE) 1.0f else 0.5f)
            .fillMaxHeight(),
        verticalArrangement = if (bannerAspectRatio == BannerAspectRatio.PHONE) {
            Arrangement.Bottom
        } else {
            Arrangement.Center
        },
        horizontalAlignment = Alignment.Start
    ) {
        EyeBrow(event, bannerNode)
        Title(event, bannerNode, bannerAspectRatio)
        Description(event, bannerNode)
        ButtonRow(event, bannerNode)
    }
}

@Composable
fun FullBannerShowLogo(
    event: UnifiedEvent?, bannerNode: BannerNode, bannerAspectRatio: BannerAspectRatio
) {
    // Uses the same PHONE and non-PHONE placement as FullBannerLiveText, but the title logo image
    // (or the text title it falls back to) replaces the eyebrow and title.
    Column(
        modifier = Modifier
            .padding(
                start = 24.dp,
                end = 24.dp,
                bottom = if (bannerAspectRatio == BannerAspectRatio.PHONE) 24.dp else 0.dp
            )
            .fillMaxWidth(if (bannerAspectRatio == BannerAspectRatio.PHONE) 1.0f else 0.5f)
            .fillMaxHeight(),
        verticalArrangement = if (bannerAspectRatio == BannerAspectRatio.PHONE) {
            Arrangement.Bottom
        } else {
            Arrangement.Center
        },
        horizontalAlignment = Alignment.Start
    ) {
        TitleLogoImage(event, bannerNode, bannerAspectRatio)
        Description(event, bannerNode)
        ButtonRow(event, bannerNode)
    }
}

/**
 * Placeholder with the banner's shape: a dark box with an empty button-sized block at the
 * bottom-start corner.
 */
@Composable
private fun LoadingFullBanner(bannerAspectRatio: BannerAspectRatio) {
    Box(
        modifier = Modifier
            .background(KiteColor.darkBlue25)
            .fillMaxWidth()
            .fullBannerAspectRatio()
            .padding(bottom = 20.dp),
        contentAlignment = Alignment.BottomStart
    ) {
        // Despite the name, this value pads both the start and the bottom: 24dp on PHONE and 36dp
        // otherwise.
        val bottomPadding =
            if (bannerAspectRatio == BannerAspectRatio.PHONE) 24.dp else 36.dp
        KiteButton2(
            label = null,
            icon = null,
            onClick = {},
            contentDescription = null,
            modifier = Modifier
                .padding(start = bottomPadding, bottom = bottomPadding)
                .width(120.dp)
                .height(48.dp),
            style = KiteButton2Defaults.rectanglePrimaryStyle
        )
    }
}

/**
 * The primary more-info button shows its title with the icon on blue using wide padding; a
 * secondary one is a 48dp icon-only button on a darker background.
 */
@Composable
private fun MoreInfoButton(buttonNode: ButtonNode, isPrimary: Boolean) {
    val uiNodeOnClickController = LocalBannerOnClickController.current
    // A secondary button passes null as both label and content description, so it carries no text
    // at all.
    val title = if (isPrimary) buttonNode.title?.text else null

    // Arguments are positional here: label, icon, click handler, then content description.
    KiteButton2(
        title, painterResource(id = KiteR.drawable.ki_more_horz),
        { uiNodeOnClickController.onClick(buttonNode.action) },
        title,
        modifier = Modifier.moreInfoButtonWidth(isPrimary),
        style = KiteButton2Defaults.rectanglePrimaryStyle.copy(
            backgroundColor = if (isPrimary) KiteColor.blue20 else KiteColor.darkBlue28,
            contentPadding = if (isPrimary) getButtonPadding() else getShortButtonPadding()
        )
    )
}

/**
 * Wide padding shared by the primary more-info button and every watch button.
 */
private fun getButtonPadding(): PaddingValues = PaddingValues(horizontal = 24.dp, vertical = 10.dp)

/**
 * The ratio is parsed from a string resource on each composition; a value that is not a valid
 * float makes toFloat throw NumberFormatException.
 */
@Composable
private fun Modifier.fullBannerAspectRatio(): Modifier = aspectRatio(
    ratio = stringResource(id = R.string.full_banner_ratio).toFloat()
)

/**
 * Reads only the override eyebrow text and never the event, returning an empty string when it is
 * absent.
 */
private fun getEyeBrow(bannerNode: BannerNode): String {
    return bannerNode.metaDataOverride?.eyebrow?.text ?: ""
}

/**
 * Narrow padding used only by the icon-only secondary more-info button.
 */
private fun getShortButtonPadding(): PaddingValues = PaddingValues(horizontal = 12.dp, vertical = 10.dp)

/**
 * Shows at most two ellipsized lines; TABLET uses the display style, and PHONE and every other
 * ratio use title1.
 */
@Composable
private fun Title(event: UnifiedEvent?, bannerNode: BannerNode, bannerAspectRatio: BannerAspectRatio) {
    val text = getTitle(bannerNode.metaDataOverride, event)
    if (text != null) {
        Text(
            text = text,
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            style = if (bannerAspectRatio == BannerAspectRatio.TABLET) {
                KiteTextStyle.display
            } else {
                KiteTextStyle.title1
            },
            color = getColorFromString(bannerNode.metaDataOverride?.title?.textColor),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
    }
}

/**
 * Shows the title logo image and switches permanently to the text Title once the image reports a
 * load error.
 */
@Composable
private fun TitleLogoImage(event: UnifiedEvent?, bannerNode: BannerNode, bannerAspectRatio: BannerAspectRatio) {
    // As in BackgroundImage, the orientation comes from the activity, so nothing renders without
    // an AppCompatActivity.
    val activity = LocalContext.current as? AppCompatActivity ?: return
    // Switches to the text title when the logo image fails to load
    val showTitleText = remember { mutableStateOf(false) }
    // Despite the names, these values are width fractions, not ratios. In the image branch the
    // flag is false, so PHONE uses 1.0 and any other ratio uses 0.9.
    val maxAspectRatio = if (showTitleText.value) 1.0f else 0.9f
    var finalAspectRatio = if (bannerAspectRatio == BannerAspectRatio.PHONE) 1.0f else maxAspectRatio

    if (showTitleText.value) {
        Title(event, bannerNode, bannerAspectRatio)
    } else {
        // The logo box is four times as wide as it is tall. Example: 300dp available on a tablet
        // gives 270dp by 67.5dp.
        val aspectRatio = Modifier
            .fillMaxWidth(finalAspectRatio)
            .aspectRatio(4f)
        val imageUri = bannerNode.titleLogoImage?.let { imageryNode ->
            getImageryNodeUri(
                imageryNode,
                ControllerFactory.viewsController.isDeviceXLarge(
                    PresentationFactory.getApplicationPresentationData().appContext),
                ControllerFactory.viewsController.isDeviceLarge(
                    PresentationFactory.getApplicationPresentationData().appContext),
                activity.resources.configuration.orientation,
            )
        }
        val eyeBrow = getEyeBrow(bannerNode)

        Box(
            modifier = aspectRatio,
            contentAlignment = Alignment.TopStart
        ) {
            // Until the state is Success or Error the content lambda draws nothing, leaving the
            // box empty while loading.
            SubcomposeAsyncImage(
                model = imageUri,
                contentDescription = eyeBrow,
                modifier = Modifier.fillMaxSize(),
                alignment = Alignment.CenterStart,
                content = {
                    val state = painter.state
                    if (state is AsyncImagePainter.State.Success) {
                        // The write is guarded so that a Success does not set state that already
                        // holds false.
                        if (showTitleText.value) {
                            showTitleText.value = false
                        }
                        val intrinsicSize = painter.intrinsicSize
                        // Width smaller than height?  Scale by height
                        val logoModifier = if (intrinsicSize.width > intrinsicSize.height) {
                            Modifier.fillMaxWidth()
                        } else {
                            Modifier.fillMaxHeight()
                        }
                        SubcomposeAsyncImageContent(
                            modifier = logoModifier
                        )
                    } else if (state is AsyncImagePainter.State.Error) {
                        // This state change recomposes TitleLogoImage into the Title branch, which
                        // removes this image from composition.
                        showTitleText.value = true
                    }
                }
            )
        }
    }
}

/**
 * The label falls back to an empty string when the button has no title, and the same text is used
 * as the content description.
 */
@Composable
private fun WatchButton(event: UnifiedEvent?, buttonNode: ButtonNode) {
    val uiNodeOnClickController = LocalBannerOnClickController.current
    // A restricted event swaps the play icon for a lock icon, but the click still goes to the same
    // action.
    val isLocked = ControllerFactory.parentalControlsController.isEventRestricted(event)
    val text = buttonNode.title?.text ?: ""
    KiteButton2(
        label = text,
        icon = painterResource(id = if (isLocked) KiteR.drawable.ki_lock_f else KiteR.drawable.ki_play_f),
        onClick = { uiNodeOnClickController.onClick(buttonNode.action) },
        contentDescription = text,
        modifier = Modifier.wrapContentWidth(),
        style = KiteButton2Defaults.rectanglePrimaryStyle.copy(contentPadding = getButtonPadding())
    )
}

/**
 * A primary button wraps its label, while a secondary one is fixed at 48dp to fit the icon alone.
 */
@Composable
private fun Modifier.moreInfoButtonWidth(isPrimary: Boolean): Modifier {
    return if (isPrimary) {
        wrapContentWidth()
    } else {
        width(48.dp)
    }
}
