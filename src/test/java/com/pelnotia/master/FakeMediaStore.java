package com.pelnotia.master;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * MediaStore for tests: one table behind every content://media uri (the images and video uris see
 * their own mime types, the files uri sees all), rows and files put in by the test; a row's uri
 * reads its file.
 */
public class FakeMediaStore extends ContentProvider {

    private SQLiteDatabase db;

    /** Also gives the shadow storage a root whose path matches none of the scans' patterns ("cache", "log"). */
    public static void install() throws IOException {
        ShadowEnvironment.setExternalStorageDirectory(Files.createTempDirectory("sdcard"));
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
    }

    /** Writes content to a file under the shadow storage and adds its row; size is the row's size. */
    public static File add(Uri collection, String path, String mime, byte[] content, long size) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        ContentValues values = new ContentValues();
        values.put("_data", file.getPath());
        values.put("title", file.getName());
        values.put("mime_type", mime);
        values.put("_size", size);
        values.put("datetaken", 0L);
        values.put("date_modified", 0L);
        RuntimeEnvironment.getApplication().getContentResolver().insert(collection, values);
        return file;
    }

    /** Rows left in the collection. */
    public static int count(Uri collection) {
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                .query(collection, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, title TEXT, mime_type TEXT,"
                + " _size INTEGER, datetaken INTEGER, date_modified INTEGER, duration INTEGER, latitude REAL, longitude REAL)");
        return true;
    }

    private static String where(Uri uri, String selection) {
        String where = selection == null ? "1" : "(" + selection + ")";
        String path = uri.getPath();
        if (path.contains("/images/")) {
            where += " AND mime_type LIKE 'image/%'";
        } else if (path.contains("/video/")) {
            where += " AND mime_type LIKE 'video/%'";
        }
        if (uri.getLastPathSegment().matches("\\d+")) {
            where += " AND _id = " + uri.getLastPathSegment();
        }
        return where;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query("files", projection, where(uri, selection), selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri item = ContentUris.withAppendedId(uri, db.insert("files", null, values));
        // The row's file, read as a plain stream: a file descriptor's stream would send ExifInterface
        // to Os.lseek, which the JVM here does not open to Robolectric.
        File file = new File(values.getAsString("_data"));
        shadowOf(getContext().getContentResolver()).registerInputStreamSupplier(item, () -> {
            try {
                return new BufferedInputStream(new FileInputStream(file));
            } catch (FileNotFoundException e) {
                throw new UncheckedIOException(e);
            }
        });
        return item;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete("files", where(uri, selection), selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update("files", values, where(uri, selection), selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
