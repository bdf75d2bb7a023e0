/*
 * Binds the live_tv_channel_row layout, whose root is a LiveTvChannelRow, to typed fields for its
 * text, icon, button and separator views. Three of the looked-up views are optional and may be
 * null; every other looked-up child is required. bind checks them in a fixed order and throws for
 * the first required one that is missing. The header child is not stored as a view but is passed
 * to LivetvChannelOohRowBinding.bind, and the nested holder is kept instead.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;
import com.lanrofen.kite.KiteTextViewCaption1;
import com.quaradex.android.ui.livetv.LiveTvChannelRow;
import com.quaradex.android.ui.utils.TimeTextView;

public final class LiveTvChannelRowBinding implements ViewBinding {
  @NonNull
  private final LiveTvChannelRow rootView;

  @NonNull
  public final KiteTextViewCaption1 descriptionText;

  @NonNull
  public final KiteTextViewCaption1 dynamicDetailsText;

  /**
   * Nullable because bind stores whatever the lookup returns without a check. It is null whenever
   * the inflated layout has no view with this id, so callers must test it before use.
   */
  @Nullable
  public final KiteTextViewCaption1 liveTvChannelListCallSign;

  /**
   * Also optional and possibly null, for the same reason as liveTvChannelListCallSign.
   */
  @Nullable
  public final LinearLayout liveTvChannelListChannelLayout;

  @NonNull
  public final KiteTextViewCaption1 liveTvChannelListChannelNumber;

  @NonNull
  public final KiteTextViewCaption1 liveTvChannelListNextTitle;

  @NonNull
  public final TimeTextView liveTvChannelListNowShowTime;

  /**
   * Typed as plain View, so any text or image call on it needs a cast to the concrete class.
   */
  @NonNull
  public final View liveTvChannelListNowTitle;

  @NonNull
  public final TextView liveTvChannelListRowCallsign;

  @NonNull
  public final ImageView liveTvChannelListRowIcon;

  /**
   * Optional like the call sign: it may be null and must be checked by callers.
   */
  @Nullable
  public final KiteTextViewCaption1 liveTvChannelListSeparator;

  @NonNull
  public final ImageView liveTvChannelListShowBlocked;

  @NonNull
  public final ImageView liveTvVodButton;

  @NonNull
  public final View livetvChannelOohRowSeparator;

  /**
   * Holds a nested binding, not a View. bind builds it from the header view found under
   * livetv_ooh_list_header.
   */
  @NonNull
  public final LivetvChannelOohRowBinding livetvOohListHeader;

  @NonNull
  public final LinearLayout longPressInfo;

  private LiveTvChannelRowBinding(@NonNull LiveTvChannelRow rootView,
      @NonNull KiteTextViewCaption1 descriptionText,
      @NonNull KiteTextViewCaption1 dynamicDetailsText,
      @Nullable KiteTextViewCaption1 liveTvChannelListCallSign,
      @Nullable LinearLayout liveTvChannelListChannelLayout,
      @NonNull KiteTextViewCaption1 liveTvChannelListChannelNumber,
      @NonNull KiteTextViewCaption1 liveTvChannelListNextTitle,
      @NonNull TimeTextView liveTvChannelListNowShowTime, @NonNull View liveTvChannelListNowTitle,
      @NonNull TextView liveTvChannelListRowCallsign, @NonNull ImageView liveTvChannelListRowIcon,
      @Nullable KiteTextViewCaption1 liveTvChannelListSeparator,
      @NonNull ImageView liveTvChannelListShowBlocked, @NonNull ImageView liveTvVodButton,
      @NonNull View livetvChannelOohRowSeparator,
      @NonNull LivetvChannelOohRowBinding livetvOohListHeader,
      @NonNull LinearLayout longPressInfo) {
    this.rootView = rootView;
    this.descriptionText = descriptionText;
    this.dynamicDetailsText = dynamicDetailsText;
    this.liveTvChannelListCallSign = liveTvChannelListCallSign;
    this.liveTvChannelListChannelLayout = liveTvChannelListChannelLayout;
    this.liveTvChannelListChannelNumber = liveTvChannelListChannelNumber;
    this.liveTvChannelListNextTitle = liveTvChannelListNextTitle;
    this.liveTvChannelListNowShowTime = liveTvChannelListNowShowTime;
    this.liveTvChannelListNowTitle = liveTvChannelListNowTitle;
    this.liveTvChannelListRowCallsign = liveTvChannelListRowCallsign;
    this.liveTvChannelListRowIcon = liveTvChannelListRowIcon;
    this.liveTvChannelListSeparator = liveTvChannelListSeparator;
    this.liveTvChannelListShowBlocked = liveTvChannelListShowBlocked;
    this.liveTvVodButton = liveTvVodButton;
    this.livetvChannelOohRowSeparator = livetvChannelOohRowSeparator;
    this.livetvOohListHeader = livetvOohListHeader;
    this.longPressInfo = longPressInfo;
  }

  @Override
  @NonNull
  public LiveTvChannelRow getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveTvChannelRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveTvChannelRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached. When attachToParent is true, addView attaches it afterwards,
    // so a null parent combined with attachToParent true fails at that call.
    View root = inflater.inflate(R.layout.live_tv_channel_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveTvChannelRowBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id, which is reported below.
    int id;
    // The label lets each failed check leave the block with a single break, so all of them share
    // one throw at the end instead of repeating it for each view.
    missingId: {
      id = R.id.description_text;
      KiteTextViewCaption1 descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.dynamic_details_text;
      KiteTextViewCaption1 dynamicDetailsText = ViewBindings.findChildViewById(rootView, id);
      if (dynamicDetailsText == null) {
        break missingId;
      }

      // No null check follows this lookup, so a layout without this view still binds and the field
      // is left null.
      id = R.id.liveTvChannelListCallSign;
      KiteTextViewCaption1 liveTvChannelListCallSign = ViewBindings.findChildViewById(rootView, id);

      id = R.id.liveTvChannelListChannelLayout;
      LinearLayout liveTvChannelListChannelLayout = ViewBindings.findChildViewById(rootView, id);

      id = R.id.liveTvChannelListChannelNumber;
      KiteTextViewCaption1 liveTvChannelListChannelNumber = ViewBindings.findChildViewById(rootView, id);
      if (liveTvChannelListChannelNumber == null) {
        break missingId;
      }

      id = R.id.liveTvChannelListNextTitle;
      KiteTextViewCaption1 liveTvChannelListNextTitle = ViewBindings.findChildViewById(rootView, id);
      if (liveTvChannelListNextTitle == null) {
        break missingId;
      }

      id = R.id.liveTvChannelListNowShowTime;
      TimeTextView liveTvChannelListNowShowTime = ViewBindings.findChildViewById(rootView, id);
      if (liveTvChannelListNowShowTime == null) {
        break missingId;
      }

      id = R.id.liveTvChannelListNowTitle;
      View liveTvChannelListNowTitle = ViewBindings.findChildViewById(rootView, id);
      if (liveTvChannelListNowTitle == null) {
        break missingId;
      }

      id = R.id.liveTvChannelListRowCallsign;
      TextView liveTvChannelListRowCallsign = ViewBindings.findChildViewById(rootView, id);
      if (liveTvChannelListRowCallsign == null) {
        break missingId;
      }

      id = R.id.liveTvChannelListRowIcon;
      ImageView liveTvChannelListRowIcon = ViewBindings.findChildViewById(rootView, id);
      if (liveTvChannelListRowIcon == null) {
        break missingId;
      }

      // Another optional lookup: a null separator is kept as null, and id is overwritten by the
      // next lookup before any break can use it.
      id = R.id.liveTvChannelListSeparator;
      KiteTextViewCaption1 liveTvChannelListSeparator = ViewBindings.findChildViewById(rootView, id);

      id = R.id.liveTvChannelListShowBlocked;
      ImageView liveTvChannelListShowBlocked = ViewBindings.findChildViewById(rootView, id);
      if (liveTvChannelListShowBlocked == null) {
        break missingId;
      }

      id = R.id.liveTvVodButton;
      ImageView liveTvVodButton = ViewBindings.findChildViewById(rootView, id);
      if (liveTvVodButton == null) {
        break missingId;
      }

      id = R.id.livetv_channel_ooh_row_separator;
      View livetvChannelOohRowSeparator = ViewBindings.findChildViewById(rootView, id);
      if (livetvChannelOohRowSeparator == null) {
        break missingId;
      }

      // The header is first located as a plain View so that its absence can be reported with this
      // id. Only then is it handed to the nested bind, and the constructor receives that binding
      // in place of the view.
      id = R.id.livetv_ooh_list_header;
      View livetvOohListHeader = ViewBindings.findChildViewById(rootView, id);
      if (livetvOohListHeader == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind escapes this method directly instead of going
      // through the missing-id report below.
      LivetvChannelOohRowBinding binding_livetvOohListHeader = LivetvChannelOohRowBinding.bind(livetvOohListHeader);

      id = R.id.long_press_info;
      LinearLayout longPressInfo = ViewBindings.findChildViewById(rootView, id);
      if (longPressInfo == null) {
        break missingId;
      }

      // Casting rootView to LiveTvChannelRow happens last, after all sixteen children are
      // resolved. A root of another class fails with ClassCastException.
      return new LiveTvChannelRowBinding((LiveTvChannelRow) rootView, descriptionText,
          dynamicDetailsText, liveTvChannelListCallSign, liveTvChannelListChannelLayout,
          liveTvChannelListChannelNumber, liveTvChannelListNextTitle, liveTvChannelListNowShowTime,
          liveTvChannelListNowTitle, liveTvChannelListRowCallsign, liveTvChannelListRowIcon,
          liveTvChannelListSeparator, liveTvChannelListShowBlocked, liveTvVodButton,
          livetvChannelOohRowSeparator, binding_livetvOohListHeader, longPressInfo);
    }
    // For example, if every view up to liveTvVodButton is present but
    // livetv_channel_ooh_row_separator is not, id holds that separator's id here and the message
    // ends with its qualified resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
