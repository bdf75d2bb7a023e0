/*
 * Dialog fragment that lets the user choose a guide channel sort order, a subscription filter and
 * a favorites toggle, then applies any changes through the subscription channel controller. The
 * option lists are read from config settings when the fragment is constructed. onViewCreated binds
 * the views and builds one radio button per option, checking the one that matches the current
 * presentation data. Each button's id is its index in its list, and that index is how a checked id
 * is mapped back to a name. Apply compares the selections with the current state, makes the
 * matching update call, clears the dismiss runnable so onDismiss skips the back tagging, sends
 * apply analytics and dismisses.
 */
package com.quaradex.android.ui.guide;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.RenbeVik.R;
import com.lanrofen.analytics.AnalyticsManager;
import com.lanrofen.analytics.definitions.pageView.AppSection;
import com.lanrofen.analytics.definitions.pageView.PageName;
import com.lanrofen.analytics.definitions.pageView.PageViewType;
import com.velbelix.api.controllers.ControllerFactory;
import com.velbelix.api.presentation.ChannelsPresentationData;
import com.velbelix.api.presentation.PresentationFactory;
import com.velbelix.api.presentation.models.ChannelSortType;
import com.velbelix.api.presentation.models.SubscriptionFilterType;
import com.quaradex.android.analytics.PageViewDialogFragment;
import com.quaradex.android.ui.utils.TWCTypeFaceHelper;

import java.util.List;

public class SubscriptionGuideFilterFragment extends PageViewDialogFragment {
    public final static String TAG = "SubscriptionGuideFilterFragment";

    /**
     * Read once, at instance construction, as a raw list; each element is cast to String when its
     * button is built and when a checked id is mapped back to a name.
     */
    final List sortOptions = PresentationFactory.getConfigSettingsPresentationData().getSettings().
            getSortAndFilterOptions().getGuideSortAndFilterOptions().getSortOptions().getOptions();
    final List subscriptionFilterOptions = PresentationFactory.getConfigSettingsPresentationData().getSettings().getSubscriptionConfigurationSettings().getFilter().getOptions();

    private SwitchCompat favoriteToggleButton;
    private RadioGroup sortRadioGroup;
    private RadioGroup subscriptionFilterRadioGroup;
    private Button buttonApply;
    private Toolbar toolbar;
    private RadioGroup.LayoutParams layoutParams;
    private Typeface typefaceRadioButtons;
    /**
     * Run by onDismiss to tag a back action. The apply handler sets it to null so that a dismiss
     * after apply is not also tagged as back.
     */
    private Runnable runnableOnDismissTagging = () -> AnalyticsManager.getInstance().getAnalyticsSelectController().selectActionGuideFiltersSortBack();

    public static SubscriptionGuideFilterFragment newInstance() {
        return new SubscriptionGuideFilterFragment();
    }

    public SubscriptionGuideFilterFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return getPageViewRootView(inflater, R.layout.subscription_guide_filter_fragment, PageName.GUIDE_FILTER_OVERLAY, AppSection.GUIDE, null, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.favoriteToggleButton = view.findViewById(R.id.favorite_toggle_btn);
        this.sortRadioGroup = view.findViewById(R.id.guideSortRadioGroup);
        this.toolbar = view.findViewById(R.id.toolbar);
        this.subscriptionFilterRadioGroup = view.findViewById(R.id.guideSubscriptionFilterRadioGroup);

        // The toolbar may be absent from the layout. On extra-large devices it is hidden;
        // otherwise its back icon only dismisses, which leaves the runnable set and so is tagged
        // as back.
        if (toolbar != null) {
            if (ControllerFactory.INSTANCE.getViewsController().isDeviceXLarge(getContext())) {
                toolbar.setVisibility(View.GONE);
            } else {
                toolbar.setNavigationIcon(R.drawable.back_icon);
                toolbar.setTitle(getResources().getString(R.string.subscription_filter_Header));
                toolbar.setNavigationOnClickListener(view1 -> dismiss());
            }
        }

        this.buttonApply = view.findViewById(R.id.btn_apply);
        // onClickListener is a field initializer, so it already exists by the time this runs.
        buttonApply.setOnClickListener(onClickListener);

        // Must run after the findViewById calls, because it fills the radio groups and sets the
        // toggle found there.
        loadSortFilter();
    }

