/*
 * Binds the live_tv_filter_frag layout: a LinearLayout root holding two RadioGroup views and a
 * ScrollViewWithOverScrollListener. inflate creates the root detached, adds it to parent only when
 * asked, then calls bind. bind finds all three children in order and throws naming the first one
 * that is missing.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;
import com.quaradex.android.ui.utils.ScrollViewWithOverScrollListener;

public final class LiveTvFilterFragBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup liveFilterRadioGroup;

  @NonNull
  public final RadioGroup liveSortRadioGroup;

  @NonNull
  public final ScrollViewWithOverScrollListener liveTvFilterScrollView;

  private LiveTvFilterFragBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup liveFilterRadioGroup, @NonNull RadioGroup liveSortRadioGroup,
      @NonNull ScrollViewWithOverScrollListener liveTvFilterScrollView) {
    this.rootView = rootView;
    this.liveFilterRadioGroup = liveFilterRadioGroup;
    this.liveSortRadioGroup = liveSortRadioGroup;
    this.liveTvFilterScrollView = liveTvFilterScrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveTvFilterFragBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attaching, so the root gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveTvFilterFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.live_tv_filter_frag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveTvFilterFragBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id, which is reported below.
    int id;
    // All three views are required. The first null lookup breaks with id naming that view; for
    // example, a missing liveSortRadioGroup yields a message ending in id/liveSortRadioGroup.
    missingId: {
      id = R.id.liveFilterRadioGroup;
      RadioGroup liveFilterRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (liveFilterRadioGroup == null) {
        break missingId;
      }

      id = R.id.liveSortRadioGroup;
      RadioGroup liveSortRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (liveSortRadioGroup == null) {
        break missingId;
      }

      id = R.id.liveTvFilterScrollView;
      ScrollViewWithOverScrollListener liveTvFilterScrollView = ViewBindings.findChildViewById(rootView, id);
      if (liveTvFilterScrollView == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only here, after the lookups. Any other root type raises
      // ClassCastException, not the missing-view error.
      return new LiveTvFilterFragBinding((LinearLayout) rootView, liveFilterRadioGroup,
          liveSortRadioGroup, liveTvFilterScrollView);
    }
    // This point is reached only through a break, so id always names a view that was looked up and
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
