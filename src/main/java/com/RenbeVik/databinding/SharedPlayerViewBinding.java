/*
 * Binds the shared_player_view layout, a ConstraintLayout root that contains four Guidelines, an
 * error TextView, a SpectrumProgressBar and a FrameLayout, to typed fields. inflate builds the
 * view tree and defers to bind. bind resolves the children in a fixed order and throws, naming the
 * id, at the first one not found. sharedPlayerRootView is the one field not found by a lookup:
 * bind takes it from the root itself, so it holds the same object that getRoot returns.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;
import com.quaradex.android.ui.widget.SpectrumProgressBar;

/**
 * Use the static {@link #inflate(LayoutInflater)} or {@link #inflate(LayoutInflater, ViewGroup, boolean)} methods to
 * create or use the static {@link #bind(View)} method to bind a new instance of this class to
 * an existing view hierarchy.
 */
public final class SharedPlayerViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guidelines are invisible ConstraintLayout positioning helpers; binding all four lets their
   * positions be read or changed at run time.
   */
  @NonNull
  public final Guideline guideBottom;

  @NonNull
  public final Guideline guideLeft;

  @NonNull
  public final Guideline guideRight;

  @NonNull
  public final Guideline guideTop;

  @NonNull
  public final TextView sharedPlayerErrorText;

  @NonNull
  public final SpectrumProgressBar sharedPlayerProgressBar;

  /**
   * Set to the root itself in bind rather than found among its children, so it is the same object
   * that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout sharedPlayerRootView;

  /**
   * bind only checks that this container exists; it adds nothing to it.
   */
  @NonNull
  public final FrameLayout sharedPlayerVideoFrame;

  private SharedPlayerViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideBottom, @NonNull Guideline guideLeft, @NonNull Guideline guideRight,
      @NonNull Guideline guideTop, @NonNull TextView sharedPlayerErrorText,
      @NonNull SpectrumProgressBar sharedPlayerProgressBar,
      @NonNull ConstraintLayout sharedPlayerRootView,
      @NonNull FrameLayout sharedPlayerVideoFrame) {
    this.rootView = rootView;
    this.guideBottom = guideBottom;
    this.guideLeft = guideLeft;
    this.guideRight = guideRight;
    this.guideTop = guideTop;
    this.sharedPlayerErrorText = sharedPlayerErrorText;
    this.sharedPlayerProgressBar = sharedPlayerProgressBar;
    this.sharedPlayerRootView = sharedPlayerRootView;
    this.sharedPlayerVideoFrame = sharedPlayerVideoFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SharedPlayerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SharedPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attaching happens through the addView below when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.shared_player_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharedPlayerViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The ids here use underscores, such as R.id.guide_bottom, while the fields use camel case;
    // the error message reports the resource name, so it shows the underscore form.
    missingId: {
      id = R.id.guide_bottom;
      Guideline guideBottom = ViewBindings.findChildViewById(rootView, id);
      if (guideBottom == null) {
        break missingId;
      }

      id = R.id.guide_left;
      Guideline guideLeft = ViewBindings.findChildViewById(rootView, id);
      if (guideLeft == null) {
        break missingId;
      }

      id = R.id.guide_right;
      Guideline guideRight = ViewBindings.findChildViewById(rootView, id);
      if (guideRight == null) {
        break missingId;
      }

      id = R.id.guide_top;
      Guideline guideTop = ViewBindings.findChildViewById(rootView, id);
      if (guideTop == null) {
        break missingId;
      }

      id = R.id.shared_player_error_text;
      TextView sharedPlayerErrorText = ViewBindings.findChildViewById(rootView, id);
      if (sharedPlayerErrorText == null) {
        break missingId;
      }

      id = R.id.shared_player_progress_bar;
      SpectrumProgressBar sharedPlayerProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (sharedPlayerProgressBar == null) {
        break missingId;
      }

      // No lookup and no null check: the root itself is used for this view, and the cast throws
      // ClassCastException if the layout's root is not a ConstraintLayout.
      ConstraintLayout sharedPlayerRootView = (ConstraintLayout) rootView;

      // If the video frame is missing, the earlier cast has already succeeded, and the break
      // reports R.id.shared_player_video_frame.
      id = R.id.shared_player_video_frame;
      FrameLayout sharedPlayerVideoFrame = ViewBindings.findChildViewById(rootView, id);
      if (sharedPlayerVideoFrame == null) {
        break missingId;
      }

      // The root reaches the constructor twice: once for the private root field and once as
      // sharedPlayerRootView.
      return new SharedPlayerViewBinding((ConstraintLayout) rootView, guideBottom, guideLeft,
          guideRight, guideTop, sharedPlayerErrorText, sharedPlayerProgressBar,
          sharedPlayerRootView, sharedPlayerVideoFrame);
    }
    // Expands the numeric id recorded before the break into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
