/*
 * Holds the views of the snackbar_errorview_countdown layout: a ConstraintLayout root with a
 * caution icon ImageView and a KiteTextViewCaption2 text. The inflate overloads build the tree and
 * delegate to bind. bind finds both children by id and casts the root. It then returns the holder,
 * or throws naming the first id it could not find.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;
import com.lanrofen.kite.KiteTextViewCaption2;

public final class SnackbarErrorviewCountdownBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cautionIcon;

  @NonNull
  public final KiteTextViewCaption2 errorViewSnackbarText;

  private SnackbarErrorviewCountdownBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cautionIcon, @NonNull KiteTextViewCaption2 errorViewSnackbarText) {
    this.rootView = rootView;
    this.cautionIcon = cautionIcon;
    this.errorViewSnackbarText = errorViewSnackbarText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SnackbarErrorviewCountdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnackbarErrorviewCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.snackbar_errorview_countdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnackbarErrorviewCountdownBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // caution_icon is searched for only beneath this root, so the same id in other layouts does
      // not affect the result.
      id = R.id.caution_icon;
      ImageView cautionIcon = ViewBindings.findChildViewById(rootView, id);
      if (cautionIcon == null) {
        break missingId;
      }

      id = R.id.errorViewSnackbarText;
      // findChildViewById is generic, so this assignment sets the returned view's type. A view
      // with this id but of another class fails with ClassCastException rather than the
      // missing-view error.
      KiteTextViewCaption2 errorViewSnackbarText = ViewBindings.findChildViewById(rootView, id);
      if (errorViewSnackbarText == null) {
        break missingId;
      }

      return new SnackbarErrorviewCountdownBinding((ConstraintLayout) rootView, cautionIcon,
          errorViewSnackbarText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
