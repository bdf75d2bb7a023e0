/*
 * Draws a grid live guide onto a Canvas supplied by the owning view: a time header band across the
 * top, one row per visible channel with logo, number and call sign in a fixed left column, and
 * show cells placed by converting start and end times into x positions through the view. onDraw
 * reads the view's layout sizes once, then each frame draws the background, time headers, channel
 * rows and now line, updates the accordion header and feeds the accessibility helper. Paints and
 * colour fields are shared mutable state: each row calls setInHomeColors or setOutOfHomeColors,
 * and drawShow then uses that palette for the row's cells. setTouchHelper must be called before a
 * frame is drawn, and initializeStaticLayout before any placeholder row with a negative channel
 * number is drawn.
 */
package com.quaradex.android.ui.guide;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.RenbeVik.R;
import com.velbelix.api.controllers.ControllerFactory;
import com.velbelix.api.presentation.ChannelsPresentationData;
import com.velbelix.api.presentation.PresentationFactory;
import com.velbelix.api.presentation.models.ChannelSortType;
import com.quaradex.android.extensions.AndroidExtensions;
import com.velbelix.data.models.BroadcastShowKeyImpl;
import com.velbelix.data.models.ChannelAvailabilityExtensionKt;
import com.velbelix.data.models.SpectrumChannel;
import com.velbelix.data.models.guide.ChannelShows;
import com.velbelix.data.models.guide.cdvr.CDvrRecordedShow;
import com.velbelix.data.models.rdvr.Recording;
import com.velbelix.data.models.streaming.ChannelShow;
import com.velbelix.data.models.streaming.ShowIcons;
import com.velbelix.data.utils.TimeUtility;
import com.velbelix.persistence.entities.capabilities.CapabilityType;
import com.quaradex.android.service.rdvr2.Rdvr2Service;
import com.quaradex.android.ui.utils.AttributeHelper;
import com.quaradex.android.ui.utils.RecordIconUtil;
import com.quaradex.android.ui.utils.TWCTypeFaceHelper;
import com.quaradex.android.util.ColorTreatmentUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/*
 * Renders rows of shows on a grid live guide
 */

public class SubscriptionGridGuideRenderer {
	/**
	 * Owning view, which supplies the geometry, the conversions between time and pixels, the
	 * channel list, cached drawables and the listener for accordion headers.
	 */
	private final SubscriptionGridGuideView guideView;
	/**
	 * This field and the next few size fields are copied from the view on the first onDraw that
	 * passes the login check and are not read again afterwards.
	 */
	private int headerHeightPx;
	private int channelColumnWidthPx;
	/**
	 * Refreshed every frame; x sets the first half hour shown in the header, and y == 0 means the
	 * grid is scrolled to its top row.
	 */
	private Point viewPortTopLeftPx;
	private int num30minuteColumns;
	private float pxPerMinute;
	private List<SpectrumChannel> channels;
	/**
	 * Holds num30minuteColumns + 1 Date objects, created once and reset with setTime on each frame
	 * instead of being reallocated.
	 */
	private Date[] timeHeaderDates;
	private int rowHeightPx;
	private final Context context;
	private BitmapDrawable onDemandIcon;
	private int onDemandIconWidth;
	private Drawable parentalControlIcon;
	private int parentalControlIconWidth;
	private int borderWidthPx;
	private SimpleDateFormat headerDateFormat;
	private int cellPaddingPx;
	private final Paint darkBorderPaint;
	private int timeHeaderTextColor;
	private int timeHeaderPastTextColor;
	private final TextPaint timeHeaderTextPaint;
	private Paint rowBackgroundPaint;
	private int channelIconX;
	private int channelIconY;
	private int channelIconWidth;
	private int channelIconHeight;
	/**
	 * Reused on every draw and mutated in place, so its values are only meaningful right after
	 * they are set.
	 */
	private Rect recordingIconBounds = new Rect();
	private Rect channelIconBounds = new Rect();
	private Rect newTextBounds = new Rect();
	private final TextPaint channelNumberPaint;
	private int channelNumberX;
	private int channelNumberY;
	private final TextPaint callLettersPaint;
	private final TextPaint fallBackCallSignTextPaint;
	private int callLettersX;
	private int callLettersY;
	private int titlePaintColor;
	private int titlePaintColorPast;
	private final TextPaint showTitlePaint;
	private int programTitleY;
	private int recordingIconY;
	private int recordingIconHeight;
	private int episodePaintColor;
	private int episodePaintColorPast;
	private TextPaint episodeTitlePaint;
	private TextPaint newTextPaint;
	private int episodeTitleY;
	private Paint focusProgramBackgroundPaint;
	/**
	 * -1 means unset; the first header time of the first non-animating frame is stored here and
	 * later compared against to set firstTimeIsVisible.
	 */
	private long firstTimeDisplayedUtcSec = -1;

	private int oohIndicatorWidth;
	private int oohIndicatorHeight;
	private int unentitledIndicatorWidth;
	private int unentitledIndicatorHeight;
	/**
	 * Recomputed on every drawTimeHeaders call; true only when the stored first header time was
	 * among the labels drawn in that frame.
	 */
	private boolean firstTimeIsVisible;
	private static final int alphaOnDemandIcon = 0x90;  // 56%  of 255
	private static final int alphaParentalControlIcon = 0x90;  // 56%  of 255
	private static final int alphaDimmend = 0x7f;  // 50% of 255
	private static final int alphaOpaque = 0xff;
	/**
	 * Once true, the cached sizes and the timeHeaderDates array length stay fixed for the life of
	 * this renderer.
	 */
	private boolean onDrawConstantsCached = false;
	/**
	 * Spoken by accessibility services as a single node covering the whole grid while isLoading()
	 * is true.
	 */
	private final String LOADING_GUIDE_ACCESSIBILITY_MSG;
	/**
	 * drawChannelRows clears this and the loading-text helpers set it again, so after a frame it
	 * is true only if some visible row still shows loading text.
	 */
	private boolean loadingData = true;
	/**
	 * Keeps isLoading() true until the end of the first onDraw, whatever the rows drew.
	 */
	private boolean initialLoading = true;
	private Paint accordianBackgroundPaint;
	private ChannelsPresentationData channelsPresentationData;
	private Paint nowLinePaint;

	private TextPaint accordianTextPaint;
	/**
	 * Null until initializeStaticLayout runs; drawChannelRow reads it without a null check.
	 */
	private StaticLayout accordianRowTextOOH;
	private StaticLayout accordianRowTextUnentitled;
	/**
	 * Read once in the constructor, so a later capability change does not switch between the two
	 * recording sources in drawShow.
	 */
	private boolean isCDvrUser;
	private GuideAccessibilityHelper guideAccessibilityHelper;

	private TextPaint loadingGuideDataPaint;

