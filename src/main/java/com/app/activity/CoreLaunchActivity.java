/*
 * Permission gate for the launch screen: requestNeedPermission asks the system only for
 * permissions not yet granted. Both paths end in startfinish, which is told whether every
 * permission was granted.
 */
package com.app.activity;

import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the launch screen: asks for the permissions it needs, then startfinish(all granted).
 */
public abstract class CoreLaunchActivity extends CoreActivity {

    private static final int REQUEST_PERMISSIONS = 100;

    public void requestNeedPermission(String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // When every permission is already held, no system dialog appears and startfinish(true)
        // runs at once.
        if (missing.isEmpty()) {
            startfinish(true);
        } else {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSIONS) {
            return;
        }
        // An empty result array, which the system gives when the request is interrupted, counts as
        // denied. Results of {GRANTED, DENIED} also give false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        startfinish(granted);
    }

    public abstract void startfinish(boolean success);
}
