/*
 * Wraps the settings_manage_startup_channel layout, whose ConstraintLayout root contains a
 * RecyclerView, a Spinner and a FastNavIndexView. The inflate overloads both route through bind,
 * which resolves the three children by ID in a fixed order and either returns a fully populated
 * instance or throws.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;
import com.quaradex.android.ui.utils.FastNavIndexView;

public final class SettingsManageStartupChannelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView channelGrid;

  /**
   * A separate Spinner field, distinct from the FastNavIndexView below; each is looked up under
   * its own ID.
   */
  @NonNull
  public final Spinner fastNavIndexAccessibleView;

  @NonNull
  public final FastNavIndexView fastNavIndexView;

  private SettingsManageStartupChannelBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView channelGrid, @NonNull Spinner fastNavIndexAccessibleView,
      @NonNull FastNavIndexView fastNavIndexView) {
    this.rootView = rootView;
    this.channelGrid = channelGrid;
    this.fastNavIndexAccessibleView = fastNavIndexAccessibleView;
    this.fastNavIndexView = fastNavIndexView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsManageStartupChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsManageStartupChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root's layout parameters match it. Attaching happens below
    // when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.settings_manage_startup_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsManageStartupChannelBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    // A break leaves id holding the ID of the child being looked up. If channelGrid is present but
    // fastNavIndexAccessibleView is not, the exception reports fastNavIndexAccessibleView and
    // fastNavIndexView is never searched.
    missingId: {
      id = R.id.channelGrid;
      RecyclerView channelGrid = ViewBindings.findChildViewById(rootView, id);
      if (channelGrid == null) {
        break missingId;
      }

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

      // The root is cast to ConstraintLayout, so binding any view of another type throws
      // ClassCastException even when all three children exist.
      return new SettingsManageStartupChannelBinding((ConstraintLayout) rootView, channelGrid,
          fastNavIndexAccessibleView, fastNavIndexView);
    }
    // Resolves the failing ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