	/**
	 * Builds every paint and reads the text and icon offsets from the styleable array; any missing
	 * dimension becomes 0 and any missing border colour becomes black.
	 */
	public SubscriptionGridGuideRenderer(SubscriptionGridGuideView guideView, TypedArray a) {
		this.guideView = guideView;
		context = guideView.getContext();
		LOADING_GUIDE_ACCESSIBILITY_MSG = context.getString(R.string.guide_accessibility_grid_loading);
		channelsPresentationData = PresentationFactory.getChannelsPresentationData();

		// The cast requires this resource to resolve to a BitmapDrawable; any other drawable type
		// throws ClassCastException here.
		onDemandIcon = (BitmapDrawable) AppCompatResources.getDrawable(context, R.drawable.icon_live_to_vod);
		// Alpha 0x90 is set once on this drawable instance and kept for every later draw.
		onDemandIcon.setAlpha(alphaOnDemandIcon);
		onDemandIconWidth = dipToPx(R.dimen.on_demand_icon_width);

		parentalControlIcon = AppCompatResources.getDrawable(context, R.drawable.ic_lock);
		parentalControlIcon.setAlpha(alphaParentalControlIcon);
		parentalControlIconWidth = dipToPx(R.dimen.parental_control_icon_width);

		borderWidthPx = dipToPx(R.dimen.border_width_px);

		// Fixed US locale and 12-hour pattern, so a header reads like "07:30 PM" whatever the
		// device language; times use the display time zone from TimeUtility, not the device
		// default.
		headerDateFormat = new SimpleDateFormat("hh:mm a", Locale.US);
		headerDateFormat.setTimeZone(TimeUtility.getDisplayTimeZone());
		//bookend padding of cells
		cellPaddingPx = dipToPx(R.dimen.spectrumtooltip_margin);

		darkBorderPaint = new Paint();
		darkBorderPaint.setStyle(Paint.Style.STROKE);
		darkBorderPaint.setStrokeWidth(borderWidthPx);
		darkBorderPaint.setColor(a.getColor(R.styleable.GridLiveGuideView_borderPaintDarkColor,
				Color.BLACK));

		timeHeaderTextColor = AttributeHelper.getColor(context, R.attr.gray4);
		// Same RGB as the header colour with alpha 80 (about 31%), used for half-hour labels more
		// than 30 minutes in the past.
		timeHeaderPastTextColor = colorWithAlpha255(timeHeaderTextColor, 80);
		timeHeaderTextPaint = new TextPaint();
		timeHeaderTextPaint.setAntiAlias(true);
		timeHeaderTextPaint.setColor(timeHeaderTextColor);
		timeHeaderTextPaint.setTextSize(AttributeHelper.getTextSize(context, R.attr.H2Light));
		timeHeaderTextPaint.setTypeface(TWCTypeFaceHelper.INSTANCE.getDefaultLightFont(context));
		timeHeaderTextPaint.setTextAlign(Paint.Align.LEFT);

		rowBackgroundPaint = new Paint();
		rowBackgroundPaint.setColor(AttributeHelper.getColor(context, R.attr.darkBlue2));
		rowBackgroundPaint.setStyle(Paint.Style.FILL);

		// Dimensions are truncated to whole pixels by the int cast.
		channelIconX = (int) a.getDimension(R.styleable.GridLiveGuideView_channelIconX, 0.0f);
		channelIconY = (int) a.getDimension(R.styleable.GridLiveGuideView_channelIconY, 0.0f);
		channelIconWidth = (int) a.getDimension(R.styleable.GridLiveGuideView_channelIconWidth, 0.0f);
		channelIconHeight = (int) a.getDimension(R.styleable.GridLiveGuideView_channelIconHeight, 0.0f);

		channelNumberPaint = new TextPaint();
		channelNumberPaint.setAntiAlias(true);
		channelNumberPaint.setColor(AttributeHelper.getColor(context, R.attr.gray2));
		channelNumberPaint.setTextSize(AttributeHelper.getTextSize(context, R.attr.H5Light));
		channelNumberPaint.setTypeface(TWCTypeFaceHelper.INSTANCE.getDefaultLightFont(context));
		// Right alignment makes channelNumberX the right edge of the number text, so numbers of
		// different lengths line up on the right.
		channelNumberPaint.setTextAlign(Paint.Align.RIGHT);
		channelNumberX = (int) a.getDimension(R.styleable.GridLiveGuideView_channelNumberX, 0.0f);
		channelNumberY = (int) a.getDimension(R.styleable.GridLiveGuideView_channelNumberY, 0.0f);

		callLettersPaint = new TextPaint();
		callLettersPaint.setAntiAlias(true);
		callLettersPaint.setColor(AttributeHelper.getColor(context, R.attr.gray2));
		callLettersPaint.setTextSize(AttributeHelper.getTextSize(context, R.attr.H5Light));
		callLettersPaint.setTypeface(TWCTypeFaceHelper.INSTANCE.getDefaultLightFont(context));
		callLettersPaint.setTextAlign(Paint.Align.RIGHT);

		fallBackCallSignTextPaint = new TextPaint();
		fallBackCallSignTextPaint.setColor(AttributeHelper.getColor(context, R.attr.gray2));
		fallBackCallSignTextPaint.setTextSize(
				guideView.getResources().getDimensionPixelSize(R.dimen.P4Text));
		fallBackCallSignTextPaint.setTypeface(TWCTypeFaceHelper.INSTANCE.getDefaultLightFont(context));
		// Centre alignment lets the fallback call sign be drawn at the horizontal centre of the
		// logo bounds.
		fallBackCallSignTextPaint.setTextAlign(Paint.Align.CENTER);

		callLettersX = (int) a.getDimension(R.styleable.GridLiveGuideView_callLettersX, 0.0f);
		callLettersY = (int) a.getDimension(R.styleable.GridLiveGuideView_callLettersY, 0.0f);

		titlePaintColor = AttributeHelper.getColor(context, R.attr.gray3);
		// Title colour for shows that have already ended, also at alpha 80; setInHomeColors and
		// setOutOfHomeColors reassign it for each row.
		titlePaintColorPast = colorWithAlpha255(titlePaintColor, 80);
		showTitlePaint = new TextPaint();
		showTitlePaint.setAntiAlias(true);
		showTitlePaint.setColor(titlePaintColor);
		showTitlePaint.setTextSize(AttributeHelper.getTextSize(context, R.attr.H3Light));
		showTitlePaint.setTypeface(TWCTypeFaceHelper.INSTANCE.getDefaultLightFont(context));
		accordianBackgroundPaint = new Paint();
		accordianBackgroundPaint.setColor(ContextCompat.getColor(guideView.getContext(), R.color.darkBlue1));
		accordianBackgroundPaint.setStyle(Paint.Style.FILL);
		accordianTextPaint = new TextPaint();
		accordianTextPaint.setColor(ContextCompat.getColor(context, R.color.gray4));
		accordianTextPaint.setTextSize(30f);
		accordianTextPaint.setTypeface(TWCTypeFaceHelper.INSTANCE.getDefaultFont(context));
		accordianTextPaint.setTextSize(AttributeHelper.getTextSize(context, R.attr.P1));
		accordianTextPaint.setAntiAlias(true);

		programTitleY = (int) a.getDimension(R.styleable.GridLiveGuideView_programTitleY, 0.0f);
		recordingIconY = (int) a.getDimension(R.styleable.GridLiveGuideView_recordingIconY, 0.0f);
		recordingIconHeight = (int) a.getDimension(R.styleable.GridLiveGuideView_recordingIconHeight,
				0.0f);

		episodePaintColor = AttributeHelper.getColor(context, R.attr.blue3);
		episodePaintColorPast = colorWithAlpha255(episodePaintColor, 80);
		episodeTitlePaint = new TextPaint();
		episodeTitlePaint.setAntiAlias(true);
		episodeTitlePaint.setColor(episodePaintColor);
		episodeTitlePaint.setTextSize(AttributeHelper.getTextSize(context, R.attr.H4Light));
		episodeTitlePaint.setTypeface(TWCTypeFaceHelper.INSTANCE.getDefaultLightFont(context));

		newTextPaint = new TextPaint();
		newTextPaint.setAntiAlias(true);
		newTextPaint.setColor(episodePaintColor);
		newTextPaint.setTextSize(AttributeHelper.getTextSize(context, R.attr.H4Light));
		newTextPaint.setTypeface(TWCTypeFaceHelper.INSTANCE.getDefaultFont(context));

		episodeTitleY = (int) a.getDimension(R.styleable.GridLiveGuideView_episodeTitleY, 0.0f);

		focusProgramBackgroundPaint = new Paint();
		focusProgramBackgroundPaint.setStrokeWidth(0);
		focusProgramBackgroundPaint.setColor(Color.GRAY);
		// Translucent grey overlay (alpha 100 of 255) drawn over the channel cell or show cell
		// that the view reports as tapped.
		focusProgramBackgroundPaint.setAlpha(100);

		loadingGuideDataPaint = new TextPaint();
		loadingGuideDataPaint.setAntiAlias(true);
		loadingGuideDataPaint.setColor(AttributeHelper.getColor(context, R.attr.gray1));
		// Loading and no-info text use the show title's text size, so they sit in the same
		// vertical position as single-line titles.
		loadingGuideDataPaint.setTextSize(showTitlePaint.getTextSize());
		loadingGuideDataPaint.setTypeface(TWCTypeFaceHelper.INSTANCE.getDefaultLightFont(context));

		// Intrinsic sizes of the two indicator drawables, used to size and centre the restricted
		// icons in both normal rows and accordion rows.
		oohIndicatorWidth = guideView.getCachedResourceDrawable(R.drawable.ooh_indicator).getIntrinsicWidth();
		oohIndicatorHeight = guideView.getCachedResourceDrawable(R.drawable.ooh_indicator)
				.getIntrinsicHeight();
		unentitledIndicatorWidth =
				guideView.getCachedResourceDrawable(R.drawable.unentitled_indicator).getIntrinsicWidth();
		unentitledIndicatorHeight = guideView.getCachedResourceDrawable(R.drawable.unentitled_indicator)
				.getIntrinsicHeight();
		isCDvrUser =
				ControllerFactory.INSTANCE.getCapabilitiesController().isAuthorizedFor(CapabilityType.Cdvr);
	}

