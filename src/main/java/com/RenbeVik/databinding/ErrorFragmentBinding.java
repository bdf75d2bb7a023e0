/*
 * Binds the error screen layout, whose root is a ScrollView and whose children include a
 * ConstraintLayout, an image, a title, a description and a refresh button. bind resolves the five
 * children by id in declaration order, including the ConstraintLayout, and builds the holder only
 * when all are found. The first missing id ends the search and is reported in a
 * NullPointerException. A root of the wrong type fails the final cast instead.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;
import com.lanrofen.kite.KiteButtonPrimary;
import com.lanrofen.kite.KiteTextViewBody;
import com.lanrofen.kite.KiteTextViewTitle3;

public final class ErrorFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final KiteTextViewBody errorDescriptionTextView;

  @NonNull
  public final KiteTextViewTitle3 errorTitleTextView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final KiteButtonPrimary refreshButton;

  /**
   * Found by id below the root, unlike rootView; getRoot returns the ScrollView, not this layout.
   */
  @NonNull
  public final ConstraintLayout rootConstraintLayout;

  private ErrorFragmentBinding(@NonNull ScrollView rootView,
      @NonNull KiteTextViewBody errorDescriptionTextView,
      @NonNull KiteTextViewTitle3 errorTitleTextView, @NonNull ImageView imageView2,
      @NonNull KiteButtonPrimary refreshButton, @NonNull ConstraintLayout rootConstraintLayout) {
    this.rootView = rootView;
    this.errorDescriptionTextView = errorDescriptionTextView;
    this.errorTitleTextView = errorTitleTextView;
    this.imageView2 = imageView2;
    this.refreshButton = refreshButton;
    this.rootConstraintLayout = rootConstraintLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the ScrollView root gets no container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the ScrollView itself; attaching happens below, and
    // only with a non-null parent.
    View root = inflater.inflate(R.layout.error_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup writes its id first, so a break leaves the missing view's id for the message.
    // If imageView2 and refreshButton are both absent, imageView2 is reported, because it is
    // checked first.
    missingId: {
      id = R.id.errorDescriptionTextView;
      KiteTextViewBody errorDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.errorTitleTextView;
      KiteTextViewTitle3 errorTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorTitleTextView == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.refreshButton;
      KiteButtonPrimary refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.rootConstraintLayout;
      ConstraintLayout rootConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootConstraintLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ScrollView, even when all children were
      // found.
      return new ErrorFragmentBinding((ScrollView) rootView, errorDescriptionTextView,
          errorTitleTextView, imageView2, refreshButton, rootConstraintLayout);
    }
    // The message carries the package:type/entry name, such as one ending in
    // id/rootConstraintLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
