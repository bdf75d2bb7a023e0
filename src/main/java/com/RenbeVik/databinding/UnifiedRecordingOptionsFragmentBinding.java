/*
 * Holds typed references to the views of the unified_recording_options_fragment layout, so callers
 * can reach its spinners, buttons, radio buttons, text views and layouts without their own id
 * lookups. The two inflate methods build the view tree and hand it to bind, which finds each
 * required view by id under the root and passes them all to the private constructor. bind can also
 * be called directly on a tree inflated elsewhere. The binding keeps no state beyond these final
 * references, fixed once built. If any required id is absent, bind throws instead of returning a
 * partly filled binding.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;
import com.quaradex.android.ui.utils.TimeTextView;
import com.quaradex.android.ui.utils.UrlImageView;

/**
 * Every public field is final and set once in the private constructor, so a binding always
 * reflects the one tree it was built from; a new tree, such as one from a second inflation, needs
 * a new binding from inflate or bind.
 */
public final class UnifiedRecordingOptionsFragmentBinding implements ViewBinding {
  /**
   * Root of the tree, kept private and reached through getRoot, which is the accessor the
   * ViewBinding interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field comes from a lookup in bind by the id matching its name, and none can be
   * null once bind has returned.
   */
  @NonNull
  public final LinearLayout airtimeLayout;

  @NonNull
  public final Spinner airtimeSpinner;

  @NonNull
  public final LinearLayout channelLayout;

  @NonNull
  public final Spinner channelSpinner;

  @NonNull
  public final ImageView deviceImageView;

  @NonNull
  public final Button episodeButton;

  @NonNull
  public final LinearLayout keepUntilLayout;

  @NonNull
  public final Spinner keepUntilSpinner;

  @NonNull
  public final RadioButton recordEpisodeRadio;

  @NonNull
  public final LinearLayout recordLayout;

  @NonNull
  public final RadioButton recordSeriesRadio;

  @NonNull
  public final Spinner recordSpinner;

  /**
   * Declared as the custom TimeTextView type, so the view found under recordingAiringDate must be
   * that class; the typed assignment in bind throws ClassCastException otherwise.
   */
  @NonNull
  public final TimeTextView recordingAiringDate;

  @NonNull
  public final TextView recordingAttribute;

  @NonNull
  public final LinearLayout recordingAttributesLayout;

  @NonNull
  public final TextView recordingCallSign;

  /**
   * Same rule as recordingAiringDate: the view under this id must really be a UrlImageView, or
   * bind fails with ClassCastException rather than with the missing-view error.
   */
  @NonNull
  public final UrlImageView recordingNetworkLogo;

  @NonNull
  public final Button recordingOptionsActionButton;

  @NonNull
  public final Button recordingOptionsCancelRecordingButton;

  @NonNull
  public final RelativeLayout recordingOptionsMetadataLayout;

  @NonNull
  public final RelativeLayout recordingOptionsProgramLayout;

  @NonNull
  public final TextView recordingOptionsSpinnerTitle;

  /**
   * Reference to the ViewStub itself; once a ViewStub is inflated it replaces itself in the
   * hierarchy, so this field then points to a detached view and the inflated content has to be
   * reached through the view that inflation returns.
   */
  @NonNull
  public final ViewStub recordingOptionsStub;

  @NonNull
  public final TextView recordingTitle;

  @NonNull
  public final LinearLayout saveAtMostLayout;

  @NonNull
  public final Spinner saveSpinner;

  @NonNull
  public final TextView selectedDVR;

  @NonNull
  public final LinearLayout selectedDVRLayout;

  @NonNull
  public final LinearLayout selectionLayout;

  @NonNull
  public final Button seriesButton;

  @NonNull
  public final RadioGroup simpleRecordingRadioGroup;

  @NonNull
  public final LinearLayout simplifiedRecordingLayout;

