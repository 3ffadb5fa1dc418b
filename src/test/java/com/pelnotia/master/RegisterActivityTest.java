package com.pelnotia.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.app.model.protocol.GeneralResultP;
import com.pelnotia.master.ui.activity.RegisterActivity;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.api.DataCallback;
import app.api.ServiceLocator;
import app.base.config.AppConfig;
import app.base.runtime.RuntimeData;
import app.clean.presenter.LoginPresenter;
import app.preference.LongPreference;
import app.prefs.SpUtil;
import server.AppServer;

/**
 * Sign-in asks the server for an SMS code, logs in with it and keeps the sid and the user
 * detail. The screen's own phone check (FormatKt.isPhone) has a blanked pattern and accepts no
 * number, so the test runs the screen's presenter as its buttons would.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppServer.start();
    }

    @Test
    public void smsCodeLoginKeepsSidAndUserDetail() throws Exception {
        // A sid no login made has no profile on the server.
        RuntimeData.getInstance().setSid("sid-unknown");
        assertEquals(1, profile().getError());
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        LoginPresenter presenter = new LoginPresenter(activity);
        presenter.loadLoginSms("13800138000");
        // the request shows a progress dialog and hides it once the code's token is in
        Await.until(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        Field token = RegisterActivity.class.getDeclaredField("smsToken");
        token.setAccessible(true);
        presenter.loadUserLogin("13800138000", (String) token.get(activity), AppServer.SMS_CODE);
        Await.until(activity::isFinishing);

        assertEquals("sid13800138000", SpUtil.getString("sid"));
        assertTrue(RuntimeData.getInstance().getParams().contains("sid=sid13800138000"));
        String stored = activity.getSharedPreferences(LongPreference.PREFS_NAME, 0).getString(AppConfig.userInfoDetailKey, "");
        assertTrue(stored, stored.contains("\"mobile\":\"13800138000\""));
        assertEquals("sid13800138000", profile().getSid());
    }

    // A login the server answers with an error keeps the stored sid and the screen.
    @Test
    public void aWrongSmsCodeKeepsTheSidAndTheScreen() throws Exception {
        SpUtil.putString("sid", "sid-kept");
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        new LoginPresenter(activity).loadUserLogin("13800138000", "no-token", "0000");
        Await.until(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("sid-kept", SpUtil.getString("sid"));
        assertFalse(activity.isFinishing());
    }

    /** The profile the app's page bridge fetches for the current sid. */
    private static GeneralResultP profile() throws InterruptedException {
        GeneralResultP[] profile = new GeneralResultP[1];
        ServiceLocator.getFacade().requestAppInfo(new DataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP data) {
                profile[0] = data;
            }
        });
        Await.until(() -> profile[0] != null);
        return profile[0];
    }
}
