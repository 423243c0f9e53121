/*
 * Binds the system notification list item: inflate inflates item_rv_system_notification and bind
 * finds an icon, a time text view, a title text view and an unread dot by id under the
 * ConstraintLayout root. The lookups run in that order, and the first missing view raises a
 * NullPointerException carrying its resource name. getRoot returns the root that was passed to
 * bind.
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

public final class ItemRvSystemNotificationBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Read from R.id.sysNotificationIcon; the time and title fields likewise use ids with the sys
     * prefix.
     */
    @NonNull
    public final ImageView notificationIcon;

    @NonNull
    public final TextView notificationTime;

    @NonNull
    public final TextView notificationTitle;

    /**
     * Typed as a plain View, so any widget with id R.id.unreadDot passes the lookup.
     */
    @NonNull
    public final View unreadDot;

    /**
     * Stores the views unchecked; bind is the path that rejects missing ones.
     */
    public ItemRvSystemNotificationBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView notificationIcon, @NonNull TextView notificationTime,
            @NonNull TextView notificationTitle, @NonNull View unreadDot) {
        this.rootView = rootView;
        this.notificationIcon = notificationIcon;
        this.notificationTime = notificationTime;
        this.notificationTitle = notificationTitle;
        this.unreadDot = unreadDot;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRvSystemNotificationBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name.
        int id;
        // Each null check breaks out of this block with id still naming the view that was not
        // found.
        missingId: {
            id = R.id.sysNotificationIcon;
            ImageView notificationIcon = ViewBindings.findChildViewById(rootView, id);
            if (notificationIcon == null) {
                break missingId;
            }

            id = R.id.sysNotificationTime;
            TextView notificationTime = ViewBindings.findChildViewById(rootView, id);
            if (notificationTime == null) {
                break missingId;
            }

            id = R.id.sysNotificationTitle;
            TextView notificationTitle = ViewBindings.findChildViewById(rootView, id);
            if (notificationTitle == null) {
                break missingId;
            }

            id = R.id.unreadDot;
            View unreadDot = ViewBindings.findChildViewById(rootView, id);
            if (unreadDot == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout; otherwise a ClassCastException
            // is thrown here.
            return new ItemRvSystemNotificationBinding((ConstraintLayout) rootView, notificationIcon,
                    notificationTime, notificationTitle, unreadDot);
        }
        // For example, if the icon and time are found but sysNotificationTitle is not, the message
        // ends with that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemRvSystemNotificationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so bind receives the item root, then attaches it to parent only if
        // attachToParent asks for it.
        View root = inflater.inflate(R.layout.item_rv_system_notification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
