/*
 * Binds a layout whose root FrameLayout contains a content frame, a text view for environment
 * details, a ViewStub and a CoordinatorLayout. bind looks up those four children in turn and
 * throws with the name of the first that is missing. The fifth field, loginLayout, is the root
 * itself. The stub is held unexpanded, so whatever it inflates later is not part of this binding.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;

public final class ActivitySpectrumLoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final TextView developerEnvironmentDetails;

  /**
   * A ViewStub removes itself from the hierarchy once inflated, so after that this field no longer
   * points at a view in the tree. The inflated view has to be taken from the stub's inflate result
   * or found by id.
   */
  @NonNull
  public final ViewStub developerSettings;

  @NonNull
  public final FrameLayout loginLayout;

  @NonNull
  public final CoordinatorLayout rootCoordinatorLayout;

  private ActivitySpectrumLoginBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentFrame, @NonNull TextView developerEnvironmentDetails,
      @NonNull ViewStub developerSettings, @NonNull FrameLayout loginLayout,
      @NonNull CoordinatorLayout rootCoordinatorLayout) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.developerEnvironmentDetails = developerEnvironmentDetails;
    this.developerSettings = developerSettings;
    this.loginLayout = loginLayout;
    this.rootCoordinatorLayout = rootCoordinatorLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySpectrumLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpectrumLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_spectrum_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpectrumLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.developerEnvironmentDetails;
      TextView developerEnvironmentDetails = ViewBindings.findChildViewById(rootView, id);
      if (developerEnvironmentDetails == null) {
        break missingId;
      }

      id = R.id.developerSettings;
      ViewStub developerSettings = ViewBindings.findChildViewById(rootView, id);
      if (developerSettings == null) {
        break missingId;
      }

      // loginLayout is the same object as rootView, taken by cast rather than lookup. Because the
      // cast runs before the rootCoordinatorLayout lookup, a non-FrameLayout root throws
      // ClassCastException even when that child is also missing.
      FrameLayout loginLayout = (FrameLayout) rootView;

      id = R.id.rootCoordinatorLayout;
      CoordinatorLayout rootCoordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootCoordinatorLayout == null) {
        break missingId;
      }

      return new ActivitySpectrumLoginBinding((FrameLayout) rootView, contentFrame,
          developerEnvironmentDetails, developerSettings, loginLayout, rootCoordinatorLayout);
    }
    // Reached only through a break, when id holds the first required id whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
