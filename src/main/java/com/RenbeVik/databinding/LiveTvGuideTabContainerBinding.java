/*
 * Gives typed access to the views of the live_tv_guide_tab_container layout, including two nested
 * bindings built for included sub-layouts. inflate creates the tree and delegates to bind, which
 * looks up each child by id, binds the nested includes through their own bind methods and
 * constructs the holder. Five views are required and make bind throw if absent. The other eight
 * are looked up but may be null, so code using them must check. The root ConstraintLayout is also
 * exposed as liveTvTabContainerRoot.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;
import com.quaradex.android.ui.utils.UrlImageView;

public final class LiveTvGuideTabContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Built from the child with id chromecast_overlay by ChromecastOverlayBinding.bind, rather than
   * stored as a raw view.
   */
  @NonNull
  public final ChromecastOverlayBinding chromecastOverlay;

  @NonNull
  public final ComposeView composePlayerOverlay;

  @Nullable
  public final Button fullscreenButton;

  @Nullable
  public final ConstraintLayout liveTvAboveVideo;

  /**
   * Nested binding rooted at the included child, so its liveTvParentalControlBlocked field is that
   * same child LinearLayout.
   */
  @NonNull
  public final LiveTvGuideParentalControlsContainerBinding liveTvGuideParentalControlsContainer;

  @NonNull
  public final FrameLayout liveTvPlayerContainer;

  @NonNull
  public final ConstraintLayout liveTvTabContainerRoot;

  @Nullable
  public final ConstraintLayout liveTvTabletVideoFrame;

  @Nullable
  public final FrameLayout liveTvTabletVideoPlaceHolder;

  @Nullable
  public final UrlImageView logo;

  @Nullable
  public final TextView metaData;

  @Nullable
  public final TextView times;

  @Nullable
  public final TextView title;

  private LiveTvGuideTabContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChromecastOverlayBinding chromecastOverlay,
      @NonNull ComposeView composePlayerOverlay, @Nullable Button fullscreenButton,
      @Nullable ConstraintLayout liveTvAboveVideo,
      @NonNull LiveTvGuideParentalControlsContainerBinding liveTvGuideParentalControlsContainer,
      @NonNull FrameLayout liveTvPlayerContainer,
      @NonNull ConstraintLayout liveTvTabContainerRoot,
      @Nullable ConstraintLayout liveTvTabletVideoFrame,
      @Nullable FrameLayout liveTvTabletVideoPlaceHolder, @Nullable UrlImageView logo,
      @Nullable TextView metaData, @Nullable TextView times, @Nullable TextView title) {
    this.rootView = rootView;
    this.chromecastOverlay = chromecastOverlay;
    this.composePlayerOverlay = composePlayerOverlay;
    this.fullscreenButton = fullscreenButton;
    this.liveTvAboveVideo = liveTvAboveVideo;
    this.liveTvGuideParentalControlsContainer = liveTvGuideParentalControlsContainer;
    this.liveTvPlayerContainer = liveTvPlayerContainer;
    this.liveTvTabContainerRoot = liveTvTabContainerRoot;
    this.liveTvTabletVideoFrame = liveTvTabletVideoFrame;
    this.liveTvTabletVideoPlaceHolder = liveTvTabletVideoPlaceHolder;
    this.logo = logo;
    this.metaData = metaData;
    this.times = times;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveTvGuideTabContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveTvGuideTabContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout parameters; attaching is done by addView below when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.live_tv_guide_tab_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveTvGuideTabContainerBinding bind(@NonNull View rootView) {
    int id;
    // Required lookups break to the error path on null. Optional ones only reassign id and never
    // break, so at a break id always holds the failing required id. Example: if
    // live_tv_player_container is absent but the earlier required views exist, the message names
    // live_tv_player_container.
    missingId: {
      id = R.id.chromecast_overlay;
      View chromecastOverlay = ViewBindings.findChildViewById(rootView, id);
      if (chromecastOverlay == null) {
        break missingId;
      }
      // The nested views are resolved against the found chromecast_overlay child, not against
      // rootView.
      ChromecastOverlayBinding binding_chromecastOverlay = ChromecastOverlayBinding.bind(chromecastOverlay);

      id = R.id.compose_player_overlay;
      ComposeView composePlayerOverlay = ViewBindings.findChildViewById(rootView, id);
      if (composePlayerOverlay == null) {
        break missingId;
      }

      id = R.id.fullscreen_button;
      Button fullscreenButton = ViewBindings.findChildViewById(rootView, id);

      id = R.id.live_tv_above_video;
      ConstraintLayout liveTvAboveVideo = ViewBindings.findChildViewById(rootView, id);

      id = R.id.live_tv_guide_parental_controls_container;
      View liveTvGuideParentalControlsContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveTvGuideParentalControlsContainer == null) {
        break missingId;
      }
      // A failure inside the nested bind, such as a missing parental_control_blocked_text, throws
      // from that call with its own id in the message and does not use this method's error path.
      LiveTvGuideParentalControlsContainerBinding binding_liveTvGuideParentalControlsContainer = LiveTvGuideParentalControlsContainerBinding.bind(liveTvGuideParentalControlsContainer);

      id = R.id.live_tv_player_container;
      FrameLayout liveTvPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveTvPlayerContainer == null) {
        break missingId;
      }

      // The cast runs only after all required lookups succeed, so a root that is not a
      // ConstraintLayout gives the missing-view NullPointerException if a required child is
      // absent, and ClassCastException otherwise.
      ConstraintLayout liveTvTabContainerRoot = (ConstraintLayout) rootView;

      id = R.id.live_tv_tablet_video_frame;
      ConstraintLayout liveTvTabletVideoFrame = ViewBindings.findChildViewById(rootView, id);

      id = R.id.live_tv_tablet_video_place_holder;
      FrameLayout liveTvTabletVideoPlaceHolder = ViewBindings.findChildViewById(rootView, id);

      id = R.id.logo;
      UrlImageView logo = ViewBindings.findChildViewById(rootView, id);

      id = R.id.meta_data;
      TextView metaData = ViewBindings.findChildViewById(rootView, id);

      id = R.id.times;
      TextView times = ViewBindings.findChildViewById(rootView, id);

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);

      return new LiveTvGuideTabContainerBinding((ConstraintLayout) rootView,
          binding_chromecastOverlay, composePlayerOverlay, fullscreenButton, liveTvAboveVideo,
          binding_liveTvGuideParentalControlsContainer, liveTvPlayerContainer,
          liveTvTabContainerRoot, liveTvTabletVideoFrame, liveTvTabletVideoPlaceHolder, logo,
          metaData, times, title);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message; this
    // line is only reached through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
