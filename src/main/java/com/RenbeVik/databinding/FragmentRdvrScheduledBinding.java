/*
 * Wraps the fragment_rdvr_scheduled layout in a binding whose sole exposed view is its
 * ConstraintLayout root; inflate builds that view and bind wraps it.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.RenbeVik.R;

public final class FragmentRdvrScheduledBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FragmentRdvrScheduledBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRdvrScheduledBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRdvrScheduledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and attaches by hand only when asked.
    View root = inflater.inflate(R.layout.fragment_rdvr_scheduled, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRdvrScheduledBinding bind(@NonNull View rootView) {
    // The annotation does not stop a null at run time, so this check rejects it, with the
    // parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No children are required, so only the cast can fail, for a root that is not a
    // ConstraintLayout.
    return new FragmentRdvrScheduledBinding((ConstraintLayout) rootView);
  }
}
