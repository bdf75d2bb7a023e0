/*
 * Binds the three views of the recent-channels fragment layout, whose root is a ConstraintLayout.
 * inflate builds the tree from R.layout.live_tv_recent_channels_frag and passes it to bind. bind
 * looks up the container, the header text and the header frame by ID, requires all three, and
 * creates the binding through the private constructor.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;

public final class LiveTvRecentChannelsFragBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout liveTvRecentChannelsContainer;

  @NonNull
  public final TextView liveTvRecentChannelsHeader;

  @NonNull
  public final FrameLayout liveTvRecentChannelsHeaderContainer;

  private LiveTvRecentChannelsFragBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout liveTvRecentChannelsContainer,
      @NonNull TextView liveTvRecentChannelsHeader,
      @NonNull FrameLayout liveTvRecentChannelsHeaderContainer) {
    this.rootView = rootView;
    this.liveTvRecentChannelsContainer = liveTvRecentChannelsContainer;
    this.liveTvRecentChannelsHeader = liveTvRecentChannelsHeader;
    this.liveTvRecentChannelsHeaderContainer = liveTvRecentChannelsHeaderContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveTvRecentChannelsFragBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveTvRecentChannelsFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve layout params. Attaching happens next, through addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.live_tv_recent_channels_frag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveTvRecentChannelsFragBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to report its resource ID.
    int id;
    // All three children are required. A lookup that returns null breaks out here with id still
    // holding that lookup's ID, so the first absent view, in the order container, header, header
    // container, is the one named in the exception.
    missingId: {
      id = R.id.live_tv_recent_channels_container;
      LinearLayout liveTvRecentChannelsContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveTvRecentChannelsContainer == null) {
        break missingId;
      }

      id = R.id.live_tv_recent_channels_header;
      TextView liveTvRecentChannelsHeader = ViewBindings.findChildViewById(rootView, id);
      if (liveTvRecentChannelsHeader == null) {
        break missingId;
      }

      id = R.id.live_tv_recent_channels_header_container;
      FrameLayout liveTvRecentChannelsHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveTvRecentChannelsHeaderContainer == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's top view is not a
      // ConstraintLayout.
      return new LiveTvRecentChannelsFragBinding((ConstraintLayout) rootView,
          liveTvRecentChannelsContainer, liveTvRecentChannelsHeader,
          liveTvRecentChannelsHeaderContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
