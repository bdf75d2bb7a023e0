/*
 * Builds and holds the views of the radio-button item layout. inflate creates the tree from
 * R.layout.radio_button_item and hands the root to bind. bind finds the selector image and the
 * text, in that order. Both are required, and the root must be a ConstraintLayout.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;

public final class RadioButtonItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView radioButtonSelectorImage;

  @NonNull
  public final TextView radioButtonText;

  private RadioButtonItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView radioButtonSelectorImage, @NonNull TextView radioButtonText) {
    this.rootView = rootView;
    this.radioButtonSelectorImage = radioButtonSelectorImage;
    this.radioButtonText = radioButtonText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioButtonItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadioButtonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached. It is added to parent only when attachToParent is true, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.radio_button_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioButtonItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // The selector image is checked first. If both views are absent, the message names
      // radio_button_selector_image only.
      id = R.id.radio_button_selector_image;
      ImageView radioButtonSelectorImage = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonSelectorImage == null) {
        break missingId;
      }

      id = R.id.radio_button_text;
      TextView radioButtonText = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonText == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if the root has another type.
      return new RadioButtonItemBinding((ConstraintLayout) rootView, radioButtonSelectorImage,
          radioButtonText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
