/*
 * Holds the views of the stb_list_adapter_row layout: a RelativeLayout root with an image and a
 * name text. inflate creates the row and hands it to bind, which resolves stb_image, then
 * stb_name, and throws naming whichever is missing first.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;

public final class StbListAdapterRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView stbImage;

  @NonNull
  public final TextView stbName;

  private StbListAdapterRowBinding(@NonNull RelativeLayout rootView, @NonNull ImageView stbImage,
      @NonNull TextView stbName) {
    this.rootView = rootView;
    this.stbImage = stbImage;
    this.stbName = stbName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StbListAdapterRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StbListAdapterRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false gives the row layout params for that parent without adding it.
    // The addView below runs only when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.stb_list_adapter_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StbListAdapterRowBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.stb_image;
      ImageView stbImage = ViewBindings.findChildViewById(rootView, id);
      if (stbImage == null) {
        break missingId;
      }

      id = R.id.stb_name;
      TextView stbName = ViewBindings.findChildViewById(rootView, id);
      if (stbName == null) {
        break missingId;
      }

      // Reached only when both lookups returned views; the root must be a RelativeLayout or the
      // cast throws ClassCastException.
      return new StbListAdapterRowBinding((RelativeLayout) rootView, stbImage, stbName);
    }
    // id is the one whose lookup failed, since each step sets it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
