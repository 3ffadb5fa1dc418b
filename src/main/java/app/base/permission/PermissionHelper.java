/*
 * Builds a permission request for one activity. It drops the permissions that are already granted
 * or that it skips on newer SDK levels, and asks for the rest through a headless fragment whose
 * result picks onGranted or onDenied. with, permissions or permission, and callback set up the
 * builder; request runs it and may call back at once. Each request adds one fragment, which
 * removes itself when the result arrives.
 */
package app.base.permission;

import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests runtime permissions. onGranted runs when every permission is granted (at once when none
 * is missing), otherwise onDenied runs.
 */
public final class PermissionHelper {
    private static final String TAG = "PermissionHelper";
    private static final int REQUEST_CODE = 1001;

    private final FragmentActivity activity;
    /**
     * Empty by default, so a request with no permissions calls onGranted at once.
     */
    private String[] permissions = new String[0];
    private Callback callback;

    private PermissionHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    public static PermissionHelper with(FragmentActivity activity) {
        return new PermissionHelper(activity);
    }

    public PermissionHelper permissions(String... permissions) {
        // Replaces any earlier list rather than adding to it.
        this.permissions = permissions;
        return this;
    }

    public PermissionHelper permission(String permission) {
        // Replaces the list with this single permission.
        return permissions(permission);
    }

    public PermissionHelper callback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public void request() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // The platform never grants these on newer SDKs, so asking for them would always deny.
            if ((Build.VERSION.SDK_INT >= 30 && "android.permission.WRITE_EXTERNAL_STORAGE".equals(permission))
                    || (Build.VERSION.SDK_INT >= 33 && "android.permission.READ_EXTERNAL_STORAGE".equals(permission))) {
                continue;
            }
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // Nothing left to ask: e.g. a request for only WRITE_EXTERNAL_STORAGE on SDK 30 is
        // skipped, which leaves missing empty, so onGranted runs synchronously.
        if (missing.isEmpty()) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.callback = callback;
        // Committed now so the fragment is attached before requestPermissions is called on it.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        fragment.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
    }

    public interface Callback {
        void onGranted();

        void onDenied();
    }

    public static final class RequestFragment extends Fragment {
        Callback callback;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            // An empty result array counts as denied, which is what the platform returns when the
            // request is interrupted; any single denied entry also makes the whole request denied.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            // Removes itself before calling back, so a finished request leaves no fragment behind.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (callback != null) {
                if (granted) {
                    callback.onGranted();
                } else {
                    callback.onDenied();
                }
            }
        }
    }
}
