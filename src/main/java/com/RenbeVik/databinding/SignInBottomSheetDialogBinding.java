/*
 * Gives typed access to the sign_in_bottom_sheet_dialog layout: a LinearLayout root holding two
 * LinearLayout children. Both inflate overloads create the view tree and hand it to bind. bind
 * looks up both children by id and builds the holder, so it is the one place where the layout's
 * shape is checked. A caller keeps the returned object and reads the public fields or getRoot.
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

public final class SignInBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout createUsername;

  @NonNull
  public final LinearLayout forgotUsernamePassword;

  private SignInBottomSheetDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout createUsername, @NonNull LinearLayout forgotUsernamePassword) {
    this.rootView = rootView;
    this.createUsername = createUsername;
    this.forgotUsernamePassword = forgotUsernamePassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignInBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignInBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root layout params that suit it.
    // Attaching is done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.sign_in_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignInBottomSheetDialogBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Lookups run in field order, so the first missing id is the one named in the exception; for
    // example, createUsername is checked before forgotUsernamePassword.
    missingId: {
      id = R.id.createUsername;
      LinearLayout createUsername = ViewBindings.findChildViewById(rootView, id);
      if (createUsername == null) {
        break missingId;
      }

      id = R.id.forgotUsernamePassword;
      LinearLayout forgotUsernamePassword = ViewBindings.findChildViewById(rootView, id);
      if (forgotUsernamePassword == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new SignInBottomSheetDialogBinding((LinearLayout) rootView, createUsername,
          forgotUsernamePassword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
