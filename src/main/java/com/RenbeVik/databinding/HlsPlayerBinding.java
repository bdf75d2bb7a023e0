/*
 * Binds the hls_player layout, whose root is a ConstraintLayout, to 23 typed public fields plus
 * the private root. The fields cover gradients, preview and episode images and texts, grouped
 * RelativeLayouts, an autoplay SwitchCompat, a ComposeView and two VideoFrameLayout containers.
 * inflate creates the view tree from the layout resource and hands its root to bind. bind looks up
 * 22 children one by one in the order written, and layoutPlayer is set from the root itself. Any
 * missing child stops construction with an exception naming that child, so a returned binding has
 * every field non-null.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;
import com.quaradex.android.ui.utils.UrlImageView;
import com.quaradex.camp.common.VideoFrameLayout;

public final class HlsPlayerBinding implements ViewBinding {
  /**
   * Same object as layoutPlayer; bind assigns both from the one root view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomGradient;

  @NonNull
  public final ConstraintLayout bufferingPreviewLayout;

  @NonNull
  public final FrameLayout fullscreenVideoFrame;

  @NonNull
  public final UrlImageView hlsPlayerBackgroundImage;

  /**
   * Not looked up by id: bind casts the root to fill this field, so it is the root
   * ConstraintLayout itself.
   */
  @NonNull
  public final ConstraintLayout layoutPlayer;

  @NonNull
  public final UrlImageView nextEpisodeImage;

  /**
   * Compose content must be set on this view by the caller; the binding only holds the reference.
   */
  @NonNull
  public final ComposeView overlayComposeView;

  @NonNull
  public final UrlImageView previewImage;

  @NonNull
  public final TextView previewSubTitle;

  @NonNull
  public final TextView previewTitle;

  @NonNull
  public final RelativeLayout rlCurrentEpisode;

  @NonNull
  public final RelativeLayout rlNextEpisode;

  @NonNull
  public final RelativeLayout rlPlayerWatchNextContainer;

  @NonNull
  public final RelativeLayout rlWatchNext;

  @NonNull
  public final SwitchCompat switchAutoplayUserPref;

  @NonNull
  public final TextView textviewCaptionCurrent;

  @NonNull
  public final TextView textviewCaptionNext;

  @NonNull
  public final TextView textviewTitleCurrent;

  @NonNull
  public final TextView textviewTitleNext;

  @NonNull
  public final View topGradient;

  /**
   * Custom container from the camp common package; bind only requires that a view with this id
   * exists and is of this type.
   */
  @NonNull
  public final VideoFrameLayout videoFrameLayout;

  @NonNull
  public final ConstraintLayout videoOverlayGradient;

  /**
   * Second VideoFrameLayout in the layout, looked up separately from videoFrameLayout by its own
   * id.
   */
  @NonNull
  public final VideoFrameLayout watchNextVideoShrinkPlaceholder;

  /**
   * Private constructor taking all 24 views in field order; bind is its only caller. Keep the
   * argument order in step with the call in bind when adding or removing a view.
   */
  private HlsPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomGradient,
      @NonNull ConstraintLayout bufferingPreviewLayout, @NonNull FrameLayout fullscreenVideoFrame,
      @NonNull UrlImageView hlsPlayerBackgroundImage, @NonNull ConstraintLayout layoutPlayer,
      @NonNull UrlImageView nextEpisodeImage, @NonNull ComposeView overlayComposeView,
      @NonNull UrlImageView previewImage, @NonNull TextView previewSubTitle,
      @NonNull TextView previewTitle, @NonNull RelativeLayout rlCurrentEpisode,
      @NonNull RelativeLayout rlNextEpisode, @NonNull RelativeLayout rlPlayerWatchNextContainer,
      @NonNull RelativeLayout rlWatchNext, @NonNull SwitchCompat switchAutoplayUserPref,
      @NonNull TextView textviewCaptionCurrent, @NonNull TextView textviewCaptionNext,
      @NonNull TextView textviewTitleCurrent, @NonNull TextView textviewTitleNext,
      @NonNull View topGradient, @NonNull VideoFrameLayout videoFrameLayout,
      @NonNull ConstraintLayout videoOverlayGradient,
      @NonNull VideoFrameLayout watchNextVideoShrinkPlaceholder) {
    this.rootView = rootView;
    this.bottomGradient = bottomGradient;
    this.bufferingPreviewLayout = bufferingPreviewLayout;
    this.fullscreenVideoFrame = fullscreenVideoFrame;
    this.hlsPlayerBackgroundImage = hlsPlayerBackgroundImage;
    this.layoutPlayer = layoutPlayer;
    this.nextEpisodeImage = nextEpisodeImage;
    this.overlayComposeView = overlayComposeView;
    this.previewImage = previewImage;
    this.previewSubTitle = previewSubTitle;
    this.previewTitle = previewTitle;
    this.rlCurrentEpisode = rlCurrentEpisode;
    this.rlNextEpisode = rlNextEpisode;
    this.rlPlayerWatchNextContainer = rlPlayerWatchNextContainer;
    this.rlWatchNext = rlWatchNext;
    this.switchAutoplayUserPref = switchAutoplayUserPref;
    this.textviewCaptionCurrent = textviewCaptionCurrent;
    this.textviewCaptionNext = textviewCaptionNext;
    this.textviewTitleCurrent = textviewTitleCurrent;
    this.textviewTitleNext = textviewTitleNext;
    this.topGradient = topGradient;
    this.videoFrameLayout = videoFrameLayout;
    this.videoOverlayGradient = videoOverlayGradient;
    this.watchNextVideoShrinkPlaceholder = watchNextVideoShrinkPlaceholder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HlsPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with a null parent and no attaching; the caller adds getRoot to a hierarchy
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HlsPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is left to the explicit addView
    // below.
    View root = inflater.inflate(R.layout.hls_player, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HlsPlayerBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
    // Everything inside this block either finds its view or breaks out. Code after the block runs
    // only on a failed lookup, with id naming the view that was missing.
    missingId: {
      id = R.id.bottom_gradient;
      View bottomGradient = ViewBindings.findChildViewById(rootView, id);
      if (bottomGradient == null) {
        break missingId;
      }

      id = R.id.buffering_preview_layout;
      ConstraintLayout bufferingPreviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (bufferingPreviewLayout == null) {
        break missingId;
      }

      id = R.id.fullscreen_video_frame;
      FrameLayout fullscreenVideoFrame = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenVideoFrame == null) {
        break missingId;
      }

      id = R.id.hls_player_background_image;
      UrlImageView hlsPlayerBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (hlsPlayerBackgroundImage == null) {
        break missingId;
      }

      // Needs no null check and does not change id, because it is the root cast rather than a
      // search. A non-ConstraintLayout root throws ClassCastException here, before the remaining
      // lookups.
      ConstraintLayout layoutPlayer = (ConstraintLayout) rootView;

      // Lookups resume after the root cast. Example: if next_episode_image is missing, the break
      // leaves id at R.id.next_episode_image, and overlay_compose_view and later views are never
      // searched.
      id = R.id.next_episode_image;
      UrlImageView nextEpisodeImage = ViewBindings.findChildViewById(rootView, id);
      if (nextEpisodeImage == null) {
        break missingId;
      }

      // The result is assigned straight to ComposeView; a view with this id but a different class
      // would fail with ClassCastException rather than take the missing-view path.
      id = R.id.overlay_compose_view;
      ComposeView overlayComposeView = ViewBindings.findChildViewById(rootView, id);
      if (overlayComposeView == null) {
        break missingId;
      }

      id = R.id.preview_image;
      UrlImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.preview_sub_title;
      TextView previewSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (previewSubTitle == null) {
        break missingId;
      }

      id = R.id.preview_title;
      TextView previewTitle = ViewBindings.findChildViewById(rootView, id);
      if (previewTitle == null) {
        break missingId;
      }

      id = R.id.rl_current_episode;
      RelativeLayout rlCurrentEpisode = ViewBindings.findChildViewById(rootView, id);
      if (rlCurrentEpisode == null) {
        break missingId;
      }

      id = R.id.rl_next_episode;
      RelativeLayout rlNextEpisode = ViewBindings.findChildViewById(rootView, id);
      if (rlNextEpisode == null) {
        break missingId;
      }

      id = R.id.rl_player_watch_next_container;
      RelativeLayout rlPlayerWatchNextContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlPlayerWatchNextContainer == null) {
        break missingId;
      }

      id = R.id.rl_watch_next;
      RelativeLayout rlWatchNext = ViewBindings.findChildViewById(rootView, id);
      if (rlWatchNext == null) {
        break missingId;
      }

      // Assigned as SwitchCompat, so the layout must declare this id on a SwitchCompat or a
      // subclass of it.
      id = R.id.switch_autoplay_user_pref;
      SwitchCompat switchAutoplayUserPref = ViewBindings.findChildViewById(rootView, id);
      if (switchAutoplayUserPref == null) {
        break missingId;
      }

      id = R.id.textview_caption_current;
      TextView textviewCaptionCurrent = ViewBindings.findChildViewById(rootView, id);
      if (textviewCaptionCurrent == null) {
        break missingId;
      }

      id = R.id.textview_caption_next;
      TextView textviewCaptionNext = ViewBindings.findChildViewById(rootView, id);
      if (textviewCaptionNext == null) {
        break missingId;
      }

      id = R.id.textview_title_current;
      TextView textviewTitleCurrent = ViewBindings.findChildViewById(rootView, id);
      if (textviewTitleCurrent == null) {
        break missingId;
      }

      id = R.id.textview_title_next;
      TextView textviewTitleNext = ViewBindings.findChildViewById(rootView, id);
      if (textviewTitleNext == null) {
        break missingId;
      }

      id = R.id.top_gradient;
      View topGradient = ViewBindings.findChildViewById(rootView, id);
      if (topGradient == null) {
        break missingId;
      }

      id = R.id.video_frame_layout;
      VideoFrameLayout videoFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoFrameLayout == null) {
        break missingId;
      }

      id = R.id.video_overlay_gradient;
      ConstraintLayout videoOverlayGradient = ViewBindings.findChildViewById(rootView, id);
      if (videoOverlayGradient == null) {
        break missingId;
      }

      // Last lookup; once it succeeds, every field argument for the constructor is non-null.
      id = R.id.watch_next_video_shrink_placeholder;
      VideoFrameLayout watchNextVideoShrinkPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (watchNextVideoShrinkPlaceholder == null) {
        break missingId;
      }

      // The root is cast a second time here for the rootView argument, so rootView and
      // layoutPlayer are one object.
      return new HlsPlayerBinding((ConstraintLayout) rootView, bottomGradient,
          bufferingPreviewLayout, fullscreenVideoFrame, hlsPlayerBackgroundImage, layoutPlayer,
          nextEpisodeImage, overlayComposeView, previewImage, previewSubTitle, previewTitle,
          rlCurrentEpisode, rlNextEpisode, rlPlayerWatchNextContainer, rlWatchNext,
          switchAutoplayUserPref, textviewCaptionCurrent, textviewCaptionNext, textviewTitleCurrent,
          textviewTitleNext, topGradient, videoFrameLayout, videoOverlayGradient,
          watchNextVideoShrinkPlaceholder);
    }
    // Reached only through a break. getResourceName gives the full package:type/entry name for the
    // id left in id.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as NullPointerException carrying the resource name, not as a null
    // field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
