/*
 * Wraps the settings_parental_controls_unavailable_fragment layout: a LinearLayout root holding
 * two TextViews. The inflate overloads delegate to bind, which finds both TextViews by ID and
 * returns a binding only when both are present, so neither field is ever null.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;

public final class SettingsParentalControlsUnavailableFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView unavailableParentalControlMessage;

  @NonNull
  public final TextView unavailableParentalControlTitle;

  private SettingsParentalControlsUnavailableFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView unavailableParentalControlMessage,
      @NonNull TextView unavailableParentalControlTitle) {
    this.rootView = rootView;
    this.unavailableParentalControlMessage = unavailableParentalControlMessage;
    this.unavailableParentalControlTitle = unavailableParentalControlTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsParentalControlsUnavailableFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Produces a detached view whose layout attributes are not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsParentalControlsUnavailableFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout parameters only. The attach, if requested, happens below, and it
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.settings_parental_controls_unavailable_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsParentalControlsUnavailableFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    // Lookups run message first, then title. If both are missing, the exception names
    // unavailableParentalControlMessage only.
    missingId: {
      id = R.id.unavailableParentalControlMessage;
      TextView unavailableParentalControlMessage = ViewBindings.findChildViewById(rootView, id);
      if (unavailableParentalControlMessage == null) {
        break missingId;
      }

      id = R.id.unavailableParentalControlTitle;
      TextView unavailableParentalControlTitle = ViewBindings.findChildViewById(rootView, id);
      if (unavailableParentalControlTitle == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new SettingsParentalControlsUnavailableFragmentBinding((LinearLayout) rootView,
          unavailableParentalControlMessage, unavailableParentalControlTitle);
    }
    // Turns the failing ID into its resource name so the exception identifies which TextView is
    // absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
