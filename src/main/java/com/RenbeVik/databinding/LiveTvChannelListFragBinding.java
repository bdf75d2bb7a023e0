/*
 * Binds the live_tv_channel_list_frag layout, whose FrameLayout root carries a RecyclerView, a
 * separator view, a LinearLayout header and a loading TextView. Both inflate paths create the root
 * detached and finish in bind. bind requires all four children and stops at the first one missing,
 * so a partly filled holder is never returned.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;

public final class LiveTvChannelListFragBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView liveTvChannelRecyclerView;

  /**
   * Typed only as View, so callers can change its visibility or layout but need a cast for
   * anything specific to its widget class.
   */
  @NonNull
  public final View livetvChannelOohRowSeparator;

  @NonNull
  public final LinearLayout livetvOohListHeader;

  @NonNull
  public final TextView loadingTextView;

  private LiveTvChannelListFragBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView liveTvChannelRecyclerView,
      @NonNull View livetvChannelOohRowSeparator, @NonNull LinearLayout livetvOohListHeader,
      @NonNull TextView loadingTextView) {
    this.rootView = rootView;
    this.liveTvChannelRecyclerView = liveTvChannelRecyclerView;
    this.livetvChannelOohRowSeparator = livetvChannelOohRowSeparator;
    this.livetvOohListHeader = livetvOohListHeader;
    this.loadingTextView = loadingTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveTvChannelListFragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveTvChannelListFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root pick up the parent's layout params
    // without being added to it. The addView below does the adding and calls it on parent, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.live_tv_channel_list_frag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveTvChannelListFragBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id, which is reported below.
    int id;
    // Lookups run in the order of the fields. The first null exits the block with id still set to
    // that view, which skips the return and reaches the throw.
    missingId: {
      id = R.id.liveTvChannelRecyclerView;
      RecyclerView liveTvChannelRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (liveTvChannelRecyclerView == null) {
        break missingId;
      }

      id = R.id.livetv_channel_ooh_row_separator;
      View livetvChannelOohRowSeparator = ViewBindings.findChildViewById(rootView, id);
      if (livetvChannelOohRowSeparator == null) {
        break missingId;
      }

      id = R.id.livetv_ooh_list_header;
      LinearLayout livetvOohListHeader = ViewBindings.findChildViewById(rootView, id);
      if (livetvOohListHeader == null) {
        break missingId;
      }

      id = R.id.loadingTextView;
      TextView loadingTextView = ViewBindings.findChildViewById(rootView, id);
      if (loadingTextView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here. A root of any other type fails with
      // ClassCastException rather than with the missing-view error.
      return new LiveTvChannelListFragBinding((FrameLayout) rootView, liveTvChannelRecyclerView,
          livetvChannelOohRowSeparator, livetvOohListHeader, loadingTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