	/**
	 * Allocates the reusable Date array only on the first call; it runs after num30minuteColumns
	 * is cached, and the extra slot is for the column that the non-animating header path draws
	 * past the last full one.
	 */
	private void createTimeHeaderDates() {
		if (timeHeaderDates == null) {
			timeHeaderDates = new Date[num30minuteColumns + 1];
			for (int i = 0; i < num30minuteColumns + 1; i++) {
				timeHeaderDates[i] = new Date();
			}
		}
	}

	/**
	 * Delegates to the view, which returns a pixel size for the given dimension resource id.
	 */
	private int dipToPx(int dimensionId) {
		return guideView.getDimensionPixelSizeFromRes(dimensionId);
	}


	/**
	 * Draws one channel row: rows whose associated channel number is negative are accordion
	 * placeholders that get a full-width banner and return early; other rows draw the channel
	 * column, then walk the channel's shows across the visible time range.
	 */
	private void drawChannelRow(Canvas canvas, int channelIndex) {
		int top = guideView.channelRowToYInView(channelIndex);
		int bottom = top + rowHeightPx;
		// Vertical middle of the row; for example top 200 and rowHeightPx 120 give 260.
		int centerY = top + (bottom - top) / 2;
		int iconTop;
		SpectrumChannel channel = channels.get(channelIndex);
		// A null channel number is treated as a normal channel; only negative values mark
		// placeholder rows.
		if (channel.getAssociatedChannelNumber() != null && channel.getAssociatedChannelNumber() < 0) {

			canvas.drawRect(0, top, guideView.getWidth(), bottom, accordianBackgroundPaint);
			canvas.drawLine(0, bottom, guideView.getWidth(), bottom, darkBorderPaint);
			Drawable drawable = getRestrictedIcon(channel);
			int restrictedPaddingX = guideView.getResources().getDimensionPixelOffset(R.dimen.guideChannelRowCompoundDrawableOffset);
			// -1 selects the OOH indicator size, and any other negative number, such as -2,
			// selects the unentitled indicator size.
			int iconRight = channel.getAssociatedChannelNumber() == -1 ? oohIndicatorWidth : unentitledIndicatorWidth;
			int iconBottom = channel.getAssociatedChannelNumber() == -1 ? oohIndicatorHeight : unentitledIndicatorHeight;
			// Centres the icon vertically; an icon 40 px tall with centerY 260 gets top 240.
			iconTop = centerY - (iconBottom >> 1);
			drawable.setBounds(restrictedPaddingX, iconTop, iconRight + restrictedPaddingX, iconBottom + iconTop);
			drawable.draw(canvas);

			// The StaticLayout draws at the canvas origin, so the canvas is translated to the text
			// position and restoreToCount undoes that before the next row.
			int save = canvas.save();
			StaticLayout staticLayout = channel.getAssociatedChannelNumber() == -1 ? accordianRowTextOOH : accordianRowTextUnentitled;
			// The text starts one offset to the right of the icon and is shifted up by half the
			// layout height so it is vertically centred in the row.
			canvas.translate(drawable.getBounds().right + guideView.getResources().getDimensionPixelOffset(R.dimen.guideChannelRowCompoundDrawableOffset), centerY - (staticLayout.getHeight() >> 1));
			staticLayout.draw(canvas);
			canvas.restoreToCount(save);
			return;
		}
		boolean isChannelUnavailable =
				!ChannelAvailabilityExtensionKt.isChannelAvailable(channel);
		// The chosen palette stays in the shared colour fields and paints until the next row, so
		// drawShow paints this row's cells with it.
		if (!isChannelUnavailable && channel.isOnlineEntitled()) {
			setInHomeColors();
		} else {
			setOutOfHomeColors();
		}
		canvas.drawRect(0, top, channelColumnWidthPx + guideView.getWidth(), bottom,
				rowBackgroundPaint);

		// Highlights the channel column cell when the view reports a tap inside it.
		if (guideView.isTapWithin(0, top, channelColumnWidthPx, bottom)) {
			canvas.drawRect(0, top, channelColumnWidthPx, bottom, focusProgramBackgroundPaint);
		}
		canvas.drawLine(0, bottom, guideView.getWidth(), bottom, darkBorderPaint);
		channelIconBounds.left = channelIconX;
		channelIconBounds.top = top + channelIconY;
		channelIconBounds.right = channelIconX + channelIconWidth;
		channelIconBounds.bottom = top + channelIconY + channelIconHeight;

		Drawable channelLogo = guideView.getChannelLogo(channel);
		// The logo is given the unavailable opacity when the channel is unavailable or not
		// online-entitled, otherwise the available opacity.
		ColorTreatmentUtil.setAlphaForDrawables(context, (isChannelUnavailable || !channel.isOnlineEntitled()) ?
				R.dimen.opacity_when_unavailable :
				R.dimen.opacity_when_available, channelLogo);
		// Only bitmap logos are drawn as images; a ShapeDrawable logo gets text instead.
		if (channelLogo != null && channelLogo instanceof BitmapDrawable) {
			channelLogo.setBounds(channelIconBounds);
			channelLogo.draw(canvas);
		}
		// On devices that are not extra large, the fallback shows at most the first 6 characters
		// of the call sign, so "ABCDEFGH" is drawn as "ABCDEF", centred on the logo box at the
		// channel number's baseline.
		if (channelLogo instanceof ShapeDrawable && !PresentationFactory.getApplicationPresentationData().isDeviceXLarge()) {
			// Fallback Channel Call Sign Text
			canvas.drawText(channel.getCallSign(),
					0,
					Math.min(6, channel.getCallSign().length()),
					channelIconBounds.exactCenterX(),
					channelNumberY + top,
					fallBackCallSignTextPaint);

		}
		// Draws a restricted badge centred over the logo box; with channelIconWidth 100 and a 40
		// px badge, the badge starts 30 px into the box.
		if (isChannelUnavailable || !channel.isOnlineEntitled()) {
			Drawable drawable = getRestrictedIcon(channel);
			// Lack of online entitlement takes precedence, choosing the unentitled size; otherwise
			// the OOH size is used.
			int iconRight = !channel.isOnlineEntitled() ? unentitledIndicatorWidth : oohIndicatorWidth;
			int iconBottom = !channel.isOnlineEntitled() ? unentitledIndicatorHeight : oohIndicatorHeight;
			int iconLeft =
					channelIconX + ((channelIconWidth - iconRight) >> 1);
			iconTop = channelIconBounds.top + ((channelIconHeight - iconBottom) >> 1);
			drawable.setBounds(iconLeft, iconTop, iconRight + iconLeft, iconBottom + iconTop);
			drawable.draw(canvas);
		}


		// The number is shown only when the guide is sorted by channel number; otherwise an empty
		// string is drawn, which leaves the spot blank.
		String channelNumberText =
				channel.getAssociatedChannelNumber() != null && channelsPresentationData
						.getGuideChannelSort() == ChannelSortType.CHANNEL_NUMBER ?
						String.valueOf(
								channel.getAssociatedChannelNumber()) :
						"";
		canvas.drawText(channelNumberText,
				channelNumberX,
				channelNumberY + top,
				channelNumberPaint);

		canvas.drawText(channel.getCallSign(),
				callLettersX,
				callLettersY + top,
				callLettersPaint);
		// Vertical divider between the channel column and the time grid.
		canvas.drawLine(channelColumnWidthPx, top, channelColumnWidthPx, bottom,
				darkBorderPaint);
		// Null means the program map has no entry for this channel's guide id.
		ChannelShows showsOnChannel = PresentationFactory.getProgramPresentationData().getProgramDataMap()
				.get(channel.getTmsGuideId());

		// Tracks the end time of the last show drawn; it stays 0 when no show is drawn, which
		// makes the trailing text start at the grid's left edge.
		long loadingLeftEndSeconds = 0;
		int latestVisibleTimeUtcSec = guideView.getLatestVisibleTimeUtcSec();
		if (showsOnChannel != null) {
			// Starts from the show that covers the earliest visible time.
			ChannelShow nextShow =
					showsOnChannel.getShowAtTimeUtcSec(guideView.getEarliestVisibleTimeUtcSec());
			// When that show starts after the left edge, the gap before it is filled with
			// truncated loading text.
			if (nextShow != null
					&& nextShow.getStartTimeUtcSeconds() > guideView.getEarliestVisibleTimeUtcSec()) {
				drawLoadingleft(canvas, centerY, nextShow, top, bottom);
			}
			// Shows are chained by asking for the show at each end time, stopping when none is
			// found or one starts at or after the right edge; with shows 7:00 to 7:30 and 7:30 to
			// 8:30 and a right edge at 8:00, both are drawn and the loop stops.
			while (nextShow != null && nextShow.getStartTimeUtcSeconds() < latestVisibleTimeUtcSec) {
				drawShow(canvas, channelIndex, nextShow);
				loadingLeftEndSeconds = nextShow.getEndTimeUtcSeconds();
				nextShow = showsOnChannel.getShowAtTimeUtcSec(nextShow.getEndTimeUtcSeconds());
			}
		}
		// An uncovered stretch on the right gets "no shows" text only when the channel is marked
		// loaded and has no map entry; every other gap gets loading text, which also marks the
		// frame as loading.
		if (loadingLeftEndSeconds < latestVisibleTimeUtcSec)
			if (channel.isGuideChannelShowsLoaded() && showsOnChannel == null) {
				drawNoInfo(canvas, centerY, loadingLeftEndSeconds, top, bottom);
			} else {
				drawLoadingRight(canvas, centerY, loadingLeftEndSeconds, top, bottom);
			}
		// Accessibility nodes are added only when the data is settled, a refresh is requested, and
		// the row top is not above the view.
		if (!isLoading() && guideView.accessibilityRefreshNeeded && top >= 0) {
			guideAccessibilityHelper.addView(0, top, channelColumnWidthPx, bottom, channel);
		}
	}

