/*
 * Wraps an inflated mini-player view tree so callers reach its views through typed final fields
 * instead of repeated findViewById calls. Either inflate overload turns the layout resource into a
 * view tree and hands it to bind. bind resolves every required child by id and builds the holder
 * through the private constructor, and it can also be called on a tree inflated elsewhere. The
 * root FrameLayout is also exposed as miniPlayerRoot, so those two fields refer to the same view.
 * A tree lacking any required id fails at bind time with a NullPointerException that names that
 * id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;

public final class MiniPlayerLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout miniPlayerContent;

  @NonNull
  public final TextView miniPlayerEyebrow;

  @NonNull
  public final FrameLayout miniPlayerPlayerContainer;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this field and getRoot return
   * the same object.
   */
  @NonNull
  public final FrameLayout miniPlayerRoot;

  @NonNull
  public final FrameLayout miniPlayerShadowFrame;

  @NonNull
  public final TextView miniPlayerSubtitle;

  @NonNull
  public final TextView miniPlayerTitle;

  private MiniPlayerLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout miniPlayerContent, @NonNull TextView miniPlayerEyebrow,
      @NonNull FrameLayout miniPlayerPlayerContainer, @NonNull FrameLayout miniPlayerRoot,
      @NonNull FrameLayout miniPlayerShadowFrame, @NonNull TextView miniPlayerSubtitle,
      @NonNull TextView miniPlayerTitle) {
    this.rootView = rootView;
    this.miniPlayerContent = miniPlayerContent;
    this.miniPlayerEyebrow = miniPlayerEyebrow;
    this.miniPlayerPlayerContainer = miniPlayerPlayerContainer;
    this.miniPlayerRoot = miniPlayerRoot;
    this.miniPlayerShadowFrame = miniPlayerShadowFrame;
    this.miniPlayerSubtitle = miniPlayerSubtitle;
    this.miniPlayerTitle = miniPlayerTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MiniPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MiniPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the root take layout params from parent
    // without joining it yet. Attaching happens only below, so when attachToParent is true, parent
    // must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.mini_player_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MiniPlayerLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id holding the first missing
    // view in this order. For example, if only the title is absent, the five earlier checks pass
    // and the error names mini_player_title.
    missingId: {
      id = R.id.mini_player_content;
      ConstraintLayout miniPlayerContent = ViewBindings.findChildViewById(rootView, id);
      if (miniPlayerContent == null) {
        break missingId;
      }

      id = R.id.mini_player_eyebrow;
      TextView miniPlayerEyebrow = ViewBindings.findChildViewById(rootView, id);
      if (miniPlayerEyebrow == null) {
        break missingId;
      }

      id = R.id.mini_player_player_container;
      FrameLayout miniPlayerPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (miniPlayerPlayerContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the tree is not a FrameLayout; no id
      // check is needed because the root itself is used.
      FrameLayout miniPlayerRoot = (FrameLayout) rootView;

      id = R.id.mini_player_shadow_frame;
      FrameLayout miniPlayerShadowFrame = ViewBindings.findChildViewById(rootView, id);
      if (miniPlayerShadowFrame == null) {
        break missingId;
      }

      id = R.id.mini_player_subtitle;
      TextView miniPlayerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (miniPlayerSubtitle == null) {
        break missingId;
      }

      id = R.id.mini_player_title;
      TextView miniPlayerTitle = ViewBindings.findChildViewById(rootView, id);
      if (miniPlayerTitle == null) {
        break missingId;
      }

      return new MiniPlayerLayoutBinding((FrameLayout) rootView, miniPlayerContent,
          miniPlayerEyebrow, miniPlayerPlayerContainer, miniPlayerRoot, miniPlayerShadowFrame,
          miniPlayerSubtitle, miniPlayerTitle);
    }
    // getResourceName gives the full package:id/name form, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
