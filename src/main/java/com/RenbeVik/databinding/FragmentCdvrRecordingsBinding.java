/*
 * Holds typed references to the views of the fragment_cdvr_recordings layout, whose root is a
 * LinearLayout. inflate builds the view tree and passes it to bind, and bind looks up each
 * required child by id. Instances come only from these static methods. bind either fills every
 * field or throws on the first missing view, so a returned binding never has an absent view.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;

public final class FragmentCdvrRecordingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView cdvrMyRecordings;

  @NonNull
  public final CdvrMyRecordingsHeaderBinding myRecordingsHeader;

  @NonNull
  public final TextView noRecordings;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentCdvrRecordingsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView cdvrMyRecordings,
      @NonNull CdvrMyRecordingsHeaderBinding myRecordingsHeader, @NonNull TextView noRecordings,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.cdvrMyRecordings = cdvrMyRecordings;
    this.myRecordingsHeader = myRecordingsHeader;
    this.noRecordings = noRecordings;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCdvrRecordingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout attributes have nothing to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCdvrRecordingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with false gives the root layout params suited to parent without
    // attaching it. Attaching is done by hand below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_cdvr_recordings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCdvrRecordingsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cdvrMyRecordings;
      // findChildViewById searches the children of rootView, not rootView itself, so the root's
      // own id never matches here.
      RecyclerView cdvrMyRecordings = ViewBindings.findChildViewById(rootView, id);
      if (cdvrMyRecordings == null) {
        break missingId;
      }

      id = R.id.my_recordings_header;
      View myRecordingsHeader = ViewBindings.findChildViewById(rootView, id);
      if (myRecordingsHeader == null) {
        break missingId;
      }
      // The included header is wrapped in its own binding as soon as it is found, before
      // noRecordings and swipeRefreshLayout are checked.
      CdvrMyRecordingsHeaderBinding binding_myRecordingsHeader = CdvrMyRecordingsHeaderBinding.bind(myRecordingsHeader);

      id = R.id.noRecordings;
      TextView noRecordings = ViewBindings.findChildViewById(rootView, id);
      if (noRecordings == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The cast expects the bound root itself to be a LinearLayout; any other view type fails
      // here with a ClassCastException.
      return new FragmentCdvrRecordingsBinding((LinearLayout) rootView, cdvrMyRecordings,
          binding_myRecordingsHeader, noRecordings, swipeRefreshLayout);
    }
    // Reached only through a break. For example, if noRecordings and swipeRefreshLayout are both
    // absent, id still holds R.id.noRecordings, so the message names that entry in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
