/*
 * Binds the stbdialog_layout resource. inflate builds the view tree from
 * R.layout.stbdialog_layout, and bind looks up the two required children by ID and wraps them,
 * with the ScrollView root, in one holder whose fields are set once. Both inflate overloads end in
 * bind, so every inflated tree is checked the same way before a binding object exists.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;

public final class StbdialogLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView deviceTrayInstructions;

  @NonNull
  public final LinearLayout tracks;

  private StbdialogLayoutBinding(@NonNull ScrollView rootView,
      @NonNull TextView deviceTrayInstructions, @NonNull LinearLayout tracks) {
    this.rootView = rootView;
    this.deviceTrayInstructions = deviceTrayInstructions;
    this.tracks = tracks;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static StbdialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StbdialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and the view is added by hand below, so the parent only
    // supplies layout params here. When attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.stbdialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StbdialogLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.deviceTrayInstructions;
      TextView deviceTrayInstructions = ViewBindings.findChildViewById(rootView, id);
      if (deviceTrayInstructions == null) {
        break missingId;
      }

      id = R.id.tracks;
      LinearLayout tracks = ViewBindings.findChildViewById(rootView, id);
      if (tracks == null) {
        break missingId;
      }

      // The cast requires the root to be a ScrollView. Another root type fails here with a
      // ClassCastException rather than the missing-view error.
      return new StbdialogLayoutBinding((ScrollView) rootView, deviceTrayInstructions, tracks);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
