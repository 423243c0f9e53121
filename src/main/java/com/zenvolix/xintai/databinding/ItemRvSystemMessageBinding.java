/*
 * Binds the system message list item: inflate inflates item_rv_system_message and passes its
 * ConstraintLayout root to bind, which looks up eleven child views in a fixed order: plain images,
 * rounded ShapeableImageViews, text fields and a divider view. Any absent view ends the lookups
 * and raises a NullPointerException with that view's resource name, so a binding built through
 * bind has every field set. Field names differ from the layout ids they come from; for example,
 * arrowMoreIcon is read from R.id.ivArrowMore.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemRvSystemMessageBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView arrowMoreIcon;

    @NonNull
    public final ImageView systemIcon;

    /**
     * ShapeableImageView comes from the Material components library; the view under
     * R.id.ivPicSystem must be of that type or the lookup's cast fails.
     */
    @NonNull
    public final ShapeableImageView systemPicture;

    /**
     * Also a ShapeableImageView, read from R.id.ivUnread.
     */
    @NonNull
    public final ShapeableImageView unreadIcon;

    /**
     * Read from R.id.tvDateSystemMessage; it is a separate view from systemInfoDate, which comes
     * from R.id.tvSystemInfoDate.
     */
    @NonNull
    public final TextView systemMessageDate;

    @NonNull
    public final TextView moreText;

    @NonNull
    public final TextView systemName;

    @NonNull
    public final TextView systemInfoDate;

    @NonNull
    public final TextView systemInfoTitle;

    @NonNull
    public final TextView systemType;

    /**
     * Typed as a plain View, so any widget under R.id.viewLine satisfies the lookup.
     */
    @NonNull
    public final View dividerLine;

    /**
     * Assigns the root and the eleven views unchanged; bind is the caller that ensures none is
     * null.
     */
    public ItemRvSystemMessageBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView arrowMoreIcon, @NonNull ImageView systemIcon,
            @NonNull ShapeableImageView systemPicture, @NonNull ShapeableImageView unreadIcon,
            @NonNull TextView systemMessageDate, @NonNull TextView moreText,
            @NonNull TextView systemName, @NonNull TextView systemInfoDate,
            @NonNull TextView systemInfoTitle, @NonNull TextView systemType,
            @NonNull View dividerLine) {
        this.rootView = rootView;
        this.arrowMoreIcon = arrowMoreIcon;
        this.systemIcon = systemIcon;
        this.systemPicture = systemPicture;
        this.unreadIcon = unreadIcon;
        this.systemMessageDate = systemMessageDate;
        this.moreText = moreText;
        this.systemName = systemName;
        this.systemInfoDate = systemInfoDate;
        this.systemInfoTitle = systemInfoTitle;
        this.systemType = systemType;
        this.dividerLine = dividerLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRvSystemMessageBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name.
        int id;
        // The labeled block lets each failed check jump straight to the error path, with id left
        // at the missing view.
        missingId: {
            id = R.id.ivArrowMore;
            ImageView arrowMoreIcon = ViewBindings.findChildViewById(rootView, id);
            if (arrowMoreIcon == null) {
                break missingId;
            }

            id = R.id.ivIconSystem;
            ImageView systemIcon = ViewBindings.findChildViewById(rootView, id);
            if (systemIcon == null) {
                break missingId;
            }

            id = R.id.ivPicSystem;
            ShapeableImageView systemPicture = ViewBindings.findChildViewById(rootView, id);
            if (systemPicture == null) {
                break missingId;
            }

            id = R.id.ivUnread;
            ShapeableImageView unreadIcon = ViewBindings.findChildViewById(rootView, id);
            if (unreadIcon == null) {
                break missingId;
            }

            id = R.id.tvDateSystemMessage;
            TextView systemMessageDate = ViewBindings.findChildViewById(rootView, id);
            if (systemMessageDate == null) {
                break missingId;
            }

            id = R.id.tvMore;
            TextView moreText = ViewBindings.findChildViewById(rootView, id);
            if (moreText == null) {
                break missingId;
            }

            id = R.id.tvNameSystem;
            TextView systemName = ViewBindings.findChildViewById(rootView, id);
            if (systemName == null) {
                break missingId;
            }

            id = R.id.tvSystemInfoDate;
            TextView systemInfoDate = ViewBindings.findChildViewById(rootView, id);
            if (systemInfoDate == null) {
                break missingId;
            }

            id = R.id.tvSystemInfoTitle;
            TextView systemInfoTitle = ViewBindings.findChildViewById(rootView, id);
            if (systemInfoTitle == null) {
                break missingId;
            }

            id = R.id.tvTypeSystem;
            TextView systemType = ViewBindings.findChildViewById(rootView, id);
            if (systemType == null) {
                break missingId;
            }

            // The last of eleven lookups; control reaches the constructor call only after this one
            // succeeds.
            id = R.id.viewLine;
            View dividerLine = ViewBindings.findChildViewById(rootView, id);
            if (dividerLine == null) {
                break missingId;
            }

            // The cast needs the root view itself to be a ConstraintLayout; any other type fails
            // with ClassCastException.
            return new ItemRvSystemMessageBinding((ConstraintLayout) rootView, arrowMoreIcon,
                    systemIcon, systemPicture, unreadIcon, systemMessageDate, moreText, systemName,
                    systemInfoDate, systemInfoTitle, systemType, dividerLine);
        }
        // For example, if every view up to tvMore is found but R.id.tvNameSystem is absent, id
        // holds that id and the message carries its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemRvSystemMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the returned view is the item root; adding it to parent is
        // a separate step, taken only when attachToParent is true.
        View root = inflater.inflate(R.layout.item_rv_system_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
