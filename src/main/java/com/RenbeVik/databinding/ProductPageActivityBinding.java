/*
 * Gives typed access to the views of the product_page_activity layout, so each one is looked up
 * once instead of on every use. Both inflate overloads inflate the layout without attaching it,
 * add it to the parent if asked, then pass the root to bind. bind resolves every required ID under
 * that root and wraps three included sections in their own binding classes. It fails with a
 * NullPointerException naming the first ID it cannot find. All fields are final and set only by
 * the private constructor, so an instance either has every reference filled or is never returned.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;
import com.lanrofen.kite.KiteSpinner;
import com.lanrofen.kite.KiteTextViewEyebrow;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.quaradex.android.ui.utils.ExpandableTextViewLayout;
import com.quaradex.android.ui.utils.UrlImageView;

/**
 * getRoot exposes the outer ConstraintLayout. The public fields hand out either single child views
 * or nested bindings whose own fields reach deeper into the tree.
 */
public final class ProductPageActivityBinding implements ViewBinding {
  /**
   * This is the same object as rootLayout, since both come from the one cast of the bind argument.
   * It is private so that only getRoot exposes it under the ViewBinding contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FrameLayout castControllerFitsSystemWindows;

  /**
   * This holds a nested binding rather than a view. CastBinding.bind builds it from the view found
   * under R.id.cast_controller_fragment.
   */
  @NonNull
  public final CastBinding castControllerFragment;

  /**
   * This wraps the view found under R.id.castRelatedAssetContainer. That view must be a
   * ConstraintLayout containing the cast and related-assets IDs, or the nested bind fails.
   */
  @NonNull
  public final ProductPageCastRelatedAssetsBinding castRelatedAssetContainer;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * This wraps the view found under R.id.commonSenseLayout. The nested bind casts that view to
   * ConstraintLayout and looks up five IDs inside it.
   */
  @NonNull
  public final ProductPageCommonSenseBinding commonSenseLayout;

  @NonNull
  public final ExpandableTextViewLayout description;

  @NonNull
  public final RelativeLayout episodeDetailsContainer;

  @NonNull
  public final RecyclerView episodeListRecyclerView;

  @NonNull
  public final FrameLayout errorFrame;

  @NonNull
  public final Button moreInfo;

  @NonNull
  public final UrlImageView poster;

  @NonNull
  public final ImageView posterGradient1;

  /**
   * This reference keeps pointing at the stub itself. Once the stub is inflated it leaves the
   * hierarchy, so its content has to be reached another way.
   */
  @NonNull
  public final ViewStub returningSeriesInfo;

  @NonNull
  public final CoordinatorLayout rootCoordinatorLayout;

  /**
   * This is the same object as the private rootView. No ID lookup is made for it.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout scrollableGroup;

  @NonNull
  public final KiteSpinner seasonSpinner;

  @NonNull
  public final KiteTextViewEyebrow tableOfTrust;

  @NonNull
  public final ViewStub titleLogoLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The constructor is private, so bind is the only way to get an instance. It only stores the
   * references it is given.
   */
  private ProductPageActivityBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull FrameLayout castControllerFitsSystemWindows, @NonNull CastBinding castControllerFragment,
      @NonNull ProductPageCastRelatedAssetsBinding castRelatedAssetContainer,
      @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull ProductPageCommonSenseBinding commonSenseLayout,
      @NonNull ExpandableTextViewLayout description,
      @NonNull RelativeLayout episodeDetailsContainer,
      @NonNull RecyclerView episodeListRecyclerView, @NonNull FrameLayout errorFrame,
      @NonNull Button moreInfo, @NonNull UrlImageView poster, @NonNull ImageView posterGradient1,
      @NonNull ViewStub returningSeriesInfo, @NonNull CoordinatorLayout rootCoordinatorLayout,
      @NonNull ConstraintLayout rootLayout, @NonNull ConstraintLayout scrollableGroup,
      @NonNull KiteSpinner seasonSpinner, @NonNull KiteTextViewEyebrow tableOfTrust,
      @NonNull ViewStub titleLogoLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.castControllerFitsSystemWindows = castControllerFitsSystemWindows;
    this.castControllerFragment = castControllerFragment;
    this.castRelatedAssetContainer = castRelatedAssetContainer;
    this.collapsingToolbar = collapsingToolbar;
    this.commonSenseLayout = commonSenseLayout;
    this.description = description;
    this.episodeDetailsContainer = episodeDetailsContainer;
    this.episodeListRecyclerView = episodeListRecyclerView;
    this.errorFrame = errorFrame;
    this.moreInfo = moreInfo;
    this.poster = poster;
    this.posterGradient1 = posterGradient1;
    this.returningSeriesInfo = returningSeriesInfo;
    this.rootCoordinatorLayout = rootCoordinatorLayout;
    this.rootLayout = rootLayout;
    this.scrollableGroup = scrollableGroup;
    this.seasonSpinner = seasonSpinner;
    this.tableOfTrust = tableOfTrust;
    this.titleLogoLayout = titleLogoLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductPageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root element's layout parameters are not generated, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductPageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false and then added by hand. That way root
    // stays the layout's own root view; inflating with attach set to true would return the parent
    // instead.
    View root = inflater.inflate(R.layout.product_page_activity, parent, false);
    // If attachToParent is true while parent is null, addView is called on null and throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * IDs are checked in a fixed order and only the first missing one is reported. For example, if
   * both appBar and toolbar are absent, the message names appBar.
   */
  @NonNull
  public static ProductPageActivityBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    // Every successful path returns inside this block. Reaching the code after it therefore means
    // a lookup failed, and id still holds the ID of that failed lookup.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.cast_controller_fits_system_windows;
      FrameLayout castControllerFitsSystemWindows = ViewBindings.findChildViewById(rootView, id);
      if (castControllerFitsSystemWindows == null) {
        break missingId;
      }

