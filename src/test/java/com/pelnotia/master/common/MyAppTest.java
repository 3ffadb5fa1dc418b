/*
 * Runs the app under Robolectric and checks what its startup leaves in place, then the typed
 * preference delegate and the app's ad control holder.
 */
package com.pelnotia.master.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.app.model.protocol.bean.AdControlP;

import app.api.ServiceLocator;
import app.preference.LongPreference;
import kotlin.reflect.KProperty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyAppTest {

    @Test
    public void theManifestsApplicationStartsWhole() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        // getInstance must return the object Robolectric created, not a second one.
        assertSame(RuntimeEnvironment.getApplication(), MyApp.getInstance());
        // initApp, late in onCreate, handed the facade its config and page bridge
        assertEquals("3", ServiceLocator.getFacade().getAppConfig().channel);
        assertNotNull(ServiceLocator.getFacade().getPageBridge());
    }

    @Test
    public void longPreferenceKeepsEachKindItsCallersStore() {
        Context context = RuntimeEnvironment.getApplication();
        // Each preference below gets its own key string, so one borrowed property object serves
        // all the get and set calls.
        KProperty<?> property = MyApp.$$delegatedProperties[0];
        // The default fixes the generic type, one key per kind: Boolean, Int, Long and String.
        new LongPreference<>(context, "t_bool", false).setValue(null, property, true);
        new LongPreference<>(context, "t_int", 0).setValue(null, property, 7);
        new LongPreference<>(context, "t_long", 0L).setValue(null, property, 1_700_000_000_000L);
        new LongPreference<>(context, "t_string", "").setValue(null, property, "secret");
        // Fresh instances do the reading, so each value must have reached the store and not just a
        // field of the writer.
        assertEquals(true, new LongPreference<>(context, "t_bool", false).getValue(null, property));
        assertEquals(7, (int) new LongPreference<>(context, "t_int", 0).getValue(null, property));
        assertEquals(1_700_000_000_000L, (long) new LongPreference<>(context, "t_long", 0L).getValue(null, property));
        assertEquals("secret", new LongPreference<>(context, "t_string", "").getValue(null, property));
        // one key read as Int by one screen and written as Long by another
        assertEquals(7L, (long) new LongPreference<>(context, "t_int", 0L).getValue(null, property));

        // Setting and then reading the app's ad control checks that the holder keeps the object,
        // here by its show flag.
        AdControlP control = new AdControlP();
        control.setIs_show_ad(true);
        MyApp.getInstance().setMAdControl(control);
        assertTrue(MyApp.getInstance().getMAdControl().isIs_show_ad());
    }
}
