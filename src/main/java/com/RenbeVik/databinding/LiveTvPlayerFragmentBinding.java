/*
 * Binds the live_tv_player_fragment layout, whose root is a CustomHorizontalScrollView with a
 * fragment slot, two containers and an included sub-layout. inflate creates the tree and calls
 * bind, which casts the root, finds four required children, builds a nested
 * LiveTvVideoContainerBinding from the live_tv_video_container child and constructs the holder.
 * The root is exposed both through getRoot and as liveTvHorizontalScrollView.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;
import com.quaradex.android.ui.livetv.CustomHorizontalScrollView;

public final class LiveTvPlayerFragmentBinding implements ViewBinding {
  @NonNull
  private final CustomHorizontalScrollView rootView;

  @NonNull
  public final CustomHorizontalScrollView liveTvHorizontalScrollView;

  @NonNull
  public final FragmentContainerView liveTvRecentChannels;

  @NonNull
  public final ConstraintLayout liveTvVideoAndRecentChannelsContainer;

  /**
   * Nested binding rooted at the live_tv_video_container child; its own bind decides which of its
   * views are required.
   */
  @NonNull
  public final LiveTvVideoContainerBinding liveTvVideoContainer;

  @NonNull
  public final FrameLayout liveTvVideoContainerFrame;

  private LiveTvPlayerFragmentBinding(@NonNull CustomHorizontalScrollView rootView,
      @NonNull CustomHorizontalScrollView liveTvHorizontalScrollView,
      @NonNull FragmentContainerView liveTvRecentChannels,
      @NonNull ConstraintLayout liveTvVideoAndRecentChannelsContainer,
      @NonNull LiveTvVideoContainerBinding liveTvVideoContainer,
      @NonNull FrameLayout liveTvVideoContainerFrame) {
    this.rootView = rootView;
    this.liveTvHorizontalScrollView = liveTvHorizontalScrollView;
    this.liveTvRecentChannels = liveTvRecentChannels;
    this.liveTvVideoAndRecentChannelsContainer = liveTvVideoAndRecentChannelsContainer;
    this.liveTvVideoContainer = liveTvVideoContainer;
    this.liveTvVideoContainerFrame = liveTvVideoContainerFrame;
  }

  @Override
  @NonNull
  public CustomHorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveTvPlayerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveTvPlayerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout parameters; adding happens below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.live_tv_player_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveTvPlayerFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before any lookup, unlike the sibling bindings, so a root of another type throws
      // ClassCastException even when required children are also missing.
      CustomHorizontalScrollView liveTvHorizontalScrollView = (CustomHorizontalScrollView) rootView;

      id = R.id.live_tv_recent_channels;
      FragmentContainerView liveTvRecentChannels = ViewBindings.findChildViewById(rootView, id);
      if (liveTvRecentChannels == null) {
        break missingId;
      }

      id = R.id.live_tv_video_and_recent_channels_container;
      ConstraintLayout liveTvVideoAndRecentChannelsContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveTvVideoAndRecentChannelsContainer == null) {
        break missingId;
      }

      id = R.id.live_tv_video_container;
      // Found as a plain View and handed to the nested bind, since the include's own views are
      // resolved by LiveTvVideoContainerBinding.
      View liveTvVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveTvVideoContainer == null) {
        break missingId;
      }
      // Errors from the nested bind propagate from this call and do not go through this method's
      // missing-view path.
      LiveTvVideoContainerBinding binding_liveTvVideoContainer = LiveTvVideoContainerBinding.bind(liveTvVideoContainer);

      id = R.id.live_tv_video_container_frame;
      FrameLayout liveTvVideoContainerFrame = ViewBindings.findChildViewById(rootView, id);
      if (liveTvVideoContainerFrame == null) {
        break missingId;
      }

      return new LiveTvPlayerFragmentBinding((CustomHorizontalScrollView) rootView,
          liveTvHorizontalScrollView, liveTvRecentChannels,
          liveTvVideoAndRecentChannelsContainer, binding_liveTvVideoContainer,
          liveTvVideoContainerFrame);
    }
    // id names the last lookup that returned null. For example, when only
    // live_tv_video_container_frame is absent, the message ends with its
    // package:id/live_tv_video_container_frame resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
