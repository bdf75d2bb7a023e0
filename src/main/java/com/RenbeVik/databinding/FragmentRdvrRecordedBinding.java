/*
 * Binds the fragment_rdvr_recorded layout to typed public fields: a LinearLayout root, a
 * recordings list, a swipe-to-refresh container, and an included device header that gets its own
 * nested binding. inflate creates the hierarchy and hands it to bind. bind resolves every child by
 * id and returns a complete binding or throws, naming the first missing id.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;

public final class FragmentRdvrRecordedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding for the included header; the header's own views are reached through this field.
   */
  @NonNull
  public final RdvrDeviceHeaderBinding deviceHeader;

  @NonNull
  public final RecyclerView rdvrRecordings;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentRdvrRecordedBinding(@NonNull LinearLayout rootView,
      @NonNull RdvrDeviceHeaderBinding deviceHeader, @NonNull RecyclerView rdvrRecordings,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.deviceHeader = deviceHeader;
    this.rdvrRecordings = rdvrRecordings;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRdvrRecordedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRdvrRecordedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added by hand when requested; a null parent with attachToParent
    // true fails at addView.
    View root = inflater.inflate(R.layout.fragment_rdvr_recorded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRdvrRecordedBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.device_header;
      // Fetched as a plain View; RdvrDeviceHeaderBinding.bind then resolves the header before the
      // recordings list is searched, so anything it throws escapes here first.
      View deviceHeader = ViewBindings.findChildViewById(rootView, id);
      if (deviceHeader == null) {
        break missingId;
      }
      RdvrDeviceHeaderBinding binding_deviceHeader = RdvrDeviceHeaderBinding.bind(deviceHeader);

      id = R.id.rdvrRecordings;
      RecyclerView rdvrRecordings = ViewBindings.findChildViewById(rootView, id);
      if (rdvrRecordings == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new FragmentRdvrRecordedBinding((LinearLayout) rootView, binding_deviceHeader,
          rdvrRecordings, swipeRefreshLayout);
    }
    // id holds whichever of the three lookups failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
