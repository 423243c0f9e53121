/*
 * Binds the item_rv_dialog_list layout, whose root view is one TextView with no children to look
 * up. bind casts that root and passes it twice, so textPrimary and getRoot are the same object.
 * Text set through either field shows on that one view.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvaria.za.R;

public final class ItemRvDialogListBinding implements ViewBinding {
    @NonNull
    public final TextView rootView;

    @NonNull
    public final TextView textPrimary;

    public ItemRvDialogListBinding(@NonNull TextView rootView, @NonNull TextView textPrimary) {
        this.rootView = rootView;
        this.textPrimary = textPrimary;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRvDialogListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_rv_dialog_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRvDialogListBinding bind(@NonNull View rootView) {
        // Rejects a null root with a NullPointerException whose message is rootView, before the
        // cast runs.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // If the inflated root is not a TextView, this cast throws ClassCastException.
        TextView view = (TextView) rootView;
        return new ItemRvDialogListBinding(view, view);
    }
}
