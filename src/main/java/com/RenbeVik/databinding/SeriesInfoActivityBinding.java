/*
 * Binds the series info screen, whose ConstraintLayout root holds a toolbar, description and
 * release-date text, a rating and genre container, a left-margin guideline and two included
 * sub-layouts. bind resolves views in order. For each include, it finds the include's top view by
 * id and hands it to that sub-binding's own bind. A view missing inside an include therefore fails
 * in the sub-binding, with its own message, before later outer views are checked. The root is
 * stored as both rootView and rootConstraintLayout.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;
import com.lanrofen.kite.KiteTextViewBody;
import com.lanrofen.kite.KiteTextViewCaption1;

public final class SeriesInfoActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding rather than a view; the included layout's views are reached through its
   * fields.
   */
  @NonNull
  public final ProductPageCastRelatedAssetsBinding castRelatedAssetContainer;

  @NonNull
  public final ProductPageCommonSenseBinding commonSenseLayout;

  @NonNull
  public final KiteTextViewBody description;

  /**
   * Required like the other children, even though a ConstraintLayout guideline only positions its
   * siblings.
   */
  @NonNull
  public final Guideline guidelineMarginLeft;

  @NonNull
  public final ConstraintLayout ratingGenreCommonSenseContainer;

  @NonNull
  public final KiteTextViewCaption1 releaseDate;

  /**
   * The same object as rootView, because bind casts the root for both.
   */
  @NonNull
  public final ConstraintLayout rootConstraintLayout;

  /**
   * A nested binding for the included toolbar, built by ToolbarBinding.bind from the include's top
   * view.
   */
  @NonNull
  public final ToolbarBinding toolbarContainer;

  private SeriesInfoActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProductPageCastRelatedAssetsBinding castRelatedAssetContainer,
      @NonNull ProductPageCommonSenseBinding commonSenseLayout,
      @NonNull KiteTextViewBody description, @NonNull Guideline guidelineMarginLeft,
      @NonNull ConstraintLayout ratingGenreCommonSenseContainer,
      @NonNull KiteTextViewCaption1 releaseDate, @NonNull ConstraintLayout rootConstraintLayout,
      @NonNull ToolbarBinding toolbarContainer) {
    this.rootView = rootView;
    this.castRelatedAssetContainer = castRelatedAssetContainer;
    this.commonSenseLayout = commonSenseLayout;
    this.description = description;
    this.guidelineMarginLeft = guidelineMarginLeft;
    this.ratingGenreCommonSenseContainer = ratingGenreCommonSenseContainer;
    this.releaseDate = releaseDate;
    this.rootConstraintLayout = rootConstraintLayout;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeriesInfoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeriesInfoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.series_info_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeriesInfoActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      id = R.id.castRelatedAssetContainer;
      // Looked up as a plain View because only the include's top view is needed here; its type is
      // left to the sub-binding's bind.
      View castRelatedAssetContainer = ViewBindings.findChildViewById(rootView, id);
      if (castRelatedAssetContainer == null) {
        break missingId;
      }
      // If the include lacks one of its own required views, the sub-binding throws. That exception
      // leaves this bind unchanged and bypasses the missingId path, so the message names the inner
      // id.
      ProductPageCastRelatedAssetsBinding binding_castRelatedAssetContainer = ProductPageCastRelatedAssetsBinding.bind(castRelatedAssetContainer);

      id = R.id.commonSenseLayout;
      View commonSenseLayout = ViewBindings.findChildViewById(rootView, id);
      if (commonSenseLayout == null) {
        break missingId;
      }
      // Same pattern as the cast block above. A failure inside this include stops bind before
      // description and later views are checked.
      ProductPageCommonSenseBinding binding_commonSenseLayout = ProductPageCommonSenseBinding.bind(commonSenseLayout);

      id = R.id.description;
      KiteTextViewBody description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.guideline_margin_left;
      Guideline guidelineMarginLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMarginLeft == null) {
        break missingId;
      }

      id = R.id.ratingGenreCommonSenseContainer;
      ConstraintLayout ratingGenreCommonSenseContainer = ViewBindings.findChildViewById(rootView, id);
      if (ratingGenreCommonSenseContainer == null) {
        break missingId;
      }

      id = R.id.releaseDate;
      KiteTextViewCaption1 releaseDate = ViewBindings.findChildViewById(rootView, id);
      if (releaseDate == null) {
        break missingId;
      }

      // The root itself, with no lookup. A root that is not a ConstraintLayout fails here with a
      // ClassCastException, but only after the earlier views were found.
      ConstraintLayout rootConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.toolbarContainer;
      View toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }
      // Binds the toolbar last. Its internal failures surface only once every other outer view and
      // both earlier includes have succeeded.
      ToolbarBinding binding_toolbarContainer = ToolbarBinding.bind(toolbarContainer);

      // Passes the nested bindings rather than their top views, so callers reach included content
      // through typed fields.
      return new SeriesInfoActivityBinding((ConstraintLayout) rootView,
          binding_castRelatedAssetContainer, binding_commonSenseLayout, description,
          guidelineMarginLeft, ratingGenreCommonSenseContainer, releaseDate, rootConstraintLayout,
          binding_toolbarContainer);
    }
    // Reached only through a break. id names the first outer view or include that was missing, not
    // a view inside an include.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
