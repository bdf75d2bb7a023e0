/*
 * Holds a bottom-dialog view tree whose root is a ConstraintLayout and whose only required child
 * is a RecyclerView. Callers inflate through one of the two inflate overloads, or bind an existing
 * tree, and then use moreOptionsRecyclerView directly. bind throws a NullPointerException naming
 * the id when the list view is absent.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;

public final class MoreOptionsBottomDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView moreOptionsRecyclerView;

  private MoreOptionsBottomDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView moreOptionsRecyclerView) {
    this.rootView = rootView;
    this.moreOptionsRecyclerView = moreOptionsRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreOptionsBottomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreOptionsBottomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here. The view is added to it afterwards, and only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.more_options_bottom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreOptionsBottomDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With a single lookup, any failure always reports moreOptionsRecyclerView.
    missingId: {
      id = R.id.moreOptionsRecyclerView;
      RecyclerView moreOptionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (moreOptionsRecyclerView == null) {
        break missingId;
      }

      // Casting the root requires the top view to be a ConstraintLayout; any other type throws
      // ClassCastException here.
      return new MoreOptionsBottomDialogBinding((ConstraintLayout) rootView, moreOptionsRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
