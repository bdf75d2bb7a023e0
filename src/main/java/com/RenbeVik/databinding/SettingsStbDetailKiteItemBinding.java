/*
 * Binds the settings_stb_detail_kite_item layout, a ConstraintLayout root holding a ProgressBar,
 * an ImageView and a KiteTextViewBody, to typed fields. inflate creates the hierarchy and passes
 * it to bind. bind looks up percentFull, stbEditName and stbName in that order and either builds
 * the binding or throws, naming the first id it could not find.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;
import com.lanrofen.kite.KiteTextViewBody;

/**
 * Use the static {@link #inflate(LayoutInflater)} or {@link #inflate(LayoutInflater, ViewGroup, boolean)} methods to
 * create or use the static {@link #bind(View)} method to bind a new instance of this class to
 * an existing view hierarchy.
 */
public final class SettingsStbDetailKiteItemBinding implements ViewBinding {
  /**
   * Cast from the given root in bind, so the layout's root must be a ConstraintLayout or binding
   * fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar percentFull;

  @NonNull
  public final ImageView stbEditName;

  @NonNull
  public final KiteTextViewBody stbName;

  /**
   * Private, so every instance comes from bind after all three views have been found.
   */
  private SettingsStbDetailKiteItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar percentFull, @NonNull ImageView stbEditName,
      @NonNull KiteTextViewBody stbName) {
    this.rootView = rootView;
    this.percentFull = percentFull;
    this.stbEditName = stbEditName;
    this.stbName = stbName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsStbDetailKiteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsStbDetailKiteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params and attaching is done separately when asked;
    // with attachToParent true, a null parent leads to a NullPointerException at addView.
    View root = inflater.inflate(R.layout.settings_stb_detail_kite_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsStbDetailKiteItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // If percentFull is present but stbEditName is absent, id still holds R.id.stbEditName after
    // the break, so that name appears in the thrown message and stbName is never checked.
    missingId: {
      id = R.id.percentFull;
      ProgressBar percentFull = ViewBindings.findChildViewById(rootView, id);
      if (percentFull == null) {
        break missingId;
      }

      id = R.id.stbEditName;
      ImageView stbEditName = ViewBindings.findChildViewById(rootView, id);
      if (stbEditName == null) {
        break missingId;
      }

      id = R.id.stbName;
      KiteTextViewBody stbName = ViewBindings.findChildViewById(rootView, id);
      if (stbName == null) {
        break missingId;
      }

      return new SettingsStbDetailKiteItemBinding((ConstraintLayout) rootView, percentFull,
          stbEditName, stbName);
    }
    // getResourceName expands the recorded id into its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
