/*
 * Inflates a small layout whose LinearLayout root contains one caption text view, and binds both.
 * bind requires that text view and treats the root itself as the container field.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;
import com.lanrofen.kite.KiteTextViewCaption1;

public final class ViewStubBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final KiteTextViewCaption1 visitId;

  /**
   * Refers to the same object as the root, so getRoot() and this field are interchangeable.
   */
  @NonNull
  public final LinearLayout visitIdContainer;

  private ViewStubBinding(@NonNull LinearLayout rootView, @NonNull KiteTextViewCaption1 visitId,
      @NonNull LinearLayout visitIdContainer) {
    this.rootView = rootView;
    this.visitId = visitId;
    this.visitIdContainer = visitIdContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStubBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToParent true the parent must be non-null for addView below; otherwise it only
    // supplies layout params.
    View root = inflater.inflate(R.layout.view_stub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStubBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.visitId;
      KiteTextViewCaption1 visitId = ViewBindings.findChildViewById(rootView, id);
      if (visitId == null) {
        break missingId;
      }

      // The container is the root view itself, so it is cast rather than searched for among the
      // root's children.
      LinearLayout visitIdContainer = (LinearLayout) rootView;

      return new ViewStubBinding((LinearLayout) rootView, visitId, visitIdContainer);
    }
    // Reached only when visitId, the one required lookup, is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
