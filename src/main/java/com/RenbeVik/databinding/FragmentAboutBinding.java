/*
 * Binds a view tree rooted at a ScrollView to 21 typed fields: eight KiteTextViewCaption1 views,
 * one KiteTextViewBody, seven LinearLayout rows, three TextViews, a plain View and a ViewStub.
 * inflate builds the tree from R.layout.fragment_about and passes the root to bind. bind finds
 * each child by id in a fixed order and hands them all to the private constructor. A null lookup
 * stops bind at once with a NullPointerException that names the id, so every field of a returned
 * binding is non-null. No state is shared between instances, and each bind call searches the tree
 * again.
 */
package com.RenbeVik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RenbeVik.R;
import com.lanrofen.kite.KiteTextViewBody;
import com.lanrofen.kite.KiteTextViewCaption1;

public final class FragmentAboutBinding implements ViewBinding {
    /**
     * The ScrollView root. It is exposed only through getRoot, not as a public field.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final KiteTextViewCaption1 buildDate;

    @NonNull
    public final KiteTextViewCaption1 connectionType;

    @NonNull
    public final LinearLayout connectionTypeLayout;

    @NonNull
    public final KiteTextViewCaption1 deviceId;

    @NonNull
    public final LinearLayout deviceIdContainer;

    @NonNull
    public final KiteTextViewCaption1 deviceMake;

    @NonNull
    public final LinearLayout deviceMakeContainer;

    @NonNull
    public final KiteTextViewCaption1 deviceModel;

    @NonNull
    public final LinearLayout deviceModelContainer;

    @NonNull
    public final KiteTextViewCaption1 deviceSoftwareVersion;

    @NonNull
    public final LinearLayout deviceSoftwareVersionContainer;

    @NonNull
    public final KiteTextViewBody mduAboutDescription;

    @NonNull
    public final LinearLayout mduAboutDescriptionContainer;

    /**
     * Typed as a plain View, so its lookup accepts a view of any class that has this id.
     */
    @NonNull
    public final View mduLine;

    @NonNull
    public final TextView nielsenOptOutButton;

    @NonNull
    public final TextView privacyPolicyButton;

    @NonNull
    public final TextView termsAndConditionButton;

    @NonNull
    public final KiteTextViewCaption1 username;

    @NonNull
    public final LinearLayout usernameLayout;

    @NonNull
    public final KiteTextViewCaption1 versionNumber;

    /**
     * Holds the stub as it was at bind time. A ViewStub removes itself from the tree when it is
     * inflated, so after that this reference points at a view that is no longer attached.
     */
    @NonNull
    public final ViewStub viewStub;

