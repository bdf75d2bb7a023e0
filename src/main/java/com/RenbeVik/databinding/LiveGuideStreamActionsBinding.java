/*
 * Holds typed references to the views of the live_guide_stream_actions layout: a LinearLayout root
 * with a SwitchCompat and a TextView beneath it. Callers either go through inflate, which always
 * ends in bind, or pass an already inflated root straight to bind. bind looks up each required
 * child and either builds the holder or throws a NullPointerException naming the first id it could
 * not find.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;

public final class LiveGuideStreamActionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat action;

  /**
   * This is the same object as rootView, because bind casts the root itself rather than looking up
   * a child. Hiding or restyling this container therefore acts on the whole layout.
   */
  @NonNull
  public final LinearLayout audioContainer;

  @NonNull
  public final TextView audioText;

  private LiveGuideStreamActionsBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat action, @NonNull LinearLayout audioContainer,
      @NonNull TextView audioText) {
    this.rootView = rootView;
    this.action = action;
    this.audioContainer = audioContainer;
    this.audioText = audioText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveGuideStreamActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveGuideStreamActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params here. Attaching is done by the
    // addView below, which is called on parent, so parent must be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.live_guide_stream_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveGuideStreamActionsBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.action;
      SwitchCompat action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      LinearLayout audioContainer = (LinearLayout) rootView;

      id = R.id.audio_text;
      TextView audioText = ViewBindings.findChildViewById(rootView, id);
      if (audioText == null) {
        break missingId;
      }

      return new LiveGuideStreamActionsBinding((LinearLayout) rootView, action, audioContainer,
          audioText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
