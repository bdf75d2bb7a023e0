/*
 * Wraps the inflated live_tv_guide_parental_controls_container layout so callers get typed
 * references to its views. Either inflate method builds the view tree and hands it to bind, which
 * resolves the one required child and builds the holder. Callers can also call bind directly on a
 * tree inflated elsewhere. The LinearLayout root is exposed both through getRoot and as
 * liveTvParentalControlBlocked.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;

public final class LiveTvGuideParentalControlsContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout liveTvParentalControlBlocked;

  @NonNull
  public final TextView parentalControlBlockedText;

  private LiveTvGuideParentalControlsContainerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout liveTvParentalControlBlocked,
      @NonNull TextView parentalControlBlockedText) {
    this.rootView = rootView;
    this.liveTvParentalControlBlocked = liveTvParentalControlBlocked;
    this.parentalControlBlockedText = parentalControlBlockedText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveTvGuideParentalControlsContainerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent false, so parent only supplies layout parameters, then adds the
   * view itself when asked; passing true with a null parent fails at addView.
   */
  @NonNull
  public static LiveTvGuideParentalControlsContainerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.live_tv_guide_parental_controls_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveTvGuideParentalControlsContainerBinding bind(@NonNull View rootView) {
    // The root itself is this view, so a root that is not a LinearLayout throws ClassCastException
    // before any child lookup runs.
    LinearLayout liveTvParentalControlBlocked = (LinearLayout) rootView;

    int id;
    // Breaking out of this block skips the return and reaches the error path, with id still naming
    // the lookup that returned null.
    missingId: {
      id = R.id.parental_control_blocked_text;
      TextView parentalControlBlockedText = ViewBindings.findChildViewById(rootView, id);
      if (parentalControlBlockedText == null) {
        break missingId;
      }

      return new LiveTvGuideParentalControlsContainerBinding((LinearLayout) rootView,
          liveTvParentalControlBlocked, parentalControlBlockedText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
