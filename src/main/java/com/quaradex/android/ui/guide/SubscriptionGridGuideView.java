/*
 * Draws a scrollable program-guide grid with channels as rows, time as columns of half hours, a
 * fixed channel column on the left and a header along the top. The shared state is
 * viewPortTopLeftPx, the visible corner in total-grid pixels. Gestures reach it through onScroll,
 * fling and the Scroller, and every move goes through setViewPortTopLeftX/Y, which clamp, notify
 * the listener, debounce a guide data fetch and redraw. Flings and idle drags end in a snap to a
 * half-hour boundary (less two minutes) and a row top. Drawing is delegated to
 * SubscriptionGridGuideRenderer, and with TalkBack on, flings page through a paginator and taps
 * arrive from GuideAccessibilityHelper. pxPerMinute is set in onLayout, so pixel/time conversions
 * only hold after the first changed layout.
 */
package com.quaradex.android.ui.guide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Scroller;

import androidx.core.content.ContextCompat;
import androidx.core.view.GestureDetectorCompat;
import androidx.core.view.ViewCompat;

import com.RenbeVik.R;
import com.velbelix.api.controllers.ControllerFactory;
import com.velbelix.api.presentation.PresentationFactory;
import com.velbelix.api.presentation.models.PresentationDataState;
import com.velbelix.common.extensions.SpectrumChannelExtensions;
import com.velbelix.common.util.AccessibilityUtil;
import com.velbelix.common.util.ObserverUtilKt;
import com.velbelix.data.models.SpectrumChannel;
import com.velbelix.data.models.guide.ChannelShows;
import com.velbelix.data.models.streaming.ChannelShow;
import com.velbelix.data.utils.TimeFormat;
import com.velbelix.data.utils.TimeUtility;
import com.velbelix.logging.SystemLog;
import com.velbelix.persistence.context.DefaultPersistenceContext;
import com.velbelix.persistence.controller.TooltipPersistenceController;
import com.velbelix.persistence.controller.impl.TooltipPersistenceControllerImpl;
import com.quaradex.android.ui.utils.ImageSize;
import com.quaradex.android.util.image.ImageRequest;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubscriptionGridGuideView extends View {
    private static final String TAG = "SubscriptionGridGuideView";
    private static final int SEC_PER_MINUTE = 60;
    private static final int SEC_PER_HOUR = SEC_PER_MINUTE * 60;
    private static final int SEC_PER_HALF_HOUR = SEC_PER_HOUR / 2;
    private static final int SEC_PER_DAY = SEC_PER_HOUR * 24;
    static final int MILLIS_IN_SECOND = 1000;
    static final int SECONDS_IN_HALF_HOUR = SEC_PER_HALF_HOUR;
    /**
     * Set true by a non-TalkBack fling and cleared by onScroll and snapToHalfHourAndRowtop; read
     * by isScrollAnimating.
     */
    boolean scrollInProgress;
    private final GestureDetectorCompat gestureDetector;
    private final Scroller scroller;
    private int rowHeightPx;
    private int channelColumnWidthPx;
    /**
     * Half-hour columns that fit across the time area (attribute default 4); sets pxPerMinute in
     * onLayout and the width of one fetch page.
     */
    private int num30minuteColumns;
    private int headerHeightPx;
    private int channelIconWidthPx;
    private int channelIconHeightPx;
    private SubscriptionGridGuideRenderer renderer;
    /**
     * Stays 0 until onLayout runs with changed=true.
     */
    private float pxPerMinute;
    private GridGuideListener listener;
    private int touchSlop;
    private boolean touchInProgress;
    private int touchX;
    private int touchY;
    private int initialTouchX;
    private int initialTouchY;
    private boolean flingInProgressWhenTouched;
    /**
     * Top-left of the visible time/row area in total-grid pixels, where x=0 is minTimeUtcSec and
     * y=0 is the top of row 0; header and channel column are not included.
     */
    private Point viewPortTopLeftPx = new Point(0, 0);
    /**
     * minTimeUtcSec and maxTimeUtcSec bound the grid and are set by setGuideDays; x is measured
     * from minTimeUtcSec.
     */
    private long minTimeUtcSec;
    private long maxTimeUtcSec;
    /**
     * Left-edge time that onLayout restores whenever the layout changes; updated by goToTime.
     */
    private long initialEarliestVisibleTimeUtcSec;
    /**
     * Negative 120 seconds, so snapped positions put the left edge two minutes before a half-hour
     * boundary.
     */
    private int leftOffsetFromHalfHourInSec = -2 * SEC_PER_MINUTE;
    /**
     * Row index in the grid equals index in this list.
     */
    private List<SpectrumChannel> channels = new ArrayList<>();
    private Disposable guideUpdateDisposable;
    private boolean attachedToWindow;
    private ScrollingReporter scrollingReporter;

    private enum ScrollAxis {
        Unknown,
        Vertical,
        Horizontal
    }

    /**
     * Locked on the first onScroll after each onDown, so one drag moves along only one axis.
     */
    private ScrollAxis scrollAxis;

    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

        // Event time of the down event that began the last accepted horizontal accessible fling;
        // -1 until one happens.
        private long lastFlingInMillis = -1;
        private static final int SHORT_FLING_DURATION = 200;

        @Override
        public boolean onDown(MotionEvent e) {
            // Stops any fling or snap animation so the finger takes over, and unlocks the scroll
            // axis for the new gesture.
            scroller.forceFinished(true);
            scrollAxis = ScrollAxis.Unknown;
            postInvalidateForNonAccessibleUsers(SubscriptionGridGuideView.this);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Velocity is negated because a finger moving left (negative velocityX) must move the
            // viewport toward later times (larger x).
            if (AccessibilityUtil.INSTANCE.isTalkBackEnabled(getContext())) {
                accessibleFling(e1, e2, velocityX, velocityY);
            } else {
                scrollingReporter.setScrolling();
                scrollInProgress = true;
                fling((int) -velocityX, (int) -velocityY);
            }
            return true;
        }

        private void accessibleFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // The dominant axis picks the paging direction, and the sign is flipped, so an upward
            // swipe with velocityY = -1500 passes +1. Only horizontal flings are debounced.
            if (Math.abs(velocityY) > Math.abs(velocityX)) {
                // scroll one page
                guideAccessibilityPaginator.movePageVertically(Math.signum(velocityY) * -1);
            } else {
                if (erroneousSecondFling(e1)) {
                    return;
                }
                guideAccessibilityPaginator.movePageHorizontally(Math.signum(velocityX) * -1);
                // keep track of the first of back-to-back flings
                lastFlingInMillis = e1.getEventTime();
            }
        }

        /**
         * When a finger slides along the screen at high speeds two
         * consecutive fling events may be generated. A fling that starts
         * within 200 millis of the previous horizontal fling is suppressed.
         */
        private boolean erroneousSecondFling(MotionEvent e1) {
            // Example: the previous fling began at 10,000 ms; one starting at 10,150 is dropped,
            // one at 10,200 is accepted.
            return e1.getEventTime() < lastFlingInMillis + SHORT_FLING_DURATION;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceX/Y are the last position minus the current one, so adding them to the
            // viewport makes the content follow the finger.
            scrollingReporter.setScrolling();
            // ignore touch scroll gestures if user is using talk back
            if (AccessibilityUtil.INSTANCE.isTalkBackEnabled(getContext())) return true;
            // Ties go vertical; once locked, the other axis's movement is ignored until the next
            // onDown.
            if (scrollAxis == ScrollAxis.Unknown) {
                if (Math.abs(distanceX) > Math.abs(distanceY))
                    scrollAxis = ScrollAxis.Horizontal;
                else scrollAxis = ScrollAxis.Vertical;
            }

            if (scrollAxis == ScrollAxis.Horizontal) {
                setViewPortTopLeftX(viewPortTopLeftPx.x + (int) distanceX);
            } else if (scrollAxis == ScrollAxis.Vertical) {
                setViewPortTopLeftY(viewPortTopLeftPx.y + (int) distanceY);
            }

            ViewCompat.postInvalidateOnAnimation(SubscriptionGridGuideView.this);
            // Each scroll step pushes the snap 500 ms later, so the snap only runs once the drag
            // has paused.
            scheduleSnap();
            scrollInProgress = false;
            return true;
        }
    };
    private SubscriptionGuideAccessibilityPaginator guideAccessibilityPaginator;
    boolean accessibilityRefreshNeeded;
    boolean announcePending;
    GuideAccessibilityHelper accessibilityHelper;
    /**
     * Set by fling and consumed in computeScroll once the scroller finishes, giving exactly one
     * snap per fling.
     */
    private boolean snapToHalfHourWhenScrollerIsFinished;
    /**
     * Re-posts itself every 500 ms while a finger is down or the scroller is still moving, so the
     * snap never competes with an active gesture or animation.
     */
    private Runnable snapper = new Runnable() {
        @Override
        public void run() {
            if (touchInProgress || !scroller.isFinished()) {
                scheduleSnap();
            } else {
                snapToHalfHourAndRowtop();
            }
        }
    };
    /**
     * TalkBack path for new guide data, debounced 500 ms: marks the accessibility tree for
     * rebuild, starts the renderer's loading state and redraws.
     */
    private Runnable guideDataDoneUpdateUi;
    /**
     * Posted by scheduleGuideDataRequest; does nothing while the login is expired.
     */
    private Runnable guideDataRequester;
    /**
     * Key of the last fetch, built from x, y and extra pages; an identical key is skipped.
     * setChannels resets it to "" so a new list fetches even at the same position.
     */
    private String lastGuideDataRequest;
    /**
     * Holds loaded channel logos keyed by guide id and resource drawables keyed by the resource id
     * as text, in one map.
     */
    private Map<String, Drawable> channelLogoMap;
    /**
     * Empty drawable used as both placeholder and error image for logo loads.
     */
    private Drawable noLogoDrawable;

    /**
     * Chains to the three-argument constructor with no attributes and default style 0.
     */
    public SubscriptionGridGuideView(Context context) {
        this(context, null);
    }

    /**
     * constructors
     */
    public SubscriptionGridGuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("CustomViewStyleable")
    public SubscriptionGridGuideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        guideAccessibilityPaginator = new SubscriptionGuideAccessibilityPaginator(this);
        accessibilityRefreshNeeded = true;
        announcePending = true;
        guideDataDoneUpdateUi = new Runnable() {
            @Override
            public void run() {
                accessibilityRefreshNeeded = true;
                renderer.startLoading();
                ViewCompat.postInvalidateOnAnimation(SubscriptionGridGuideView.this);
            }
        };
        guideDataRequester = new Runnable() {
            @Override
            public void run() {
                if (ControllerFactory.INSTANCE.getLoginController().isLoginExpired()) {
                    return;
                }
                requestGuideData();
            }
        };
        lastGuideDataRequest = "";
        channelLogoMap = new HashMap<>(2000);
        noLogoDrawable = new ShapeDrawable();
        scrollingReporter = new ScrollingReporter();
        // Runs before the attributes are read, while channelColumnWidthPx and pxPerMinute are
        // still 0; the next line overwrites initialEarliestVisibleTimeUtcSec, and onLayout applies
        // it.
        setGuideDays(10);

        // Starts at the value from currentHourUtcSec shifted by the two-minute left offset.
        initialEarliestVisibleTimeUtcSec = TimeUtility.currentHourUtcSec() + leftOffsetFromHalfHourInSec;
        gestureDetector = new GestureDetectorCompat(context, gestureListener);
        scroller = new Scroller(context);
        // Missing attributes give 0 px for most dimensions, 70 px for the header and 4 columns.
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.GridLiveGuideView);
        rowHeightPx = (int) array.getDimension(R.styleable.GridLiveGuideView_rowHeight, 0);
        channelColumnWidthPx = (int) array.getDimension(R.styleable.GridLiveGuideView_channelColumnWidth, 0);
        num30minuteColumns = array.getInt(R.styleable.GridLiveGuideView_num30minuteColumns, 4);
        headerHeightPx = (int) array.getDimension(R.styleable.GridLiveGuideView_headerHeight, (float) 70.0);
        channelIconWidthPx = (int) array.getDimension(R.styleable.GridLiveGuideView_channelIconWidth, 0);
        channelIconHeightPx = (int) array.getDimension(R.styleable.GridLiveGuideView_channelIconHeight, 0);

        // The renderer reads its own attributes from the same TypedArray, so it must be built
        // before recycle.
        renderer = new SubscriptionGridGuideRenderer(this, array);

        array.recycle();

        // Movement within this distance still counts as a tap in onTouchEvent and isTapWithin.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        initAccessibility();

        // initAccessibility must run first so the helper exists when handed to the renderer.
        renderer.setTouchHelper(accessibilityHelper);
    }

    /**
     * Keeps only the dominant axis, e.g. (-3000, 800) becomes (-3000, 0), and bounds the fling to
     * the viewport range.
     */
    private void fling(int velocityX, int velocityY) {
        if (Math.abs(velocityX) > Math.abs(velocityY)) {
            velocityY = 0;
        } else {
            velocityX = 0;
        }

        snapToHalfHourWhenScrollerIsFinished = true;
        scroller.forceFinished(true);
        scroller.fling(viewPortTopLeftPx.x, viewPortTopLeftPx.y, velocityX, velocityY, 0, maxViewPortLeftPx(), 0, maxViewPortTopPx());

        // Moves the horizontal landing point onto a half-hour boundary less two minutes. If the
        // view shows the future and the fling would carry past now, it stops at the half hour
        // holding now: left edge at 18:00, now 15:10, fling ending at 12:00, so it lands at 14:58.
        if (velocityX != 0) {
            long currentTimeUtcSec = System.currentTimeMillis() / MILLIS_IN_SECOND;
            long endTimeUtcSec = xInTotalGridToTimeUtcSec(scroller.getFinalX());
            long endHalfHourUtcSec;
            if (getEarliestVisibleTimeUtcSec() > currentTimeUtcSec && endTimeUtcSec < currentTimeUtcSec) {
                endHalfHourUtcSec = TimeUtility.truncateUtcSecToHalfHour(currentTimeUtcSec, new GregorianCalendar()) + leftOffsetFromHalfHourInSec;
            } else {
                endHalfHourUtcSec = TimeUtility.roundUtcSecToHalfHour(endTimeUtcSec) + leftOffsetFromHalfHourInSec;
            }
            scroller.setFinalX(timeUtcSecToXInTotalGrid(endHalfHourUtcSec));
        }

        // Prefetches data for the landing position with no extra pages, so the grid there can fill
        // while the fling is still moving.
        requestGuideDataForViewPortPosition(scroller.getFinalX(), scroller.getFinalY(), 0);

        postInvalidateForNonAccessibleUsers(this);
    }

    /**
     * Whole rows that fit below the header, e.g. (1000 - 70) / 100 = 9.
     */
    private int getMaxVisibleRows() {
        return (getHeight() - headerHeightPx) / rowHeightPx;
    }

    /**
     * Uses touchX/touchY in view coordinates. Header taps and rows outside the list are ignored. A
     * negative associated channel number selects the accordion, the channel column selects the
     * channel, and elsewhere the show under the tap is looked up.
     */
    private void handleTap() {
        if (touchY < headerHeightPx) return;
        int rowIndex = yInViewToGridChannelRow(touchY);
        if (rowIndex < 0 || rowIndex >= channels.size()) return;
        SpectrumChannel channel = channels.get(rowIndex);
        if (channel.getAssociatedChannelNumber() != null && (channel.getAssociatedChannelNumber() < 0)) {
            listener.accordianSelected(channel);
        } else {
            if (touchX < channelColumnWidthPx) {
                listener.channelSelected(channel, rowIndex);
            } else {
                // Shows come from the shared program presentation data, keyed by guide id; a
                // channel without loaded data gives no callback.
                ChannelShows showsForChannel = PresentationFactory.getProgramPresentationData().getProgramDataMap().get(channel.getTmsGuideId());
                if (showsForChannel == null) return;
                long utcSec = xInViewToTimeUtcSec(touchX);
                ChannelShow show = showsForChannel.getShowAtTimeUtcSec(utcSec);
                if (show == null) return;
                // getShowAtTimeUtcSec may return a show that does not cover the tapped second, so
                // the inclusive bounds are checked again.
                if (show.getStartTimeUtcSeconds() > utcSec || show.getEndTimeUtcSeconds() < utcSec)
                    return; // no guide data for the area of the grid the user tapped

                listener.showSelected(channel, show, rowIndex, utcSec);
            }
        }
    }

    private void initAccessibility() {
        accessibilityHelper = new GuideAccessibilityHelper(this);
        // Virtual-view taps set the same touch fields and reuse handleTap, so they behave like
        // finger taps.
        accessibilityHelper.setTapHandler((x, y) -> {
            touchX = x;
            touchY = y;
            handleTap();
        });
    }

    /**
     * Grid width minus the time area width (view width less the channel column), the furthest the
     * left edge can scroll.
     */
    private int maxViewPortLeftPx() {
        return totalGridWidthPx() - getWidth() + channelColumnWidthPx;
    }

    /**
     * Clamped at 0 for short lists: 5 rows of 100 px in a 1000 px view with a 70 px header gives
     * -430, so 0.
     */
    private int maxViewPortTopPx() {
        int maxPosition = totalGridHeightPx() - this.getHeight() + headerHeightPx;
        if (maxPosition < 0) maxPosition = 0;
        return maxPosition;
    }

    private int totalGridHeightPx() {
        return channels.size() * rowHeightPx;
    }

    private int channelRowToYinTotalGrid(int channelIndex) {
        return channelIndex * rowHeightPx;
    }

    /**
     * Removes the header and adds the scroll offset: header 70, row 100, viewport y 250, tap y 120
     * gives 300, so row 3.
     */
    private int yInViewToGridChannelRow(int y) {
        return yInTotalGridToChannelRow(y - headerHeightPx + viewPortTopLeftPx.y);
    }

    private int yInTotalGridToChannelRow(int y) {
        return y / rowHeightPx;
    }

    private void postInvalidateForNonAccessibleUsers(View view) {
        if (!AccessibilityUtil.INSTANCE.isTalkBackEnabled(view.getContext()))
            ViewCompat.postInvalidateOnAnimation(view);
    }

    /**
     * Minutes in the range times pxPerMinute; for 10 days the range is 2 h + 9 days = 13,080
     * minutes.
     */
    private int totalGridWidthPx() {
        return (int) ((maxTimeUtcSec - minTimeUtcSec) / SEC_PER_MINUTE * pxPerMinute);
    }

    /**
     * One page of time, e.g. 4 columns give 7,200 seconds.
     */
    private int getGuideWidthSec() {
        return num30minuteColumns * SEC_PER_HALF_HOUR;
    }


    /**
     * Covers first..last inclusive and stops at the list end. It skips channels without a source
     * channel and starts a load when the guide id is null or not yet cached. Each result is stored
     * at alpha 200 and triggers a redraw.
     */
    private void requestChannelLogosForGuideRows(int first, int last) {
        for (int i = first; i <= last && i < channels.size(); i++) {
            SpectrumChannel channel = channels.get(i);
            if (channel.getSourceChannel() != null) {
                final String tmsGuideId = channel.getTmsGuideId();
                if (tmsGuideId == null || !channelLogoMap.containsKey(tmsGuideId)) {
                    // Sizes the URL to the image bucket that fits the configured icon dimensions.
                    String url = ImageSize.updateUrlWithImageSizePx(SpectrumChannelExtensions.getLogoUriDarkBg(channel), ImageSize.getImageSizePxBucket(channelIconWidthPx, channelIconHeightPx));
                    ImageRequest.with(getContext()).load(url).error(noLogoDrawable).placeholder(noLogoDrawable).into(new ImageRequest.TargetFunction<Drawable>() {
                        @Override
                        public void apply(Drawable drawable) {
                            drawable.setAlpha(200);
                            channelLogoMap.put(tmsGuideId, drawable);
                            postInvalidateForNonAccessibleUsers(SubscriptionGridGuideView.this);
                        }
                    });
                }
            }
        }
    }

    /**
     * Movement beyond the slop on either axis makes the touch a drag.
     */
    private boolean touchPointHasMovedMoreThanSlop() {
        return Math.abs(touchX - initialTouchX) > touchSlop || Math.abs(touchY - initialTouchY) > touchSlop;
    }

    @Override
    protected boolean dispatchHoverEvent(MotionEvent event) {
        // Under TalkBack, hover events drive the helper's virtual views (explore by touch);
        // otherwise default handling.
        if (AccessibilityUtil.INSTANCE.isTalkBackEnabled(getContext())
                && accessibilityHelper.dispatchHoverEvent(event)) {
            return true;
        }
        return super.dispatchHoverEvent(event);
    }

    /**
     * While a finger is down the request keeps re-posting every 50 ms; otherwise it fetches with
     * two extra pages around the viewport.
     */
    private void requestGuideData() {
        if (touchInProgress) {
            scheduleGuideDataRequest();
        } else {
            requestGuideDataForViewPortPosition(viewPortTopLeftPx.x, viewPortTopLeftPx.y, 2);
        }
    }

    /**
     * Fetch window for a viewport position: time starts extraPages pages before the clamped left
     * edge, and rows span extraPages screens above through (1 + extraPages) screens below the top
     * row. Example with 2 pages, 9 visible rows and top row 10: rows -8 (clamped to 0) to 37,
     * starting 14,400 s earlier for 4 columns.
     */
    private void requestGuideDataForViewPortPosition(int x, int y, int extraPages) {
        if (channels == null || channels.size() == 0) {
            SystemLog.getLogger().i(TAG, "requestGuideDataForViewPortPosition() no channels");
            return;
        }
        String guideDataRequest = "x="+x+",y="+y+",extraWindow="+extraPages;
        boolean isDup = guideDataRequest.equals(lastGuideDataRequest);
        SystemLog.getLogger().d(TAG, "requestGuideDataForViewPortPosition() guideDataRequest=", guideDataRequest, "isDuplicate=", isDup);
        if (guideDataRequest.equals(lastGuideDataRequest))
            return;

        lastGuideDataRequest = guideDataRequest;
        
        int xConstrained = constrainValueToRange(x, 0, maxViewPortLeftPx());
        int yConstrained = constrainValueToRange(y, 0, maxViewPortTopPx());
        // The start time is floored at minTimeUtcSec after moving back; the fetch itself uses the
        // controller's period duration.
        long guideStartSec = xInTotalGridToTimeUtcSec(xConstrained);
        int totalColumns = 1 + extraPages;
        long guideDurationSec = getGuideWidthSec() * totalColumns;
        guideStartSec -= getGuideWidthSec() * extraPages;
        if (guideStartSec < minTimeUtcSec) guideStartSec = minTimeUtcSec;

        int startRow = yInTotalGridToChannelRow(yConstrained);
        int endRow = startRow + (totalColumns * getMaxVisibleRows());
        startRow = startRow - (extraPages * getMaxVisibleRows());
        if (startRow < 0) startRow = 0;
        // Clamped to the last row, and requestChannelLogosForGuideRows also stops at the list end.
        if (endRow >= channels.size()) endRow = channels.size() - 1;
        ControllerFactory.INSTANCE.getProgramDataController().fetchProgramData(channels, guideStartSec,
                ControllerFactory.INSTANCE.getGuideFetchPeriodsController().getPeriodDurationInHours(), null, null);
        requestChannelLogosForGuideRows(startRow, endRow);
    }

    /**
     * Each viewport change calls this, so a burst of scroll steps collapses into one request 50 ms
     * after the last.
     */
    private void scheduleGuideDataRequest() {
        removeCallbacks(guideDataRequester);
        postDelayed(guideDataRequester, 50);
    }

    @Override
    public void computeScroll() {
        // This is called during the draw pass so don't call outer methods that cause view layout
        super.computeScroll();
        // Runs during drawing: applies the scroller's current position each frame through the
        // setters, which also debounce data fetches. Once the scroller is done after a fling, it
        // snaps once.
        if (scroller.computeScrollOffset()) {
            setViewPortTopLeftX(scroller.getCurrX());
            setViewPortTopLeftY(scroller.getCurrY());
            postInvalidateForNonAccessibleUsers(this);
        } else {
            if (snapToHalfHourWhenScrollerIsFinished) {
                snapToHalfHourWhenScrollerIsFinished = false;
                snapToHalfHourAndRowtop();
            }
        }
    }

    /**
     * Rounds the left-edge time to a half hour less two minutes, and rounds y to the nearest row
     * top without going past the last row. Example with 100 px rows: y=1260 is 60 px into row 12,
     * over half, so it goes to 1300.
     */
    private void snapToHalfHourAndRowtop() {
        scrollInProgress = false;
        int roundedX = timeUtcSecToXInTotalGrid(TimeUtility.roundUtcSecToHalfHour(xInTotalGridToTimeUtcSec(viewPortTopLeftPx.x)) + leftOffsetFromHalfHourInSec);
        int rowIndex = yInTotalGridToChannelRow(viewPortTopLeftPx.y);
        int yInTotalGrid = channelRowToYinTotalGrid(rowIndex);
        int extra = viewPortTopLeftPx.y - yInTotalGrid;
        if (extra > rowHeightPx / 2 && rowIndex < channels.size() - 1) rowIndex++;
        int y = channelRowToYinTotalGrid(rowIndex);

        // Within one row of the bottom limit y is kept, so the end of the list is not pulled away
        // from the bottom.
        if (viewPortTopLeftPx.y > maxViewPortTopPx() - rowHeightPx)
            y = viewPortTopLeftPx.y;
        
        // Under TalkBack a 1 ms animation makes the snap effectively instant.
        int duration = AccessibilityUtil.INSTANCE.isTalkBackEnabled(getContext()) ? 1 : 500;
        
        scroller.startScroll(viewPortTopLeftPx.x, viewPortTopLeftPx.y, roundedX - viewPortTopLeftPx.x, y - viewPortTopLeftPx.y,
                duration);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * Whole minutes since minTimeUtcSec times pxPerMinute; the integer division drops partial
     * minutes. At 5 px/min, minTimeUtcSec + 3600 gives 300 px.
     */
    private int timeUtcSecToXInTotalGrid(long timeUtcSec) {
        long min = (timeUtcSec - minTimeUtcSec) / SEC_PER_MINUTE;
        return (int) (min * pxPerMinute);
    }

    /**
     * Removes the scroll offset and adds the channel column to give a position in the view.
     */
    int timeUtcSecToXInView(long timeUtcSec) {
        return timeUtcSecToXInTotalGrid(timeUtcSec) - viewPortTopLeftPx.x + channelColumnWidthPx;
    }

    private int xInViewToTimeUtcSec(int x) {
        return xInTotalGridToTimeUtcSec(x - channelColumnWidthPx + viewPortTopLeftPx.x);
    }

    /**
     * Inverse of timeUtcSecToXInTotalGrid: x=300 at 5 px/min adds 60 * 60 = 3,600 seconds to
     * minTimeUtcSec.
     */
    int xInTotalGridToTimeUtcSec(int x) {
        float minutes = (x / pxPerMinute) * SEC_PER_MINUTE;
        return (int) (minTimeUtcSec + (long) minutes);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // ScrollingReporter only re-posts itself while this flag is true, so polling starts on
        // attach and stops after detach.
        attachedToWindow = true;
        scrollingReporter.scheduleScrollCheck();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attachedToWindow = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // When a refresh is due or the renderer is loading, the delegate is cleared and the helper
        // reset before drawing. updateAccessibilityFramework installs the delegate again
        // afterwards, but only with TalkBack on.
        if (accessibilityRefreshNeeded || renderer.isLoading()) {
            ViewCompat.setAccessibilityDelegate(this, null);
            accessibilityHelper.reset();
        }

        renderer.onDraw(canvas);

        updateAccessibilityFramework();

        // The refresh request is served by this one draw.
        accessibilityRefreshNeeded = false;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (changed) {
            // Minutes across the time area: columns * 30 plus 2 from the negative offset. Width
            // 1080 and channel column 200 with 4 columns give 880 / 122, about 7.21 px/min.
            float numMinute = num30minuteColumns * 30 - (leftOffsetFromHalfHourInSec / 60f);
            pxPerMinute = (getMeasuredWidth() - channelColumnWidthPx) / numMinute;

            // pxPerMinute has changed, so the left edge is recomputed from the stored time rather
            // than kept as a pixel value, then snapped.
            int x = timeUtcSecToXInTotalGrid(initialEarliestVisibleTimeUtcSec);
            setViewPortTopLeftX(x);
            scheduleSnap();
        }
    }

    @Override
    protected void onSizeChanged(int width, int height, int previousWidth, int previousHeight) {
        super.onSizeChanged(width, height, previousWidth, previousHeight);

        // The renderer rebuilds its width-dependent layout here, before onLayout runs.
        renderer.initializeStaticLayout(width);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event records its position. Down also records whether it stopped a running fling,
        // which isTapWithin checks. Up within the slop is handled as a tap.
        int action = (event.getAction() & MotionEvent.ACTION_MASK);
        touchX = (int) event.getX();
        touchY = (int) event.getY();

        if (action == MotionEvent.ACTION_DOWN) {
            flingInProgressWhenTouched = !scroller.isFinished();
            touchInProgress = true;
            initialTouchX = (int) event.getX();
            initialTouchY = (int) event.getY();
            postInvalidateForNonAccessibleUsers(this);
        }
        if (action == MotionEvent.ACTION_UP) {
            if (!touchPointHasMovedMoreThanSlop()) {
                handleTap();
            }
            touchInProgress = false;
            postInvalidateForNonAccessibleUsers(this);
        }

        if (action == MotionEvent.ACTION_CANCEL) {
            touchInProgress = false;
        }

        // onDown returns true, so the detector claims the gesture and the view keeps receiving its
        // events.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /**
     * The row is clamped here, then setViewPortTopLeftY clamps the resulting y to
     * maxViewPortTopPx.
     */
    void scrollToChannelRow(int row) {
        row = constrainValueToRange(row, 0, channels.size());
        setViewPortTopLeftY(channelRowToYinTotalGrid(row));
    }

    /**
     * Stores the list by reference, clears the fetch key and scrolls to the top row; it only
     * invalidates directly without TalkBack.
     */
    public void setChannels(List<SpectrumChannel> channels) {
        accessibilityRefreshNeeded = true;
        lastGuideDataRequest = "";
        this.channels = channels;
        setViewPortTopLeftY(0);

        if (!AccessibilityUtil.INSTANCE.isTalkBackEnabled(getContext()))
            invalidate();
    }

    /**
     * The grid runs from two hours before the current half hour to (days - 1) days after it.
     * goToTime then re-applies the current left-edge time, because shifting minTimeUtcSec changes
     * what each x means.
     */
    public void setGuideDays(int days) {
        minTimeUtcSec = TimeUtility.currentHalfHourUtcSec(new GregorianCalendar()) - 2 * SEC_PER_HOUR;
        maxTimeUtcSec = TimeUtility.currentHalfHourUtcSec(new GregorianCalendar()) + ((days - 1) * SEC_PER_DAY);
        goToTime(getEarliestVisibleTimeUtcSec());
    }

    public void setListener(GridGuideListener listener) {
        this.listener = listener;
    }

    /**
     * Calling it again while subscribed does nothing. REFRESH_IN_PROGRESS is ignored. Under
     * TalkBack, updates are debounced so the accessibility tree is rebuilt once per burst;
     * otherwise each update redraws.
     */
    public void subToGuideUpdates() {
        if (guideUpdateDisposable != null) return;
        guideUpdateDisposable = ObserverUtilKt.subscribeOnMainThread(PresentationFactory.getProgramPresentationData().getProgramDataSubject(), (newData) -> {
            if (newData == PresentationDataState.REFRESH_IN_PROGRESS) {
                return null;
            }

            if (AccessibilityUtil.INSTANCE.isTalkBackEnabled(getContext())) {
                scheduleDataDoneUiUpdate();
            } else {
                ViewCompat.postInvalidateOnAnimation(this);
            }

            return null;
        });
    }

    /**
     * Nulling the handle lets subToGuideUpdates subscribe again.
     */
    public void unSubGuideUpdates() {
        if (guideUpdateDisposable != null) {
            guideUpdateDisposable.dispose();
            guideUpdateDisposable = null;
        }
    }

    /**
     * Rounds the time with roundUtcSecToHalfHour and applies the two-minute offset; if that
     * rounding gives 15:30, the left edge goes to 15:28. The value is stored so the next changed
     * layout returns there.
     */
    void goToTime(long timeUtcSec) {
        SystemLog.getLogger().i(TAG, "goToTimeUtcSec() timeUtcSec=", utcSecToString(timeUtcSec));
        initialEarliestVisibleTimeUtcSec = TimeUtility.roundUtcSecToHalfHour(timeUtcSec) + leftOffsetFromHalfHourInSec;
        setViewPortTopLeftX(timeUtcSecToXInTotalGrid(initialEarliestVisibleTimeUtcSec));
        scheduleSnap();
    }

    /**
     * Called on every frame of an animation, so the listener gets the left-edge time many times
     * per scroll, measured from the grid's x=0.
     */
    void setViewPortTopLeftX(int x) {
        viewPortTopLeftPx.x = constrainValueToRange(x, 0, maxViewPortLeftPx());
        if (listener != null) {
            listener.startTimeChanged(xInTotalGridToTimeUtcSec(viewPortTopLeftPx.x));
        }
        scheduleGuideDataRequest();
        postInvalidateForNonAccessibleUsers(this);
    }

    void setViewPortTopLeftY(int y) {
        viewPortTopLeftPx.y = constrainValueToRange(y, 0, maxViewPortTopPx());
        scheduleGuideDataRequest();
        postInvalidateForNonAccessibleUsers(this);
    }

    List<SpectrumChannel> getChannels() {
        return channels;
    }

    int getDimensionPixelSizeFromRes(int resource) {
        return getContext().getResources().getDimensionPixelSize(resource);
    }

    /**
     * True only while a finger is down that did not stop a fling, strictly inside the rectangle
     * and within the slop.
     */
    boolean isTapWithin(int x1, int y1, int x2, int y2) {
        if (!touchInProgress) return false;
        if (flingInProgressWhenTouched) return false;
        if (touchX > x1 && touchX < x2 && touchY > y1 && touchY < y2 && !touchPointHasMovedMoreThanSlop())
            return true;
        return false;
    }

    /**
     * Loads each resource drawable once and caches it in the logo map under the resource id as
     * text.
     */
    Drawable getCachedResourceDrawable(int resource) {
        Drawable drawable = channelLogoMap.get(String.valueOf(resource));
        if (drawable == null) {
            drawable = ContextCompat.getDrawable(getContext(), resource);
            channelLogoMap.put(String.valueOf(resource), drawable);
        }
        return drawable;
    }

    /**
     * Null until the channel's logo load completes.
     */
    Drawable getChannelLogo(SpectrumChannel channel) {
        return channelLogoMap.get(channel.getTmsGuideId());
    }

    /**
     * Returns the live Point, so callers see later moves and share the same object.
     */
    Point getViewPortTopLeftPx() {
        return viewPortTopLeftPx;
    }

    int getChannelColumnWidthPx() {
        return channelColumnWidthPx;
    }

    float getPxPerMinute() {
        return pxPerMinute;
    }

    int getTopVisibleRowIndex() {
        return yInTotalGridToChannelRow(viewPortTopLeftPx.y);
    }

    /**
     * Row at the bottom edge, clamped to the last row; an empty list gives -1.
     */
    int getBottomVisibleRowIndex() {
        int bottomVisibleRow = yInTotalGridToChannelRow(viewPortTopLeftPx.y + this.getHeight() - headerHeightPx);
        if (bottomVisibleRow > channels.size() - 1) bottomVisibleRow = channels.size() - 1;
        return bottomVisibleRow;
    }

    /**
     * Time at the left edge of the time area, just right of the channel column.
     */
    int getEarliestVisibleTimeUtcSec() {
        return xInViewToTimeUtcSec(channelColumnWidthPx);
    }

    int getLatestVisibleTimeUtcSec() {
        return xInViewToTimeUtcSec(this.getWidth());
    }

    int channelRowToYInView(int row) {
        return channelRowToYinTotalGrid(row) - viewPortTopLeftPx.y + headerHeightPx;
    }

    /**
     * Negative: the two-minute offset in pixels, e.g. -10 at 5 px/min.
     */
    int getLeftOffsetFromHalfHourInPx() {
        return (int) (leftOffsetFromHalfHourInSec * pxPerMinute / SEC_PER_MINUTE);
    }

    int getNum30minuteColumns() {
        return num30minuteColumns;
    }

    int getHeaderHeightPx() {
        return headerHeightPx;
    }

    int getRowHeightPx() {
        return rowHeightPx;
    }

    public GridGuideListener getListener() {
        return this.listener;
    }

    /**
     * Each call pushes the snap 500 ms later.
     */
    void scheduleSnap() {
        removeCallbacks(snapper);
        postDelayed(snapper, 500);
    }

    void scheduleDataDoneUiUpdate() {
        removeCallbacks(guideDataDoneUpdateUi);
        postDelayed(guideDataDoneUpdateUi, 500);
    }

    /**
     * TalkBack only. On a refresh it installs the helper. Unless the filter tooltip is due, it
     * makes one announcement per view lifetime: the content description if no virtual view has
     * focus, or else a focus event.
     */
    private void updateAccessibilityFramework() {
        if (!AccessibilityUtil.INSTANCE.isTalkBackEnabled(getContext())) return;

        if (accessibilityRefreshNeeded || renderer.isLoading()) {
            ViewCompat.setAccessibilityDelegate(this, accessibilityHelper);

            if (!((TooltipPersistenceControllerImpl) DefaultPersistenceContext.INSTANCE.getController(TooltipPersistenceController.class)).shouldDisplayFilterTooltip()) {

                if (announcePending && this.getContentDescription() != null) {
                    // no virtual view has accessibility focus
                    if (accessibilityHelper.getAccessibilityFocusedVirtualViewId() == Integer.MIN_VALUE) {
                        announceForAccessibility(this.getContentDescription());
                    } else {
                        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                    }
                    announcePending = false;
                }
            }
        }
    }

    /**
     * Formats a time in the display time zone for log lines.
     */
    private String utcSecToString(long timeUtcSec) {
        return TimeFormat.SEC_FORMAT_PATTERN.format(timeUtcSec, TimeUtility.getDisplayTimeZone());
    }

    /**
     * Clamps value to [minimum, maximum]; when maximum is below minimum, values under minimum give
     * minimum and all others give maximum.
     */
    private int constrainValueToRange(int value, int minimum, int maximum) {
        if (value < minimum) {
            return minimum;
        } else if (value > maximum) {
            return maximum;
        } else {
            return value;
        }
    }

    /**
     * Receives taps from handleTap and left-edge time changes from setViewPortTopLeftX.
     */
    public interface GridGuideListener {
        void channelSelected(SpectrumChannel channel, int channelIndex);

        void accordianSelected(SpectrumChannel channel);

        void showSelected(SpectrumChannel channel, ChannelShow show, int channelIndex, long utcSec);

        void startTimeChanged(long startUtcSec);

        void showAccordianUnentitledHeader();

        void showAccordianOOHHeader();

        void hideAccordianHeader();
    }

    /**
     * Polls every 300 ms while attached. The scrolling flag is set by the gesture callbacks and
     * cleared by the first poll that sees no viewport movement since the previous poll.
     */
    private class ScrollingReporter implements Runnable {

        private int previousX;
        private int previousY;
        private int initialX;
        private int initialY;
        private boolean scrolling;

        private boolean hasMovedSincePreviousCheck() {
            return !(viewPortTopLeftPx.x == previousX && viewPortTopLeftPx.y == previousY);
        }

        private void scheduleScrollCheck() {
            if (!attachedToWindow) {
                return;
            }
            postDelayed(this, 300);
        }

        private void setScrolling() {
            if (!scrolling) {
                previousX = initialX = viewPortTopLeftPx.x;
                previousY = initialY = viewPortTopLeftPx.y;
                scrolling = true;
            }
        }

        @Override
        public void run() {
            if (hasMovedSincePreviousCheck()) {
                previousX = viewPortTopLeftPx.x;
                previousY = viewPortTopLeftPx.y;
            } else if (scrolling) {
                scrolling = false;
            }

            scheduleScrollCheck();
        }
    }

    /**
     * True only while a fling's animation is running and has not yet reached its final x; onScroll
     * clears the flag.
     */
    boolean isScrollAnimating() {
        return scrollInProgress && !scroller.isFinished() && scroller.getCurrX() != scroller.getFinalX();
    }
}