	/**
	 * Clears loadingData before drawing; any row that draws loading text sets it again, so
	 * afterwards the flag reflects only the rows visible in this frame.
	 */
	private void drawChannelRows(Canvas canvas) {
		loadingData = false;
		canvas.save();
		// Clipping below the header keeps partly scrolled rows from drawing over the time labels.
		canvas.clipRect(0, headerHeightPx, guideView.getWidth(), guideView.getHeight());

		for (int i = guideView.getTopVisibleRowIndex(),
			 last = guideView.getBottomVisibleRowIndex(); i <= last; i++) {
			drawChannelRow(canvas, i);
		}
		canvas.restore();
	}

	/**
	 * Draws loading text after the last drawn show, or at the grid's left edge plus padding when
	 * that x lies inside the channel column, as it does when loadingLeftEndSeconds is 0.
	 */
	private void drawLoadingRight(Canvas canvas, int centerY, long loadingLeftEndSeconds, int top,
								  int bottom) {
		loadingData = true;
		int right = guideView.timeUtcSecToXInView(loadingLeftEndSeconds);
		// A baseline at centerY plus half the text size roughly centres the text vertically in the
		// row.
		canvas.drawText(guideView.getResources().getString(R.string.guide_channel_loading_shows),
				(right >= channelColumnWidthPx) ?
						(right + cellPaddingPx) :
						channelColumnWidthPx + cellPaddingPx, centerY + (loadingGuideDataPaint.getTextSize() / 2),
				loadingGuideDataPaint);
	}

