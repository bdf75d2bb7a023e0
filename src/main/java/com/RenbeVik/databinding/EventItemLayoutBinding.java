/*
 * Binds the event item layout's view tree to typed, final fields. inflate builds the tree from
 * R.layout.event_item_layout and hands its root to bind. bind looks up each required child by id
 * in a fixed order and passes them all to the private constructor. It throws on the first lookup
 * that comes back empty, so a binding that is returned holds a non-null view in every field. The
 * root fills two slots, rootView and eventRootLayout, so both refer to the same RelativeLayout.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;

public final class EventItemLayoutBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is the same object as eventRootLayout, because bind passes the cast
     * root for both parameters.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ProgressBar eventProgressBar;

    @NonNull
    public final RelativeLayout eventRootLayout;

    @NonNull
    public final TextView expiringTextView;

    @NonNull
    public final View mainContentContainerBackgroundView;

    @NonNull
    public final RelativeLayout mainContentContainerView;

    @NonNull
    public final TextView primaryFallbackTextView;

    @NonNull
    public final ImageView primaryImageView;

    @NonNull
    public final RelativeLayout secondaryContentContainerView;

    @NonNull
    public final TextView secondaryFallbackTextView;

    @NonNull
    public final ImageView secondaryImageView;

    @NonNull
    public final TextView subtitleTextView;

    @NonNull
    public final TextView tvodPriceTextView;

    @NonNull
    public final ImageView unavailableMediaIcon;

    /**
     * Private, so bind is the only way to get an instance, and bind reaches this call only after
     * every lookup has succeeded.
     */
    private EventItemLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull ProgressBar eventProgressBar, @NonNull RelativeLayout eventRootLayout,
            @NonNull TextView expiringTextView, @NonNull View mainContentContainerBackgroundView,
            @NonNull RelativeLayout mainContentContainerView,
            @NonNull TextView primaryFallbackTextView, @NonNull ImageView primaryImageView,
            @NonNull RelativeLayout secondaryContentContainerView,
            @NonNull TextView secondaryFallbackTextView, @NonNull ImageView secondaryImageView,
            @NonNull TextView subtitleTextView, @NonNull TextView tvodPriceTextView,
            @NonNull ImageView unavailableMediaIcon) {
        this.rootView = rootView;
        this.eventProgressBar = eventProgressBar;
        this.eventRootLayout = eventRootLayout;
        this.expiringTextView = expiringTextView;
        this.mainContentContainerBackgroundView = mainContentContainerBackgroundView;
        this.mainContentContainerView = mainContentContainerView;
        this.primaryFallbackTextView = primaryFallbackTextView;
        this.primaryImageView = primaryImageView;
        this.secondaryContentContainerView = secondaryContentContainerView;
        this.secondaryFallbackTextView = secondaryFallbackTextView;
        this.secondaryImageView = secondaryImageView;
        this.subtitleTextView = subtitleTextView;
        this.tvodPriceTextView = tvodPriceTextView;
        this.unavailableMediaIcon = unavailableMediaIcon;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EventItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no container to build layout params from, so the
        // root comes back without them and stays detached until a caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EventItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so the inflater can derive layout params for the root from it.
        // Attaching is done by hand below, so attachToParent set to true needs a non-null parent,
        // or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.event_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EventItemLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first required view that is missing.
        int id;
        // Each step stores its id before the lookup and breaks out on null. The statements after
        // this block run only on a break, so the id they report is the one that failed. For
        // example, if eventProgressBar and expiringTextView are found but
        // mainContentContainerBackgroundView is not, id is left at
        // R.id.mainContentContainerBackgroundView and no later id is tried.
        missingId: {
            id = R.id.eventProgressBar;
            // findChildViewById searches the views below rootView but not rootView itself, and
            // returns null when no view has the id.
            ProgressBar eventProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (eventProgressBar == null) {
                break missingId;
            }

            // The root is cast rather than looked up, because the id search never checks the root.
            // A root that is not a RelativeLayout fails here with a ClassCastException, not with
            // the missing-view error.
            RelativeLayout eventRootLayout = (RelativeLayout) rootView;

            id = R.id.expiringTextView;
            TextView expiringTextView = ViewBindings.findChildViewById(rootView, id);
            if (expiringTextView == null) {
                break missingId;
            }

            id = R.id.mainContentContainerBackgroundView;
            View mainContentContainerBackgroundView = ViewBindings.findChildViewById(rootView, id);
            if (mainContentContainerBackgroundView == null) {
                break missingId;
            }

            id = R.id.mainContentContainerView;
            RelativeLayout mainContentContainerView = ViewBindings.findChildViewById(rootView, id);
            if (mainContentContainerView == null) {
                break missingId;
            }

            id = R.id.primaryFallbackTextView;
            TextView primaryFallbackTextView = ViewBindings.findChildViewById(rootView, id);
            if (primaryFallbackTextView == null) {
                break missingId;
            }

            id = R.id.primaryImageView;
            ImageView primaryImageView = ViewBindings.findChildViewById(rootView, id);
            if (primaryImageView == null) {
                break missingId;
            }

            id = R.id.secondaryContentContainerView;
            RelativeLayout secondaryContentContainerView = ViewBindings.findChildViewById(rootView, id);
            if (secondaryContentContainerView == null) {
                break missingId;
            }

            id = R.id.secondaryFallbackTextView;
            TextView secondaryFallbackTextView = ViewBindings.findChildViewById(rootView, id);
            if (secondaryFallbackTextView == null) {
                break missingId;
            }

            id = R.id.secondaryImageView;
            ImageView secondaryImageView = ViewBindings.findChildViewById(rootView, id);
            if (secondaryImageView == null) {
                break missingId;
            }

            id = R.id.subtitleTextView;
            TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleTextView == null) {
                break missingId;
            }

            id = R.id.tvodPriceTextView;
            TextView tvodPriceTextView = ViewBindings.findChildViewById(rootView, id);
            if (tvodPriceTextView == null) {
                break missingId;
            }

            id = R.id.unavailableMediaIcon;
            ImageView unavailableMediaIcon = ViewBindings.findChildViewById(rootView, id);
            if (unavailableMediaIcon == null) {
                break missingId;
            }

            // Reached only when all twelve lookups returned non-null. The root is cast a second
            // time to fill the rootView slot.
            return new EventItemLayoutBinding((RelativeLayout) rootView, eventProgressBar,
                    eventRootLayout, expiringTextView, mainContentContainerBackgroundView,
                    mainContentContainerView, primaryFallbackTextView, primaryImageView,
                    secondaryContentContainerView, secondaryFallbackTextView, secondaryImageView,
                    subtitleTextView, tvodPriceTextView, unavailableMediaIcon);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the message
        // names the view. It throws Resources.NotFoundException if the id has no name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
