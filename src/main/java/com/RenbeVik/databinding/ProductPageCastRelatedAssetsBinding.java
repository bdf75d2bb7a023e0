/*
 * Gives typed access to the cast and related-assets section: two RecyclerViews, their header
 * TextViews and a constraint Group. inflate inflates product_page_cast_related_assets without
 * attaching it, adds it to the parent if asked, and passes it to bind. bind looks up each ID under
 * the root and throws a NullPointerException naming the first one that is absent.
 * ProductPageActivityBinding.bind also calls bind directly on its included view with ID
 * castRelatedAssetContainer, which becomes this class's root.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;

public final class ProductPageCastRelatedAssetsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView cast;

  @NonNull
  public final TextView castHeader;

  /**
   * This is the same object as rootView, because bind takes it from the cast of the root rather
   * than from a lookup.
   */
  @NonNull
  public final ConstraintLayout castRelatedAssetContainer;

  /**
   * Changing this Group's visibility changes that of every view it references. This lets the
   * headers and lists be shown or hidden together.
   */
  @NonNull
  public final Group castRelatedAssetView;

  @NonNull
  public final RecyclerView relatedAssets;

  @NonNull
  public final TextView relatedAssetsHeader;

  private ProductPageCastRelatedAssetsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView cast, @NonNull TextView castHeader,
      @NonNull ConstraintLayout castRelatedAssetContainer, @NonNull Group castRelatedAssetView,
      @NonNull RecyclerView relatedAssets, @NonNull TextView relatedAssetsHeader) {
    this.rootView = rootView;
    this.cast = cast;
    this.castHeader = castHeader;
    this.castRelatedAssetContainer = castRelatedAssetContainer;
    this.castRelatedAssetView = castRelatedAssetView;
    this.relatedAssets = relatedAssets;
    this.relatedAssetsHeader = relatedAssetsHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductPageCastRelatedAssetsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductPageCastRelatedAssetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and then added manually, so root stays the layout's own
    // root. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.product_page_cast_related_assets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductPageCastRelatedAssetsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    // IDs are checked in the order cast, castHeader, castRelatedAssetView, relatedAssets,
    // relatedAssetsHeader, and only the first missing one is named.
    missingId: {
      id = R.id.cast;
      RecyclerView cast = ViewBindings.findChildViewById(rootView, id);
      if (cast == null) {
        break missingId;
      }

      id = R.id.castHeader;
      TextView castHeader = ViewBindings.findChildViewById(rootView, id);
      if (castHeader == null) {
        break missingId;
      }

      // The root is cast instead of looked up, so a root of another type throws ClassCastException
      // here rather than reporting a missing ID.
      ConstraintLayout castRelatedAssetContainer = (ConstraintLayout) rootView;

      id = R.id.castRelatedAssetView;
      Group castRelatedAssetView = ViewBindings.findChildViewById(rootView, id);
      if (castRelatedAssetView == null) {
        break missingId;
      }

      id = R.id.relatedAssets;
      RecyclerView relatedAssets = ViewBindings.findChildViewById(rootView, id);
      if (relatedAssets == null) {
        break missingId;
      }

      id = R.id.relatedAssetsHeader;
      TextView relatedAssetsHeader = ViewBindings.findChildViewById(rootView, id);
      if (relatedAssetsHeader == null) {
        break missingId;
      }

      return new ProductPageCastRelatedAssetsBinding((ConstraintLayout) rootView, cast, castHeader,
          castRelatedAssetContainer, castRelatedAssetView, relatedAssets, relatedAssetsHeader);
    }
    // id holds the ID of the failed lookup. It is turned into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
