/*
 * Binds the recordings_options_bottom_dialog layout, whose root is a ConstraintLayout holding a
 * delete button and an info button. inflate produces the tree and passes it to bind, which
 * requires both buttons and throws naming the first missing one.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;

public final class RecordingsOptionsBottomDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button deleteOptionBtn;

  @NonNull
  public final Button infoOptionBtn;

  /**
   * Not looked up: bind assigns the root itself here, so this field and getRoot return the same
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout linearLayout;

  private RecordingsOptionsBottomDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button deleteOptionBtn, @NonNull Button infoOptionBtn,
      @NonNull ConstraintLayout linearLayout) {
    this.rootView = rootView;
    this.deleteOptionBtn = deleteOptionBtn;
    this.infoOptionBtn = infoOptionBtn;
    this.linearLayout = linearLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordingsOptionsBottomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordingsOptionsBottomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view the dialog root, which bind casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.recordings_options_bottom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordingsOptionsBottomDialogBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.delete_option_btn;
      Button deleteOptionBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteOptionBtn == null) {
        break missingId;
      }

      id = R.id.info_option_btn;
      Button infoOptionBtn = ViewBindings.findChildViewById(rootView, id);
      if (infoOptionBtn == null) {
        break missingId;
      }

      // No lookup and no id change here: the root is reused, and since this line follows both
      // required checks, a break can still only report a button id.
      ConstraintLayout linearLayout = (ConstraintLayout) rootView;

      // If the root is not a ConstraintLayout, the earlier cast has already thrown a
      // ClassCastException before this line.
      return new RecordingsOptionsBottomDialogBinding((ConstraintLayout) rootView, deleteOptionBtn,
          infoOptionBtn, linearLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
