/*
 * Holds typed references to the views of subscription_guide_menu_fragment, whose root is a
 * RelativeLayout. inflate builds the tree from that layout and always hands it to bind. bind
 * resolves the required children by ID in a fixed order and stops at the first absent one. Only
 * after every lookup succeeds is the instance constructed. The fields are final and set once in
 * the private constructor, so a binding always reflects the tree it was built from.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;
import com.quaradex.android.ui.guide.SubscriptionGridGuideView;
import com.quaradex.android.ui.utils.FastNavIndexView;
import com.quaradex.android.ui.utils.TimeTextView;

public final class SubscriptionGuideMenuFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout accordianHeaderStickyLayout;

  @NonNull
  public final View dateGuideBuffer;

  @NonNull
  public final Spinner fastNavIndexAccessibleView;

  @NonNull
  public final FastNavIndexView fastNavIndexView;

  @NonNull
  public final SubscriptionGridGuideView gridGuideView;

  @NonNull
  public final TimeTextView guideDateText;

  @NonNull
  public final LinearLayout guideDayDateLayout;

  @NonNull
  public final TimeTextView guideDayText;

  /**
   * Refers to the same object as rootView, because bind takes it from the root itself rather than
   * from a child lookup.
   */
  @NonNull
  public final RelativeLayout guideFrame;

  @NonNull
  public final ImageView imageAccordianHeader;

  @NonNull
  public final TextView titleAccordianHeader;

  private SubscriptionGuideMenuFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout accordianHeaderStickyLayout, @NonNull View dateGuideBuffer,
      @NonNull Spinner fastNavIndexAccessibleView, @NonNull FastNavIndexView fastNavIndexView,
      @NonNull SubscriptionGridGuideView gridGuideView, @NonNull TimeTextView guideDateText,
      @NonNull LinearLayout guideDayDateLayout, @NonNull TimeTextView guideDayText,
      @NonNull RelativeLayout guideFrame, @NonNull ImageView imageAccordianHeader,
      @NonNull TextView titleAccordianHeader) {
    this.rootView = rootView;
    this.accordianHeaderStickyLayout = accordianHeaderStickyLayout;
    this.dateGuideBuffer = dateGuideBuffer;
    this.fastNavIndexAccessibleView = fastNavIndexAccessibleView;
    this.fastNavIndexView = fastNavIndexView;
    this.gridGuideView = gridGuideView;
    this.guideDateText = guideDateText;
    this.guideDayDateLayout = guideDayDateLayout;
    this.guideDayText = guideDayText;
    this.guideFrame = guideFrame;
    this.imageAccordianHeader = imageAccordianHeader;
    this.titleAccordianHeader = titleAccordianHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionGuideMenuFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionGuideMenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below keeps the attach step in one place. With
    // attachToParent true, a null parent throws at addView.
    View root = inflater.inflate(R.layout.subscription_guide_menu_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionGuideMenuFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Lookups run in declaration order, so if several views are missing, the exception reports
    // only the earliest. For example, accordian_header_sticky_layout is reported before
    // dateGuideBuffer.
    missingId: {
      id = R.id.accordian_header_sticky_layout;
      // The lookup result is assigned to a LinearLayout. A view found under this ID but of another
      // class makes the assignment throw ClassCastException, not the missing-view error.
      LinearLayout accordianHeaderStickyLayout = ViewBindings.findChildViewById(rootView, id);
      if (accordianHeaderStickyLayout == null) {
        break missingId;
      }

      id = R.id.dateGuideBuffer;
      View dateGuideBuffer = ViewBindings.findChildViewById(rootView, id);
      if (dateGuideBuffer == null) {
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

      id = R.id.gridGuideView;
      SubscriptionGridGuideView gridGuideView = ViewBindings.findChildViewById(rootView, id);
      if (gridGuideView == null) {
        break missingId;
      }

      id = R.id.guideDateText;
      TimeTextView guideDateText = ViewBindings.findChildViewById(rootView, id);
      if (guideDateText == null) {
        break missingId;
      }

      id = R.id.guideDayDateLayout;
      LinearLayout guideDayDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (guideDayDateLayout == null) {
        break missingId;
      }

      id = R.id.guideDayText;
      TimeTextView guideDayText = ViewBindings.findChildViewById(rootView, id);
      if (guideDayText == null) {
        break missingId;
      }

      // No lookup is needed because the root is the guide frame. This step cannot fail, and it
      // leaves id unchanged.
      RelativeLayout guideFrame = (RelativeLayout) rootView;

      id = R.id.image_accordian_header;
      ImageView imageAccordianHeader = ViewBindings.findChildViewById(rootView, id);
      if (imageAccordianHeader == null) {
        break missingId;
      }

      id = R.id.title_accordian_header;
      TextView titleAccordianHeader = ViewBindings.findChildViewById(rootView, id);
      if (titleAccordianHeader == null) {
        break missingId;
      }

      // The same root object is passed twice, once as rootView and once as guideFrame. The cast
      // requires a RelativeLayout root.
      return new SubscriptionGuideMenuFragmentBinding((RelativeLayout) rootView,
          accordianHeaderStickyLayout, dateGuideBuffer, fastNavIndexAccessibleView,
          fastNavIndexView, gridGuideView, guideDateText, guideDayDateLayout, guideDayText,
          guideFrame, imageAccordianHeader, titleAccordianHeader);
    }
    // getResourceName gives the package-qualified name, such as package:id/guideDayText, so the
    // message names the view rather than a bare number. An id with no resource entry would make
    // this call throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so code that handles missing-view failures must catch that
    // type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
