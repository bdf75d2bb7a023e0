/*
 * Binds the settings_tvod_controls_manage_fragment layout, whose root is a RelativeLayout, to six
 * typed child fields: a LinearLayout, a SpectrumProgressBar, a second RelativeLayout, a
 * SwitchCompat, a Button and a TextView. inflate builds the view tree from the layout resource and
 * delegates to bind. bind checks each required id in a fixed order before calling the private
 * constructor. A missing id stops the checks and raises an exception naming that id, so no partly
 * filled binding is returned.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;
import com.quaradex.android.ui.widget.SpectrumProgressBar;

/**
 * Use the static {@link #inflate(LayoutInflater)} or {@link #inflate(LayoutInflater, ViewGroup, boolean)} methods to
 * create or use the static {@link #bind(View)} method to bind a new instance of this class to
 * an existing view hierarchy.
 */
public final class SettingsTvodControlsManageFragmentBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, which returns it as a RelativeLayout so callers need no
   * cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final SpectrumProgressBar progressBar;

  /**
   * Both this field and the root are RelativeLayouts, but this one is found by id among the root's
   * children, so they are separate views.
   */
  @NonNull
  public final RelativeLayout progressBarLayout;

  @NonNull
  public final SwitchCompat purchasePinToggleButton;

  @NonNull
  public final Button resetPurchasePinButton;

  @NonNull
  public final TextView systemError;

  /**
   * Stores views that have already been checked; private, so every instance comes from bind.
   */
  private SettingsTvodControlsManageFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout detailsLayout, @NonNull SpectrumProgressBar progressBar,
      @NonNull RelativeLayout progressBarLayout, @NonNull SwitchCompat purchasePinToggleButton,
      @NonNull Button resetPurchasePinButton, @NonNull TextView systemError) {
    this.rootView = rootView;
    this.detailsLayout = detailsLayout;
    this.progressBar = progressBar;
    this.progressBarLayout = progressBarLayout;
    this.purchasePinToggleButton = purchasePinToggleButton;
    this.resetPurchasePinButton = resetPurchasePinButton;
    this.systemError = systemError;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsTvodControlsManageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the hierarchy with no parent, which leaves attachment and layout params to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsTvodControlsManageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument here is false even when attachToParent is true; the parent still
    // supplies layout params, and the root is attached by the explicit addView that follows.
    View root = inflater.inflate(R.layout.settings_tvod_controls_manage_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsTvodControlsManageFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Example: with detailsLayout, progressBar and progressBarLayout present but
    // purchasePinToggleButton absent, the fourth check breaks with id equal to
    // R.id.purchasePinToggleButton, and the last two views are never looked up.
    missingId: {
      id = R.id.detailsLayout;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      SpectrumProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressBarLayout;
      RelativeLayout progressBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLayout == null) {
        break missingId;
      }

      id = R.id.purchasePinToggleButton;
      SwitchCompat purchasePinToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (purchasePinToggleButton == null) {
        break missingId;
      }

      id = R.id.resetPurchasePinButton;
      Button resetPurchasePinButton = ViewBindings.findChildViewById(rootView, id);
      if (resetPurchasePinButton == null) {
        break missingId;
      }

      id = R.id.systemError;
      TextView systemError = ViewBindings.findChildViewById(rootView, id);
      if (systemError == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all six children are found; a layout with a
      // different root type throws ClassCastException here.
      return new SettingsTvodControlsManageFragmentBinding((RelativeLayout) rootView, detailsLayout,
          progressBar, progressBarLayout, purchasePinToggleButton, resetPurchasePinButton,
          systemError);
    }
    // Converts the id recorded before the break into its full resource name, so the message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
