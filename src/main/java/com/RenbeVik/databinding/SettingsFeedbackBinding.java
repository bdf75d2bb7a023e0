/*
 * Holds typed references to the views of the settings_feedback layout: a ScrollView root, two
 * KiteSpinner views, a body and a caption text view, a LinearLayout, a KiteInputEditText and a
 * plain View. Both inflate overloads end in bind, and callers with an already inflated view can
 * call bind directly. bind looks up every child by ID and builds the binding only when all seven
 * are found, so every public field is non-null once an instance exists. The fields are final and
 * set once in the private constructor.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;
import com.lanrofen.kite.KiteInputEditText;
import com.lanrofen.kite.KiteSpinner;
import com.lanrofen.kite.KiteTextViewBody;
import com.lanrofen.kite.KiteTextViewCaption1;

public final class SettingsFeedbackBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it receives to ScrollView, so the layout's top-level
   * element has to be one.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final View bogusFocusHolder;

  @NonNull
  public final KiteSpinner feedbackCategorySpinner;

  @NonNull
  public final KiteTextViewBody feedbackDefaultSourceApp;

  @NonNull
  public final LinearLayout feedbackInput;

  @NonNull
  public final KiteSpinner feedbackSourceAppSpinner;

  @NonNull
  public final KiteTextViewCaption1 feedbackSourceAppSpinnerCaption;

  @NonNull
  public final KiteInputEditText feedbackUserFeedback;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   */
  private SettingsFeedbackBinding(@NonNull ScrollView rootView, @NonNull View bogusFocusHolder,
      @NonNull KiteSpinner feedbackCategorySpinner,
      @NonNull KiteTextViewBody feedbackDefaultSourceApp, @NonNull LinearLayout feedbackInput,
      @NonNull KiteSpinner feedbackSourceAppSpinner,
      @NonNull KiteTextViewCaption1 feedbackSourceAppSpinnerCaption,
      @NonNull KiteInputEditText feedbackUserFeedback) {
    this.rootView = rootView;
    this.bogusFocusHolder = bogusFocusHolder;
    this.feedbackCategorySpinner = feedbackCategorySpinner;
    this.feedbackDefaultSourceApp = feedbackDefaultSourceApp;
    this.feedbackInput = feedbackInput;
    this.feedbackSourceAppSpinner = feedbackSourceAppSpinner;
    this.feedbackSourceAppSpinnerCaption = feedbackSourceAppSpinnerCaption;
    this.feedbackUserFeedback = feedbackUserFeedback;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes are not resolved against any
    // container and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root's layout parameters be built for that
    // parent while attaching is done separately below. When attachToParent is true, parent must be
    // non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.settings_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsFeedbackBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    // id is set before each lookup, so after a break it names the view that was not found. Lookups
    // run in a fixed order: if both bogusFocusHolder and feedbackInput are absent, only
    // bogusFocusHolder is reported.
    missingId: {
      id = R.id.bogusFocusHolder;
      View bogusFocusHolder = ViewBindings.findChildViewById(rootView, id);
      if (bogusFocusHolder == null) {
        break missingId;
      }

      id = R.id.feedbackCategorySpinner;
      KiteSpinner feedbackCategorySpinner = ViewBindings.findChildViewById(rootView, id);
      if (feedbackCategorySpinner == null) {
        break missingId;
      }

      id = R.id.feedbackDefaultSourceApp;
      KiteTextViewBody feedbackDefaultSourceApp = ViewBindings.findChildViewById(rootView, id);
      if (feedbackDefaultSourceApp == null) {
        break missingId;
      }

      id = R.id.feedbackInput;
      LinearLayout feedbackInput = ViewBindings.findChildViewById(rootView, id);
      if (feedbackInput == null) {
        break missingId;
      }

      id = R.id.feedbackSourceAppSpinner;
      KiteSpinner feedbackSourceAppSpinner = ViewBindings.findChildViewById(rootView, id);
      if (feedbackSourceAppSpinner == null) {
        break missingId;
      }

      id = R.id.feedbackSourceAppSpinnerCaption;
      KiteTextViewCaption1 feedbackSourceAppSpinnerCaption = ViewBindings.findChildViewById(rootView, id);
      if (feedbackSourceAppSpinnerCaption == null) {
        break missingId;
      }

      id = R.id.feedbackUserFeedback;
      KiteInputEditText feedbackUserFeedback = ViewBindings.findChildViewById(rootView, id);
      if (feedbackUserFeedback == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast throws ClassCastException if the
      // supplied root is not a ScrollView.
      return new SettingsFeedbackBinding((ScrollView) rootView, bogusFocusHolder,
          feedbackCategorySpinner, feedbackDefaultSourceApp, feedbackInput, feedbackSourceAppSpinner,
          feedbackSourceAppSpinnerCaption, feedbackUserFeedback);
    }
    // getResourceName returns the full package:type/entry name of the ID, ending in
    // id/feedbackInput for example, so the message names the absent child rather than a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
