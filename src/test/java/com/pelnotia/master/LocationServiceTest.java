/*
 * Builds LocationService over the Robolectric application, registers a listener on its location
 * client and starts it, then feeds one GPS fix into the shadow LocationManager. After the main
 * looper runs, the listener must have received exactly that fix, with its latitude and longitude
 * unchanged.
 */
package com.pelnotia.master;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.app.model.LocationService;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A location request of LocationService's client gets the fix the device reports. */
@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {

    @Test
    public void locationRequestGetsTheFix() {
        Application app = RuntimeEnvironment.getApplication();
        // The fix is reported by the GPS provider, which needs the fine-location permission.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationService service = new LocationService(app);
        List<BDLocation> fixes = new ArrayList<>();
        service.locationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                fixes.add(location);
            }
        });
        service.locationClient.start();

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        fix.setTime(System.currentTimeMillis());
        // Both timestamps are taken from the clocks now, so the fix is as current as it can be.
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Location callbacks are delivered on the main looper; idling it runs them before the
        // asserts.
        ShadowLooper.idleMainLooper();

        assertEquals(1, fixes.size());
        // A 1e-9 tolerance: the coordinates must arrive unchanged, not just close.
        assertEquals(31.2304, fixes.get(0).getLatitude(), 1e-9);
        assertEquals(121.4737, fixes.get(0).getLongitude(), 1e-9);
    }
}
