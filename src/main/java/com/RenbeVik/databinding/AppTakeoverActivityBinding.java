/*
 * Binds a layout with a ConstraintLayout root and one required FrameLayout child. Either inflate
 * overload builds the tree and calls bind, which looks up the child by id and throws with its
 * resource name when it is absent. Otherwise bind wraps the root and the child.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;

public final class AppTakeoverActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout takeOver;

  private AppTakeoverActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout takeOver) {
    this.rootView = rootView;
    this.takeOver = takeOver;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppTakeoverActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppTakeoverActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached: parent only shapes the layout params, and attaching is done by
    // addView below, so attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.app_takeover_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppTakeoverActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.takeOver;
      FrameLayout takeOver = ViewBindings.findChildViewById(rootView, id);
      if (takeOver == null) {
        break missingId;
      }

      // The cast expects a ConstraintLayout root; any other type throws ClassCastException after
      // the child check has passed.
      return new AppTakeoverActivityBinding((ConstraintLayout) rootView, takeOver);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
