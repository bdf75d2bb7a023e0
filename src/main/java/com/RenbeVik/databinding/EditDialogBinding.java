/*
 * Binds the edit dialog layout: a ConstraintLayout root containing a title, a message, a text
 * input with a TextInputLayout, a progress bar, and cancel and positive buttons. inflate produces
 * the view tree, and bind resolves each of the seven children by id, in the order declared, before
 * building the holder. A missing child aborts the search and throws a NullPointerException naming
 * the missing id. Callers therefore get either a holder with every field set or no holder at all.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;
import com.lanrofen.kite.KiteButtonBorderless;
import com.lanrofen.kite.KiteInputEditText;
import com.lanrofen.kite.KiteTextViewBody;
import com.lanrofen.kite.KiteTextViewTitle3;
import com.google.android.material.textfield.TextInputLayout;

public final class EditDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final KiteButtonBorderless editDialogCancelButton;

  @NonNull
  public final KiteButtonBorderless editDialogPositiveButton;

  /**
   * Input field, looked up separately from editItemLayout; both ids must exist in the layout for
   * bind to succeed.
   */
  @NonNull
  public final KiteInputEditText editItem;

  @NonNull
  public final TextInputLayout editItemLayout;

  @NonNull
  public final KiteTextViewBody message;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final KiteTextViewTitle3 title;

  private EditDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull KiteButtonBorderless editDialogCancelButton,
      @NonNull KiteButtonBorderless editDialogPositiveButton,
      @NonNull KiteInputEditText editItem, @NonNull TextInputLayout editItemLayout,
      @NonNull KiteTextViewBody message, @NonNull ProgressBar progressBar,
      @NonNull KiteTextViewTitle3 title) {
    this.rootView = rootView;
    this.editDialogCancelButton = editDialogCancelButton;
    this.editDialogPositiveButton = editDialogPositiveButton;
    this.editItem = editItem;
    this.editItemLayout = editItemLayout;
    this.message = message;
    this.progressBar = progressBar;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; when attachToParent is true,
    // addView attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.edit_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so on a break it names the view that was not found. For
    // example, if message is missing, the lookups for progressBar and title never run and the
    // error names message.
    missingId: {
      id = R.id.editDialogCancelButton;
      KiteButtonBorderless editDialogCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (editDialogCancelButton == null) {
        break missingId;
      }

      id = R.id.editDialogPositiveButton;
      KiteButtonBorderless editDialogPositiveButton = ViewBindings.findChildViewById(rootView, id);
      if (editDialogPositiveButton == null) {
        break missingId;
      }

      id = R.id.editItem;
      KiteInputEditText editItem = ViewBindings.findChildViewById(rootView, id);
      if (editItem == null) {
        break missingId;
      }

      id = R.id.editItemLayout;
      TextInputLayout editItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (editItemLayout == null) {
        break missingId;
      }

      id = R.id.message;
      KiteTextViewBody message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.title;
      KiteTextViewTitle3 title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, after all seven
      // children were found.
      return new EditDialogBinding((ConstraintLayout) rootView, editDialogCancelButton,
          editDialogPositiveButton, editItem, editItemLayout, message, progressBar, title);
    }
    // getResourceName gives the package:type/entry form, so the message ends like
    // id/editItemLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
