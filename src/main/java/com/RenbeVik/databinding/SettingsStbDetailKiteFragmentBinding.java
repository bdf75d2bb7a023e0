package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;

/**
 * Use the static {@link #inflate(LayoutInflater)} or {@link #inflate(LayoutInflater, ViewGroup, boolean)} methods to
 * create or use the static {@link #bind(View)} method to bind a new instance of this class to
 * an existing view hierarchy.
 */
public final class SettingsStbDetailKiteFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView stbRecyclerView;

  private SettingsStbDetailKiteFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView stbRecyclerView) {
    this.rootView = rootView;
    this.stbRecyclerView = stbRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsStbDetailKiteFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsStbDetailKiteFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached because passing true would hand back the parent, not the root bind needs;
    // the parent only supplies layout params.
    View root = inflater.inflate(R.layout.settings_stb_detail_kite_fragment, parent, false);
    // A non-null parent is required when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsStbDetailKiteFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A single required view; if stbRecyclerView is absent, id stays set and the block exits to
    // the error below.
    missingId: {
      id = R.id.stbRecyclerView;
      RecyclerView stbRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (stbRecyclerView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type throws ClassCastException here.
      return new SettingsStbDetailKiteFragmentBinding((ConstraintLayout) rootView, stbRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
