/*
 * Binds the closed-captions dialog layout, with its two radio groups, tab layout and two text
 * buttons, to typed references. inflate builds R.layout.chromecast_closed_captions_dialog and
 * hands the root to bind. bind collects the five children by id and passes them, with the root
 * cast to ConstraintLayout, to the private constructor. Every child is required. The first one not
 * found stops bind with a NullPointerException naming it.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;
import com.google.android.material.tabs.TabLayout;

public final class ChromecastClosedCaptionsDialogBinding implements ViewBinding {
  /**
   * Both radio groups are separate children found by their own ids. Callers fill and read each one
   * independently.
   */
  @NonNull
  public final RadioGroup castCCDialogAudioTracks;

  @NonNull
  public final TextView castCCDialogCancelButton;

  @NonNull
  public final TextView castCCDialogOkButton;

  @NonNull
  public final TabLayout castCCDialogTabLayout;

  @NonNull
  public final RadioGroup castCCDialogTextTracks;

  @NonNull
  private final ConstraintLayout rootView;

  private ChromecastClosedCaptionsDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioGroup castCCDialogAudioTracks, @NonNull TextView castCCDialogCancelButton,
      @NonNull TextView castCCDialogOkButton, @NonNull TabLayout castCCDialogTabLayout,
      @NonNull RadioGroup castCCDialogTextTracks) {
    this.rootView = rootView;
    this.castCCDialogAudioTracks = castCCDialogAudioTracks;
    this.castCCDialogCancelButton = castCCDialogCancelButton;
    this.castCCDialogOkButton = castCCDialogOkButton;
    this.castCCDialogTabLayout = castCCDialogTabLayout;
    this.castCCDialogTextTracks = castCCDialogTextTracks;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChromecastClosedCaptionsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, giving a detached root, as is typical when the view
    // is set as dialog content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChromecastClosedCaptionsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is the dialog layout root rather than the parent; any
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.chromecast_closed_captions_dialog, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChromecastClosedCaptionsDialogBinding bind(@NonNull View rootView) {
    // Each required view's id is kept in "id" so a missing one can be named in the exception.
    int id;
    // Breaking out of this block skips the return and reaches the exception code with id set to
    // the missing view.
    missingId: {
      id = R.id.castCCDialogAudioTracks;
      RadioGroup castCCDialogAudioTracks = ViewBindings.findChildViewById(rootView, id);
      if (castCCDialogAudioTracks == null) {
        break missingId;
      }

      id = R.id.castCCDialogCancelButton;
      TextView castCCDialogCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (castCCDialogCancelButton == null) {
        break missingId;
      }

      id = R.id.castCCDialogOkButton;
      TextView castCCDialogOkButton = ViewBindings.findChildViewById(rootView, id);
      if (castCCDialogOkButton == null) {
        break missingId;
      }

      id = R.id.castCCDialogTabLayout;
      TabLayout castCCDialogTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (castCCDialogTabLayout == null) {
        break missingId;
      }

      id = R.id.castCCDialogTextTracks;
      RadioGroup castCCDialogTextTracks = ViewBindings.findChildViewById(rootView, id);
      if (castCCDialogTextTracks == null) {
        break missingId;
      }

      // Reached only if all five lookups succeed. A root that is not a ConstraintLayout then
      // throws ClassCastException here.
      return new ChromecastClosedCaptionsDialogBinding((ConstraintLayout) rootView,
          castCCDialogAudioTracks, castCCDialogCancelButton, castCCDialogOkButton,
          castCCDialogTabLayout, castCCDialogTextTracks);
    }
    // Lookups run in field order, so, for example, if castCCDialogOkButton and
    // castCCDialogTabLayout are both absent, only the OK button's resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
