/*
 * Checks that settings switches persist across screen instances and that setting rows open their
 * screens. A click on a switch writes to the LongPreference prefs file, and a second
 * SettingActivity built afterwards must read the stored value back. The about screen shows the
 * version name and opens the privacy page as a WebActivity.
 */
package com.pelnotia.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.app.activity.WebActivity;
import com.pelnotia.master.ui.activity.AppSettingActivity;
import com.pelnotia.master.ui.activity.SettingActivity;
import com.pelnotia.master.ui.activity.VolumeCheckActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.base.web.form.WebForm;
import app.preference.LongPreference;

/** A switch turned off in the settings screen is kept and shown again; the sound meter row and the privacy page open. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void switchSetInSettingsIsReadBack() {
        // With nothing stored yet, the photo-lock switch starts checked.
        SettingActivity first = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SwitchCompat photoLock = first.findViewById(R.id.switchPhotoLock);
        assertTrue(photoLock.isChecked());
        // The click toggles the switch and its listener writes the value at once; since the read
        // below defaults to true, a false can only come from that write.
        photoLock.performClick();
        assertFalse(first.getSharedPreferences(LongPreference.PREFS_NAME, 0).getBoolean("is_delete_import_space_photo", true));

        // A new instance builds its switches from stored values: photo lock returns off, while
        // contact lock, never touched, keeps its checked default.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(((SwitchCompat) again.findViewById(R.id.switchPhotoLock)).isChecked());
        assertTrue(((SwitchCompat) again.findViewById(R.id.switchContactLock)).isChecked());

        again.findViewById(R.id.rlVolumeCheck).performClick();
        // getNextStartedActivity pops the recorded start, so each call sees only the next one.
        assertEquals(VolumeCheckActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutPageShowsTheVersionAndOpensThePrivacyPage() {
        AppSettingActivity about = Robolectric.buildActivity(AppSettingActivity.class).setup().get();
        // The screen shows the version name with a V in front; the test build's version is 1.0.
        assertEquals("V1.0", ((TextView) about.findViewById(R.id.tvVersionName)).getText().toString());
        about.findViewById(R.id.rlPolicy).performClick();
        Intent web = shadowOf(about).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // Only the url's ending is compared, so the server base in front of the privacy path is
        // not fixed by the test.
        assertTrue(((WebForm) web.getSerializableExtra("param")).url.endsWith("m/product_channels/privacy_agreement"));
    }
}
