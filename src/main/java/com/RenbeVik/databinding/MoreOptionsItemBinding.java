/*
 * Binds a single row made of an icon and a caption-style text. inflate builds the row, optionally
 * attaches it to a parent, and passes it to bind. bind resolves both children in a fixed order and
 * builds the holder, and the first absent child aborts binding with a NullPointerException naming
 * its id.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;
import com.lanrofen.kite.KiteTextViewCaption1;

public final class MoreOptionsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView moreOptionsIcon;

  @NonNull
  public final KiteTextViewCaption1 moreOptionsTitle;

  private MoreOptionsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView moreOptionsIcon, @NonNull KiteTextViewCaption1 moreOptionsTitle) {
    this.rootView = rootView;
    this.moreOptionsIcon = moreOptionsIcon;
    this.moreOptionsTitle = moreOptionsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreOptionsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreOptionsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated with attach set to false and added to parent by hand, only when
    // attachToParent is true. A caller that must not attach the view, or that passes no parent,
    // uses false.
    View root = inflater.inflate(R.layout.more_options_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreOptionsItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks stop at the first failure, so if the icon is missing the error names moreOptionsIcon
    // even when the title is missing too.
    missingId: {
      id = R.id.moreOptionsIcon;
      ImageView moreOptionsIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreOptionsIcon == null) {
        break missingId;
      }

      // This id is reported only when the icon was found and the title was not.
      id = R.id.moreOptionsTitle;
      KiteTextViewCaption1 moreOptionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (moreOptionsTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a row with another root type fails here with
      // ClassCastException.
      return new MoreOptionsItemBinding((ConstraintLayout) rootView, moreOptionsIcon,
          moreOptionsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