      id = R.id.cast_controller_fragment;
      View castControllerFragment = ViewBindings.findChildViewById(rootView, id);
      if (castControllerFragment == null) {
        break missingId;
      }
      // Anything CastBinding.bind throws propagates straight out of this method, before the
      // remaining IDs here are checked.
      CastBinding binding_castControllerFragment = CastBinding.bind(castControllerFragment);

      id = R.id.castRelatedAssetContainer;
      View castRelatedAssetContainer = ViewBindings.findChildViewById(rootView, id);
      if (castRelatedAssetContainer == null) {
        break missingId;
      }
      // The nested bind casts this view to ConstraintLayout, so a view of another type gives a
      // ClassCastException instead of the missing-ID message. An ID missing inside it is reported
      // by that class's own bind.
      ProductPageCastRelatedAssetsBinding binding_castRelatedAssetContainer = ProductPageCastRelatedAssetsBinding.bind(castRelatedAssetContainer);

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.commonSenseLayout;
      View commonSenseLayout = ViewBindings.findChildViewById(rootView, id);
      if (commonSenseLayout == null) {
        break missingId;
      }
      // The same rules apply here: a wrong root type throws ClassCastException, and an ID missing
      // inside this section is reported by ProductPageCommonSenseBinding.bind.
      ProductPageCommonSenseBinding binding_commonSenseLayout = ProductPageCommonSenseBinding.bind(commonSenseLayout);

      id = R.id.description;
      ExpandableTextViewLayout description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.episodeDetailsContainer;
      RelativeLayout episodeDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (episodeDetailsContainer == null) {
        break missingId;
      }

      id = R.id.episodeListRecyclerView;
      RecyclerView episodeListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (episodeListRecyclerView == null) {
        break missingId;
      }

      id = R.id.errorFrame;
      FrameLayout errorFrame = ViewBindings.findChildViewById(rootView, id);
      if (errorFrame == null) {
        break missingId;
      }

      id = R.id.moreInfo;
      Button moreInfo = ViewBindings.findChildViewById(rootView, id);
      if (moreInfo == null) {
        break missingId;
      }

      id = R.id.poster;
      UrlImageView poster = ViewBindings.findChildViewById(rootView, id);
      if (poster == null) {
        break missingId;
      }

      id = R.id.posterGradient1;
      ImageView posterGradient1 = ViewBindings.findChildViewById(rootView, id);
      if (posterGradient1 == null) {
        break missingId;
      }

      id = R.id.returningSeriesInfo;
      // A ViewStub removes itself from the hierarchy when inflated. This lookup, and the one for
      // titleLogoLayout, therefore succeeds only before the stubs are inflated.
      ViewStub returningSeriesInfo = ViewBindings.findChildViewById(rootView, id);
      if (returningSeriesInfo == null) {
        break missingId;
      }

      id = R.id.rootCoordinatorLayout;
      CoordinatorLayout rootCoordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootCoordinatorLayout == null) {
        break missingId;
      }

      // No lookup is made here: the root itself serves as rootLayout. A root that is not a
      // ConstraintLayout throws ClassCastException at this point, not the missing-ID error.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.scrollableGroup;
      ConstraintLayout scrollableGroup = ViewBindings.findChildViewById(rootView, id);
      if (scrollableGroup == null) {
        break missingId;
      }

      id = R.id.seasonSpinner;
      KiteSpinner seasonSpinner = ViewBindings.findChildViewById(rootView, id);
      if (seasonSpinner == null) {
        break missingId;
      }

      id = R.id.tableOfTrust;
      KiteTextViewEyebrow tableOfTrust = ViewBindings.findChildViewById(rootView, id);
      if (tableOfTrust == null) {
        break missingId;
      }

      id = R.id.titleLogoLayout;
      ViewStub titleLogoLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLogoLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast root passed first and rootLayout are the same object.
      return new ProductPageActivityBinding((ConstraintLayout) rootView, appBar,
          castControllerFitsSystemWindows, binding_castControllerFragment,
          binding_castRelatedAssetContainer, collapsingToolbar, binding_commonSenseLayout,
          description, episodeDetailsContainer, episodeListRecyclerView, errorFrame, moreInfo,
          poster, posterGradient1, returningSeriesInfo, rootCoordinatorLayout, rootLayout,
          scrollableGroup, seasonSpinner, tableOfTrust, titleLogoLayout, toolbar);
    }
    // getResourceName turns the numeric ID into its package:type/entry form for the message. It
    // throws Resources.NotFoundException if the ID cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
