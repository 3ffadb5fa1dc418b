/*
 * Builds a scratch MediaStore and real image files, then runs PhotoManagerActivity and its detail
 * screens over them. @Before registers FakeMediaStore as the MediaStore provider and inserts four
 * photos and two videos, so each test starts from the same six rows. A test builds the manager and
 * waits through scanned until no category is still scanning. It then opens a category with tap and
 * drives the detail screen, handing results back by hand with receiveResult. Each delete is
 * checked on up to three sides: the file on storage, the MediaStore row and the photo_info row in
 * Room.
 */
package com.pelnotia.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.RecyclerView;

import com.app.model.protocol.bean.AdControlP;
import com.luck.picture.lib.PictureExternalPreviewActivity;
import com.pelnotia.master.common.MyApp;
import com.pelnotia.master.model.FileInfoModel;
import com.pelnotia.master.model.PhotoManagerModel;
import com.pelnotia.master.room.AppDataBase;
import com.pelnotia.master.ui.activity.AddressPhotoActivity;
import com.pelnotia.master.ui.activity.PhotoListActivity;
import com.pelnotia.master.ui.activity.PhotoManagerActivity;
import com.pelnotia.master.ui.activity.SimilarPhotoActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import server.AppServer;

/**
 * Media put into MediaStore and on storage land in the five categories; each detail screen
 * deletes files and their rows, and the manager rescans that category; a locked category opens
 * after the reward ad.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PhotoManagerActivityTest.CityGeocoder.class)
public class PhotoManagerActivityTest {

    /** Every location is in one city. */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        /**
         * Ignores latitude, longitude and max, so coordinates anywhere, even south and west of
         * zero, resolve to the same locality.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address address = new Address(Locale.CHINA);
            address.setLocality("杭州市");
            return Collections.singletonList(address);
        }
    }

    /**
     * Under Robolectric this is a directory on the host filesystem, so the files written below are
     * real files.
     */
    private final File storage = Environment.getExternalStorageDirectory();
    /**
     * The photos whose deletion or survival the tests check.
     */
    private File small, large, located, shot;
    /**
     * Row ids returned by add, used to look up photo_info entries after deletion.
     */
    private long smallId, locatedId, shotId;

    @BeforeClass
    public static void startServer() throws Exception {
        AppServer.start();
    }

    @Before
    public void addMedia() throws Exception {
        // Must come before any insert, so that the inserts made by add reach FakeMediaStore.
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        // small and large are the same picture, left half red, at 64 and 128 px; the tests expect
        // them in one similar group, with large at the higher resolution.
        small = jpeg("DCIM/Camera/a.jpg", 64, Color.RED, false);
        large = jpeg("DCIM/Camera/b.jpg", 128, Color.RED, false);
        // Blue top half instead of red left half; this is the only photo given GPS tags, and the
        // group checked later holds just two photos without it.
        located = jpeg("DCIM/Camera/c.jpg", 64, Color.BLUE, true);
        ExifInterface exif = new ExifInterface(located.getPath());
        exif.setLatLong(30.27, 120.15);
        // Saved before the row is added, so located.length() in add includes the EXIF bytes.
        exif.saveAttributes();
        shot = jpeg("Pictures/Screenshots/Screenshot_1.jpg", 32, Color.GREEN, false);
        smallId = add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, small, "image/jpeg", small.length());
        add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, large, "image/jpeg", large.length());
        locatedId = add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, located, "image/jpeg", located.length());
        shotId = add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shot, "image/jpeg", shot.length());
        // The videos are empty files that differ only in their _size: 200 << 20 = 209 715 200
        // bytes against 5 << 20 = 5 242 880. They are expected in rows 3 and 4.
        add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, file("Movies/big.mp4"), "video/mp4", 200L << 20);
        add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, file("Movies/short.mp4"), "video/mp4", 5L << 20);
    }

    @After
    public void closeDatabase() {
        // Drops the AppDataBase instance set during this test.
        AppDataBase.setInstance(null);
    }

    private File file(String path) throws Exception {
        File file = new File(storage, path);
        file.getParentFile().mkdirs();
        // Opening and closing the stream creates an empty file.
        new FileOutputStream(file).close();
        return file;
    }

    /** A square photo, its left (or top) half colour and the rest white. */
    private File jpeg(String path, int size, int color, boolean top) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(bitmap);
        // For 64 px the clip is 32 × 64 (left half) or 64 × 32 (top half); drawColor fills only
        // the clip and leaves the rest white.
        canvas.clipRect(0, 0, top ? size : size / 2, top ? size / 2 : size);
        canvas.drawColor(color);
        File file = file(path);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    private long add(Uri collection, File file, String mime, long size) {
        ContentValues values = new ContentValues();
        values.put("_data", file.getPath());
        // Removes everything from the first dot on: Screenshot_1.jpg becomes Screenshot_1 and
        // big.mp4 becomes big; the tests compare these titles.
        values.put("title", file.getName().replaceFirst("\\..*", ""));
        values.put("_size", size);
        values.put("mime_type", mime);
        // The new row's id is the numeric last segment of the uri that insert returns.
        return Long.parseLong(RuntimeEnvironment.getApplication().getContentResolver().insert(collection, values).getLastPathSegment());
    }

    static void layout(View view) {
        // Without a measure and layout pass at 480 × 800, a RecyclerView in a test has no child
        // views, and getChildAt would return null.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    /** Taps a row of the screen's list and returns the screen it starts. */
    private static Intent tap(Activity activity, int row) throws Exception {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        layout(list);
        list.getChildAt(row).performClick();
        // peek leaves the intent queued; get then removes it, so later checks do not see it again.
        Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static PhotoManagerActivity scanned(PhotoManagerActivity activity) throws Exception {
        // Done once no category model reports isScan.
        Await.until(() -> activity.photoManagerModels.stream().noneMatch(PhotoManagerModel::isScan));
        return activity;
    }

    /** Whether photo_info still holds the photo's row (read off the main thread, as Room wants). */
    private static boolean hasPhotoInfo(long id) {
        AppDataBase db = AppDataBase.getInstance(RuntimeEnvironment.getApplication());
        try {
            return Executors.newSingleThreadExecutor().submit(() -> {
                try (Cursor c = db.getOpenHelper().getReadableDatabase().query("SELECT id FROM photo_info WHERE id=?", new Object[]{id})) {
                    return c.getCount() > 0;
                }
            }).get();
        } catch (Exception e) {
            // A failed query fails the test instead of reading as a missing row, which would
            // otherwise satisfy a deletion wait.
            throw new AssertionError(e);
        }
    }

    /** Selects all on a PhotoListActivity (after a tap on a photo, which previews it), deletes, and returns its result. */
    private static Intent deleteAll(Intent intent, File file, long id, boolean preview) throws Exception {
        PhotoListActivity list = Robolectric.buildActivity(PhotoListActivity.class, intent).setup().get();
        if (preview) {
            // The tap opens a preview, and this helper pops that intent so it does not linger in
            // the queue.
            assertEquals(PictureExternalPreviewActivity.class.getName(), tap(list, 0).getComponent().getClassName());
        }
        list.findViewById(R.id.tvSelectAll).performClick();
        list.findViewById(R.id.rlDeletePhotos).performClick();
        // Both storage and photo_info are checked, since the delete is expected to clear both.
        Await.until(() -> !file.exists() && !hasPhotoInfo(id));
        list.onBackPressed();
        // Back after deleting must report RESULT_OK; the caller hands the result intent to the
        // screen that opened this one.
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        return shadowOf(list).getResultIntent();
    }

    @Test
    public void sortsMediaAndDeletesFromEachDetailScreen() throws Exception {
        PhotoManagerActivity manager = scanned(Robolectric.buildActivity(PhotoManagerActivity.class).setup().get());
        List<PhotoManagerModel> rows = manager.photoManagerModels;
        // Row 0 holds one group of two photos, small and large.
        assertEquals(2, rows.get(0).getSimilarPhotoModels().get(0).getList().size());
        assertEquals(1, rows.get(0).getSimilarPhotoModels().size());
        assertEquals("Screenshot_1", rows.get(1).getFileInfoModels().get(0).getTitle());
        // Only the located photo lands in row 2, with the city given by the geocoder shadow.
        assertEquals("杭州市", rows.get(2).getFileInfoModels().get(0).getCity());
        assertEquals(1, rows.get(2).getFileInfoModels().size());
        assertEquals("big", rows.get(3).getFileInfoModels().get(0).getTitle());
        assertEquals("short", rows.get(4).getFileInfoModels().get(0).getTitle());

        // Similar photos: all but the highest resolution are preselected, so the delete bar shows
        // (with nothing to tick it stays hidden); deleting drops the file, its MediaStore row and
        // its photo_info row, and the rescan finds no group left.
        assertFalse(Robolectric.buildActivity(SimilarPhotoActivity.class).setup().get().findViewById(R.id.rlDeletePhotos).isShown());
        // Unlike the bare activity just built, one started from the manager's intent has a group
        // to preselect from.
        Intent similarIntent = tap(manager, 0);
        SimilarPhotoActivity similar = Robolectric.buildActivity(SimilarPhotoActivity.class, similarIntent).setup().get();
        assertTrue(similar.findViewById(R.id.rlDeletePhotos).isShown());
        similar.findViewById(R.id.rlDeletePhotos).performClick();
        Await.until(() -> !small.exists() && !hasPhotoInfo(smallId));
        // large survives as the higher-resolution photo, 128 px against 64.
        assertTrue(large.exists());
        similar.onBackPressed();
        // The result lists the deleted ids as strings; small's id comes first.
        assertEquals(String.valueOf(smallId), shadowOf(similar).getResultIntent().getStringArrayExtra("param_delete_item_id_list")[0]);
        // receiveResult delivers the result to the manager's onActivityResult.
        shadowOf(manager).receiveResult(similarIntent, Activity.RESULT_OK, shadowOf(similar).getResultIntent());
        assertTrue(scanned(manager).photoManagerModels.get(0).getSimilarPhotoModels().isEmpty());

        // Screenshots: a plain list, select all, delete.
        Intent shotIntent = tap(manager, 1);
        // Row 0 of the screenshot list is tapped first to check that it opens a preview.
        Intent shotResult = deleteAll(shotIntent, shot, shotId, true);
        shadowOf(manager).receiveResult(shotIntent, Activity.RESULT_OK, shotResult);
        assertTrue(scanned(manager).photoManagerModels.get(1).getFileInfoModels().isEmpty());

        // Located photos: one city group, opened as a list; deleting it empties the city.
        Intent placeIntent = tap(manager, 2);
        AddressPhotoActivity address = Robolectric.buildActivity(AddressPhotoActivity.class, placeIntent).setup().get();
        assertEquals("杭州市", address.addressPhotoList.get(0).getAddress());
        Intent cityIntent = tap(address, 0);
        // preview is false, so select all runs without tapping row 0 first.
        shadowOf(address).receiveResult(cityIntent, Activity.RESULT_OK, deleteAll(cityIntent, located, locatedId, false));
        assertTrue(address.addressPhotoList.isEmpty());
        address.onBackPressed();
        // The address screen passes on the result code it set, with no data.
        shadowOf(manager).receiveResult(placeIntent, shadowOf(address).getResultCode(), null);
        assertTrue(scanned(manager).photoManagerModels.get(2).getFileInfoModels().isEmpty());
        // Of the four image rows, small, shot and located are gone, leaving large: 4 − 3 = 1.
        assertEquals(1, FakeMediaStore.count(MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
    }

    @Test
    public void southWestPhotoAndVideoWithAltitudeAreLocated() throws Exception {
        // Rewrites the GPS tags to south latitude and west longitude; EXIF stores positive numbers
        // with S and W refs, and the scan must restore the signs.
        ExifInterface exif = new ExifInterface(located.getPath());
        exif.setLatLong(-30.27, -120.15);
        exif.saveAttributes();
        // A 1 << 20 = 1 048 576-byte camera video whose position comes only from retriever
        // metadata.
        long trip = add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, file("DCIM/Camera/trip.mp4"), "video/mp4", 1L << 20);
        // Registered against the video's content uri built from its row id. The value is an ISO
        // 6709 string: latitude +53.6666, longitude +027.4445, then an altitude of +100.000 that
        // the parse has to skip.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                        ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, trip)),
                MediaMetadataRetriever.METADATA_KEY_LOCATION, "+53.6666+027.4445+100.000/");
        List<FileInfoModel> places = scanned(Robolectric.buildActivity(PhotoManagerActivity.class).setup().get())
                .photoManagerModels.get(2).getFileInfoModels();
        // The photo comes first in row 2, with both signs kept.
        assertEquals(-30.27, places.get(0).getLat(), 1e-4);
        assertEquals(-120.15, places.get(0).getLon(), 1e-4);
        assertEquals("trip", places.get(1).getTitle());
        assertEquals(53.6666, places.get(1).getLat(), 1e-4);
        assertEquals(27.4445, places.get(1).getLon(), 1e-4);
        // The video also gets its city from CityGeocoder.
        assertEquals("杭州市", places.get(1).getCity());
    }

    @Test
    public void deletingAWholeGroupDropsIt() throws Exception {
        Intent intent = tap(scanned(Robolectric.buildActivity(PhotoManagerActivity.class).setup().get()), 0);
        SimilarPhotoActivity similar = Robolectric.buildActivity(SimilarPhotoActivity.class, intent).setup().get();
        // Select all also ticks the highest-resolution photo, which the screen otherwise leaves
        // unselected.
        similar.findViewById(R.id.tvAllSelect).performClick();
        similar.findViewById(R.id.rlDeletePhotos).performClick();
        Await.until(() -> !small.exists() && !large.exists());
        RecyclerView list = similar.findViewById(R.id.recyclerView);
        layout(list);
        // With every photo gone the group itself is removed, leaving no rows.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void lockedCategoryOpensAfterTheRewardAd() throws Exception {
        AdControlP control = new AdControlP();
        control.setIs_show_ad(true);
        // With ads on, the screenshot category starts locked.
        MyApp.getInstance().setMAdControl(control);
        PhotoManagerActivity manager = Robolectric.buildActivity(PhotoManagerActivity.class).setup().get();
        // The tap should meet a loaded ad model, so the test waits for adModelP first.
        Await.until(() -> manager.adModelP != null);
        assertFalse(manager.screenshotUnlocked);
        Intent opened = tap(manager, 1);
        // The tap itself flips the flag and opens the list.
        assertTrue(manager.screenshotUnlocked);
        assertEquals(PhotoListActivity.class.getName(), opened.getComponent().getClassName());
        // tap already removed the list intent, so this shows that nothing else was started.
        assertNull(shadowOf(manager).getNextStartedActivity());
    }
}
