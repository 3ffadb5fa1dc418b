package com.pelnotia.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.pelnotia.master.ui.activity.AppAlreadyCleanActivity;
import com.pelnotia.master.ui.activity.CleanFinishActivity;
import com.pelnotia.master.widget.BaseSurfaceView;
import com.pelnotia.master.widget.FrameSurfaceView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.AppServer;

/** The "already clean" page of a type plays its frames, then opens the result page with that type's text; the result page closes it. */
@RunWith(RobolectricTestRunner.class)
public class AppAlreadyCleanActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppServer.start();
    }

    @Test
    public void coolDownTypeEndsOnItsResultPage() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AppAlreadyCleanActivity.Companion.launch(caller, 18);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        AppAlreadyCleanActivity activity = Robolectric.buildActivity(AppAlreadyCleanActivity.class, intent).setup().get();
        Await.until(() -> activity.adModel != null);

        // Robolectric has no surface to render on: the test draws the frames as the render thread would.
        FrameSurfaceView frames = activity.findViewById(R.id.frameSurfaceView);
        AnimClock.playFrames(frames);
        Intent finish = shadowOf(activity).getNextStartedActivity();
        assertEquals("手机降温", finish.getStringExtra("params_title"));
        assertEquals("手机已经达到最优啦", finish.getStringExtra("params_content"));

        CleanFinishActivity result = Robolectric.buildActivity(CleanFinishActivity.class, finish).setup().get();
        Await.until(() -> result.findViewById(R.id.clParent).isShown());
        assertTrue(activity.isFinishing());

        // back from the background, the surface is created again and renders on a live thread
        frames.surfaceCreated(frames.getHolder());
        frames.surfaceDestroyed(frames.getHolder());
        frames.surfaceCreated(frames.getHolder());
        assertTrue(BaseSurfaceView.isRunningOf(frames));
        assertTrue(BaseSurfaceView.getHandlerThreadOf(frames).isAlive());
        frames.surfaceDestroyed(frames.getHolder());
    }
}