	/**
	 * Fills the gap between the grid's left edge and the first known show; with a 200 px column,
	 * 10 px padding and the show starting at x 400, the text gets 400 - 10 - 210 = 180 px.
	 */
	private void drawLoadingleft(Canvas canvas, int centerY, ChannelShow nextShow, int top,
								 int bottom) {
		loadingData = true;
		int left = channelColumnWidthPx + cellPaddingPx;
		int rightForLoading =
				guideView.timeUtcSecToXInView(nextShow.getStartTimeUtcSeconds()) - cellPaddingPx - left;

		// Gaps of 50 px or less get no text at all; wider gaps get the message ellipsized at its
		// end to fit.
		if (rightForLoading > 50) {
			CharSequence truncateAt = TextUtils.ellipsize(
					guideView.getResources().getString(R.string.guide_channel_loading_shows),
					loadingGuideDataPaint, rightForLoading, TextUtils.TruncateAt.END);
			canvas.drawText(
					truncateAt.toString(), left,
					centerY + (loadingGuideDataPaint.getTextSize() / 2), loadingGuideDataPaint);
		}
	}

	/**
	 * Placed the same way as the trailing loading text but leaves loadingData unchanged, and adds
	 * an accessibility node spanning the grid part of the row.
	 */
	private void drawNoInfo(Canvas canvas, int centerY, long loadingLeftEndSeconds, int top,
							int bottom) {
		int right = guideView.timeUtcSecToXInView(loadingLeftEndSeconds);
		String noPositiveShows = guideView.getResources().getString(R.string.guide_channel_no_shows);
		canvas.drawText(noPositiveShows,
				(right >= channelColumnWidthPx) ?
						(right + cellPaddingPx) :
						channelColumnWidthPx + cellPaddingPx, centerY + (loadingGuideDataPaint.getTextSize() / 2),
				loadingGuideDataPaint);
		if (!isLoading() && guideView.accessibilityRefreshNeeded) {
			guideAccessibilityHelper
					.addView(channelColumnWidthPx, top, guideView.getWidth(), bottom, noPositiveShows,
							GuideAccessibilityHelper.ContentType.NORMAL);
		}
	}

	/**
	 * The paint is built lazily on first use; its vertical gradient uses the view height at that
	 * moment, fading from half-transparent white at the top to fully transparent.
	 */
	private void drawNowLine(Canvas canvas) {
		if (nowLinePaint == null) {
			nowLinePaint = new Paint();
			nowLinePaint.setStyle(Paint.Style.FILL);
			nowLinePaint.setStrokeWidth(dipToPx(R.dimen.paint_line_width));
			LinearGradient alphaLine =
					new LinearGradient(0, 0, 0, guideView.getHeight(), 0x80FFFFFF, 0x00FFFFFF,
							Shader.TileMode.MIRROR);
			nowLinePaint.setShader(alphaLine);
		}
		// Draw vertical line
		long now = System.currentTimeMillis() / guideView.MILLIS_IN_SECOND;
		if (now > guideView.getEarliestVisibleTimeUtcSec() && now < guideView.getLatestVisibleTimeUtcSec()) {
			// show current time mark
			int x = guideView.timeUtcSecToXInView(now);
			// The line is skipped unless it lies more than 3 px right of the channel column, and
			// it is drawn only when now is strictly inside the visible time range.
			if (x > channelColumnWidthPx + 3) {
				// Avoid "Now" line overlap on channel logo box
				canvas.drawLine(x, headerHeightPx, x, guideView.getHeight(), nowLinePaint);
			}
		}
	}


