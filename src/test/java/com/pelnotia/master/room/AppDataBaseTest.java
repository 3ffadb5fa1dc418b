/*
 * Inserts one entity through each DAO getter of AppDataBase and reads it back twice: by raw SQL on
 * the table and column named, and through a DAO query. Together the two reads show each getter
 * reaches its own table. Blocking calls run on one worker thread.
 */
package com.pelnotia.master.room;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;

import app.data.entity.AppAccelerateInfo;
import app.data.entity.BackUpContact;
import app.data.entity.NotificationInfo;
import app.data.entity.PhotoInfo;
import app.data.entity.PrivateContact;
import app.data.entity.PrivatePhoto;

import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppDataBaseTest {
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    @After
    public void tearDown() {
        worker.shutdownNow();
        // Clearing the singleton gives the next test a new database, so the one-row checks in only
        // still hold.
        AppDataBase.setInstance(null);
    }

    /** Room refuses blocking calls on the main thread, so they run on a worker, as the app does. */
    private <T> T off(Callable<T> call) throws Exception {
        // get blocks until the worker finishes and rethrows a failure in the call, assertions
        // included, wrapped in ExecutionException.
        return worker.submit(call).get();
    }

    private String only(AppDataBase db, String table, String column) throws Exception {
        return off(() -> {
            // Raw SQL through the open helper skips the DAOs, so a wrong table or column name
            // fails here; the count check demands exactly one row.
            try (Cursor c = db.getOpenHelper().getReadableDatabase()
                    .query("SELECT " + column + " FROM " + table)) {
                assertEquals(table, 1, c.getCount());
                c.moveToFirst();
                return c.getString(0);
            }
        });
    }

    @Test
    public void eachGetterWritesTheTableItNames() throws Exception {
        AppDataBase db = AppDataBase.Companion.getInstance(RuntimeEnvironment.getApplication());

        off(() -> { db.getPhotoInfoDao().insert(new PhotoInfo(7, "ff00", "content://p/7", 1200, null, null, "Hangzhou")); return null; });
        assertEquals("ff00", only(db, "photo_info", "photo_finger"));
        assertEquals("Hangzhou", off(() -> db.getPhotoInfoDao().getById(7).getCity()));

        // This insert returns an Rx result, and blockingGet waits for it on the worker.
        off(() -> db.getPrivatePhotoDao().insert(new PrivatePhoto(0, 1, "/private/a.jpg")).blockingGet());
        assertEquals("/private/a.jpg", only(db, "private_photo", "path"));
        // The Flowable runs its query on the database's executor, so blockingFirst can wait on the
        // test thread.
        assertEquals("/private/a.jpg", db.getPrivatePhotoDao().getAll().blockingFirst().get(0).getPath());

        off(() -> db.getPrivateContactDao().insert(new PrivateContact(3, "Li Lei", "13800000000", null)).blockingGet());
        assertEquals("Li Lei", only(db, "private_contact", "name"));
        assertEquals("13800000000", db.getPrivateContactDao().observeAll().blockingFirst().get(0).getPhoneNums());

        off(() -> { db.getBackUpContactDao().insert(new BackUpContact(0, "/backup/1.vc", 2, 300L, new Date(5000))); return null; });
        assertEquals("/backup/1.vc", only(db, "back_up_contact", "path"));
        assertEquals(2, db.getBackUpContactDao().observeAll().blockingFirst().get(0).getCount());

        off(() -> { db.getNotificationDao().insert(new NotificationInfo(0, "title", "text", "com.x", 9L, null, "k")); return null; });
        assertEquals("com.x", only(db, "notification_info", "pkg_name"));
        assertEquals("text", db.getNotificationDao().observeAll().blockingFirst().get(0).getText());

        off(() -> { db.getAppAccelerateDao().insert(new AppAccelerateInfo(0, "com.game", "Game")); return null; });
        assertEquals("Game", only(db, "app_accelerate_info", "appName"));
        // getPkgNames returns its list directly, so unlike the observeAll reads it goes through
        // the worker.
        assertEquals("com.game", off(() -> db.getAppAccelerateDao().getPkgNames().get(0)));
    }
}
