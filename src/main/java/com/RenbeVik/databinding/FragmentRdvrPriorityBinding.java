/*
 * Wraps the fragment_rdvr_priority layout in a binding whose only exposed view is its
 * ConstraintLayout root; inflate creates the view and bind wraps it.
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

public final class FragmentRdvrPriorityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FragmentRdvrPriorityBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRdvrPriorityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRdvrPriorityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_rdvr_priority, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRdvrPriorityBinding bind(@NonNull View rootView) {
    // @NonNull is not checked at run time, so this test is what rejects a null root, with the
    // parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child ids are looked up, so any ConstraintLayout root is accepted; another view type
    // throws ClassCastException.
    return new FragmentRdvrPriorityBinding((ConstraintLayout) rootView);
  }
}