	/**
	 * Draws one show cell: bounds clamped to the grid, an optional recording icon, the title with
	 * optional on-demand and parental icons, an optional NEW label, a detail line and an
	 * accessibility node.
	 */
	private void drawShow(Canvas canvas, int channelIndex, ChannelShow show) {
		int left =
				guideView.timeUtcSecToXInView(show.getStartTimeUtcSeconds());
		// A show that started before the visible range is clipped so its cell begins at the
		// channel column edge.
		if (left < channelColumnWidthPx)
			left = channelColumnWidthPx;
		int right =
				guideView.timeUtcSecToXInView(show.getEndTimeUtcSeconds());

		if (right > guideView.getRight())
			right = guideView.getRight();
		final int top = guideView.channelRowToYInView(channelIndex);
		final int bottom = top + rowHeightPx;
		// Draw show background
		if (guideView.isTapWithin(left, top, right, bottom)) {
			canvas.drawRect(left, top, right, bottom,
					focusProgramBackgroundPaint);
		}
		// Draw show borders
		canvas.drawLine(left, top, left, bottom, darkBorderPaint);
		canvas.drawLine(right, top, right, bottom, darkBorderPaint);

		canvas.drawLine(0.0f, (float) bottom, guideView.getWidth(), (float) bottom, darkBorderPaint);
		ControllerFactory factory = ControllerFactory.INSTANCE;
		BroadcastShowKeyImpl broadcastShowKey = ControllerFactory.INSTANCE.getChannelsController().convertChannelShowToBroadcastShowKey(show);

		Object recordedShow;
		// The recording lookup depends on the config flag: cDVR users always use recorded-show
		// data, university apps get no recording, and other users use the rdvr controller or
		// Rdvr2Service depending on the flag.
		if (PresentationFactory.getConfigSettingsPresentationData().getSettings().isRDVRRefactorEnabled()) {
			recordedShow = isCDvrUser ?
					PresentationFactory.getCDvrRecordedProgramPresentationData()
							.getRecordedShow(show) : (PresentationFactory.getApplicationPresentationData()
					.isUniversityApplication() ? null : factory.getRdvrController().getCachedRecordingForShow(broadcastShowKey));
		} else {
			recordedShow = isCDvrUser ?
					PresentationFactory.getCDvrRecordedProgramPresentationData()
							.getRecordedShow(show) : (PresentationFactory.getApplicationPresentationData()
					.isUniversityApplication() ? null : Rdvr2Service.instance.get().getCachedRecordingForShow(broadcastShowKey));
		}

		int programTextLeft;
		// The result is an Object that is cast by isCDvrUser, so a cDVR user's lookup has to yield
		// a CDvrRecordedShow and any other user's lookup a Recording.
		if (recordedShow != null && (isCDvrUser || !factory.getStbController().isLegacyCharterCustomer())) {
			Drawable icon = isCDvrUser ?
					RecordIconUtil.getRecordIcon(context,
							(CDvrRecordedShow) recordedShow) :
					RecordIconUtil.getRecordIcon(context,
							(Recording) recordedShow);
			recordingIconBounds.top = top + recordingIconY;
			recordingIconBounds.left = left + cellPaddingPx;

			recordingIconBounds.bottom = recordingIconBounds.top + recordingIconHeight;
			// Scales the icon width to the fixed height while keeping its aspect ratio; a 48 by 24
			// icon at height 30 becomes 60 px wide.
			int widthForRecordIcon =
					recordingIconHeight * icon.getIntrinsicWidth() / icon.getIntrinsicHeight();
			recordingIconBounds.right = recordingIconBounds.left + widthForRecordIcon;
			// The icon is drawn only when it fits with padding before the right edge, but the
			// title still starts after the icon's reserved width either way.
			if (recordingIconBounds.right + cellPaddingPx < right) {
				icon.setBounds(recordingIconBounds);
				icon.draw(canvas);
			}
			programTextLeft = recordingIconBounds.right + cellPaddingPx;
		} else {
			programTextLeft = left + cellPaddingPx;
		}

		String detailText = getDetailTextForShow(show);

		boolean isNew = show.getIcons().contains(ShowIcons.New);

		boolean onDemand;
		boolean parentalControl;
		int onDemandIconTextLeft = 0;
		int parentalControlTextLeft = 0;
		int offsetRight;

		//Program title text
		int yTitle = top + programTitleY;
		// Check if single line
		if ((detailText == null || detailText.length() == 0) && !isNew && num30minuteColumns == 1) {
			yTitle = (int) (((bottom + top) / 2) + showTitlePaint.getTextSize() / 2.0f);
		}

		// On-demand and parental flags are raised only for channels that are online-entitled.
		onDemand = channels.get(channelIndex).isOnlineEntitled() &&
				factory.getChannelsController().isAvailableAsVod(show);
		parentalControl = channels.get(channelIndex).isOnlineEntitled() &&
				factory.getParentalControlsController().isShowRestricted(show);
		// Minimum free width the cell must still have before space is reserved for an icon.
		offsetRight = dipToPx(R.dimen.offset_right_max);
		// With both flags and WatchOnDemand authorised, space for the on-demand icon is reserved
		// first and space for the parental icon only if enough width remains after it.
		if (onDemand && parentalControl && factory.getCapabilitiesController()
				.isAuthorizedFor(CapabilityType.WatchOnDemand)) {
			if (right - cellPaddingPx - programTextLeft > offsetRight) {
				onDemandIconTextLeft = cellPaddingPx + onDemandIconWidth;
			}
			if (right - cellPaddingPx - onDemandIconTextLeft - programTextLeft > offsetRight) {
				parentalControlTextLeft = cellPaddingPx + parentalControlIconWidth;
			}
		} else if (onDemand && factory.getCapabilitiesController()
				.isAuthorizedFor(CapabilityType.WatchOnDemand)) {
			if (right - cellPaddingPx - programTextLeft > offsetRight) {
				onDemandIconTextLeft = cellPaddingPx + onDemandIconWidth;
			}
		} else if (parentalControl &&
				(right - cellPaddingPx - programTextLeft) > offsetRight) {
			parentalControlTextLeft = cellPaddingPx + parentalControlIconWidth;
		}

		//Check if program Title has passed or not
		showTitlePaint.setColor(
				showEndsInPast(show) ? titlePaintColorPast : titlePaintColor);
		// Adds a second padding when the lock icon is reserved, which keeps it apart from the
		// right border.
		int titleRightPadding = cellPaddingPx + (parentalControlTextLeft == 0 ? 0 : cellPaddingPx);
		// The title gets the width left after padding and any reserved icon space, and is
		// ellipsized at its end to fit.
		String text = TextUtils
				.ellipsize(show.getTitle(), showTitlePaint, right - titleRightPadding - onDemandIconTextLeft - parentalControlTextLeft - programTextLeft, TextUtils.TruncateAt.END)
				.toString();
		canvas.drawText(
				text,
				programTextLeft, yTitle, showTitlePaint);

		// Icons are drawn only when space was reserved for them, which is why these flags test the
		// reserved widths rather than onDemand and parentalControl.
		boolean isOnDemand = onDemandIconTextLeft > 0;
		boolean isParentalControl = parentalControlTextLeft > 0;
		if (isOnDemand && isParentalControl) {
			int textWidth = (int) showTitlePaint.measureText(text);
			// Icons are treated as square, with width used as height, and centred around the
			// middle of the title text, nudged down by one border width.
			int iconTop = ((int) (yTitle - (showTitlePaint.getTextSize() / 2.0f) - (onDemandIconWidth / 2) + dipToPx(R.dimen.border_width_px)));
			int iconLeftForOD = programTextLeft + textWidth + cellPaddingPx;
			// The lock icon follows the on-demand icon with one more padding between them.
			int iconLeftForPC = programTextLeft + textWidth + cellPaddingPx * 2 + onDemandIconWidth;
			onDemandIcon.setBounds(iconLeftForOD, iconTop, iconLeftForOD + onDemandIconWidth, onDemandIconWidth + iconTop);
			onDemandIcon.draw(canvas);

			parentalControlIcon.setBounds(iconLeftForPC, iconTop, iconLeftForPC + parentalControlIconWidth, parentalControlIconWidth + iconTop);
			parentalControlIcon.draw(canvas);
		} else if (isOnDemand) {
			int textWidth = (int) showTitlePaint.measureText(text);
			int iconTop = ((int) (yTitle - (showTitlePaint.getTextSize() / 2.0f) - (onDemandIconWidth / 2) + dipToPx(R.dimen.border_width_px)));
			int iconLeft = programTextLeft + textWidth + cellPaddingPx;
			onDemandIcon.setBounds(iconLeft, iconTop, iconLeft + onDemandIconWidth, onDemandIconWidth + iconTop);
			onDemandIcon.draw(canvas);
		} else if (isParentalControl) {
			int textWidth = (int) showTitlePaint.measureText(text);
			int iconTop = ((int) (yTitle - (showTitlePaint.getTextSize() / 2.0f) - (parentalControlIconWidth / 2) + dipToPx(R.dimen.border_width_px)));
			int iconLeftForPC = programTextLeft + textWidth + cellPaddingPx;
			parentalControlIcon
					.setBounds(iconLeftForPC, iconTop, iconLeftForPC + parentalControlIconWidth, parentalControlIconWidth + iconTop);
			parentalControlIcon.draw(canvas);
		}

		//New text
		int detailXPos = cellPaddingPx + left;
		if (isNew) {
			String stringValue = guideView.getResources().getString(R.string.guide_accessibility_new).toUpperCase();
			newTextPaint.setColor(showEndsInPast(show) ? episodePaintColorPast : episodePaintColor);
			newTextPaint.getTextBounds(stringValue, 0, stringValue.length(), newTextBounds);
			// The NEW label is drawn only when it fits with padding on both sides; when it does,
			// the detail line is shifted to start after it.
			if (cellPaddingPx + left + newTextBounds.width() + cellPaddingPx < right) {
				int xpos = cellPaddingPx + left;
				canvas.drawText(stringValue, xpos, top + episodeTitleY, newTextPaint);
				detailXPos = cellPaddingPx + left + newTextBounds.width() + cellPaddingPx;
			}
		}


		// Draw episode title
		if (detailText != null && detailText.length() > 0) {
			// Calculate up front maximum number of characters that could be displayed
			String detailLine = TextUtils
					.ellipsize(detailText, episodeTitlePaint, right - cellPaddingPx - detailXPos, TextUtils.TruncateAt.END)
					.toString();
			episodeTitlePaint
					.setColor(showEndsInPast(show) ? episodePaintColorPast : episodePaintColor);
			canvas.drawText(detailLine, detailXPos, top + episodeTitleY, episodeTitlePaint);
		}

		// Nodes are skipped for cells starting left of the view and for titles that are empty
		// after ellipsizing.
		if (!isLoading() && guideView.accessibilityRefreshNeeded && left >= 0 && top >= 0 && !TextUtils.isEmpty(text)) {
			guideAccessibilityHelper
					.addView(left, top, right, bottom, show.getTitle(), channels.get(channelIndex), show, detailText, isNew, isOnDemand);
		}
	}

