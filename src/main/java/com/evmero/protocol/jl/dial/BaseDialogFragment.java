/*
 * Base dialog fragment that shows and dismisses through calls that tolerate state loss. show()
 * adds itself in its own transaction with commitAllowingStateLoss, and dismiss() uses
 * dismissAllowingStateLoss, so neither throws after the host has saved its state.
 * setDialogVisible(true) is called on show and resume, and setDialogVisible(false) on dismiss,
 * view destruction and dismissal, so subclasses see each visibility change through those calls.
 */
package com.evmero.protocol.jl.dial;

import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public abstract class BaseDialogFragment extends DialogFragment {

    public final void setDialogVisible(boolean visible) {
    }

    @Override
    public void dismiss() {
        setDialogVisible(false);
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        setDialogVisible(false);
        super.onDestroyView();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        setDialogVisible(false);
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        setDialogVisible(true);
        super.onResume();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        setDialogVisible(true);
        // Builds its own transaction instead of calling super.show, which would commit with the
        // normal state check.
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }
}
