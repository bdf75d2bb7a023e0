/*
 * Shows a subscription channel grid guide and keeps it in step with the app's shared presentation
 * data. configureUI binds the views, shows a loading dialog, wires the grid, date picker, fast-nav
 * index and banner header, subscribes to data streams and then asks for a channel refresh. When
 * the guide-channels subject reports COMPLETE, loadGuideDetails fills the grid, sets up fast
 * navigation and scrolls to a row. Two disposable sets divide the subscriptions:
 * compositeDisposable is cleared on every pause and rebuilt on resume, while
 * onDestroyViewCompositeDisposable holds the channel-update stream until the view is destroyed.
 * Across pauses and recreation, the grid's start time and top row pass through lastUtcSec,
 * savedUtcTime and the channels and program presentation data.
 */
package com.quaradex.android.ui.guide;

import android.annotation.SuppressLint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.ActionMenuView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.RenbeVik.R;
import com.lanrofen.analytics.AnalyticsManager;
import com.lanrofen.analytics.definitions.pageView.AppSection;
import com.lanrofen.analytics.definitions.pageView.PageName;
import com.lanrofen.analytics.definitions.select.SelectOperation;
import com.velbelix.api.controllers.ControllerFactory;
import com.velbelix.api.extensions.StringExtensionsKt;
import com.velbelix.api.presentation.ChannelsPresentationData;
import com.velbelix.api.presentation.FavoritesPresentationData;
import com.velbelix.api.presentation.PresentationFactory;
import com.velbelix.api.presentation.models.PresentationDataState;
import com.quaradex.android.extensions.AndroidExtensions;
import com.velbelix.common.util.AccessibilityUtil;
import com.velbelix.common.util.ObserverUtilKt;
import com.velbelix.data.base.ValueObserver;
import com.velbelix.data.models.SpectrumChannel;
import com.velbelix.data.models.errors.ErrorCodeKey;
import com.velbelix.data.models.stb.Stb;
import com.velbelix.data.models.streaming.ChannelShow;
import com.velbelix.data.models.unified.UnifiedActionContext;
import com.velbelix.data.utils.NetworkStatus;
import com.velbelix.data.utils.TimeUtility;
import com.velbelix.data.utils.UnifiedEventFactory;
import com.velbelix.persistence.context.DefaultPersistenceContext;
import com.velbelix.persistence.controller.TooltipPersistenceController;
import com.velbelix.persistence.controller.impl.TooltipPersistenceControllerImpl;
import com.velbelix.persistence.entities.capabilities.CapabilityType;
import com.velbelix.util.SpectrumPresentationObserver;
import com.quaradex.android.analytics.AnalyticsUtil;
import com.quaradex.android.analytics.PageViewFragment;
import com.quaradex.android.extensions.ActivityLoadingStateExtensionsKt;
import com.quaradex.android.service.livestreaming2.LiveServiceManager;
import com.quaradex.android.service.rdvr2.Rdvr2Service;
import com.quaradex.android.ui.base.MainActivity;
import com.quaradex.android.ui.base.TWCBaseActivity;
import com.quaradex.android.ui.datetimedialog.GuideDateTimeAccessibleDialog;
import com.quaradex.android.ui.flowcontroller.FlowControllerFactory;
import com.quaradex.android.ui.liveguide.LiveTvTabModel;
import com.quaradex.android.ui.utils.FastNavIndexView;
import com.quaradex.android.ui.utils.FastNavSpinnerAdapter;
import com.quaradex.android.ui.utils.TimeTextView;
import com.quaradex.android.ui.widget.spectrumtooltip.SpectrumTooltip;
import com.quaradex.android.ui.widget.spectrumtooltip.SpectrumTooltipUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public class SubscriptionGuideMenuFragment extends PageViewFragment implements GuideViewListener {
    /**
     * Arguments key for the one-shot scroll flag; newInstance writes it and onCreateView reads it,
     * so the flag lives in the fragment arguments rather than only in a field.
     */
    private static final String SHOULD_SCROLL_TO_LAST_LIVE_TV_CHANNEL = "should_scroll_to_last_live_tv_channel";

    private TimeTextView guideDayText;
    private TimeTextView guideDateText;

    private TextView accordianHeaderTextView;
    private ImageView accordianHeaderImageView;

    private SubscriptionGridGuideView gridGuideView;
    private ViewGroup dayDateLayout;
    private ViewGroup guideFrame;
    private LinearLayout accordianHeaderLayout;
    private FastNavIndexView fastNavIndexView;
    private Spinner fastNavIndexAccessibleView;
    private FastNavSpinnerAdapter fastNavSpinnerAdapter;

    /**
     * Start time of the grid in UTC seconds. setGridStartUtcSec sets it, and onPause sets it to
     * the earliest visible time rounded to a half hour. onSaveInstanceState stores it as the guide
     * time, and onResume falls back to it when no saved guide time is pending.
     */
    private long lastUtcSec;
    /**
     * Only the first loadGuideDetails after creation uses this flag; that call clears it, so later
     * channel reloads restore the row saved in onPause.
     */
    private boolean shouldScrollToLastLiveTVChannel;

    // The grid guide view subscribes to a change stream and will update it's view
    // when new channels are loaded, so the observable needs to be unsubscribed
    // in onDestroyView no matter what screen state the user chooses (or is
    // forced into)
    private final CompositeDisposable onDestroyViewCompositeDisposable = new CompositeDisposable();
    /**
     * Cleared in onPause. setupSubscriptions treats a non-empty set as "already subscribed", so
     * calls from both configureUI and onResume never add duplicate observers.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    private GuideDateTimeAccessibleDialog guideDateTimeAccessibleDialog;
    /**
     * Registered in onCreate and removed in onDestroy, so it lives for the whole fragment rather
     * than for one view.
     */
    private ValueObserver<NetworkStatus> networkObserver;
    /**
     * Guide time read from the channels presentation data in onCreateView. When non-zero, onResume
     * uses it once and then zeroes both this field and the stored guide time.
     */
    private long savedUtcTime;

    /**
     * Posts run on the main looper; onDestroyView removes every pending callback, including the
     * delayed tooltip posts.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SpectrumTooltip tooltip;

    /**
     * Puts the scroll flag into the arguments bundle so onCreateView can read it whenever the view
     * is built.
     */
    public static SubscriptionGuideMenuFragment newInstance(boolean shouldScrollToLastLiveTVChannel) {
        Bundle args = new Bundle();
        args.putBoolean(SHOULD_SCROLL_TO_LAST_LIVE_TV_CHANNEL, shouldScrollToLastLiveTVChannel);
        SubscriptionGuideMenuFragment fragment = new SubscriptionGuideMenuFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public PageName getPageName() {
        return PageName.GUIDE;
    }

    @Override
    public void networkStateChanged(NetworkStatus newStatus, NetworkStatus previousStatus) {
        super.networkStateChanged(newStatus, previousStatus);
        ChannelsPresentationData channelsPresentationData = PresentationFactory.getChannelsPresentationData();
        PresentationDataState channelsUpdateState = channelsPresentationData.getChannelsUpdateState();
        if (ControllerFactory.INSTANCE.getNetworkLocationController().isAppAccessAllowed(newStatus) && !newStatus.allowsSameVideoAs(previousStatus)) {
            if (channelsUpdateState != PresentationDataState.NOT_UPDATED && channelsUpdateState != PresentationDataState.REFRESH_IN_PROGRESS) {
                AnalyticsUtil.analyticsCheckAvailableChannels(channelsPresentationData.getGuideDisplayChannels());
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null state bundle means first creation, so favorites are fetched once rather than on
        // every recreation.
        if (savedInstanceState == null) {
            ControllerFactory.INSTANCE.getFavoritesController().refreshFavorites();
        }

        // Asks for new guide channels whenever the status becomes a connected value that differs
        // from the recorded previous status; a NOT_CONNECTED update does nothing.
        networkObserver = PresentationFactory.getNetworkStatusPresentationData().getNetworkStatusObservableValue().observe(new ValueObserver<NetworkStatus>() {
            @Override
            public void onUpdate(NetworkStatus value) {
                if (!NetworkStatus.NOT_CONNECTED.equals(value)) {
                    if (value != PresentationFactory.getNetworkStatusPresentationData().getPreviousStatus()) {
                        ControllerFactory.INSTANCE.getSubscriptionChannelController().updateGuideChannels();
                    }
                }
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.guide_menu, menu);
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read on every view creation, so the flag is re-armed from the arguments each time the
        // view is rebuilt after being cleared in loadGuideDetails.
        shouldScrollToLastLiveTVChannel = getArguments().getBoolean(SHOULD_SCROLL_TO_LAST_LIVE_TV_CHANNEL);

        ChannelsPresentationData channelsPresentationData = PresentationFactory.getChannelsPresentationData();

        // A value stored here by an earlier onSaveInstanceState makes onResume jump to that time
        // instead of the last viewed time.
        savedUtcTime = channelsPresentationData.getGuideTime();

        // Page-view data carries the sort name and the active filter names. When the favorites
        // filter is on, "favorites" follows the subscription filter name in a two-element array;
        // otherwise the array holds that name alone.
        return getPageViewRootView(inflater, R.layout.subscription_guide_menu_fragment, getPageName(),
                AppSection.GUIDE, null, false, channelsPresentationData.getGuideChannelSort().getName(),
                channelsPresentationData.isGuideFavoritesFilterEnabled() ?
                        new String[] {channelsPresentationData.getGuideSubscriptionFilterType().getFilterName(), "favorites" } :
                        new String[] {channelsPresentationData.getGuideSubscriptionFilterType().getFilterName() } );
    }

    @Override
    public void onDestroy() {
        // Cached cDVR recorded programs are dropped with the fragment. The network observer from
        // onCreate is removed here so it no longer triggers guide updates.
        PresentationFactory.getCDvrRecordedProgramPresentationData().clearCDvrRecordedPrograms();
        PresentationFactory.getNetworkStatusPresentationData().getNetworkStatusObservableValue().removeObserver(networkObserver);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Undoes what the view set up: pending tooltip posts, the loading dialog from configureUI,
        // and the channel-update subscription. Clearing that subscription lets the next
        // setupSubscriptions add it again, because its guard checks for an empty set.
        super.onDestroyView();

        //Clear handler callback to avoid memory leaks
        handler.removeCallbacksAndMessages(null);

        TWCBaseActivity twclBaseActivity = (TWCBaseActivity) getActivity();
        if (twclBaseActivity != null) {
            twclBaseActivity.dismissProgressDialog();
        }

        onDestroyViewCompositeDisposable.clear();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the filter button opens the filter dialog, after logging the current sort and
        // filter names. The method returns true for every item, so all menu selections are treated
        // as handled here.
        if (item.getItemId() == R.id.filterButton) {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment previousFragment = fragmentManager.findFragmentByTag(SubscriptionGuideFilterFragment.TAG);
            if (previousFragment != null) {
                fragmentTransaction.remove(previousFragment);
            }
            fragmentTransaction.addToBackStack(null);

            AnalyticsManager.getInstance().getAnalyticsSelectController().selectActionGuideFiltersSortApply(PresentationFactory.getChannelsPresentationData().getGuideChannelSort().getName(),
                    PresentationFactory.getChannelsPresentationData().getGuideChannelFilter().getFilterName());

            SubscriptionGuideFilterFragment.newInstance().show(fragmentManager, SubscriptionGuideFilterFragment.TAG);

        }
        return true;
    }

    @Override
    public void onPause() {
        // compositeDisposable is cleared even without a grid so resume can resubscribe.
        // gridGuideView is null only when configureUI stopped early on an expired login. The saved
        // top row is what loadGuideDetails scrolls back to later.
        super.onPause();
        compositeDisposable.clear();
        if (gridGuideView == null) {
            return;
        }
        gridGuideView.unSubGuideUpdates();
        PresentationFactory.getProgramPresentationData().setLastAvailableChannelIndex(gridGuideView.getTopVisibleRowIndex());
        lastUtcSec = TimeUtility.roundUtcSecToHalfHour(gridGuideView.getEarliestVisibleTimeUtcSec());
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        // When the new-subscription default setting is on and the tooltip store says the filter
        // tooltip should be shown, showTooltip runs 500 ms after the menu is prepared, giving the
        // toolbar time to lay out the filter button.
        super.onPrepareOptionsMenu(menu);
        //show a tooltip pointing to the filter button.
        if (PresentationFactory.getConfigSettingsPresentationData().getSettings().isNewSubscriptionDefaultEnabled()
                && ((TooltipPersistenceControllerImpl) DefaultPersistenceContext.INSTANCE.getController(TooltipPersistenceController.class)).shouldDisplayFilterTooltip()) {
            handler.postDelayed(() -> showTooltip(), 500);
        }
    }

    @Override
    public void onResume() {
        // Start-time order: a pending saved guide time, then lastUtcSec, then the current time.
        // The chosen value is truncated to a half-hour boundary before the grid moves. For
        // example, 1,700,000,000,123 ms from the clock converts to 1,700,000,000 s, because
        // TimeUnit conversion drops the remainder.
        super.onResume();
        if (gridGuideView == null) {
            return;
        }
        // Observers are re-added after onPause cleared them; on the first resume after
        // configureUI, the size guard makes this a no-op.
        setupSubscriptions();
        subscribeToStbSubject();

        gridGuideView.subToGuideUpdates();
        // Resets the announcement flag that the tooltip dismiss listener sets to true.
        gridGuideView.announcePending = false;
        getView().setVisibility(View.VISIBLE);

        long utcTime = this.savedUtcTime;
        if (utcTime != 0) {
            // Zeroes the stored guide time so a later view creation does not jump back to this
            // saved time again.
            clearPresentationData();
            this.savedUtcTime = 0;
        } else {
            utcTime = lastUtcSec;
        }
        if (utcTime == 0) {
            utcTime = TimeUnit.SECONDS.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
        }
        setGridStartUtcSec(TimeUtility.truncateUtcSecToHalfHour(utcTime, new GregorianCalendar()));
    }

    @Override
    public void onSaveInstanceState(@NotNull Bundle outState) {
        // Stores the last grid time so the next onCreateView reads it into savedUtcTime.
        PresentationFactory.getChannelsPresentationData().setGuideTime(lastUtcSec);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes whichever date picker configureDateLayoutView may have opened: the controller's
        // picker and, if showing, the TalkBack dialog.
        FlowControllerFactory.INSTANCE.getGuideDialogController().dismissDateTimePicker(getChildFragmentManager(), ControllerFactory.INSTANCE.getViewsController().isDeviceXLarge(getContext()));

        if (guideDateTimeAccessibleDialog != null && guideDateTimeAccessibleDialog.isShowing()) {
            guideDateTimeAccessibleDialog.dismiss();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // configureUI needs getView(), so it can only run once the view exists.
        configureUI();
    }

    private void analyticsOOHBannerClick() {
        AnalyticsManager.getInstance().getAnalyticsSelectController().selectActionOutOfHomeBanner();
    }

    private void analyticsUpgradeSubscriptionBannerClick() {
        AnalyticsManager.getInstance().getAnalyticsSelectController().selectActionGuideUpgradeSubscription();
    }

    @Override
    public void setGridStartUtcSec(long utcSec) {
        gridGuideView.goToTime(utcSec);
        lastUtcSec = utcSec;
        updateTimeViews();
    }

    public void showSelectedChannel(ChannelShow selectedShow, SpectrumChannel selectedChannel) {
        // The channel number is remembered for the live TV tab before any PIN check, so it is set
        // even if validation is cancelled.
        LiveTvTabModel.setLastSelectedGuideChannelNumber(selectedChannel.getAssociatedChannelNumber());
        // A restricted channel or a restricted show requires the PIN dialog; the product page
        // opens only from its success callback.
        if (ControllerFactory.INSTANCE.getParentalControlsController().isChannelRestricted(selectedChannel)
                || ControllerFactory.INSTANCE.getParentalControlsController().isShowRestricted(selectedShow)) {
            FlowControllerFactory.INSTANCE.getParentalControlsFlowController().showValidatePinDialog(getChildFragmentManager(), () -> {
                launchProductPage(selectedShow);
                return null;
            }, null, null, true);
        } else {
            launchProductPage(selectedShow);
        }
    }

    public void updateTimeViews() {
        // Both labels read the grid's earliest visible time rather than lastUtcSec, so they follow
        // manual scrolling through startTimeChanged.
        guideDayText.setUtcSec(gridGuideView.getEarliestVisibleTimeUtcSec());
        guideDateText.setUtcSec(gridGuideView.getEarliestVisibleTimeUtcSec());
        // The combined day and date text becomes the tappable layout's accessibility label.
        dayDateLayout.setContentDescription(getString(R.string.guide_accessibility_date_picker, guideDayText.getText(), guideDateText.getText()));
    }

    private boolean checkForAvailableServices() {
        // With an expired login this shows the generic error and returns false, and configureUI
        // then leaves every view field unset.
        boolean isLoginExpired = ControllerFactory.INSTANCE.getLoginController().isLoginExpired();
        if (isLoginExpired) {
            showGenericErrorDialog();
        }
        return !isLoginExpired;
    }

    private void clearPresentationData() {
        // A zero guide time means nothing is pending, so the next onCreateView gives savedUtcTime
        // 0 and onResume uses lastUtcSec.
        PresentationFactory.getChannelsPresentationData().setGuideTime(0);
    }

    private void configureDateLayoutView() {
        // Both pickers open at the earliest visible time rounded to a half hour, with a span of
        // columns times 1800 s; four columns give 7200 s. Under TalkBack the accessible dialog
        // reports back through this fragment; otherwise the picker's callback calls
        // setGridStartUtcSec.
        dayDateLayout.setOnClickListener(v -> {
            AnalyticsManager.getInstance().getAnalyticsSelectController().selectActionGuideOptionsDateTimePicker();

            if (AccessibilityUtil.INSTANCE.isTalkBackEnabled(getContext())) {
                guideDateTimeAccessibleDialog = new GuideDateTimeAccessibleDialog(getActivity(), TimeUtility.roundUtcSecToHalfHour(gridGuideView.getEarliestVisibleTimeUtcSec()), gridGuideView.getNum30minuteColumns() * 1800, this, dayDateLayout);
                guideDateTimeAccessibleDialog.show();
            } else {
                FlowControllerFactory.INSTANCE.getGuideDialogController().showDateTimePicker(getChildFragmentManager(), ControllerFactory.INSTANCE.getViewsController().isDeviceXLarge(getContext()), TimeUtility.roundUtcSecToHalfHour(gridGuideView.getEarliestVisibleTimeUtcSec()), gridGuideView.getNum30minuteColumns() * 1800, utcSec -> {
                    setGridStartUtcSec(utcSec);
                    return Unit.INSTANCE;
                });
            }
        });
    }

    private void configureGridGuideView() {
        // Guide days come from the STB controller and scheduled recordings are requested without
        // force; the default-STB subscription later repeats both with force.
        gridGuideView.setGuideDays(ControllerFactory.INSTANCE.getStbController().getGuideDaysAvailable());
        getScheduledRecording(false);
        gridGuideView.setListener(new SubscriptionGridGuideView.GridGuideListener() {
            @Override
            public void accordianSelected(SpectrumChannel channelSelected) {
                if (channelSelected.getAssociatedChannelNumber() == -1) { //means its an ooh flag
                    analyticsOOHBannerClick();
                    // Any other associated channel number on an accordion row is ignored.
                    FlowControllerFactory.INSTANCE.getLocationFlowController().showInHomeModal(getActivity(), null);
                } else if (channelSelected.getAssociatedChannelNumber() == -2) { //means its an unentitled flag
                    analyticsUpgradeSubscriptionBannerClick();
                    FlowControllerFactory.INSTANCE.getMessageFlowController().showCallToUpgradeDialog(getContext());
                }
            }

            @Override
            public void channelSelected(SpectrumChannel selectedChannel, int channelLogoResId) {
                AnalyticsManager.getInstance().getAnalyticsSelectController().selectActionGuidePageNetwork();
                if (ControllerFactory.INSTANCE.getParentalControlsController().isChannelRestricted(selectedChannel)) {
                    FlowControllerFactory.INSTANCE.getParentalControlsFlowController().showValidatePinDialog(getChildFragmentManager(), () -> {
                        showGuideChannelDialog(selectedChannel);
                        return null;
                    }, null, null, true);
                } else {
                    showGuideChannelDialog(selectedChannel);
                }
            }

            @Override
            public void hideAccordianHeader() {
                // The header's tag records which banner is showing; null means hidden. Each show
                // method returns early when the tag already matches, so text and image are set
                // only on a change.
                if (accordianHeaderLayout.getTag() == null) {
                    return;
                }
                accordianHeaderLayout.setTag(null);
                accordianHeaderLayout.setVisibility(View.GONE);
            }

            @Override
            public void showAccordianOOHHeader() {
                if (accordianHeaderLayout.getTag() != null && accordianHeaderLayout.getTag().equals(AccordianHeaderTags.OOH)) {
                    return;
                }
                accordianHeaderLayout.setTag(AccordianHeaderTags.OOH);
                accordianHeaderLayout.setVisibility(View.VISIBLE);
                accordianHeaderTextView.setText(R.string.guide_ooh_message);
                accordianHeaderImageView.setImageDrawable(AndroidExtensions.getDrawable(getActivity(), com.lanrofen.kite.R.drawable.ki_home_f, com.lanrofen.kite.R.color.kite_white));
            }

            @Override
            public void showAccordianUnentitledHeader() {
                if (accordianHeaderLayout.getTag() != null && accordianHeaderLayout.getTag().equals(AccordianHeaderTags.UNENTITLED)) {
                    return;
                }
                accordianHeaderLayout.setTag(AccordianHeaderTags.UNENTITLED);
                accordianHeaderLayout.setVisibility(View.VISIBLE);
                accordianHeaderTextView.setText(R.string.guide_upgrade_message);
                accordianHeaderImageView.setImageResource(R.drawable.unentitled_indicator);
            }

            @Override
            public void showSelected(SpectrumChannel gridChannel, ChannelShow selectedShow, int cellWidthInPixels, long clickedDurationInSeconds) {
                // With no show at the tapped cell, both ids stay null; the cell selection is still
                // logged and passed on.
                String programId = null;
                String seriesId = null;
                if (selectedShow != null) {
                    programId = selectedShow.getTmsProgramId();
                    seriesId = selectedShow.getTmsSeriesId();
                }
                AnalyticsManager.getInstance().getAnalyticsSelectController().selectContentGuideProgramCell(SelectOperation.ASSET_SELECTION, clickedDurationInSeconds, cellWidthInPixels, programId, seriesId);
                showSelectedChannel(selectedShow, gridChannel);
            }

            @Override
            public void startTimeChanged(final long firstVisibleTimeUtcSec) {
                // The parameter is not used; updateTimeViews reads the start time from the grid
                // itself.
                updateTimeViews();
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void configureUI() {
        if (!checkForAvailableServices()) {
            return;
        }
        View view = getView();
        TWCBaseActivity twlpActivity = (TWCBaseActivity) getActivity();
        twlpActivity.showProgressDialog(getResources().getString(R.string.loading));

        guideDayText = (TimeTextView) view.findViewById(R.id.guideDayText);
        guideDateText = (TimeTextView) view.findViewById(R.id.guideDateText);
        gridGuideView = (SubscriptionGridGuideView) view.findViewById(R.id.gridGuideView);
        dayDateLayout = (ViewGroup) view.findViewById(R.id.guideDayDateLayout);

        guideFrame = (ViewGroup) view.findViewById(R.id.guideFrame);

        accordianHeaderLayout = view.findViewById(R.id.accordian_header_sticky_layout);
        accordianHeaderTextView = accordianHeaderLayout.findViewById(R.id.title_accordian_header);
        accordianHeaderImageView = accordianHeaderLayout.findViewById(R.id.image_accordian_header);

        fastNavIndexView = view.findViewById(R.id.fastNavIndexView);
        fastNavIndexAccessibleView = view.findViewById(R.id.fastNavIndexAccessibleView);

        // The touch index and the TalkBack spinner both feed updateLists with an index label.
        fastNavIndexView.setFastNavIndexListener((index) -> {
            updateLists(index);
        });

        fastNavIndexAccessibleView.setContentDescription(getString(R.string.guide_accessibility_fast_nav_message));

        fastNavSpinnerAdapter = new FastNavSpinnerAdapter(fastNavIndexAccessibleView.getContext());
        fastNavIndexAccessibleView.setAdapter(fastNavSpinnerAdapter);
        fastNavIndexAccessibleView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String item = fastNavSpinnerAdapter.getItem(position);
                updateLists(item);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Intentionally blank
            }
        });

        // The action follows the tag set by showAccordianOOHHeader or
        // showAccordianUnentitledHeader, matching the behaviour of tapping the placeholder rows.
        accordianHeaderLayout.setOnClickListener(v -> {
            if (accordianHeaderLayout.getTag().equals(AccordianHeaderTags.OOH)) {
                analyticsOOHBannerClick();
                FlowControllerFactory.INSTANCE.getLocationFlowController().showInHomeModal(getActivity(), null);
            } else if (accordianHeaderLayout.getTag().equals(AccordianHeaderTags.UNENTITLED)) {
                analyticsUpgradeSubscriptionBannerClick();
                FlowControllerFactory.INSTANCE.getMessageFlowController().showCallToUpgradeDialog(getContext());
            }
        });

        configureGridGuideView();
        configureDateLayoutView();
        setupSubscriptions();
        ControllerFactory.INSTANCE.getChannelsController().refreshChannels(false);
    }

    @SuppressLint("RestrictedApi")
    private void showTooltip() {
        // Looks through the toolbar for the menu item view whose id is the filter button and
        // anchors the tooltip below it.
        MainActivity mainActivity = (MainActivity) getActivity();
        int childCount = mainActivity.getToolbar().getChildCount();

        // Only the first action menu view in the toolbar is searched for the filter button
        for (int i = 0; i < childCount; i++) {
            View child = ((MainActivity) getActivity()).getToolbar().getChildAt(i);
            ActionMenuView actionMenuView;
            if (child instanceof ActionMenuView) {
                actionMenuView = (ActionMenuView) child;
                int innerCount = actionMenuView.getChildCount();
                for (int j = 0; j < innerCount; j++) {
                    View innerChild = actionMenuView.getChildAt(j);
                    if (innerChild instanceof ActionMenuItemView) {
                        ActionMenuItemView itemView = (ActionMenuItemView) innerChild;
                        if (itemView.getItemData() != null && itemView.getItemData().getItemId() == R.id.filterButton) {
                            tooltip = new SpectrumTooltip.Builder()
                                    .setContext(requireActivity())
                                    .anchorView(itemView)
                                    .text(getString(R.string.filter_tooltip_text))
                                    .gravity(Gravity.BOTTOM)
                                    .transparentOverlay(false)
                                    .focusable(true)
                                    .onDismissListener(tooltip -> {
                                        ((TooltipPersistenceControllerImpl) DefaultPersistenceContext.INSTANCE.getController(TooltipPersistenceController.class)).saveFilterTooltip();
                                        // Dismissing saves the tooltip state through the tooltip
                                        // store, then redraws the grid and flags it for an
                                        // accessibility refresh and announcement.
                                        gridGuideView.invalidate();
                                        gridGuideView.accessibilityRefreshNeeded = true;
                                        gridGuideView.announcePending = true;
                                    })
                                    .build();
                            RectF offsetInWindow = SpectrumTooltipUtils.INSTANCE.calculateRectInWindow(itemView);
                            // The tooltip is shown, 200 ms later, only when the anchor has a
                            // positive left and top in the window.
                            if (offsetInWindow.left > 0 && offsetInWindow.top > 0) {
                                handler.postDelayed(tooltip::show, 200);
                            }
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Uppercases the requested letter, strips a leading article from each network name, and
     * returns the first row whose first character is at or past the letter. An empty name counts
     * as character 0 and never matches. For names ABC, CNN, ESPN and letter 'd', the search for
     * 'D' returns index 2. With no match it returns the last index, which is -1 for an empty list.
     */
    private int getIndexOfFirstChannelStartingWithLetter(char letter) {
        letter = Character.toUpperCase(letter);
        List<SpectrumChannel> channelList = gridGuideView.getChannels();
        for (int i = 0; i < channelList.size(); ++i) {
            SpectrumChannel channel = channelList.get(i);
            String networkName = StringExtensionsKt.noLeadingArticle(channel.getSourceChannel().getNetworkName());
            char firstLetter = networkName.length() > 0 ? networkName.charAt(0) : 0;
            if (firstLetter >= letter) {
                return i;
            }
        }
        return channelList.size() - 1;
    }

    /**
     * Returns the first row whose channel number is at least the requested one; for numbers 2, 5,
     * 11 and a request for 7 it returns index 2. With no match it returns the last index.
     */
    private int getIndexOfFirstChannelWithChannelNum(int channelNum) {
        List<SpectrumChannel> channelList = gridGuideView.getChannels();
        int channelCount = channelList.size();
        for (int i = 0; i < channelCount; ++i) {
            SpectrumChannel channel = channelList.get(i);
            if (channel.getAssociatedChannelNumber() >= channelNum) {
                return i;
            }
        }
        return channelList.size() - 1;
    }

    private void getScheduledRecording(boolean force) {
        // Only non-legacy customers whose default STB is a DVR fetch scheduled recordings. The
        // RDVR refactor setting chooses the controller or Rdvr2Service, and force is passed
        // through unchanged.
        Stb stb = PresentationFactory.getStbPresentationData().getDefaultStb();
        if (!ControllerFactory.INSTANCE.getStbController().isLegacyCharterCustomer() && stb.isDvr()) {
            if (PresentationFactory.getConfigSettingsPresentationData().getSettings().isRDVRRefactorEnabled()) {
                ControllerFactory.INSTANCE.getRdvrController().updateScheduledRecordings(false, force);
            } else {
                Rdvr2Service.instance.get().updateScheduledRecordings(false, force);
            }
        }
    }

    private void loadGuideDetails() {
        ChannelsPresentationData channelsPresentationData = PresentationFactory.getChannelsPresentationData();
        List<SpectrumChannel> displayChannels = channelsPresentationData.getGuideDisplayChannels();
        // With no display channels the method returns before enabling the options menu or touching
        // the grid.
        if (displayChannels.size() == 0) {
            return;
        }
        setHasOptionsMenu(true);
        guideFrame.setVisibility(View.VISIBLE);
        gridGuideView.setChannels(displayChannels);
        AnalyticsUtil.analyticsCheckAvailableChannels(displayChannels);
        String sort = channelsPresentationData.getGuideChannelSort().getName();

        // Any OOH or unentitled placeholder index above -1 hides both fast-nav views.
        if (channelsPresentationData.getOohPlaceHolderIndex() > -1 || channelsPresentationData.getUnentitledPlaceHolderIndex() > -1) {
            fastNavIndexView.setVisibility(View.INVISIBLE);
            fastNavIndexAccessibleView.setVisibility(View.INVISIBLE);
        } else {
            // The network A-Z sort uses letter indexes; every other sort uses channel-number
            // indexes built from the displayed channels.
            if (sort.equals(getString(R.string.guideSortNetworkAZ))) {
                fastNavIndexView.useDefaultLetterIndexValues();
                fastNavSpinnerAdapter.useDefaultLetterIndexValues();
            } else {
                fastNavIndexView.useChannelNumberIndexValues(displayChannels);
                fastNavSpinnerAdapter.useChannelNumberIndexValues(displayChannels);
            }

            // Only one index view is shown: the touch index normally, or the spinner under
            // TalkBack. The spinner is marked important for accessibility in a later post.
            if (!AccessibilityUtil.INSTANCE.isTalkBackEnabled(super.getContext())) {
                fastNavIndexView.setVisibility(View.VISIBLE);
            } else {
                fastNavIndexAccessibleView.setVisibility(View.VISIBLE);
                fastNavIndexAccessibleView.post(() -> fastNavIndexAccessibleView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES));
            }
        }
        if (shouldScrollToLastLiveTVChannel) {
            SpectrumChannel lastLiveTvStreamingChannel = LiveServiceManager.instance.get().getLastStreamingChannel();
            if (lastLiveTvStreamingChannel != null) {
                Integer lastLiveTvChannelNumber = lastLiveTvStreamingChannel.getAssociatedChannelNumber();

                if (lastLiveTvChannelNumber != null) {
                    int channelPosition = 0;
                    // Counts rows until a channel number equals the last streamed one; with no
                    // match the grid is not scrolled.
                    for (SpectrumChannel channel : gridGuideView.getChannels()) {
                        if (channel.getAssociatedChannelNumber().equals(lastLiveTvChannelNumber)) {
                            gridGuideView.scrollToChannelRow(channelPosition);
                            break;
                        } else {
                            channelPosition++;
                        }
                    }
                }
            }
            shouldScrollToLastLiveTVChannel = false;
        } else {
            // Restores the row saved in onPause; that index comes from program presentation data
            // and is shared beyond this view.
            gridGuideView.scrollToChannelRow(PresentationFactory.getProgramPresentationData().getLastAvailableChannelIndex());
        }
        updateTimeViews();
    }

    private void launchProductPage(ChannelShow selectedShow) {
        if (getActivity() != null) {
            FlowControllerFactory.INSTANCE.getNavigationFlowController().launchProductPage(getActivity(), UnifiedEventFactory.INSTANCE.from(selectedShow), UnifiedActionContext.guide);
        }
    }

    private void setupSubscriptions() {
        // Any existing entry means the set is active, so the method returns. Only onPause empties
        // the set, so observers are added once per resume.
        if (compositeDisposable.size() > 0) {
            return;
        }
        compositeDisposable.add(ObserverUtilKt.subscribeOnMainThread(PresentationFactory.getDvrPresentationData().getScheduledRecordingsUpdatedPublisher(), new SpectrumPresentationObserver<PresentationDataState>() {
            @Override
            public void onEvent(@NonNull PresentationDataState value) {
                // A scheduled-recordings update only redraws the grid.
                gridGuideView.invalidate();
            }
        }));

        compositeDisposable.add(ObserverUtilKt.subscribeOnMainThread(PresentationFactory.getFavoritesPresentationData().getFavoritesAddRemovePublisher(), new SpectrumPresentationObserver<FavoritesPresentationData.AddRemoveFavoritesObserverResponse>() {
            @Override
            public void onEvent(@NonNull FavoritesPresentationData.AddRemoveFavoritesObserverResponse value) {
                // COMPLETE re-queries guide channels only when the favorites filter is on. ERROR
                // shows a toast for failed adds and removes, and a dialog when there are no
                // favorites to show.
                if(value.getState() == PresentationDataState.COMPLETE) {
                    updateChannelsForFavoritesUpdate();
                } else if (value.getState() == PresentationDataState.ERROR
                        && value.getType() == FavoritesPresentationData.FavoritesModificationType.ADD) {
                    FlowControllerFactory.INSTANCE.getErrorMessagingFlowController().showErrorToast(ErrorCodeKey.FAVORITE_ADD_ERROR, Toast.LENGTH_LONG, getActivity());
                } else if (value.getState() == PresentationDataState.ERROR
                        && value.getType() == FavoritesPresentationData.FavoritesModificationType.REMOVE){
                    FlowControllerFactory.INSTANCE.getErrorMessagingFlowController().showErrorToast(ErrorCodeKey.FAVORITE_REMOVE_ERROR, Toast.LENGTH_LONG, getActivity());
                } else if (value.getState() == PresentationDataState.ERROR
                        && value.getType() == FavoritesPresentationData.FavoritesModificationType.NO_FAVORITE_TO_SHOW) {
                    FlowControllerFactory.INSTANCE.getErrorMessagingFlowController().showErrorDialog(ErrorCodeKey.NO_FAVORITES, getActivity(), null);
                }
            }
        }));

        // Guarded separately so this subscription survives pauses and is added once per view. It
        // is cleared in onDestroyView.
        if (onDestroyViewCompositeDisposable.size() == 0) onDestroyViewCompositeDisposable.add(ObserverUtilKt.subscribeOnMainThread(PresentationFactory.getChannelsPresentationData().getGuideChannelsUpdatedSubject(), new SpectrumPresentationObserver<PresentationDataState>() {
            @Override
            public void onEvent(@NonNull PresentationDataState value) {
                TWCBaseActivity activity = (TWCBaseActivity) getActivity();
                if (activity == null) return;

                // COMPLETE dismisses the loading dialog and fills the grid. ERROR dismisses it and
                // shows an error view whose retry forces a channel refresh. Other states are
                // ignored, and nothing happens once the fragment has no activity.
                switch (value) {
                    case COMPLETE:
                        activity.dismissProgressDialog();
                        SubscriptionGuideMenuFragment.this.loadGuideDetails();
                        break;
                    case ERROR:
                        activity.dismissProgressDialog();
                        ActivityLoadingStateExtensionsKt.showLoadingErrorView(activity, ErrorCodeKey.NO_GUIDE,
                                ()-> refreshChannels());
                        break;
                }
            }
        }));

        compositeDisposable.add(ObserverUtilKt.subscribeOnMainThread(PresentationFactory.getStbPresentationData().getDefaultStbChangedPublishSubject(), new SpectrumPresentationObserver<PresentationDataState>() {
            @Override
            public void onEvent(@NonNull PresentationDataState value) {
                // A default STB change reloads guide days and forces a fresh fetch of scheduled
                // recordings.
                gridGuideView.setGuideDays(ControllerFactory.INSTANCE.getStbController().getGuideDaysAvailable());
                getScheduledRecording(true);
            }
        }));

        compositeDisposable.add(ObserverUtilKt.subscribeOnMainThread(PresentationFactory.getFavoritesPresentationData().getFavoritesUpdatedSubject(), new SpectrumPresentationObserver<PresentationDataState>() {
            @Override
            public void onEvent(@NonNull PresentationDataState value) {
                if (value == PresentationDataState.COMPLETE) {
                    updateChannelsForFavoritesUpdate();
                }
            }
        }));


        // The cDVR stream is observed only with the Cdvr capability. The fetch is started after
        // subscribing, so its COMPLETE is seen here and triggers a redraw 100 ms later.
        if(ControllerFactory.INSTANCE.getCapabilitiesController().isAuthorizedFor(CapabilityType.Cdvr)) {
            compositeDisposable.add(ObserverUtilKt.subscribeOnMainThread(PresentationFactory.getCDvrRecordedProgramPresentationData().getObservable(), state -> {
                if (state == PresentationDataState.COMPLETE) {
                    gridGuideView.postDelayed(() -> gridGuideView.invalidate(), 100);
                }
                return null;
            }));
            ControllerFactory.INSTANCE.getCDvrController().fetchCDvrRecordedProgram();
        }
    }

    private void showGenericErrorDialog() {
        FlowControllerFactory.INSTANCE.getErrorMessagingFlowController().showGenericErrorDialog(getActivity());
    }

    private void showGuideChannelDialog(SpectrumChannel selectedChannel) {
        FlowControllerFactory.INSTANCE.getGuideChannelDialogController().showGuideChannelDialog(selectedChannel, getActivity(), this);
    }

    private void subscribeToStbSubject() {
        // STB info already present means no fetch is needed. Otherwise the subject is observed
        // before refreshStb, so its COMPLETE can load scheduled recordings.
        if (PresentationFactory.getStbPresentationData().getStbInfo() != null) {
            return;
        }
        compositeDisposable.add(ObserverUtilKt.subscribeOnMainThread(PresentationFactory.getStbPresentationData().getStbPublishSubject(), value -> {
            if (value == PresentationDataState.COMPLETE) {
                getScheduledRecording(false);
            }
            return Unit.INSTANCE;
        }));

        refreshStb();
    }

    private void updateChannelsForFavoritesUpdate() {
        // Favorite changes alter the displayed channels only when the favorites filter is on, so
        // only then are guide channels re-queried.
        if(PresentationFactory.getChannelsPresentationData().isGuideFavoritesFilterEnabled()) {
            ControllerFactory.INSTANCE.getChannelsController().updateGuideChannels();
        }
    }

    /**
     * Returns Unit so it can serve as the retry lambda for the loading error view; the true
     * argument forces the refresh.
     */
    private Unit refreshChannels() {
        ControllerFactory.INSTANCE.getChannelsController().refreshChannels(true);
        return Unit.INSTANCE;
    }

    private Unit refreshStb() {
        ControllerFactory.INSTANCE.getStbController().getStbRoot();
        return Unit.INSTANCE;
    }

    /**
     * A numeric label such as "100" searches by channel number, "#" goes to the first row, and any
     * other label searches by its first character; the grid then scrolls to the chosen row.
     */
    private void updateLists(String indexString) {
        int firstChannelIndex;

        try {
            int num = Integer.parseInt(indexString);
            firstChannelIndex = getIndexOfFirstChannelWithChannelNum(num);
        } catch (NumberFormatException nfe) {
            if (indexString.equals("#")) {
                firstChannelIndex = 0;
            } else {
                firstChannelIndex = getIndexOfFirstChannelStartingWithLetter(indexString.charAt(0));
            }
        }

        gridGuideView.scrollToChannelRow(firstChannelIndex);
    }

    /**
     * Values stored in the accordion header's tag to record which banner it shows.
     */
    private enum AccordianHeaderTags {
        OOH, UNENTITLED
    }
}
