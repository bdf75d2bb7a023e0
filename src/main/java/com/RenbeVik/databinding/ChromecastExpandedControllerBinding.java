/*
 * Binds the expanded cast-controller layout to typed fields, so callers can reach its twenty-three
 * child views and its root without repeated lookups. Callers either inflate the layout with one of
 * the two inflate overloads, which both end in bind, or pass an already inflated root straight to
 * bind. bind looks up each child id in a fixed order and passes all the views to the private
 * constructor. It throws as soon as one id cannot be found, so an instance exists only when every
 * view was present. The fields are final and set once, and the binding holds no other state.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;
import com.quaradex.android.ui.utils.SeekBarWithAds;

public final class ChromecastExpandedControllerBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot; it is the same object as castExpandedController.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView castExpandedAdTimeLeftText;

  @NonNull
  public final TextView castExpandedAdvertisementText;

  @NonNull
  public final ImageView castExpandedBackgroundColor;

  @NonNull
  public final ImageView castExpandedBackgroundFade;

  @NonNull
  public final ImageView castExpandedBackgroundImage;

  @NonNull
  public final ImageView castExpandedBackwardButton;

  @NonNull
  public final LinearLayout castExpandedCloseButton;

  @NonNull
  public final ImageView castExpandedClosedCaptions;

  @NonNull
  public final ImageView castExpandedCollapseButton;

  /**
   * Not a child view: bind fills this with the root view itself, so it and getRoot always refer to
   * one object.
   */
  @NonNull
  public final ConstraintLayout castExpandedController;

  @NonNull
  public final ImageView castExpandedForwardButton;

  /**
   * A Guideline is a ConstraintLayout helper view, but it is still required here, so a layout
   * without it fails bind like any other missing view.
   */
  @NonNull
  public final Guideline castExpandedImageCutoff;

  @NonNull
  public final ImageView castExpandedLiveDot;

  @NonNull
  public final ProgressBar castExpandedLoadingSpinner;

  @NonNull
  public final ConstraintLayout castExpandedMediaTimeContainer;

  @NonNull
  public final TextView castExpandedMediaTimeText;

  @NonNull
  public final ImageView castExpandedMuteToggle;

  @NonNull
  public final ImageView castExpandedPlayPauseToggle;

  @NonNull
  public final SeekBarWithAds castExpandedSeekBar;

  @NonNull
  public final TextView castExpandedSubtitleText;

  @NonNull
  public final TextView castExpandedTitleText;

  @NonNull
  public final TextView castExpandedTvName;

  @NonNull
  public final TextView talkBackMediaTime;

  @NonNull
  public final View talkBackView;

  /**
   * Private, so the only way to build a binding is through bind, which checks every view first;
   * the constructor only stores its arguments.
   */
  private ChromecastExpandedControllerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView castExpandedAdTimeLeftText, @NonNull TextView castExpandedAdvertisementText,
      @NonNull ImageView castExpandedBackgroundColor, @NonNull ImageView castExpandedBackgroundFade,
      @NonNull ImageView castExpandedBackgroundImage, @NonNull ImageView castExpandedBackwardButton,
      @NonNull LinearLayout castExpandedCloseButton, @NonNull ImageView castExpandedClosedCaptions,
      @NonNull ImageView castExpandedCollapseButton,
      @NonNull ConstraintLayout castExpandedController,
      @NonNull ImageView castExpandedForwardButton, @NonNull Guideline castExpandedImageCutoff,
      @NonNull ImageView castExpandedLiveDot, @NonNull ProgressBar castExpandedLoadingSpinner,
      @NonNull ConstraintLayout castExpandedMediaTimeContainer,
      @NonNull TextView castExpandedMediaTimeText, @NonNull ImageView castExpandedMuteToggle,
      @NonNull ImageView castExpandedPlayPauseToggle, @NonNull SeekBarWithAds castExpandedSeekBar,
      @NonNull TextView castExpandedSubtitleText, @NonNull TextView castExpandedTitleText,
      @NonNull TextView castExpandedTvName, @NonNull TextView talkBackMediaTime,
      @NonNull View talkBackView) {
    this.rootView = rootView;
    this.castExpandedAdTimeLeftText = castExpandedAdTimeLeftText;
    this.castExpandedAdvertisementText = castExpandedAdvertisementText;
    this.castExpandedBackgroundColor = castExpandedBackgroundColor;
    this.castExpandedBackgroundFade = castExpandedBackgroundFade;
    this.castExpandedBackgroundImage = castExpandedBackgroundImage;
    this.castExpandedBackwardButton = castExpandedBackwardButton;
    this.castExpandedCloseButton = castExpandedCloseButton;
    this.castExpandedClosedCaptions = castExpandedClosedCaptions;
    this.castExpandedCollapseButton = castExpandedCollapseButton;
    this.castExpandedController = castExpandedController;
    this.castExpandedForwardButton = castExpandedForwardButton;
    this.castExpandedImageCutoff = castExpandedImageCutoff;
    this.castExpandedLiveDot = castExpandedLiveDot;
    this.castExpandedLoadingSpinner = castExpandedLoadingSpinner;
    this.castExpandedMediaTimeContainer = castExpandedMediaTimeContainer;
    this.castExpandedMediaTimeText = castExpandedMediaTimeText;
    this.castExpandedMuteToggle = castExpandedMuteToggle;
    this.castExpandedPlayPauseToggle = castExpandedPlayPauseToggle;
    this.castExpandedSeekBar = castExpandedSeekBar;
    this.castExpandedSubtitleText = castExpandedSubtitleText;
    this.castExpandedTitleText = castExpandedTitleText;
    this.castExpandedTvName = castExpandedTvName;
    this.talkBackMediaTime = talkBackMediaTime;
    this.talkBackView = talkBackView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes get no parent layout params and the
   * view is not attached anywhere; the caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static ChromecastExpandedControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because parent.addView is
   * then called on it.
   */
  @NonNull
  public static ChromecastExpandedControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the new layout root rather than the parent, which
    // is what bind needs; the parent still supplies layout params, and attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.chromecast_expanded_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds a binding from an inflated root, which must be a ConstraintLayout holding every
   * required id somewhere below it. A wrong root type or a wrong child type ends in
   * ClassCastException, and a missing id ends in NullPointerException.
   */
  @NonNull
  public static ChromecastExpandedControllerBinding bind(@NonNull View rootView) {
    // Left unassigned on purpose: each break follows an assignment, so after the block id holds
    // the id of the missing view, and the compiler accepts it as definitely assigned.
    int id;
    // This labelled block serves as the single failure exit: any null lookup breaks out to the
    // throw below, while success returns from inside it.
    missingId: {
      id = R.id.castExpandedAdTimeLeftText;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when nothing matches; its result is cast to the declared type.
      TextView castExpandedAdTimeLeftText = ViewBindings.findChildViewById(rootView, id);
      if (castExpandedAdTimeLeftText == null) {
        // Checks run in field order and stop at the first gap; if both the live dot and the seek
        // bar were absent, only the live dot's id would be reported.
        break missingId;
      }

      id = R.id.castExpandedAdvertisementText;
      TextView castExpandedAdvertisementText = ViewBindings.findChildViewById(rootView, id);
      if (castExpandedAdvertisementText == null) {
        break missingId;
      }

      id = R.id.castExpandedBackgroundColor;
      ImageView castExpandedBackgroundColor = ViewBindings.findChildViewById(rootView, id);
      if (castExpandedBackgroundColor == null) {
        break missingId;
      }

      id = R.id.castExpandedBackgroundFade;
      ImageView castExpandedBackgroundFade = ViewBindings.findChildViewById(rootView, id);
      if (castExpandedBackgroundFade == null) {
        break missingId;
      }

      id = R.id.castExpandedBackgroundImage;
      ImageView castExpandedBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (castExpandedBackgroundImage == null) {
        break missingId;
      }

      id = R.id.castExpandedBackwardButton;
      ImageView castExpandedBackwardButton = ViewBindings.findChildViewById(rootView, id);
      if (castExpandedBackwardButton == null) {
        break missingId;
      }

      id = R.id.castExpandedCloseButton;
      LinearLayout castExpandedCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (castExpandedCloseButton == null) {
        break missingId;
      }

      id = R.id.castExpandedClosedCaptions;
      ImageView castExpandedClosedCaptions = ViewBindings.findChildViewById(rootView, id);
      if (castExpandedClosedCaptions == null) {
        break missingId;
      }

      id = R.id.castExpandedCollapseButton;
      ImageView castExpandedCollapseButton = ViewBindings.findChildViewById(rootView, id);
      if (castExpandedCollapseButton == null) {
        break missingId;
      }

      // The root itself serves as this view, so it is cast rather than looked up;
      // findChildViewById would not match the root's own id.
      ConstraintLayout castExpandedController = (ConstraintLayout) rootView;

      id = R.id.castExpandedForwardButton;
      ImageView castExpandedForwardButton = ViewBindings.findChildViewById(rootView, id);
      if (castExpandedForwardButton == null) {
        break missingId;
      }

      id = R.id.castExpandedImageCutoff;
      Guideline castExpandedImageCutoff = ViewBindings.findChildViewById(rootView, id);
      if (castExpandedImageCutoff == null) {
        break missingId;
      }

      id = R.id.castExpandedLiveDot;
      ImageView castExpandedLiveDot = ViewBindings.findChildViewById(rootView, id);
      if (castExpandedLiveDot == null) {
        break missingId;
      }

      id = R.id.castExpandedLoadingSpinner;
      ProgressBar castExpandedLoadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (castExpandedLoadingSpinner == null) {
        break missingId;
      }

      id = R.id.castExpandedMediaTimeContainer;
      ConstraintLayout castExpandedMediaTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (castExpandedMediaTimeContainer == null) {
        break missingId;
      }

      id = R.id.castExpandedMediaTimeText;
      TextView castExpandedMediaTimeText = ViewBindings.findChildViewById(rootView, id);
      if (castExpandedMediaTimeText == null) {
        break missingId;
      }

      id = R.id.castExpandedMuteToggle;
      ImageView castExpandedMuteToggle = ViewBindings.findChildViewById(rootView, id);
      if (castExpandedMuteToggle == null) {
        break missingId;
      }

      id = R.id.castExpandedPlayPauseToggle;
      ImageView castExpandedPlayPauseToggle = ViewBindings.findChildViewById(rootView, id);
      if (castExpandedPlayPauseToggle == null) {
        break missingId;
      }

      id = R.id.castExpandedSeekBar;
      SeekBarWithAds castExpandedSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (castExpandedSeekBar == null) {
        break missingId;
      }

      id = R.id.castExpandedSubtitleText;
      TextView castExpandedSubtitleText = ViewBindings.findChildViewById(rootView, id);
      if (castExpandedSubtitleText == null) {
        break missingId;
      }

      id = R.id.castExpandedTitleText;
      TextView castExpandedTitleText = ViewBindings.findChildViewById(rootView, id);
      if (castExpandedTitleText == null) {
        break missingId;
      }

      id = R.id.castExpandedTvName;
      TextView castExpandedTvName = ViewBindings.findChildViewById(rootView, id);
      if (castExpandedTvName == null) {
        break missingId;
      }

      id = R.id.talkBackMediaTime;
      TextView talkBackMediaTime = ViewBindings.findChildViewById(rootView, id);
      if (talkBackMediaTime == null) {
        break missingId;
      }

      id = R.id.talkBackView;
      View talkBackView = ViewBindings.findChildViewById(rootView, id);
      if (talkBackView == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups succeeded; the root cast repeats the one made
      // for castExpandedController.
      return new ChromecastExpandedControllerBinding((ConstraintLayout) rootView,
          castExpandedAdTimeLeftText, castExpandedAdvertisementText, castExpandedBackgroundColor,
          castExpandedBackgroundFade, castExpandedBackgroundImage, castExpandedBackwardButton,
          castExpandedCloseButton, castExpandedClosedCaptions, castExpandedCollapseButton,
          castExpandedController, castExpandedForwardButton, castExpandedImageCutoff,
          castExpandedLiveDot, castExpandedLoadingSpinner, castExpandedMediaTimeContainer,
          castExpandedMediaTimeText, castExpandedMuteToggle, castExpandedPlayPauseToggle,
          castExpandedSeekBar, castExpandedSubtitleText, castExpandedTitleText, castExpandedTvName,
          talkBackMediaTime, talkBackView);
    }
    // getResourceName turns the numeric id into its full resource name so the error names the
    // view; it throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException signals a layout that lacks a required view; its message is the
    // fixed prefix followed by that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