    private void loadSortFilter() {
        // Resolved once and then shared by every radio button built afterwards.
        if (typefaceRadioButtons == null) {
            typefaceRadioButtons = TWCTypeFaceHelper.INSTANCE.getDefaultFont(getContext());
        }

        if (sortOptions != null && !sortOptions.isEmpty()) {
            // This counter is the button id, not a width. With options ["A","B","C"], "B" gets id
            // 1, and selectedSortName maps id 1 back to sortOptions.get(1). A button starts
            // checked when its name equals the current guide sort name.
            int width = 0;
            for (Object sortOptionName : sortOptions) {
                sortRadioGroup.addView(createRadioButton((String) sortOptionName, width, PresentationFactory.getChannelsPresentationData().getGuideChannelSort().getName().equals(sortOptionName)));
                width++;
            }
            // Shown only with two or more options. With a single option, its button is still added
            // and may be checked, but the group is hidden.
            sortRadioGroup.setVisibility(sortOptions.size() > 1 ? View.VISIBLE : View.GONE);
        } else {
            sortRadioGroup.setVisibility(View.GONE);
        }

        // Unlike the sort group, this one is shown whenever there is at least one option.
        if (subscriptionFilterOptions != null && subscriptionFilterOptions.size() > 0) {
            subscriptionFilterRadioGroup.setVisibility(View.VISIBLE);
            // Uses the same index-as-id scheme. The ids overlap with the sort group's ids, but
            // each group is read on its own.
            for (int width = 0; width < subscriptionFilterOptions.size(); width++) {
                subscriptionFilterRadioGroup.addView(
                        createRadioButton((String) subscriptionFilterOptions.get(width), width,
                                subscriptionFilterOptions.get(width).equals(
                                        PresentationFactory.getChannelsPresentationData().getGuideSubscriptionFilterType().getFilterName())));
            }
        } else {
            subscriptionFilterRadioGroup.setVisibility(View.GONE);
        }

        // The toggle starts from the stored favorites state, so leaving it untouched does not
        // count as a filter change.
        favoriteToggleButton.setChecked(PresentationFactory.getChannelsPresentationData().isGuideFavoritesFilterEnabled());
    }

    private RadioButton createRadioButton(String title, int id, boolean isChecked) {

        // Created lazily and reused for every button in both groups.
        if (layoutParams == null) {
            layoutParams = new RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.MATCH_PARENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT
            );
        }

