/*
 * Binds the views of the guide_date_time_accessible_dialog layout to typed fields so callers need
 * no findViewById calls. Callers either inflate the layout through one of the inflate overloads,
 * or hand an already inflated root to bind. Both paths end in bind, which looks up the two
 * spinners, the button and the guideline in a fixed order. It fails on the first one missing, so a
 * binding is only built when every view exists. The instance keeps the same view objects for its
 * lifetime and adds no state of its own.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;

public final class GuideDateTimeAccessibleDialogBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind requires it to be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Spinner dateSpinner;

  @NonNull
  public final Button guideDateTimeListingsButton;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Spinner timeSpinner;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private GuideDateTimeAccessibleDialogBinding(@NonNull FrameLayout rootView,
      @NonNull Spinner dateSpinner, @NonNull Button guideDateTimeListingsButton,
      @NonNull Guideline guideline, @NonNull Spinner timeSpinner) {
    this.rootView = rootView;
    this.dateSpinner = dateSpinner;
    this.guideDateTimeListingsButton = guideDateTimeListingsButton;
    this.guideline = guideline;
    this.timeSpinner = timeSpinner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideDateTimeAccessibleDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideDateTimeAccessibleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the root by hand afterwards. With a non-null parent the
    // root still receives layout params from that parent.
    View root = inflater.inflate(R.layout.guide_date_time_accessible_dialog, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideDateTimeAccessibleDialogBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
    // Each lookup stores its id in id before searching. A break therefore leaves id holding the id
    // of the view that was not found.
    missingId: {
      id = R.id.dateSpinner;
      Spinner dateSpinner = ViewBindings.findChildViewById(rootView, id);
      if (dateSpinner == null) {
        break missingId;
      }

      id = R.id.guideDateTimeListingsButton;
      Button guideDateTimeListingsButton = ViewBindings.findChildViewById(rootView, id);
      if (guideDateTimeListingsButton == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.timeSpinner;
      Spinner timeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (timeSpinner == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the given view is not a FrameLayout.
      return new GuideDateTimeAccessibleDialogBinding((FrameLayout) rootView, dateSpinner,
          guideDateTimeListingsButton, guideline, timeSpinner);
    }
    // Resolves the numeric id to its resource name so the exception text names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
