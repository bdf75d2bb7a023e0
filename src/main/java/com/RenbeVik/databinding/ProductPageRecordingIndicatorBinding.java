/*
 * Gives typed access to the single recordedIndicator image of a layout inflated straight into a
 * parent the caller supplies. inflate attaches product_page_recording_indicator to that parent and
 * binds the parent, so getRoot returns the parent rather than a view of this layout.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;

public final class ProductPageRecordingIndicatorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView recordedIndicator;

  private ProductPageRecordingIndicatorBinding(@NonNull View rootView,
      @NonNull ImageView recordedIndicator) {
    this.rootView = rootView;
    this.recordedIndicator = recordedIndicator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductPageRecordingIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails at once with the message "parent", rather than later inside inflate or
    // bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.product_page_recording_indicator, parent);
    return bind(parent);
  }

  @NonNull
  public static ProductPageRecordingIndicatorBinding bind(@NonNull View rootView) {
    // With only one view to check, no labeled block is needed. A missing ID throws right away,
    // with its resource name in the message.
    int id = R.id.recordedIndicator;
    ImageView recordedIndicator = ViewBindings.findChildViewById(rootView, id);
    if (recordedIndicator == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    return new ProductPageRecordingIndicatorBinding(rootView, recordedIndicator);
  }
}
