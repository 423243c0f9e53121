/*
 * Binds a supported device list item whose root is a FrameLayout: inflate inflates
 * item_rv_supported_device and passes the root to bind, which finds an image view and two text
 * views by id, in that order. A missing view stops the lookups and raises a NullPointerException
 * naming its id; otherwise getRoot returns the bound root.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class ItemRvSupportedDeviceBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    /**
     * Read from R.id.deviceImg, a layout id that differs from this field name.
     */
    @NonNull
    public final ImageView deviceImage;

    @NonNull
    public final TextView deviceTypeDesc;

    @NonNull
    public final TextView deviceTypeName;

    /**
     * Keeps the given views as they are; bind performs the null checks before calling this.
     */
    public ItemRvSupportedDeviceBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView deviceImage, @NonNull TextView deviceTypeDesc,
            @NonNull TextView deviceTypeName) {
        this.rootView = rootView;
        this.deviceImage = deviceImage;
        this.deviceTypeDesc = deviceTypeDesc;
        this.deviceTypeName = deviceTypeName;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRvSupportedDeviceBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.deviceImg;
            ImageView deviceImage = ViewBindings.findChildViewById(rootView, id);
            if (deviceImage == null) {
                break missingId;
            }

            id = R.id.deviceTypeDesc;
            TextView deviceTypeDesc = ViewBindings.findChildViewById(rootView, id);
            if (deviceTypeDesc == null) {
                break missingId;
            }

            id = R.id.deviceTypeName;
            TextView deviceTypeName = ViewBindings.findChildViewById(rootView, id);
            if (deviceTypeName == null) {
                break missingId;
            }

            // The cast needs the root view to be a FrameLayout; any other layout type fails here
            // with ClassCastException.
            return new ItemRvSupportedDeviceBinding((FrameLayout) rootView, deviceImage,
                    deviceTypeDesc, deviceTypeName);
        }
        // Reached only after a break; id names the first of deviceImg, deviceTypeDesc and
        // deviceTypeName that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemRvSupportedDeviceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so the returned view is the item root, then adds it to parent only
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.item_rv_supported_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
