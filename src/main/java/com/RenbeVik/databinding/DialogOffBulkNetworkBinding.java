/*
 * Binds the off-bulk-network dialog layout: a RelativeLayout root holding a title, two body texts,
 * and a divider LinearLayout plus a divider text view. inflate creates the tree and passes it to
 * bind, which resolves all five children by id in declaration order. bind returns a holder only if
 * every child is present. A missing child stops the search and raises a NullPointerException
 * naming that child's resource id, so a layout edit that drops or renames one of these ids fails
 * at bind time rather than when the view is first used.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;

public final class DialogOffBulkNetworkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView offBulkNetworkDialogAlternateBody;

  @NonNull
  public final TextView offBulkNetworkDialogBody;

  /**
   * Divider container, bound separately from offBulkNetworkDialogDividerTextView; both ids must
   * exist for bind to succeed.
   */
  @NonNull
  public final LinearLayout offBulkNetworkDialogDividerLayout;

  @NonNull
  public final TextView offBulkNetworkDialogDividerTextView;

  @NonNull
  public final TextView offBulkNetworkDialogTitle;

  private DialogOffBulkNetworkBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView offBulkNetworkDialogAlternateBody,
      @NonNull TextView offBulkNetworkDialogBody,
      @NonNull LinearLayout offBulkNetworkDialogDividerLayout,
      @NonNull TextView offBulkNetworkDialogDividerTextView,
      @NonNull TextView offBulkNetworkDialogTitle) {
    this.rootView = rootView;
    this.offBulkNetworkDialogAlternateBody = offBulkNetworkDialogAlternateBody;
    this.offBulkNetworkDialogBody = offBulkNetworkDialogBody;
    this.offBulkNetworkDialogDividerLayout = offBulkNetworkDialogDividerLayout;
    this.offBulkNetworkDialogDividerTextView = offBulkNetworkDialogDividerTextView;
    this.offBulkNetworkDialogTitle = offBulkNetworkDialogTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOffBulkNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params come from the layout alone and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOffBulkNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns the layout root rather than the parent; when
    // attachment is asked for, addView does it, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_off_bulk_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOffBulkNetworkBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets a failed lookup jump past the return into the error code, with id
    // still set to the missing view. If the body and the title are both absent, the body is
    // reported because it is checked first.
    missingId: {
      id = R.id.offBulkNetworkDialogAlternateBody;
      TextView offBulkNetworkDialogAlternateBody = ViewBindings.findChildViewById(rootView, id);
      if (offBulkNetworkDialogAlternateBody == null) {
        break missingId;
      }

      id = R.id.offBulkNetworkDialogBody;
      TextView offBulkNetworkDialogBody = ViewBindings.findChildViewById(rootView, id);
      if (offBulkNetworkDialogBody == null) {
        break missingId;
      }

      id = R.id.offBulkNetworkDialogDividerLayout;
      LinearLayout offBulkNetworkDialogDividerLayout = ViewBindings.findChildViewById(rootView, id);
      if (offBulkNetworkDialogDividerLayout == null) {
        break missingId;
      }

      id = R.id.offBulkNetworkDialogDividerTextView;
      TextView offBulkNetworkDialogDividerTextView = ViewBindings.findChildViewById(rootView, id);
      if (offBulkNetworkDialogDividerTextView == null) {
        break missingId;
      }

      id = R.id.offBulkNetworkDialogTitle;
      TextView offBulkNetworkDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (offBulkNetworkDialogTitle == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a RelativeLayout, even if every child was
      // found.
      return new DialogOffBulkNetworkBinding((RelativeLayout) rootView,
          offBulkNetworkDialogAlternateBody, offBulkNetworkDialogBody,
          offBulkNetworkDialogDividerLayout, offBulkNetworkDialogDividerTextView,
          offBulkNetworkDialogTitle);
    }
    // Turns the numeric id into its package:type/entry name for the message, such as one ending in
    // id/offBulkNetworkDialogTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
