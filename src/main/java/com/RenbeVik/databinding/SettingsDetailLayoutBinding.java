/*
 * Binds the settings_detail_layout, a RelativeLayout holding a RecyclerView, a FastNavIndexView
 * and a Spinner. The inflate overloads create the tree and call bind. bind finds the three
 * children under the root in a fixed order and stops at the first one missing, throwing an
 * exception that names its id. All three must be present in the layout for any binding to be
 * created.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;
import com.quaradex.android.ui.utils.FastNavIndexView;

public final class SettingsDetailLayoutBinding implements ViewBinding {
  /**
   * bind casts the root to RelativeLayout, so changing the layout's top element type makes bind
   * fail with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Spinner fastNavIndexAccessibleView;

  @NonNull
  public final FastNavIndexView fastNavIndexView;

  @NonNull
  public final RecyclerView favRecyclerView;

  private SettingsDetailLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull Spinner fastNavIndexAccessibleView, @NonNull FastNavIndexView fastNavIndexView,
      @NonNull RecyclerView favRecyclerView) {
    this.rootView = rootView;
    this.fastNavIndexAccessibleView = fastNavIndexAccessibleView;
    this.fastNavIndexView = fastNavIndexView;
    this.favRecyclerView = favRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root, which is what bind must
    // receive; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.settings_detail_layout, parent, false);
    // Attaching needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsDetailLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // On a failed lookup, control jumps past the return to the throw, with id naming the view that
    // was null.
    missingId: {
      id = R.id.fastNavIndexAccessibleView;
      Spinner fastNavIndexAccessibleView = ViewBindings.findChildViewById(rootView, id);
      if (fastNavIndexAccessibleView == null) {
        break missingId;
      }

      id = R.id.fastNavIndexView;
      FastNavIndexView fastNavIndexView = ViewBindings.findChildViewById(rootView, id);
      if (fastNavIndexView == null) {
        break missingId;
      }

      id = R.id.favRecyclerView;
      RecyclerView favRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (favRecyclerView == null) {
        break missingId;
      }

      return new SettingsDetailLayoutBinding((RelativeLayout) rootView, fastNavIndexAccessibleView,
          fastNavIndexView, favRecyclerView);
    }
    // The id is resolved to a name through the root's Resources so the exception is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