	/**
	 * While the view is scroll animating, num30minuteColumns labels are laid out from the view's
	 * half-hour offset in steps of 30 * pxPerMinute (120 px at 4 px per minute); otherwise
	 * num30minuteColumns + 1 labels are each placed through timeUtcSecToXInView.
	 */
	private void drawTimeHeaders(Canvas canvas) {
		firstTimeIsVisible = false;
		canvas.save();
		// Draw the time header text
		canvas.clipRect(channelColumnWidthPx, 0, guideView.getWidth(), headerHeightPx);

		// Baselines sit one cell padding above the header's bottom edge.
		int textBaselineY = headerHeightPx - cellPaddingPx;
		if (guideView.isScrollAnimating()) {
			//If we are scrolling horizontally we round the left edge to the top of the
			//half hour so when the guide appears to snap we can't see the item being re-added
			long firstTimeDisplayedUtcSec = TimeUtility
					.truncateUtcSecToHalfHour(guideView.xInTotalGridToTimeUtcSec(viewPortTopLeftPx.x),
							new GregorianCalendar());
			int xpos = channelColumnWidthPx + cellPaddingPx - guideView.getLeftOffsetFromHalfHourInPx();
			for (int i = 0; i < num30minuteColumns; i++) {
				timeHeaderDates[i].setTime(firstTimeDisplayedUtcSec * guideView.MILLIS_IN_SECOND);
				String str = headerDateFormat.format(timeHeaderDates[i]);
				timeHeaderTextPaint.setColor(timeHeaderColorForTime(firstTimeDisplayedUtcSec));
				canvas.drawText(str, xpos, textBaselineY, timeHeaderTextPaint);
				xpos += (pxPerMinute * 30);
				firstTimeDisplayedUtcSec += guideView.SECONDS_IN_HALF_HOUR;
			}
		} else {
			long firstTimeUtcSec = TimeUtility
					.truncateUtcSecToHalfHour(guideView.xInTotalGridToTimeUtcSec(viewPortTopLeftPx.x),
							new GregorianCalendar());
			int guideTimeColumn = num30minuteColumns + 1;
			// The first non-animating frame records its first header time, which later frames
			// compare against.
			if (firstTimeDisplayedUtcSec == -1) {
				firstTimeDisplayedUtcSec = firstTimeUtcSec;
			}
			for (int i = 0; i < guideTimeColumn; i++) {
				int xpos = guideView.timeUtcSecToXInView(firstTimeUtcSec) + cellPaddingPx;
				timeHeaderDates[i].setTime(firstTimeUtcSec * guideView.MILLIS_IN_SECOND);
				if (firstTimeUtcSec == firstTimeDisplayedUtcSec)
					firstTimeIsVisible = true;
				String str = headerDateFormat.format(timeHeaderDates[i]);
				// Each label's colour depends on its own time, so labels more than half an hour
				// old are dimmed.
				timeHeaderTextPaint.setColor(timeHeaderColorForTime(firstTimeUtcSec));
				canvas.drawText(str, xpos, textBaselineY, timeHeaderTextPaint);
				firstTimeUtcSec += guideView.SECONDS_IN_HALF_HOUR;
			}
		}
		canvas.restore();
	}

	/**
	 * Uses the episode title, or the short description when that is null or empty; the result can
	 * still be null or empty.
	 */
	private String getDetailTextForShow(ChannelShow show) {
		String detailText = show.getEpisodeTitle();
		if (detailText == null || detailText.length() == 0) {
			// Use description data instead
			detailText = show.getShortDesc();
		}
		return detailText;
	}

	/**
	 * Returns the unentitled indicator only for a channel with a source channel that is not
	 * online-entitled; every other case gets the white-tinted home drawable.
	 */
	private Drawable getRestrictedIcon(SpectrumChannel channel) {
		return channel.getSourceChannel() != null ? !channel.isOnlineEntitled() ?
				guideView.getCachedResourceDrawable(R.drawable.unentitled_indicator) :
				AndroidExtensions
						.getDrawable(guideView.getContext(), com.lanrofen.kite.R.drawable.ki_home_f,
								com.lanrofen.kite.R.color.kite_white) :
				AndroidExtensions
						.getDrawable(guideView.getContext(), com.lanrofen.kite.R.drawable.ki_home_f,
								com.lanrofen.kite.R.color.kite_white);
	}

	/**
	 * Builds one description for the whole guide, starting at the half hour of the second header
	 * label; with 4 columns and a first time of 7:30 the last time is 9:00.
	 */
	private void setContentDescriptionForEntireGuide() {
		if (channels == null || channels.size() == 0) {
			return;
		}

		// Reads index 1 of timeHeaderDates, which drawTimeHeaders filled earlier in the same
		// onDraw.
		long firstTimeUtcSec = TimeUtility.truncateUtcSecToHalfHour(timeHeaderDates[1].getTime() / guideView.MILLIS_IN_SECOND,
				new GregorianCalendar());
		long lastTimeUtcSec = firstTimeUtcSec + (num30minuteColumns - 1) * guideView.SECONDS_IN_HALF_HOUR;
		// The first slot counts as visible only when the grid is scrolled to its top row and the
		// stored first header time was drawn in this frame.
		boolean firstTimeSlotVisible = viewPortTopLeftPx.y == 0 && firstTimeIsVisible;
		GuideAccessibilityHelperKt
				.setContentDescriptionForEntireGuide(guideView, firstTimeSlotVisible, channels, firstTimeUtcSec,
						lastTimeUtcSec);
	}

	/**
	 * Marks data as loading; drawChannelRows clears it again on the next frame unless a row still
	 * shows loading text.
	 */
	void startLoading() {
		loadingData = true;
	}

	/**
	 * Restores the normal palette and full opacity, undoing what setOutOfHomeColors did for an
	 * earlier row.
	 */
	private void setInHomeColors() {
		rowBackgroundPaint.setColor(AttributeHelper.getColor(context, R.attr.darkBlue2));
		titlePaintColor = AttributeHelper.getColor(context, R.attr.gray3);
		titlePaintColorPast = colorWithAlpha255(titlePaintColor, 80);
		episodePaintColor = AttributeHelper.getColor(context, R.attr.blue3);
		episodePaintColorPast = colorWithAlpha255(episodePaintColor, 80);
		rowBackgroundPaint.setAlpha(alphaOpaque);
		darkBorderPaint.setAlpha(alphaOpaque);
		focusProgramBackgroundPaint.setAlpha(alphaOpaque);
		episodeTitlePaint.setAlpha(alphaOpaque);
	}

