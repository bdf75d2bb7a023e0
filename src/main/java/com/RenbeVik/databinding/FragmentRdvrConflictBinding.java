/*
 * Binds the views of the fragment_rdvr_conflict layout to typed public fields: a list, two caption
 * texts, a primary button and a toolbar under a ConstraintLayout root. Callers either inflate the
 * layout, which hands the new view to bind, or pass an already inflated view to bind directly.
 * bind either returns an instance with every field set or throws, so a returned binding never
 * holds a null field.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;
import com.lanrofen.kite.KiteButtonPrimary;
import com.lanrofen.kite.KiteTextViewCaption1;

public final class FragmentRdvrConflictBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView conflictList;

  @NonNull
  public final KiteTextViewCaption1 conflictTime;

  @NonNull
  public final KiteTextViewCaption1 limitDescription;

  @NonNull
  public final KiteButtonPrimary saveChangesButton;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, after each argument has been found.
   */
  private FragmentRdvrConflictBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView conflictList, @NonNull KiteTextViewCaption1 conflictTime,
      @NonNull KiteTextViewCaption1 limitDescription, @NonNull KiteButtonPrimary saveChangesButton,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.conflictList = conflictList;
    this.conflictTime = conflictTime;
    this.limitDescription = limitDescription;
    this.saveChangesButton = saveChangesButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRdvrConflictBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build the root's layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRdvrConflictBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and attaches afterwards, so the parent still supplies layout
    // params; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_rdvr_conflict, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRdvrConflictBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.conflictList;
      RecyclerView conflictList = ViewBindings.findChildViewById(rootView, id);
      if (conflictList == null) {
        break missingId;
      }

      id = R.id.conflictTime;
      KiteTextViewCaption1 conflictTime = ViewBindings.findChildViewById(rootView, id);
      if (conflictTime == null) {
        break missingId;
      }

      // Example: if conflictList and conflictTime are found but limitDescription is not, id stays
      // R.id.limitDescription and the button and toolbar are never searched.
      id = R.id.limitDescription;
      KiteTextViewCaption1 limitDescription = ViewBindings.findChildViewById(rootView, id);
      if (limitDescription == null) {
        break missingId;
      }

      id = R.id.saveChangesButton;
      KiteButtonPrimary saveChangesButton = ViewBindings.findChildViewById(rootView, id);
      if (saveChangesButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentRdvrConflictBinding((ConstraintLayout) rootView, conflictList,
          conflictTime, limitDescription, saveChangesButton, toolbar);
    }
    // Reached only by a break, so id names the missing view, and getResourceName turns it into its
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
