package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;
import com.quaradex.android.ui.utils.FastNavIndexView;

public final class ParentalControlsChannelFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView blockedChannelsCount;

  @NonNull
  public final RecyclerView channelsRecyclerView;

  @NonNull
  public final Button clearAllButton;

  @NonNull
  public final Spinner fastNavIndexAccessibleView;

  @NonNull
  public final FastNavIndexView fastNavIndexView;

  private ParentalControlsChannelFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView blockedChannelsCount, @NonNull RecyclerView channelsRecyclerView, @NonNull Button clearAllButton, @NonNull Spinner fastNavIndexAccessibleView, @NonNull FastNavIndexView fastNavIndexView) {
    this.rootView = rootView;
    this.blockedChannelsCount = blockedChannelsCount;
    this.channelsRecyclerView = channelsRecyclerView;
    this.clearAllButton = clearAllButton;
    this.fastNavIndexAccessibleView = fastNavIndexAccessibleView;
    this.fastNavIndexView = fastNavIndexView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParentalControlsChannelFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParentalControlsChannelFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.parental_controls_channel_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParentalControlsChannelFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.blockedChannelsCount;
      TextView blockedChannelsCount = ViewBindings.findChildViewById(rootView, id);
      if (blockedChannelsCount == null) {
        break missingId;
      }

      id = R.id.channelsRecyclerView;
      RecyclerView channelsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (channelsRecyclerView == null) {
        break missingId;
      }

      id = R.id.clearAllButton;
      Button clearAllButton = ViewBindings.findChildViewById(rootView, id);
      if (clearAllButton == null) {
        break missingId;
      }

      id = R.id.fastNavIndexAccessibleView;
      Spinner fastNavIndexAccessibleView = ViewBindings.findChildViewById(rootView, id);
      if (fastNavIndexAccessibleView == null) {
        break missingId;
      }

      id = R.id.fastNavIndexView;
      FastNavIndexView fastNavIndexView = ViewBindings.findChildViewById(rootView, id);
      if (fastNavIndexView == null) {
        break missingId;
      }

      return new ParentalControlsChannelFragmentBinding((ConstraintLayout) rootView, blockedChannelsCount, channelsRecyclerView, clearAllButton, fastNavIndexAccessibleView, fastNavIndexView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