	/**
	 * Titles use gray2 at the attribute's own alpha, the same for past and current shows, while
	 * episode text and the row, border and focus paints drop to alpha 0x7f.
	 */
	private void setOutOfHomeColors() {
		titlePaintColor = episodePaintColor = AttributeHelper.getColor(context, R.attr.gray2);
		titlePaintColorPast = episodePaintColorPast = episodePaintColor;
		episodePaintColor = episodePaintColorPast = colorWithAlpha255(episodePaintColor, alphaDimmend);
		rowBackgroundPaint.setAlpha(alphaDimmend);
		darkBorderPaint.setAlpha(alphaDimmend);
		focusProgramBackgroundPaint.setAlpha(alphaDimmend);
		episodeTitlePaint.setAlpha(alphaDimmend);
	}

	/**
	 * The unentitled placeholder is checked before the OOH one, and -1 means that placeholder is
	 * absent; with unentitled at 40 and OOH at 30, top row 35 shows the OOH header and top row 45
	 * the unentitled one.
	 */
	private void showAccordianHeaderIfRequired() {
		int currentTopVisibleIndex = guideView.getTopVisibleRowIndex();
		if (PresentationFactory.getChannelsPresentationData()
				.getUnentitledPlaceHolderIndex() != -1
				&&
				currentTopVisibleIndex >= PresentationFactory.getChannelsPresentationData()
						.getUnentitledPlaceHolderIndex()) {
			guideView.getListener().showAccordianUnentitledHeader();
		} else if (PresentationFactory.getChannelsPresentationData().getOohPlaceHolderIndex() != -1
				&&
				currentTopVisibleIndex >= PresentationFactory.getChannelsPresentationData()
						.getOohPlaceHolderIndex()) {
			guideView.getListener().showAccordianOOHHeader();
		} else {
			guideView.getListener().hideAccordianHeader();
		}
	}

	/**
	 * A show that ends exactly now is not yet in the past.
	 */
	private boolean showEndsInPast(ChannelShow show) {
		return show.getEndTimeUtcSeconds() < System.currentTimeMillis() / guideView.MILLIS_IN_SECOND;
	}

	/**
	 * A label is dimmed only when it is more than half an hour before now: at 7:45 the 7:00 label
	 * is dimmed and the 7:30 label is not.
	 */
	private int timeHeaderColorForTime(long thisTimeUtcSec) {
		return thisTimeUtcSec < System.currentTimeMillis() / guideView.MILLIS_IN_SECOND - guideView.SECONDS_IN_HALF_HOUR ?
				timeHeaderPastTextColor : timeHeaderTextColor;
	}

	/**
	 * True for the first frame and for any frame whose visible rows still show loading text.
	 */
	boolean isLoading() {
		return initialLoading || loadingData;
	}

	// Replaces the alpha channel of the color
	private int colorWithAlpha255(int color, int alphaIn0_FF) {
		return (alphaIn0_FF << 24) | (color & 0x00ffffff);
	}


	/**
	 * Builds both accordion text layouts, wrapped to width minus the compound-drawable offset; the
	 * builder is used on Android P and above and the older constructor below it, and both must be
	 * rebuilt when the width changes.
	 */
	public void initializeStaticLayout(int width) {
		final String oohString = guideView.getResources().getString(R.string.guide_ooh_message);
		final String unentitled = guideView.getResources().getString(R.string.guide_upgrade_message);

		if(Build.VERSION.SDK_INT  >= Build.VERSION_CODES.P) {
			accordianRowTextOOH =
					StaticLayout.Builder.obtain(oohString, 0, oohString.length(), accordianTextPaint,
							width - guideView.getResources().getDimensionPixelOffset(R.dimen.accordionRowCompoundDrawableOffset))
							.build();

			accordianRowTextUnentitled =
					StaticLayout.Builder.obtain(unentitled, 0, unentitled.length(), accordianTextPaint,
							width - guideView.getResources().getDimensionPixelOffset(R.dimen.accordionRowCompoundDrawableOffset))
							.build();
		} else {
			accordianRowTextOOH = new StaticLayout(oohString, accordianTextPaint,
					width - guideView.getResources().getDimensionPixelOffset(R.dimen.accordionRowCompoundDrawableOffset), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true);
			accordianRowTextUnentitled =
					new StaticLayout(unentitled, accordianTextPaint,
							width - guideView.getResources().getDimensionPixelOffset(R.dimen.accordionRowCompoundDrawableOffset), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true);
		}
	}

	/**
	 * Draw order matters: header labels fill the dates that the accessibility description reads,
	 * the row pass settles the loading flag, and the now line is drawn over the rows.
	 */
	protected void onDraw(Canvas canvas) {

		// When the login has expired nothing is drawn, and initialLoading stays true.
		if (ControllerFactory.INSTANCE.getLoginController().isLoginExpired()) {
			return;
		}
		if (!onDrawConstantsCached) {
			headerHeightPx = guideView.getHeaderHeightPx();
			channelColumnWidthPx = guideView.getChannelColumnWidthPx();
			num30minuteColumns = guideView.getNum30minuteColumns();
			rowHeightPx = guideView.getRowHeightPx();
			pxPerMinute = guideView.getPxPerMinute();
			createTimeHeaderDates();
			onDrawConstantsCached = true;
		}

		channels = guideView.getChannels();
		viewPortTopLeftPx = guideView.getViewPortTopLeftPx();

		//Default background color
		rowBackgroundPaint.setAlpha(alphaOpaque);
		canvas
				.drawRect(0.0f, (float) headerHeightPx, channelColumnWidthPx + guideView.getWidth(),
						guideView.getHeight(),
						rowBackgroundPaint);

		// Draw time header
		drawTimeHeaders(canvas);

		drawChannelRows(canvas);

		// Draw vertical line
		drawNowLine(canvas);
		//Show Accordian Header
		showAccordianHeaderIfRequired();

		// While loading, earlier nodes are discarded and a single node covering the whole view
		// carries the loading message.
		if (isLoading()) {
			guideView.setContentDescription(null);
			guideAccessibilityHelper.reset();
			guideAccessibilityHelper
					.addView(guideView.getLeft(), guideView.getTop(), guideView.getRight(),
							guideView.getBottom(), LOADING_GUIDE_ACCESSIBILITY_MSG,
							GuideAccessibilityHelper.ContentType.FULL_GRID);
		} else {
			if (guideView.accessibilityRefreshNeeded) {
				setContentDescriptionForEntireGuide();
			}
		}

		// Cleared only after the first full frame, so that frame is always reported to
		// accessibility as loading.
		initialLoading = false;
	}

	/**
	 * Must be set before the first full onDraw, which calls reset and addView on this helper
	 * without a null check.
	 */
	protected void setTouchHelper(GuideAccessibilityHelper instance) {
		guideAccessibilityHelper = instance;
	}
}
