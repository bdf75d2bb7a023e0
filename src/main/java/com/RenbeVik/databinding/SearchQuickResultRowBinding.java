/*
 * Gives typed access to the views of a quick search result row: two text fields and a lock icon
 * under a RelativeLayout root. bind checks resultName, resultType and vodLockIcon in that order.
 * It stops at the first missing one and reports its resource name in a NullPointerException. The
 * inflate overloads only build the row and delegate to bind.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;

public final class SearchQuickResultRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView resultName;

  @NonNull
  public final TextView resultType;

  /**
   * Held as a plain View, so the lock icon may be any view class; only its presence is required.
   */
  @NonNull
  public final View vodLockIcon;

  private SearchQuickResultRowBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView resultName, @NonNull TextView resultType, @NonNull View vodLockIcon) {
    this.rootView = rootView;
    this.resultName = resultName;
    this.resultType = resultType;
    this.vodLockIcon = vodLockIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchQuickResultRowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the row gets no parent-derived layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchQuickResultRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false and attaches below, so root stays the row that bind expects.
    View root = inflater.inflate(R.layout.search_quick_result_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchQuickResultRowBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      // Lookup order decides the reported id. If resultType and vodLockIcon are both missing, the
      // exception names resultType.
      id = R.id.resultName;
      TextView resultName = ViewBindings.findChildViewById(rootView, id);
      if (resultName == null) {
        break missingId;
      }

      id = R.id.resultType;
      TextView resultType = ViewBindings.findChildViewById(rootView, id);
      if (resultType == null) {
        break missingId;
      }

      id = R.id.vodLockIcon;
      View vodLockIcon = ViewBindings.findChildViewById(rootView, id);
      if (vodLockIcon == null) {
        break missingId;
      }

      // If the top view is not a RelativeLayout, this cast throws a ClassCastException after all
      // three lookups succeed.
      return new SearchQuickResultRowBinding((RelativeLayout) rootView, resultName, resultType,
          vodLockIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
