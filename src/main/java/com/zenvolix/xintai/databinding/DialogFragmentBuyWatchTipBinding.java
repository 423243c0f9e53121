/*
 * Wraps the dialog_fragment_buy_watch_tip layout, rooted at a ConstraintLayout, with typed
 * references to eight child views, including two MaterialButton actions and an ImageView. inflate
 * produces the tree and passes the root to bind. bind finds each child by id in a fixed order and
 * builds the binding only when all are present. A missing child makes bind throw a
 * NullPointerException naming its id, so no binding is returned with a null field.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.google.android.material.button.MaterialButton;

/**
 * A view binding class for the layout file 'dialog_fragment_buy_watch_tip.xml'.
 */
public final class DialogFragmentBuyWatchTipBinding implements ViewBinding {
    /**
     * The root after bind casts it to ConstraintLayout, returned unchanged by getRoot.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout btnLayout;

    @NonNull
    public final TextView notPrompted;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    /**
     * toBind and toBuy are typed as MaterialButton from the Material Components library, so
     * callers can use button-specific methods without a cast.
     */
    @NonNull
    public final MaterialButton toBind;

    @NonNull
    public final MaterialButton toBuy;

    @NonNull
    public final TextView toHealthCard;

    @NonNull
    public final ImageView watchImg;

    /**
     * Stores the nine references as given and validates nothing. bind is the path that guarantees
     * each is non-null.
     */
    public DialogFragmentBuyWatchTipBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout btnLayout, @NonNull TextView notPrompted,
            @NonNull TextView subtitle, @NonNull TextView title, @NonNull MaterialButton toBind,
            @NonNull MaterialButton toBuy, @NonNull TextView toHealthCard,
            @NonNull ImageView watchImg) {
        this.rootView = rootView;
        this.btnLayout = btnLayout;
        this.notPrompted = notPrompted;
        this.subtitle = subtitle;
        this.title = title;
        this.toBind = toBind;
        this.toBuy = toBuy;
        this.toHealthCard = toHealthCard;
        this.watchImg = watchImg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFragmentBuyWatchTipBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the caller receives a detached root without container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFragmentBuyWatchTipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching. A non-null parent is still useful here because
        // it shapes the root's layout params.
        View root = inflater.inflate(R.layout.dialog_fragment_buy_watch_tip, parent, false);
        // Requesting an attach with a null parent fails at addView, so a container must accompany
        // attachToParent true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentBuyWatchTipBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id for the error message.
        int id;
        // Each lookup writes its id before searching, so the first failed check breaks out with
        // that id in place. Example: if btnLayout and notPrompted are found but subtitle is not,
        // id equals R.id.subtitle, and title and the later views are skipped.
        missingId: {
            id = R.id.btnLayout;
            LinearLayout btnLayout = ViewBindings.findChildViewById(rootView, id);
            if (btnLayout == null) {
                break missingId;
            }

            id = R.id.notPrompted;
            TextView notPrompted = ViewBindings.findChildViewById(rootView, id);
            if (notPrompted == null) {
                break missingId;
            }

            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = androidx.media.R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.toBind;
            MaterialButton toBind = ViewBindings.findChildViewById(rootView, id);
            if (toBind == null) {
                break missingId;
            }

            id = R.id.toBuy;
            MaterialButton toBuy = ViewBindings.findChildViewById(rootView, id);
            if (toBuy == null) {
                break missingId;
            }

            id = R.id.toHealthCard;
            TextView toHealthCard = ViewBindings.findChildViewById(rootView, id);
            if (toHealthCard == null) {
                break missingId;
            }

            id = R.id.watchImg;
            ImageView watchImg = ViewBindings.findChildViewById(rootView, id);
            if (watchImg == null) {
                break missingId;
            }

            // Requires the root itself to be a ConstraintLayout. Any other root type throws
            // ClassCastException here, after all lookups passed.
            return new DialogFragmentBuyWatchTipBinding((ConstraintLayout) rootView, btnLayout,
                    notPrompted, subtitle, title, toBind, toBuy, toHealthCard, watchImg);
        }
        // Only reached through a break. The numeric id becomes a readable package:type/name string
        // for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
