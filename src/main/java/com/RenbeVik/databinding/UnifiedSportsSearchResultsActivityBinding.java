/*
 * Inflates the sports search results screen and binds its views into one object whose root is a
 * LinearLayout. inflate builds the tree and passes its root to bind, which finds every view by ID
 * beneath that root. Five views are required: the fixed section header, loading text, second
 * header layout, results header and list view, and bind throws on the first of these it cannot
 * find. The other ten are stored as null when absent: the four category labels, the four grid
 * views, the grid scroll view and the toggle control.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;
import com.quaradex.android.ui.unified.search.UnifiedSportsSearchResultsGridView;
import com.quaradex.android.ui.unified.search.UnifiedSportsSearchResultsListView;
import com.quaradex.android.ui.vod.main.VodScrollView;
import com.quaradex.android.ui.vod.main.VodToggleViewControl;

public final class UnifiedSportsSearchResultsActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fixedSectionHeader;

  @NonNull
  public final TextView loadingText;

  /**
   * This and the other three category labels are optional; each is null when the bound tree lacks
   * its ID.
   */
  @Nullable
  public final TextView onLaterCategories;

  @Nullable
  public final TextView onNowCategories;

  @Nullable
  public final TextView othersCategories;

  @Nullable
  public final TextView replayCategories;

  @NonNull
  public final RelativeLayout secondHeaderLayout;

  /**
   * One of four optional result grids, alongside the on-later, others and replay grids; any may be
   * null, so each must be checked before use.
   */
  @Nullable
  public final UnifiedSportsSearchResultsGridView sportsOnNowSearchResultsGridRecyclerView;

  @NonNull
  public final TextView sportsResultsHeader;

  @Nullable
  public final UnifiedSportsSearchResultsGridView sportsSearchOnLaterResultsGridRecyclerView;

  @Nullable
  public final UnifiedSportsSearchResultsGridView sportsSearchOnOthersResultsGridRecyclerView;

  @Nullable
  public final UnifiedSportsSearchResultsGridView sportsSearchReplayResultsGridRecyclerView;

  /**
   * Optional, set to null when no view with this ID is found.
   */
  @Nullable
  public final VodScrollView sportsSearchResultsGridScrollView;

  /**
   * Required, unlike the grids: a missing list view makes bind throw, so this field is non-null on
   * every instance.
   */
  @NonNull
  public final UnifiedSportsSearchResultsListView sportsSearchResultsListRecyclerView;

  @Nullable
  public final VodToggleViewControl vodToggleButton;

  /**
   * Six parameters share the TextView type and four the grid type, so the single call in bind must
   * pass arguments in exactly this order; a swap still compiles but wires a view to the wrong
   * field.
   */
  private UnifiedSportsSearchResultsActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView fixedSectionHeader, @NonNull TextView loadingText,
      @Nullable TextView onLaterCategories, @Nullable TextView onNowCategories,
      @Nullable TextView othersCategories, @Nullable TextView replayCategories,
      @NonNull RelativeLayout secondHeaderLayout,
      @Nullable UnifiedSportsSearchResultsGridView sportsOnNowSearchResultsGridRecyclerView,
      @NonNull TextView sportsResultsHeader,
      @Nullable UnifiedSportsSearchResultsGridView sportsSearchOnLaterResultsGridRecyclerView,
      @Nullable UnifiedSportsSearchResultsGridView sportsSearchOnOthersResultsGridRecyclerView,
      @Nullable UnifiedSportsSearchResultsGridView sportsSearchReplayResultsGridRecyclerView,
      @Nullable VodScrollView sportsSearchResultsGridScrollView,
      @NonNull UnifiedSportsSearchResultsListView sportsSearchResultsListRecyclerView,
      @Nullable VodToggleViewControl vodToggleButton) {
    this.rootView = rootView;
    this.fixedSectionHeader = fixedSectionHeader;
    this.loadingText = loadingText;
    this.onLaterCategories = onLaterCategories;
    this.onNowCategories = onNowCategories;
    this.othersCategories = othersCategories;
    this.replayCategories = replayCategories;
    this.secondHeaderLayout = secondHeaderLayout;
    this.sportsOnNowSearchResultsGridRecyclerView = sportsOnNowSearchResultsGridRecyclerView;
    this.sportsResultsHeader = sportsResultsHeader;
    this.sportsSearchOnLaterResultsGridRecyclerView = sportsSearchOnLaterResultsGridRecyclerView;
    this.sportsSearchOnOthersResultsGridRecyclerView = sportsSearchOnOthersResultsGridRecyclerView;
    this.sportsSearchReplayResultsGridRecyclerView = sportsSearchReplayResultsGridRecyclerView;
    this.sportsSearchResultsGridScrollView = sportsSearchResultsGridScrollView;
    this.sportsSearchResultsListRecyclerView = sportsSearchResultsListRecyclerView;
    this.vodToggleButton = vodToggleButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnifiedSportsSearchResultsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnifiedSportsSearchResultsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; with attachToParent true the root is added by
    // hand below, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.unified_sports_search_results_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnifiedSportsSearchResultsActivityBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out to report its ID.
    int id;
    // Every required lookup writes its ID into id before searching, so a break leaves id naming
    // the view that was missing. For example, if fixedSectionHeader is found but loadingText is
    // not, the throw reports the resource name of R.id.loadingText and no later view is looked up.
    missingId: {
      id = R.id.fixedSectionHeader;
      TextView fixedSectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (fixedSectionHeader == null) {
        break missingId;
      }

      id = R.id.loadingText;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      // The four category labels carry no null check, so an absent one is simply passed on as
      // null.
      id = R.id.onLaterCategories;
      TextView onLaterCategories = ViewBindings.findChildViewById(rootView, id);

      id = R.id.onNowCategories;
      TextView onNowCategories = ViewBindings.findChildViewById(rootView, id);

      id = R.id.othersCategories;
      TextView othersCategories = ViewBindings.findChildViewById(rootView, id);

      id = R.id.replayCategories;
      TextView replayCategories = ViewBindings.findChildViewById(rootView, id);

      id = R.id.secondHeaderLayout;
      RelativeLayout secondHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondHeaderLayout == null) {
        break missingId;
      }

      // An optional lookup between two required ones; its absence never changes which required ID
      // is reported.
      id = R.id.sportsOnNowSearchResultsGridRecyclerView;
      UnifiedSportsSearchResultsGridView sportsOnNowSearchResultsGridRecyclerView = ViewBindings.findChildViewById(rootView, id);

      id = R.id.sportsResultsHeader;
      TextView sportsResultsHeader = ViewBindings.findChildViewById(rootView, id);
      if (sportsResultsHeader == null) {
        break missingId;
      }

      id = R.id.sportsSearchOnLaterResultsGridRecyclerView;
      UnifiedSportsSearchResultsGridView sportsSearchOnLaterResultsGridRecyclerView = ViewBindings.findChildViewById(rootView, id);

      id = R.id.sportsSearchOnOthersResultsGridRecyclerView;
      UnifiedSportsSearchResultsGridView sportsSearchOnOthersResultsGridRecyclerView = ViewBindings.findChildViewById(rootView, id);

      id = R.id.sportsSearchReplayResultsGridRecyclerView;
      UnifiedSportsSearchResultsGridView sportsSearchReplayResultsGridRecyclerView = ViewBindings.findChildViewById(rootView, id);

      id = R.id.sportsSearchResultsGridScrollView;
      VodScrollView sportsSearchResultsGridScrollView = ViewBindings.findChildViewById(rootView, id);

      // The last required view; once it is found only the optional toggle lookup remains before
      // construction.
      id = R.id.sportsSearchResultsListRecyclerView;
      UnifiedSportsSearchResultsListView sportsSearchResultsListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (sportsSearchResultsListRecyclerView == null) {
        break missingId;
      }

      id = R.id.vodToggleButton;
      VodToggleViewControl vodToggleButton = ViewBindings.findChildViewById(rootView, id);

      // The root is cast to LinearLayout here, so a root of another type fails with
      // ClassCastException after all lookups succeed.
      return new UnifiedSportsSearchResultsActivityBinding((LinearLayout) rootView,
          fixedSectionHeader, loadingText, onLaterCategories, onNowCategories, othersCategories,
          replayCategories, secondHeaderLayout, sportsOnNowSearchResultsGridRecyclerView,
          sportsResultsHeader, sportsSearchOnLaterResultsGridRecyclerView,
          sportsSearchOnOthersResultsGridRecyclerView, sportsSearchReplayResultsGridRecyclerView,
          sportsSearchResultsGridScrollView, sportsSearchResultsListRecyclerView, vodToggleButton);
    }
    // getResourceName converts the numeric ID into its package:type/entry form for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
