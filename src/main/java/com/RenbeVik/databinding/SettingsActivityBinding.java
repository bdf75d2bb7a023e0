/*
 * Binds the settings_activity layout: bind finds a fragment container and an included toolbar
 * under the root and exposes them as fields. If either is absent, it throws with the missing id's
 * name. The toolbar is wrapped in its own ToolbarBinding rather than kept as a bare view, so its
 * children are reached through toolbarContainer.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;

public final class SettingsActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView settingsFragment;

  /**
   * Nested binding for the included toolbar layout rather than a view; its root is the view with
   * id toolbarContainer.
   */
  @NonNull
  public final ToolbarBinding toolbarContainer;

  private SettingsActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView settingsFragment, @NonNull ToolbarBinding toolbarContainer) {
    this.rootView = rootView;
    this.settingsFragment = settingsFragment;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to attachToRoot so inflate returns this layout's root rather than parent.
    // Attaching happens below, only when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.settings_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.settings_fragment;
      FragmentContainerView settingsFragment = ViewBindings.findChildViewById(rootView, id);
      if (settingsFragment == null) {
        break missingId;
      }

      id = R.id.toolbarContainer;
      // Looked up as a plain View because it only serves as the root handed to ToolbarBinding.bind
      // on the next line.
      View toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbarContainer = ToolbarBinding.bind(toolbarContainer);

      // The root is cast to ConstraintLayout, so the layout's top element must be one.
      return new SettingsActivityBinding((ConstraintLayout) rootView, settingsFragment,
          binding_toolbarContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
