/*
 * Wraps the no-recordings layout, whose LinearLayout root holds one required text view. Inflate
 * creates the layout and calls bind. Bind returns a binding only when that view is found, and
 * otherwise throws a NullPointerException naming its id.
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

public final class Rdvr2NorecordingtextLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView noRecodingsText;

  private Rdvr2NorecordingtextLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView noRecodingsText) {
    this.rootView = rootView;
    this.noRecodingsText = noRecodingsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Rdvr2NorecordingtextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the layout with no parent and leaves it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Rdvr2NorecordingtextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the LinearLayout root itself.
    View root = inflater.inflate(R.layout.rdvr2_norecordingtext_layout, parent, false);
    // A true flag requires a non-null parent for this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Rdvr2NorecordingtextLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The block holds a single required lookup. A break leaves id set to noRecodingsText for the
    // error message.
    missingId: {
      id = R.id.noRecodingsText;
      TextView noRecodingsText = ViewBindings.findChildViewById(rootView, id);
      if (noRecodingsText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new Rdvr2NorecordingtextLayoutBinding((LinearLayout) rootView, noRecodingsText);
    }
    // Reached only when the text view is missing, and names it by resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
