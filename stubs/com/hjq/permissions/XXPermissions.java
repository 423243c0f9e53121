// Stand-in for XXPermissions (com.hjq.permissions.XXPermissions), written from the project's calls.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Asks for permissions through the platform: those already granted need no asking; the others
 * are asked for by a hidden fragment of the activity, and the callback hears which were granted
 * and which denied.
 */
public final class XXPermissions {
    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public static XXPermissions with(Fragment fragment) {
        return new XXPermissions(fragment.requireActivity());
    }

    public XXPermissions permission(String... names) {
        permissions.addAll(Arrays.asList(names));
        return this;
    }

    public XXPermissions permission(List<String> names) {
        permissions.addAll(names);
        return this;
    }

    /** Skips the library's manifest checks (there are none here). */
    public XXPermissions unchecked() {
        return this;
    }

    /** unchecked by its renamed name. */
    public XXPermissions k() {
        return unchecked();
    }

    public void request(OnPermissionCallback callback) {
        List<String> asked = new ArrayList<>();
        for (String p : permissions) {
            if (!asked.contains(p)) {
                asked.add(p);
            }
        }
        if (isGranted(context, asked)) {
            callback.onGranted(asked, true);
            return;
        }
        // Without a FragmentActivity this stub asks nothing and reports every permission as
        // denied. XXPermissions needs an activity to ask from.
        FragmentActivity activity = findActivity(context);
        if (activity == null) {
            deliver(null, asked, callback);
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.asked = asked;
        fragment.callback = callback;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, PermissionFragment.class.getName())
                .commitAllowingStateLoss();
    }

    private static FragmentActivity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    static void deliver(Activity activity, List<String> asked, OnPermissionCallback callback) {
        Context c = activity;
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String p : asked) {
            if (c != null && ContextCompat.checkSelfPermission(c, p) == PackageManager.PERMISSION_GRANTED) {
                granted.add(p);
            } else {
                denied.add(p);
            }
        }
        if (!granted.isEmpty()) {
            callback.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            boolean never = false;
            if (activity != null) {
                for (String p : denied) {
                    never |= !ActivityCompat.shouldShowRequestPermissionRationale(activity, p);
                }
            }
            callback.onDenied(denied, never);
        }
    }

    public static boolean isGranted(Context context, String... permissions) {
        return isGranted(context, Arrays.asList(permissions));
    }

    public static boolean isGranted(Context context, List<String> permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Opens the app's page in the system settings, where permissions are switched on. */
    public static void startPermissionActivity(Context context, List<String> permissions) {
        // The permissions argument is ignored, so this always opens the app-details page.
        // XXPermissions picks a settings page that suits the permissions it is given.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The hidden fragment that asks the platform and passes the answer on. */
    public static final class PermissionFragment extends Fragment {
        List<String> asked;
        OnPermissionCallback callback;
        private boolean launched;
        private final ActivityResultLauncher<String[]> launcher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(), this::onResult);

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (asked == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }

        @Override
        public void onResume() {
            super.onResume();
            if (!launched && asked != null) {
                launched = true;
                // Every name goes to the platform's runtime request, special permissions included.
                // XXPermissions sends special permissions to their own settings pages.
                launcher.launch(asked.toArray(new String[0]));
            }
        }

        private void onResult(@NonNull Map<String, Boolean> result) {
            Activity activity = getActivity();
            if (callback != null) {
                deliver(activity, asked, callback);
            }
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
