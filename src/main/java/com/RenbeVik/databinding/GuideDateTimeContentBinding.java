/*
 * Gives typed access to the guide_date_time_content layout: a guideline, a close image, two
 * WheelView wheels and a listings button under a ConstraintLayout root. Both inflate overloads
 * inflate the layout resource and pass its root to bind. bind searches for the five views in
 * declaration order and stops at the first absent one. It throws with that view's resource name,
 * so a binding never holds a null field. Callers then wire listeners and data through the public
 * final fields and put getRoot into their view hierarchy.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;
import com.quaradex.android.ui.wheel.WheelView;

public final class GuideDateTimeContentBinding implements ViewBinding {
  /**
   * Root passed to bind, cast to ConstraintLayout; getRoot returns this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline centerGuideLine;

  @NonNull
  public final ImageView close;

  @NonNull
  public final WheelView guideDateTimeDialogDateWheel;

  @NonNull
  public final WheelView guideDateTimeDialogTimeWheel;

  @NonNull
  public final Button guideDateTimeListingsButton;

  /**
   * Called only from bind, once all five child views have been found.
   */
  private GuideDateTimeContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline centerGuideLine, @NonNull ImageView close,
      @NonNull WheelView guideDateTimeDialogDateWheel, @NonNull WheelView guideDateTimeDialogTimeWheel,
      @NonNull Button guideDateTimeListingsButton) {
    this.rootView = rootView;
    this.centerGuideLine = centerGuideLine;
    this.close = close;
    this.guideDateTimeDialogDateWheel = guideDateTimeDialogDateWheel;
    this.guideDateTimeDialogTimeWheel = guideDateTimeDialogTimeWheel;
    this.guideDateTimeListingsButton = guideDateTimeListingsButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideDateTimeContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideDateTimeContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below keeps inflation and attaching as two separate
    // steps. The parent can still supply layout params when it is non-null.
    View root = inflater.inflate(R.layout.guide_date_time_content, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException from addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideDateTimeContentBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
    // Labeled block: any null lookup breaks to the error path below, and reaching the return means
    // all views were found. For example, if close is absent, id still holds R.id.close at the
    // break, and the two wheels and the button are never searched.
    missingId: {
      id = R.id.centerGuideLine;
      Guideline centerGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideLine == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.guideDateTimeDialogDateWheel;
      WheelView guideDateTimeDialogDateWheel = ViewBindings.findChildViewById(rootView, id);
      if (guideDateTimeDialogDateWheel == null) {
        break missingId;
      }

      id = R.id.guideDateTimeDialogTimeWheel;
      WheelView guideDateTimeDialogTimeWheel = ViewBindings.findChildViewById(rootView, id);
      if (guideDateTimeDialogTimeWheel == null) {
        break missingId;
      }

      id = R.id.guideDateTimeListingsButton;
      Button guideDateTimeListingsButton = ViewBindings.findChildViewById(rootView, id);
      if (guideDateTimeListingsButton == null) {
        break missingId;
      }

      // Throws ClassCastException when rootView is not a ConstraintLayout, even if every child was
      // found.
      return new GuideDateTimeContentBinding((ConstraintLayout) rootView, centerGuideLine, close,
          guideDateTimeDialogDateWheel, guideDateTimeDialogTimeWheel, guideDateTimeListingsButton);
    }
    // getResourceName turns the int id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
