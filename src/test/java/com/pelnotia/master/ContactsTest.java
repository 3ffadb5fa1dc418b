/*
 * Robolectric test of the contacts screens over an in-memory provider registered under the
 * contacts authority. addContact writes a raw contact and its data rows; the test then goes from
 * the manager hub to the merge, no-number and all-contacts screens, searches, deletes one contact,
 * and follows the backups through BackUpContactActivity and BackUpContactDetailActivity. numbersOf
 * reads the provider directly to check deletes and restores, and row and tap lay a RecyclerView
 * out so its rows exist to click.
 */
package com.pelnotia.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.clean.adapter.ContactAdapter;

import com.pelnotia.master.model.ContactInfoModel;
import com.pelnotia.master.model.ContactItemModel;
import com.pelnotia.master.room.AppDataBase;
import com.pelnotia.master.ui.activity.AllContactActivity;
import com.pelnotia.master.ui.activity.BackUpContactActivity;
import com.pelnotia.master.ui.activity.BackUpContactDetailActivity;
import com.pelnotia.master.ui.activity.ContactManagerActivity;
import com.pelnotia.master.ui.activity.DefectContactActivity;
import com.pelnotia.master.ui.activity.MergeContactActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Contacts put into the contacts provider are grouped and listed, found by search, backed up
 * to a .vc file and a row, deleted, restored from the backup, and the backup deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    /** Robolectric has no contacts provider: raw_contacts and data rows in memory, enough for ContactManager. */
    public static class FakeContactsProvider extends ContentProvider {
        /**
         * A database created with a null path lives only in memory, so each provider instance
         * starts empty.
         */
        private final SQLiteDatabase db = SQLiteDatabase.create(null);

        @Override
        public boolean onCreate() {
            // Phone.NUMBER and StructuredName.DISPLAY_NAME both map to data1 and Phone.TYPE to
            // data2, so one data table holds names and numbers.
            db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY, contact_id INTEGER, account_type TEXT, account_name TEXT)");
            db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, contact_id INTEGER, raw_contact_id INTEGER, mimetype TEXT,"
                    + " data1 TEXT, data2 TEXT, data3 TEXT, data4 TEXT, data5 TEXT)");
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The first path segment is the table name, raw_contacts or data, as in the contract's
            // content URIs.
            String table = uri.getPathSegments().get(0);
            // "_id" as the null-column hack lets the empty ContentValues of a new raw contact
            // still insert a row.
            long id = db.insert(table, "_id", values);
            // a raw contact is its own contact; data rows take their raw contact's contact id
            db.execSQL(table.equals("raw_contacts") ? "UPDATE raw_contacts SET contact_id = _id WHERE _id = " + id
                    : "UPDATE data SET contact_id = raw_contact_id WHERE _id = " + id);
            // The new id is appended, and addContact reads it back from the last path segment.
            return Uri.withAppendedPath(uri, String.valueOf(id));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Selection and args pass straight to SQLite, which is what lets numbersOf's subquery
            // run.
            return db.query(uri.getPathSegments().get(0), projection, selection, args, null, null, sortOrder);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // The last path segment is taken as a contact id and the selection is ignored: every
            // data and raw row of that contact goes, and the count of raw rows deleted is
            // returned.
            String[] id = {uri.getLastPathSegment()};
            db.delete("data", "contact_id = ?", id);
            return db.delete("raw_contacts", "contact_id = ?", id);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Updates change nothing and report zero rows.
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @After
    public void tearDown() {
        // Puts the shared AppDataBase instance back to null after each test.
        AppDataBase.setInstance(null);
    }

    /**
     * Each call makes a new contact, even for a name already stored, which is how 李四 gets two
     * contacts.
     */
    private void addContact(String name, String phone) {
        long raw = Long.parseLong(resolver.insert(RawContacts.CONTENT_URI, new ContentValues()).getLastPathSegment());
        ContentValues values = new ContentValues();
        values.put(Data.RAW_CONTACT_ID, raw);
        values.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
        values.put(StructuredName.DISPLAY_NAME, name);
        resolver.insert(Data.CONTENT_URI, values);
        // The phone row reuses values, so it keeps the raw contact id and replaces the mimetype; a
        // null phone leaves the contact with a name row only.
        if (phone != null) {
            values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
            values.put(Phone.NUMBER, phone);
            values.put(Phone.TYPE, Phone.TYPE_MOBILE);
            resolver.insert(Data.CONTENT_URI, values);
        }
    }

    /** The numbers stored for a name, one entry per contact that has it. */
    private List<String> numbersOf(String name) {
        List<String> numbers = new ArrayList<>();
        // The subquery finds the contacts whose data1 equals the name, then their phone rows are
        // returned; with two 李四 contacts this gives two numbers.
        try (Cursor c = resolver.query(Data.CONTENT_URI, new String[]{Phone.NUMBER}, "mimetype = ? AND contact_id IN"
                + " (SELECT contact_id FROM data WHERE data1 = ?)", new String[]{Phone.CONTENT_ITEM_TYPE, name}, null)) {
            while (c.moveToNext()) numbers.add(c.getString(0));
        }
        return numbers;
    }

    private static List<String> names(List<ContactInfoModel> contacts) {
        List<String> names = new ArrayList<>();
        for (ContactInfoModel contact : contacts) names.add(contact.getName());
        return names;
    }

    /** The row at position, once the list is laid out and its rows bound. */
    private static View row(RecyclerView list, int position) {
        // Without a measure and layout the RecyclerView binds no rows and
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a row and returns the intent of the screen it started. */
    private static Intent tap(RecyclerView list, int position) {
        row(list, position).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void listsSearchesBacksUpDeletesAndRestores() throws Exception {
        // Registering under ContactsContract.AUTHORITY routes the app's contacts queries to this
        // provider.
        Robolectric.buildContentProvider(FakeContactsProvider.class).create(ContactsContract.AUTHORITY);
        addContact("张三", "13800000001");
        addContact("李四", "13800000002");
        addContact("李四", "13800000003");
        addContact("王五", null);

        // the hub counts all contacts, the duplicated name and the one without a number
        ContactManagerActivity manager = Robolectric.buildActivity(ContactManagerActivity.class).setup().get();
        List<Integer> counts = new ArrayList<>();
        for (ContactItemModel item : manager.contacts) counts.add(item.getCount());
        assertEquals(List.of(4, 2, 1), counts);

        RecyclerView groups = manager.findViewById(R.id.recyclerView);
        // Hub rows 0, 1 and 2 open the all-contacts, merge and no-number screens.
        MergeContactActivity merge = Robolectric.buildActivity(MergeContactActivity.class, tap(groups, 1)).setup().get();
        LinearLayout group = row(merge.findViewById(R.id.recyclerView), 0).findViewById(R.id.ll_contact_container);
        // The second entry of the 李四 group shows the number of the second 李四 contact added.
        assertEquals("13800000003", ((TextView) group.getChildAt(1).findViewById(R.id.tv_phone)).getText().toString());
        DefectContactActivity defect = Robolectric.buildActivity(DefectContactActivity.class, tap(groups, 2)).setup().get();
        assertEquals(List.of("王五"), names(defect.defectContacts));

        AllContactActivity all = Robolectric.buildActivity(AllContactActivity.class, tap(groups, 0)).setup().get();
        ContactAdapter adapter = (ContactAdapter) ((RecyclerView) all.findViewById(R.id.recyclerView)).getAdapter();
        assertEquals(List.of("李四", "李四", "王五", "张三"), names(adapter.getData()));

        EditText search = all.findViewById(R.id.etInput);
        // The search matches numbers too: only 13800000001 contains "0001".
        search.setText("0001");
        assertEquals(List.of("张三"), names(adapter.getData()));
        search.setText("");
        assertEquals(4, adapter.getData().size());

        // deleting 张三 (the row below the search header) first backs every listed contact up
        all.findViewById(R.id.tvManager).performClick();
        row(all.findViewById(R.id.recyclerView), 4).performClick();
        // The adapter's data has no header, so list position 4 is data index 3, 张三.
        assertTrue(adapter.getData().get(3).isSelect());
        all.findViewById(R.id.tvDeleteAll).performClick();
        // The test keeps the looper running until the provider holds no number for 张三.
        Await.until(() -> numbersOf("张三").isEmpty());
        // the deleted row leaves the list and no search finds it again
        Await.until(() -> adapter.getData().size() == 3);
        search.setText("0001");
        assertTrue(adapter.getData().isEmpty());
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir("contact");

        BackUpContactActivity backups = Robolectric.buildActivity(BackUpContactActivity.class).setup().get();
        // The backups screen starts with the one backup the delete made, holding all 4 contacts,
        // and its file exists.
        Await.until(() -> backups.contacts.size() == 1);
        assertEquals(4, backups.contacts.get(0).getCount());
        assertTrue(new File(backups.contacts.get(0).getPath()).exists());
        // A manual backup of the 3 remaining contacts is listed first, and a second file appears
        // in the folder.
        backups.findViewById(R.id.tvBackUp).performClick();
        Await.until(() -> backups.contacts.size() == 2);
        assertEquals(3, backups.contacts.get(0).getCount());
        assertEquals(2, dir.list().length);

        // restore the older backup, the one made before the delete
        Intent intent = tap(backups.findViewById(R.id.recyclerView), 1);
        BackUpContactDetailActivity detail = Robolectric.buildActivity(BackUpContactDetailActivity.class, intent).setup().get();
        Await.until(() -> detail.contacts.size() == 4);
        detail.findViewById(R.id.tvResolve).performClick();
        Await.until(detail::isFinishing);
        // Restoring brings 张三's number back exactly once.
        assertEquals(List.of("13800000001"), numbersOf("张三"));

        // deleting a backup removes its row and its file
        File older = new File(backups.contacts.get(1).getPath());
        // A second detail screen from the same intent deletes that backup.
        BackUpContactDetailActivity second = Robolectric.buildActivity(BackUpContactDetailActivity.class, intent).setup().get();
        second.findViewById(R.id.tvDelete).performClick();
        Await.until(() -> backups.contacts.size() == 1);
        assertFalse(older.exists());
    }
}
