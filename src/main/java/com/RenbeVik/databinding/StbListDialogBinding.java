/*
 * Gives typed access to the stb_list_dialog layout: a RelativeLayout root holding a close icon, a
 * heading and a RecyclerView. The inflate overloads create the tree and pass it to bind, which
 * looks up the three children in field order. bind then returns the holder, or throws a
 * NullPointerException naming the resource of the first id not found.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;

public final class StbListDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final TextView stbListHeading;

  @NonNull
  public final RecyclerView stblistRecyclerView;

  private StbListDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView closeIcon, @NonNull TextView stbListHeading,
      @NonNull RecyclerView stblistRecyclerView) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.stbListHeading = stbListHeading;
    this.stblistRecyclerView = stblistRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StbListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StbListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root; attaching is done separately below and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.stb_list_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StbListDialogBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.closeIcon;
      AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.stb_list_heading;
      TextView stbListHeading = ViewBindings.findChildViewById(rootView, id);
      if (stbListHeading == null) {
        break missingId;
      }

      id = R.id.stblist_recycler_view;
      // This assignment sets the lookup's generic type, so a view with this id that is not a
      // RecyclerView throws ClassCastException, not the missing-view error.
      RecyclerView stblistRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (stblistRecyclerView == null) {
        break missingId;
      }

      return new StbListDialogBinding((RelativeLayout) rootView, closeIcon, stbListHeading,
          stblistRecyclerView);
    }
    // When closeIcon is found but stb_list_heading is not, id here is R.id.stb_list_heading, and
    // the message ends with that entry's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
