/*
 * Binds the views of the live TV video container layout, including two nested bindings for overlay
 * sections. inflate builds the tree from R.layout.live_tv_video_container and passes it to bind,
 * which visits the children in a fixed order. Absence of a required view (the gradients,
 * chromecast overlay, parental-control views, player container and overlay gradient) stops binding
 * with an exception. The above-video, live-to-vod, tablet and show-info views, and the player
 * overlay, are stored as null when absent. The root serves as both getRoot's value and the
 * liveTvVideoContainer field.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;
import com.quaradex.android.ui.utils.UrlImageView;

public final class LiveTvVideoContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomGradient;

  /**
   * Nested binding made by ChromecastOverlayBinding.bind on the found child. It is never null,
   * since bind fails when that child is missing.
   */
  @NonNull
  public final ChromecastOverlayBinding chromecastOverlay;

  /**
   * The nullable fields from here through liveTvAboveVideoYear hold null whenever the inflated
   * layout lacks the view, so callers must check each one.
   */
  @Nullable
  public final ImageView liveToVodButton;

  @Nullable
  public final TextView liveToVodText;

  @Nullable
  public final ConstraintLayout liveTvAboveVideo;

  @Nullable
  public final TextView liveTvAboveVideoCallsign;

  @Nullable
  public final TextView liveTvAboveVideoChannel;

  @Nullable
  public final TextView liveTvAboveVideoEpisode;

  @Nullable
  public final TextView liveTvAboveVideoEpisodeTitle;

  @Nullable
  public final UrlImageView liveTvAboveVideoLogo;

  @Nullable
  public final TextView liveTvAboveVideoSeason;

  @Nullable
  public final TextView liveTvAboveVideoTitle;

  @Nullable
  public final TextView liveTvAboveVideoYear;

  @NonNull
  public final View liveTvParentalControlBlocked;

  @NonNull
  public final FrameLayout liveTvPlayerContainer;

  /**
   * Null when absent, as is the tablet placeholder below.
   */
  @Nullable
  public final ConstraintLayout liveTvTabletVideoFrame;

  @Nullable
  public final FrameLayout liveTvTabletVideoPlaceHolder;

  /**
   * Same object as rootView: bind casts the root instead of looking this view up.
   */
  @NonNull
  public final ConstraintLayout liveTvVideoContainer;

  @Nullable
  public final TextView liveTvVideoShowDescription;

  @Nullable
  public final LinearLayout liveTvVideoShowInfo;

  @NonNull
  public final TextView parentalControlBlockedText;

  /**
   * Null when the player_overlay child is absent, instead of a binding over a missing view.
   */
  @Nullable
  public final LivetvOverlayBinding playerOverlay;

  @NonNull
  public final View topGradient;

  @NonNull
  public final ConstraintLayout videoOverlayGradient;

  private LiveTvVideoContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomGradient, @NonNull ChromecastOverlayBinding chromecastOverlay,
      @Nullable ImageView liveToVodButton, @Nullable TextView liveToVodText,
      @Nullable ConstraintLayout liveTvAboveVideo, @Nullable TextView liveTvAboveVideoCallsign,
      @Nullable TextView liveTvAboveVideoChannel, @Nullable TextView liveTvAboveVideoEpisode,
      @Nullable TextView liveTvAboveVideoEpisodeTitle, @Nullable UrlImageView liveTvAboveVideoLogo,
      @Nullable TextView liveTvAboveVideoSeason, @Nullable TextView liveTvAboveVideoTitle,
      @Nullable TextView liveTvAboveVideoYear, @NonNull View liveTvParentalControlBlocked,
      @NonNull FrameLayout liveTvPlayerContainer, @Nullable ConstraintLayout liveTvTabletVideoFrame,
      @Nullable FrameLayout liveTvTabletVideoPlaceHolder,
      @NonNull ConstraintLayout liveTvVideoContainer,
      @Nullable TextView liveTvVideoShowDescription, @Nullable LinearLayout liveTvVideoShowInfo,
      @NonNull TextView parentalControlBlockedText, @Nullable LivetvOverlayBinding playerOverlay,
      @NonNull View topGradient, @NonNull ConstraintLayout videoOverlayGradient) {
    this.rootView = rootView;
    this.bottomGradient = bottomGradient;
    this.chromecastOverlay = chromecastOverlay;
    this.liveToVodButton = liveToVodButton;
    this.liveToVodText = liveToVodText;
    this.liveTvAboveVideo = liveTvAboveVideo;
    this.liveTvAboveVideoCallsign = liveTvAboveVideoCallsign;
    this.liveTvAboveVideoChannel = liveTvAboveVideoChannel;
    this.liveTvAboveVideoEpisode = liveTvAboveVideoEpisode;
    this.liveTvAboveVideoEpisodeTitle = liveTvAboveVideoEpisodeTitle;
    this.liveTvAboveVideoLogo = liveTvAboveVideoLogo;
    this.liveTvAboveVideoSeason = liveTvAboveVideoSeason;
    this.liveTvAboveVideoTitle = liveTvAboveVideoTitle;
    this.liveTvAboveVideoYear = liveTvAboveVideoYear;
    this.liveTvParentalControlBlocked = liveTvParentalControlBlocked;
    this.liveTvPlayerContainer = liveTvPlayerContainer;
    this.liveTvTabletVideoFrame = liveTvTabletVideoFrame;
    this.liveTvTabletVideoPlaceHolder = liveTvTabletVideoPlaceHolder;
    this.liveTvVideoContainer = liveTvVideoContainer;
    this.liveTvVideoShowDescription = liveTvVideoShowDescription;
    this.liveTvVideoShowInfo = liveTvVideoShowInfo;
    this.parentalControlBlockedText = parentalControlBlockedText;
    this.playerOverlay = playerOverlay;
    this.topGradient = topGradient;
    this.videoOverlayGradient = videoOverlayGradient;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveTvVideoContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and no container layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveTvVideoContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can produce matching layout params. The view is
    // attached afterwards by addView, if requested, and a null parent with attachToParent true
    // throws there.
    View root = inflater.inflate(R.layout.live_tv_video_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveTvVideoContainerBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to report its resource ID.
    int id;
    // id is set before each lookup, so after a break it names the required view that was just
    // missing. The checks run in this order: if both live_tv_player_container and top_gradient are
    // absent, the exception names the player container.
    missingId: {
      id = R.id.bottom_gradient;
      View bottomGradient = ViewBindings.findChildViewById(rootView, id);
      if (bottomGradient == null) {
        break missingId;
      }

      id = R.id.chromecast_overlay;
      View chromecastOverlay = ViewBindings.findChildViewById(rootView, id);
      if (chromecastOverlay == null) {
        break missingId;
      }
      // The nested bind runs on the found child and can throw on its own if that section lacks its
      // required views, before any later child here is checked.
      ChromecastOverlayBinding binding_chromecastOverlay = ChromecastOverlayBinding.bind(chromecastOverlay);

      // Nothing from here to live_tv_above_video_year is checked; absent views pass through as
      // null.
      id = R.id.live_to_vod_button;
      ImageView liveToVodButton = ViewBindings.findChildViewById(rootView, id);

      id = R.id.live_to_vod_text;
      TextView liveToVodText = ViewBindings.findChildViewById(rootView, id);

      id = R.id.live_tv_above_video;
      ConstraintLayout liveTvAboveVideo = ViewBindings.findChildViewById(rootView, id);

      id = R.id.live_tv_above_video_callsign;
      TextView liveTvAboveVideoCallsign = ViewBindings.findChildViewById(rootView, id);

      id = R.id.live_tv_above_video_channel;
      TextView liveTvAboveVideoChannel = ViewBindings.findChildViewById(rootView, id);

      id = R.id.live_tv_above_video_episode;
      TextView liveTvAboveVideoEpisode = ViewBindings.findChildViewById(rootView, id);

      id = R.id.live_tv_above_video_episode_title;
      TextView liveTvAboveVideoEpisodeTitle = ViewBindings.findChildViewById(rootView, id);

      id = R.id.live_tv_above_video_logo;
      UrlImageView liveTvAboveVideoLogo = ViewBindings.findChildViewById(rootView, id);

      id = R.id.live_tv_above_video_season;
      TextView liveTvAboveVideoSeason = ViewBindings.findChildViewById(rootView, id);

      id = R.id.live_tv_above_video_title;
      TextView liveTvAboveVideoTitle = ViewBindings.findChildViewById(rootView, id);

      id = R.id.live_tv_above_video_year;
      TextView liveTvAboveVideoYear = ViewBindings.findChildViewById(rootView, id);

      id = R.id.live_tv_parental_control_blocked;
      View liveTvParentalControlBlocked = ViewBindings.findChildViewById(rootView, id);
      if (liveTvParentalControlBlocked == null) {
        break missingId;
      }

      id = R.id.live_tv_player_container;
      FrameLayout liveTvPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveTvPlayerContainer == null) {
        break missingId;
      }

      id = R.id.live_tv_tablet_video_frame;
      ConstraintLayout liveTvTabletVideoFrame = ViewBindings.findChildViewById(rootView, id);

      id = R.id.live_tv_tablet_video_place_holder;
      FrameLayout liveTvTabletVideoPlaceHolder = ViewBindings.findChildViewById(rootView, id);

      // The root is reused, not looked up, so id keeps its previous value. No break follows this
      // step, so that value is never reported. The cast throws ClassCastException for a root that
      // is not a ConstraintLayout.
      ConstraintLayout liveTvVideoContainer = (ConstraintLayout) rootView;

      id = R.id.live_tv_video_show_description;
      TextView liveTvVideoShowDescription = ViewBindings.findChildViewById(rootView, id);

      id = R.id.live_tv_video_show_info;
      LinearLayout liveTvVideoShowInfo = ViewBindings.findChildViewById(rootView, id);

      id = R.id.parental_control_blocked_text;
      TextView parentalControlBlockedText = ViewBindings.findChildViewById(rootView, id);
      if (parentalControlBlockedText == null) {
        break missingId;
      }

      // player_overlay is optional. Its nested binding is created only when the child exists, so
      // LivetvOverlayBinding.bind never receives null.
      id = R.id.player_overlay;
      View playerOverlay = ViewBindings.findChildViewById(rootView, id);
      LivetvOverlayBinding binding_playerOverlay;
      if (playerOverlay != null) {
        binding_playerOverlay = LivetvOverlayBinding.bind(playerOverlay);
      } else {
        binding_playerOverlay = null;
      }

      id = R.id.top_gradient;
      View topGradient = ViewBindings.findChildViewById(rootView, id);
      if (topGradient == null) {
        break missingId;
      }

      id = R.id.video_overlay_gradient;
      ConstraintLayout videoOverlayGradient = ViewBindings.findChildViewById(rootView, id);
      if (videoOverlayGradient == null) {
        break missingId;
      }

      // The root is cast again here, so both this cast and the earlier one need a ConstraintLayout
      // root.
      return new LiveTvVideoContainerBinding((ConstraintLayout) rootView, bottomGradient,
          binding_chromecastOverlay, liveToVodButton, liveToVodText, liveTvAboveVideo,
          liveTvAboveVideoCallsign, liveTvAboveVideoChannel, liveTvAboveVideoEpisode,
          liveTvAboveVideoEpisodeTitle, liveTvAboveVideoLogo, liveTvAboveVideoSeason,
          liveTvAboveVideoTitle, liveTvAboveVideoYear, liveTvParentalControlBlocked,
          liveTvPlayerContainer, liveTvTabletVideoFrame, liveTvTabletVideoPlaceHolder,
          liveTvVideoContainer, liveTvVideoShowDescription, liveTvVideoShowInfo,
          parentalControlBlockedText, binding_playerOverlay, topGradient, videoOverlayGradient);
    }
    // getResourceName gives the package:type/entry name of the failed ID for the message. A
    // NullPointerException is thrown, so the failure is unchecked and surfaces at runtime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
