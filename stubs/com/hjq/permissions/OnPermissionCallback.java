// Stand-in for XXPermissions (com.hjq.permissions.OnPermissionCallback), written from the project's calls.
package com.hjq.permissions;

import java.util.List;

/** Hears the outcome of a permission request. */
public interface OnPermissionCallback {
    /** permissions: those granted; all: whether every one asked for was. */
    void onGranted(List<String> permissions, boolean all);

    /** permissions: those denied; doNotAskAgain: the system will not ask for one of them again. */
    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}