        RadioButton radioButton = new RadioButton(getActivity());
        radioButton.setTextAppearance(getActivity(), R.style.H4);
        radioButton.setTypeface(typefaceRadioButtons);
        radioButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.livetv_filter_item_text_color)); // Set text color

        radioButton.setText(title);
        // The index passed in becomes the view id, and selectedSortName and selectedFilterName
        // depend on that.
        radioButton.setId(id);
        radioButton.setChecked(isChecked);
        radioButton.setText(title);
        radioButton.setPadding(10, 10, 10, 0);
        radioButton.setLayoutParams(layoutParams);

        return radioButton;
    }

    /**
     * A group with no checked button yields id -1, so the stored sort or filter name stands in.
     */
    private final View.OnClickListener onClickListener = (View view) -> {
        // The combined case is tested first, so a change to both sort and filter makes one call
        // instead of falling into a single-change branch. When nothing changed, no update call is
        // made, but analytics still fire and the dialog closes.
        if (hasFiltersChanged() && hasSortingChanged()) {
            ControllerFactory.INSTANCE.getSubscriptionChannelController().updateGuideChannelsForFilterAndSort(
                    favoriteToggleButton.isChecked(),
                    SubscriptionFilterType.Companion.getSubscriptionFilterType(selectedFilterName()),
                    ChannelSortType.sortTypeForName(selectedSortName()));
        } else if (hasFiltersChanged()) {
            ControllerFactory.INSTANCE.getSubscriptionChannelController().updateGuideChannelsForFilter(
                    favoriteToggleButton.isChecked(),
                    SubscriptionFilterType.Companion.getSubscriptionFilterType(selectedFilterName()));
        } else if (hasSortingChanged()) {
            ControllerFactory.INSTANCE.getSubscriptionChannelController().updateGuideChannelsForSort(
                    ChannelSortType.sortTypeForName(selectedSortName()));
        }
        // Cleared before dismiss() so that onDismiss skips the back tagging and the return
        // tracking, which the apply analytics send instead.
        runnableOnDismissTagging = null;
        // Sent before dismiss() while the radio groups and toggle can still be read.
        sendAppliedSortAndFilterAnalytics();
        dismiss();
    };

    private boolean hasFiltersChanged() {
        ChannelsPresentationData channelsPresentationData = PresentationFactory.getChannelsPresentationData();
        // A filter change is either a flipped favorites toggle or a filter type, resolved from the
        // selected name, that differs from the stored one.
        return channelsPresentationData.isGuideFavoritesFilterEnabled() != favoriteToggleButton.isChecked()
                || !channelsPresentationData.getGuideSubscriptionFilterType().equals(SubscriptionFilterType.Companion.getSubscriptionFilterType(selectedFilterName()));
    }

    private boolean hasSortingChanged() {
        // The sort type is resolved from the selected name. With nothing checked, the fallback
        // name resolves to the stored sort, which gives false.
        return !PresentationFactory.getChannelsPresentationData().getGuideChannelSort().equals(ChannelSortType.sortTypeForName(selectedSortName()));
    }

    private String selectedSortName() {
        int id = sortRadioGroup.getCheckedRadioButtonId();
        // A non-negative id is an index into sortOptions, as assigned in createRadioButton.
        return id >= 0 ? (String) sortOptions.get(id) : PresentationFactory.getChannelsPresentationData().getGuideChannelSort().getName();
    }

    private String selectedFilterName() {
        int id = subscriptionFilterRadioGroup.getCheckedRadioButtonId();
        // Same index lookup as the sort, falling back to the stored filter's name.
        return id >= 0 ? (String) subscriptionFilterOptions.get(id) : PresentationFactory.getChannelsPresentationData().getGuideSubscriptionFilterType().getFilterName();
    }


    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Reached only when the dialog closes without apply, for example through the toolbar back
        // icon. It tags the back action and records a refocus return to the guide page.
        if (runnableOnDismissTagging != null) {
            runnableOnDismissTagging.run();
            pageViewController.pageViewReturnTrack(PageName.GUIDE, PageViewType.REFOCUS);
            pageViewController.pageViewUpdateStatusTrack(PageName.GUIDE);
        }
        // Called whether or not the tagging ran, so normal dismissal handling always happens.
        super.onDismiss(dialog);
    }

    @Override
    public PageName getPageName() {
        return PageName.GUIDE_FILTER_OVERLAY;
    }

    private void sendAppliedSortAndFilterAnalytics() {
        // The filter array holds the selected filter name, plus "favorites" when the toggle is on.
        // For example, filter "X" with favorites on gives ["X","favorites"].
        AnalyticsManager.getInstance().getAnalyticsSelectController().selectActionGuideFiltersSortApply(
                selectedSortName(),
                favoriteToggleButton.isChecked() ? new String[]{selectedFilterName(), "favorites"} :
                        new String[]{selectedFilterName()}
        );

        // The return track takes the same sort name and filter array as the apply event, so both
        // record the applied state.
        pageViewController.pageViewReturnTrack(PageName.GUIDE, PageViewType.REFOCUS,
                selectedSortName(),
                favoriteToggleButton.isChecked() ? new String[]{selectedFilterName(), "favorites"} :
                        new String[]{selectedFilterName()}
        );
        pageViewController.pageViewUpdateStatusTrack(PageName.GUIDE);
    }
}