  @NonNull
  public final LinearLayout tabsLayout;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null; the constructor itself only stores the references and checks nothing.
   */
  private UnifiedRecordingOptionsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout airtimeLayout, @NonNull Spinner airtimeSpinner,
      @NonNull LinearLayout channelLayout, @NonNull Spinner channelSpinner,
      @NonNull ImageView deviceImageView, @NonNull Button episodeButton,
      @NonNull LinearLayout keepUntilLayout, @NonNull Spinner keepUntilSpinner,
      @NonNull RadioButton recordEpisodeRadio, @NonNull LinearLayout recordLayout,
      @NonNull RadioButton recordSeriesRadio, @NonNull Spinner recordSpinner,
      @NonNull TimeTextView recordingAiringDate, @NonNull TextView recordingAttribute,
      @NonNull LinearLayout recordingAttributesLayout, @NonNull TextView recordingCallSign,
      @NonNull UrlImageView recordingNetworkLogo, @NonNull Button recordingOptionsActionButton,
      @NonNull Button recordingOptionsCancelRecordingButton,
      @NonNull RelativeLayout recordingOptionsMetadataLayout,
      @NonNull RelativeLayout recordingOptionsProgramLayout,
      @NonNull TextView recordingOptionsSpinnerTitle, @NonNull ViewStub recordingOptionsStub,
      @NonNull TextView recordingTitle, @NonNull LinearLayout saveAtMostLayout,
      @NonNull Spinner saveSpinner, @NonNull TextView selectedDVR,
      @NonNull LinearLayout selectedDVRLayout, @NonNull LinearLayout selectionLayout,
      @NonNull Button seriesButton, @NonNull RadioGroup simpleRecordingRadioGroup,
      @NonNull LinearLayout simplifiedRecordingLayout, @NonNull LinearLayout tabsLayout) {
    this.rootView = rootView;
    this.airtimeLayout = airtimeLayout;
    this.airtimeSpinner = airtimeSpinner;
    this.channelLayout = channelLayout;
    this.channelSpinner = channelSpinner;
    this.deviceImageView = deviceImageView;
    this.episodeButton = episodeButton;
    this.keepUntilLayout = keepUntilLayout;
    this.keepUntilSpinner = keepUntilSpinner;
    this.recordEpisodeRadio = recordEpisodeRadio;
    this.recordLayout = recordLayout;
    this.recordSeriesRadio = recordSeriesRadio;
    this.recordSpinner = recordSpinner;
    this.recordingAiringDate = recordingAiringDate;
    this.recordingAttribute = recordingAttribute;
    this.recordingAttributesLayout = recordingAttributesLayout;
    this.recordingCallSign = recordingCallSign;
    this.recordingNetworkLogo = recordingNetworkLogo;
    this.recordingOptionsActionButton = recordingOptionsActionButton;
    this.recordingOptionsCancelRecordingButton = recordingOptionsCancelRecordingButton;
    this.recordingOptionsMetadataLayout = recordingOptionsMetadataLayout;
    this.recordingOptionsProgramLayout = recordingOptionsProgramLayout;
    this.recordingOptionsSpinnerTitle = recordingOptionsSpinnerTitle;
    this.recordingOptionsStub = recordingOptionsStub;
    this.recordingTitle = recordingTitle;
    this.saveAtMostLayout = saveAtMostLayout;
    this.saveSpinner = saveSpinner;
    this.selectedDVR = selectedDVR;
    this.selectedDVRLayout = selectedDVRLayout;
    this.selectionLayout = selectionLayout;
    this.seriesButton = seriesButton;
    this.simpleRecordingRadioGroup = simpleRecordingRadioGroup;
    this.simplifiedRecordingLayout = simplifiedRecordingLayout;
    this.tabsLayout = tabsLayout;
  }

  /**
   * Returns the same LinearLayout that bind received, with the narrowed return type so callers can
   * use LinearLayout methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build layout params for, so the root's layout
   * width and height attributes from the XML are not applied; use the three-argument form when the
   * parent is known.
   */
  @NonNull
  public static UnifiedRecordingOptionsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnifiedRecordingOptionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can create matching layout params, but always passes false for
    // attaching, so the value returned is the inflated layout itself and not the parent; attaching
    // is done separately below.
    View root = inflater.inflate(R.layout.unified_recording_options_fragment, parent, false);
    // A non-null parent is required when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind gets root rather than parent, so its lookups search only the newly inflated tree and
    // ignore other children parent may hold.
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds all the required ids; the root must also be a LinearLayout,
   * because the cast in the final constructor call throws ClassCastException otherwise, and that
   * cast runs only after every lookup has succeeded.
   */
  @NonNull
  public static UnifiedRecordingOptionsFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code after it while id
    // still holds the failing id; on success the block ends in a return, so control never falls
    // out of it.
    missingId: {
      // id is assigned before each lookup so that a break reports exactly the view that was
      // missing; because lookups run in this fixed order, if both airtimeLayout and tabsLayout are
      // absent only airtimeLayout is named.
      id = R.id.airtimeLayout;
      // findChildViewById searches the descendants of rootView and returns a generic result that
      // is checked against LinearLayout on assignment, so a view with this id but of another class
      // throws ClassCastException instead of breaking out.
      LinearLayout airtimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (airtimeLayout == null) {
        break missingId;
      }

      id = R.id.airtimeSpinner;
      Spinner airtimeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (airtimeSpinner == null) {
        break missingId;
      }

      id = R.id.channelLayout;
      LinearLayout channelLayout = ViewBindings.findChildViewById(rootView, id);
      if (channelLayout == null) {
        break missingId;
      }

      id = R.id.channelSpinner;
      Spinner channelSpinner = ViewBindings.findChildViewById(rootView, id);
      if (channelSpinner == null) {
        break missingId;
      }

      id = R.id.deviceImageView;
      ImageView deviceImageView = ViewBindings.findChildViewById(rootView, id);
      if (deviceImageView == null) {
        break missingId;
      }

      id = R.id.episodeButton;
      Button episodeButton = ViewBindings.findChildViewById(rootView, id);
      if (episodeButton == null) {
        break missingId;
      }

      id = R.id.keepUntilLayout;
      LinearLayout keepUntilLayout = ViewBindings.findChildViewById(rootView, id);
      if (keepUntilLayout == null) {
        break missingId;
      }

      id = R.id.keepUntilSpinner;
      Spinner keepUntilSpinner = ViewBindings.findChildViewById(rootView, id);
      if (keepUntilSpinner == null) {
        break missingId;
      }

      id = R.id.recordEpisodeRadio;
      RadioButton recordEpisodeRadio = ViewBindings.findChildViewById(rootView, id);
      if (recordEpisodeRadio == null) {
        break missingId;
      }

      id = R.id.recordLayout;
      LinearLayout recordLayout = ViewBindings.findChildViewById(rootView, id);
      if (recordLayout == null) {
        break missingId;
      }

      id = R.id.recordSeriesRadio;
      RadioButton recordSeriesRadio = ViewBindings.findChildViewById(rootView, id);
      if (recordSeriesRadio == null) {
        break missingId;
      }

      id = R.id.recordSpinner;
      Spinner recordSpinner = ViewBindings.findChildViewById(rootView, id);
      if (recordSpinner == null) {
        break missingId;
      }

      id = R.id.recordingAiringDate;
      TimeTextView recordingAiringDate = ViewBindings.findChildViewById(rootView, id);
      if (recordingAiringDate == null) {
        break missingId;
      }

      id = R.id.recordingAttribute;
      TextView recordingAttribute = ViewBindings.findChildViewById(rootView, id);
      if (recordingAttribute == null) {
        break missingId;
      }

      id = R.id.recordingAttributesLayout;
      LinearLayout recordingAttributesLayout = ViewBindings.findChildViewById(rootView, id);
      if (recordingAttributesLayout == null) {
        break missingId;
      }

      id = R.id.recordingCallSign;
      TextView recordingCallSign = ViewBindings.findChildViewById(rootView, id);
      if (recordingCallSign == null) {
        break missingId;
      }

      id = R.id.recordingNetworkLogo;
      UrlImageView recordingNetworkLogo = ViewBindings.findChildViewById(rootView, id);
      if (recordingNetworkLogo == null) {
        break missingId;
      }

      id = R.id.recordingOptionsActionButton;
      Button recordingOptionsActionButton = ViewBindings.findChildViewById(rootView, id);
      if (recordingOptionsActionButton == null) {
        break missingId;
      }

      id = R.id.recordingOptionsCancelRecordingButton;
      Button recordingOptionsCancelRecordingButton = ViewBindings.findChildViewById(rootView, id);
      if (recordingOptionsCancelRecordingButton == null) {
        break missingId;
      }

      id = R.id.recordingOptionsMetadataLayout;
      RelativeLayout recordingOptionsMetadataLayout = ViewBindings.findChildViewById(rootView, id);
      if (recordingOptionsMetadataLayout == null) {
        break missingId;
      }

      id = R.id.recordingOptionsProgramLayout;
      RelativeLayout recordingOptionsProgramLayout = ViewBindings.findChildViewById(rootView, id);
      if (recordingOptionsProgramLayout == null) {
        break missingId;
      }

      id = R.id.recordingOptionsSpinnerTitle;
      TextView recordingOptionsSpinnerTitle = ViewBindings.findChildViewById(rootView, id);
      if (recordingOptionsSpinnerTitle == null) {
        break missingId;
      }

      // The id is spelled recording_options_stub while the field is recordingOptionsStub; the
      // field takes the camelCase form of the snake_case id, so any search for this id must use
      // the underscore spelling.
      id = R.id.recording_options_stub;
      ViewStub recordingOptionsStub = ViewBindings.findChildViewById(rootView, id);
      if (recordingOptionsStub == null) {
        break missingId;
      }

      id = R.id.recordingTitle;
      TextView recordingTitle = ViewBindings.findChildViewById(rootView, id);
      if (recordingTitle == null) {
        break missingId;
      }

      id = R.id.saveAtMostLayout;
      LinearLayout saveAtMostLayout = ViewBindings.findChildViewById(rootView, id);
      if (saveAtMostLayout == null) {
        break missingId;
      }

      id = R.id.saveSpinner;
      Spinner saveSpinner = ViewBindings.findChildViewById(rootView, id);
      if (saveSpinner == null) {
        break missingId;
      }

      id = R.id.selectedDVR;
      TextView selectedDVR = ViewBindings.findChildViewById(rootView, id);
      if (selectedDVR == null) {
        break missingId;
      }

      id = R.id.selectedDVRLayout;
      LinearLayout selectedDVRLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectedDVRLayout == null) {
        break missingId;
      }

      id = R.id.selectionLayout;
      LinearLayout selectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectionLayout == null) {
        break missingId;
      }

      id = R.id.seriesButton;
      Button seriesButton = ViewBindings.findChildViewById(rootView, id);
      if (seriesButton == null) {
        break missingId;
      }

      id = R.id.simpleRecordingRadioGroup;
      RadioGroup simpleRecordingRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (simpleRecordingRadioGroup == null) {
        break missingId;
      }

      id = R.id.simplifiedRecordingLayout;
      LinearLayout simplifiedRecordingLayout = ViewBindings.findChildViewById(rootView, id);
      if (simplifiedRecordingLayout == null) {
        break missingId;
      }

      id = R.id.tabsLayout;
      LinearLayout tabsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabsLayout == null) {
        break missingId;
      }

      // Reached only when every lookup returned a non-null view; the cast of rootView to
      // LinearLayout happens here, after all lookups.
      return new UnifiedRecordingOptionsFragmentBinding((LinearLayout) rootView, airtimeLayout,
          airtimeSpinner, channelLayout, channelSpinner, deviceImageView, episodeButton,
          keepUntilLayout, keepUntilSpinner, recordEpisodeRadio, recordLayout, recordSeriesRadio,
          recordSpinner, recordingAiringDate, recordingAttribute, recordingAttributesLayout,
          recordingCallSign, recordingNetworkLogo, recordingOptionsActionButton,
          recordingOptionsCancelRecordingButton, recordingOptionsMetadataLayout,
          recordingOptionsProgramLayout, recordingOptionsSpinnerTitle, recordingOptionsStub,
          recordingTitle, saveAtMostLayout, saveSpinner, selectedDVR, selectedDVRLayout,
          selectionLayout, seriesButton, simpleRecordingRadioGroup, simplifiedRecordingLayout,
          tabsLayout);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so a missing
    // saveSpinner gives a message ending in id/saveSpinner instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // bind always throws at this point, so a caller never receives a binding with a null field,
    // and the message names only the first absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