    /**
     * Private, so instances come only from bind, after all 21 lookups have succeeded, which means
     * no argument here is ever null.
     */
    private FragmentAboutBinding(@NonNull ScrollView rootView,
            @NonNull KiteTextViewCaption1 buildDate, @NonNull KiteTextViewCaption1 connectionType,
            @NonNull LinearLayout connectionTypeLayout, @NonNull KiteTextViewCaption1 deviceId,
            @NonNull LinearLayout deviceIdContainer, @NonNull KiteTextViewCaption1 deviceMake,
            @NonNull LinearLayout deviceMakeContainer, @NonNull KiteTextViewCaption1 deviceModel,
            @NonNull LinearLayout deviceModelContainer,
            @NonNull KiteTextViewCaption1 deviceSoftwareVersion,
            @NonNull LinearLayout deviceSoftwareVersionContainer,
            @NonNull KiteTextViewBody mduAboutDescription,
            @NonNull LinearLayout mduAboutDescriptionContainer, @NonNull View mduLine,
            @NonNull TextView nielsenOptOutButton, @NonNull TextView privacyPolicyButton,
            @NonNull TextView termsAndConditionButton, @NonNull KiteTextViewCaption1 username,
            @NonNull LinearLayout usernameLayout, @NonNull KiteTextViewCaption1 versionNumber,
            @NonNull ViewStub viewStub) {
        this.rootView = rootView;
        this.buildDate = buildDate;
        this.connectionType = connectionType;
        this.connectionTypeLayout = connectionTypeLayout;
        this.deviceId = deviceId;
        this.deviceIdContainer = deviceIdContainer;
        this.deviceMake = deviceMake;
        this.deviceMakeContainer = deviceMakeContainer;
        this.deviceModel = deviceModel;
        this.deviceModelContainer = deviceModelContainer;
        this.deviceSoftwareVersion = deviceSoftwareVersion;
        this.deviceSoftwareVersionContainer = deviceSoftwareVersionContainer;
        this.mduAboutDescription = mduAboutDescription;
        this.mduAboutDescriptionContainer = mduAboutDescriptionContainer;
        this.mduLine = mduLine;
        this.nielsenOptOutButton = nielsenOptOutButton;
        this.privacyPolicyButton = privacyPolicyButton;
        this.termsAndConditionButton = termsAndConditionButton;
        this.username = username;
        this.usernameLayout = usernameLayout;
        this.versionNumber = versionNumber;
        this.viewStub = viewStub;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the root has no layout params from a
        // container and the caller must add getRoot to a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not passed on to the inflater; the root is added by hand below. A true
        // flag with a null parent therefore fails at addView with a NullPointerException.
        View root = inflater.inflate(R.layout.fragment_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the optional attach, so the same lookups apply whether or not the root
        // is now inside parent.
        return bind(root);
    }

    @NonNull
    public static FragmentAboutBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first required view that is missing.
        int id;
        // Lookups follow the field order, so when several ids are missing the message names the
        // earliest one. For example, if only username and viewStub were absent, the error names
        // username and viewStub is never searched.
        missingId: {
            id = R.id.buildDate;
            // The search covers the views inside the ScrollView root but not the root itself. A
            // view with the wrong class for an id fails with a ClassCastException at the
            // assignment, not with the missing-view error.
            KiteTextViewCaption1 buildDate = ViewBindings.findChildViewById(rootView, id);
            if (buildDate == null) {
                break missingId;
            }

            id = R.id.connectionType;
            KiteTextViewCaption1 connectionType = ViewBindings.findChildViewById(rootView, id);
            if (connectionType == null) {
                break missingId;
            }

            id = R.id.connectionTypeLayout;
            LinearLayout connectionTypeLayout = ViewBindings.findChildViewById(rootView, id);
            if (connectionTypeLayout == null) {
                break missingId;
            }

            id = R.id.deviceId;
            KiteTextViewCaption1 deviceId = ViewBindings.findChildViewById(rootView, id);
            if (deviceId == null) {
                break missingId;
            }

            id = R.id.deviceIdContainer;
            LinearLayout deviceIdContainer = ViewBindings.findChildViewById(rootView, id);
            if (deviceIdContainer == null) {
                break missingId;
            }

            id = R.id.deviceMake;
            KiteTextViewCaption1 deviceMake = ViewBindings.findChildViewById(rootView, id);
            if (deviceMake == null) {
                break missingId;
            }

            id = R.id.deviceMakeContainer;
            LinearLayout deviceMakeContainer = ViewBindings.findChildViewById(rootView, id);
            if (deviceMakeContainer == null) {
                break missingId;
            }

            id = R.id.deviceModel;
            KiteTextViewCaption1 deviceModel = ViewBindings.findChildViewById(rootView, id);
            if (deviceModel == null) {
                break missingId;
            }

            id = R.id.deviceModelContainer;
            LinearLayout deviceModelContainer = ViewBindings.findChildViewById(rootView, id);
            if (deviceModelContainer == null) {
                break missingId;
            }

            id = R.id.deviceSoftwareVersion;
            KiteTextViewCaption1 deviceSoftwareVersion = ViewBindings.findChildViewById(rootView, id);
            if (deviceSoftwareVersion == null) {
                break missingId;
            }

            id = R.id.deviceSoftwareVersionContainer;
            LinearLayout deviceSoftwareVersionContainer = ViewBindings.findChildViewById(rootView, id);
            if (deviceSoftwareVersionContainer == null) {
                break missingId;
            }

            id = R.id.mduAboutDescription;
            KiteTextViewBody mduAboutDescription = ViewBindings.findChildViewById(rootView, id);
            if (mduAboutDescription == null) {
                break missingId;
            }

            id = R.id.mduAboutDescriptionContainer;
            LinearLayout mduAboutDescriptionContainer = ViewBindings.findChildViewById(rootView, id);
            if (mduAboutDescriptionContainer == null) {
                break missingId;
            }

            id = R.id.mduLine;
            View mduLine = ViewBindings.findChildViewById(rootView, id);
            if (mduLine == null) {
                break missingId;
            }

            id = R.id.nielsenOptOutButton;
            TextView nielsenOptOutButton = ViewBindings.findChildViewById(rootView, id);
            if (nielsenOptOutButton == null) {
                break missingId;
            }

            id = R.id.privacyPolicyButton;
            TextView privacyPolicyButton = ViewBindings.findChildViewById(rootView, id);
            if (privacyPolicyButton == null) {
                break missingId;
            }

            id = R.id.termsAndConditionButton;
            TextView termsAndConditionButton = ViewBindings.findChildViewById(rootView, id);
            if (termsAndConditionButton == null) {
                break missingId;
            }

            id = R.id.username;
            KiteTextViewCaption1 username = ViewBindings.findChildViewById(rootView, id);
            if (username == null) {
                break missingId;
            }

            id = R.id.usernameLayout;
            LinearLayout usernameLayout = ViewBindings.findChildViewById(rootView, id);
            if (usernameLayout == null) {
                break missingId;
            }

            id = R.id.versionNumber;
            KiteTextViewCaption1 versionNumber = ViewBindings.findChildViewById(rootView, id);
            if (versionNumber == null) {
                break missingId;
            }

            id = R.id.viewStub;
            // A ViewStub leaves the tree once it is inflated, so this lookup finds the stub only
            // in a tree whose stub has not been inflated yet.
            ViewStub viewStub = ViewBindings.findChildViewById(rootView, id);
            if (viewStub == null) {
                break missingId;
            }

            // Reached only after all 21 lookups succeeded. The root is cast to ScrollView here, so
            // a root of another type fails with a ClassCastException even though every child was
            // found.
            return new FragmentAboutBinding((ScrollView) rootView, buildDate, connectionType,
                    connectionTypeLayout, deviceId, deviceIdContainer, deviceMake,
                    deviceMakeContainer, deviceModel, deviceModelContainer, deviceSoftwareVersion,
                    deviceSoftwareVersionContainer, mduAboutDescription, mduAboutDescriptionContainer,
                    mduLine, nielsenOptOutButton, privacyPolicyButton, termsAndConditionButton,
                    username, usernameLayout, versionNumber, viewStub);
        }
        // Runs only after a break, when id still holds the resource id of the failed lookup.
        // getResourceName renders it as the full resource name so the message can name the view.
        String missingId = rootView.getResources().getResourceName(id);
        // The unchecked NullPointerException propagates straight to whoever called bind or
        // inflate, with no partial binding returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
