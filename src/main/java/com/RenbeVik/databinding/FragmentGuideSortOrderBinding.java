/*
 * Holds typed references to the views of the fragment_guide_sort_order layout, whose root is a
 * RadioGroup holding two radio buttons. inflate creates the tree and passes it to bind, which
 * finds both buttons by id or throws naming the first one absent.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;

public final class FragmentGuideSortOrderBinding implements ViewBinding {
  /**
   * Typed as RadioGroup rather than a plain layout, and getRoot returns that type.
   */
  @NonNull
  private final RadioGroup rootView;

  @NonNull
  public final RadioButton channelNumberSort;

  @NonNull
  public final RadioButton networkNameSort;

  private FragmentGuideSortOrderBinding(@NonNull RadioGroup rootView,
      @NonNull RadioButton channelNumberSort, @NonNull RadioButton networkNameSort) {
    this.rootView = rootView;
    this.channelNumberSort = channelNumberSort;
    this.networkNameSort = networkNameSort;
  }

  @Override
  @NonNull
  public RadioGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuideSortOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuideSortOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; attaching happens next, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_guide_sort_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuideSortOrderBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.channel_number_sort;
      // The lookup searches under the RadioGroup root, not the root itself.
      RadioButton channelNumberSort = ViewBindings.findChildViewById(rootView, id);
      if (channelNumberSort == null) {
        break missingId;
      }

      id = R.id.network_name_sort;
      // Reached only when channel_number_sort was found, so with both buttons absent the error
      // names channel_number_sort.
      RadioButton networkNameSort = ViewBindings.findChildViewById(rootView, id);
      if (networkNameSort == null) {
        break missingId;
      }

      // The cast requires the bound view itself to be a RadioGroup; any other root type fails
      // here.
      return new FragmentGuideSortOrderBinding((RadioGroup) rootView, channelNumberSort,
          networkNameSort);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning a binding with a null field, which
    // would break the NonNull fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
