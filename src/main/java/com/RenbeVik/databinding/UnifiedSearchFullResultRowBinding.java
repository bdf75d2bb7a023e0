/*
 * Wraps one row of the unified_search_full_result_row layout, giving typed access to its
 * resultName and resultType text views under a RelativeLayout root. inflate builds the row and
 * calls bind, which looks up both ids in turn and either returns a binding or throws naming the
 * first absent id.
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

public final class UnifiedSearchFullResultRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView resultName;

  @NonNull
  public final TextView resultType;

  private UnifiedSearchFullResultRowBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView resultName, @NonNull TextView resultType) {
    this.rootView = rootView;
    this.resultName = resultName;
    this.resultType = resultType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnifiedSearchFullResultRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnifiedSearchFullResultRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.unified_search_full_result_row, parent, false);
    // parent must be non-null on this path; inflation above never attaches, so the row is added
    // exactly once.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnifiedSearchFullResultRowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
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

      // The root is cast to RelativeLayout only after both lookups succeed; a root of another type
      // fails here with ClassCastException.
      return new UnifiedSearchFullResultRowBinding((RelativeLayout) rootView, resultName,
          resultType);
    }
    // If resultName is missing, the break skips the resultType lookup, so id still holds
    // resultName's id and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
