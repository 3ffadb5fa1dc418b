/*
 * Replaces MediaRecorder's max amplitude with a settable value through a Robolectric shadow. It
 * then runs the volume check screen and waits for its meter angle to follow that value. After
 * firing the recorder's max-duration event, it reads the max and min dB labels.
 */
package com.pelnotia.master;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.media.MediaRecorder;
import android.widget.TextView;

import com.pelnotia.master.ui.activity.VolumeCheckActivity;
import com.pelnotia.master.widget.DecibelVolumeCheckView;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaRecorder;

/** The sound meter shows the levels the microphone gives its recorder, then the max and min. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VolumeCheckActivityTest.Microphone.class)
public class VolumeCheckActivityTest {

    /** The microphone's current amplitude. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        /**
         * Set by the test and read by the shadow on each poll; volatile, so a write made between
         * polls is seen.
         */
        static volatile int amplitude;

        @Implementation
        protected int getMaxAmplitude() {
            return amplitude;
        }
    }

    /** Lets the recorder's polls (every 400 ms) run until the condition holds. */
    private static void pollUntil(BooleanSupplier condition) throws InterruptedException {
        // Each try moves the main looper's clock on 100 ms and sleeps 10 ms of real time. 100
        // tries therefore cover 10 s of looper time, about 25 polls at 400 ms.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i == 100) throw new AssertionError("condition not met");
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    @Test
    public void showsTheLevelsItsRecorderReports() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Microphone.amplitude = 1000;
        VolumeCheckActivity activity = Robolectric.buildActivity(VolumeCheckActivity.class).setup().get();
        DecibelVolumeCheckView meter = activity.findViewById(R.id.decibelVolumeCheckView);
        // 20 * log10(1000) = 60 dB, drawn at (60 - 50) * 90 / 60 = 15 degrees
        pollUntil(() -> meter.angle == 15f);
        Microphone.amplitude = 100;
        // Amplitude 100 gives 20 * log10(100) = 40 dB, drawn at (40 - 50) * 90 / 60 = -15 degrees.
        pollUntil(() -> meter.angle == -15f);

        MediaRecorder recorder = activity.getRecorder().recorder;
        ((Microphone) Shadow.extract(recorder)).getInfoListener().onInfo(recorder, MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED, 0);
        ShadowLooper.idleMainLooper();
        // 60 and 40 are the dB values of the two amplitudes used above, the highest and lowest
        // seen.
        assertEquals("60db", ((TextView) activity.findViewById(R.id.tvMaxDb)).getText().toString());
        assertEquals("40db", ((TextView) activity.findViewById(R.id.tvMinDb)).getText().toString());
    }
}
