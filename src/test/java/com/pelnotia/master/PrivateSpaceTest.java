/*
 * Covers the private space screens: setting and removing the password on
 * PrivateSpacePasswordActivity, and using it at the gate that SettingActivity shows in flParent.
 * It also covers importing, finding and deleting private photos and contacts. The keypad is driven
 * by raw touch events at computed positions, so type must follow AppPasswordView's layout.
 * Contacts come either from a shadowed ContactsContract cursor or straight from the Room dao, and
 * list sizes are polled with Await.until because loading and deleting finish after the clicks
 * return.
 */
package com.pelnotia.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnotia.master.ui.activity.PrivateAlbumActivity;
import com.pelnotia.master.ui.activity.PrivateContactActivity;
import com.pelnotia.master.ui.activity.PrivateSpacePasswordActivity;
import com.pelnotia.master.ui.activity.SettingActivity;
import com.pelnotia.master.widget.AppPasswordView;
import com.pelnotia.master.room.AppDataBase;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.clean.dialog.PhotoSelectDialog;
import app.data.dao.ItemDao;
import app.data.entity.PrivateContact;
import app.preference.LongPreference;

/** The password screen, the gate in the settings screen, the private album and contacts. */
@RunWith(RobolectricTestRunner.class)
public class PrivateSpaceTest {

    @After
    public void closeDatabase() {
        // Drops the AppDataBase instance of this test; two tests insert into it directly through
        // the dao.
        AppDataBase.setInstance(null);
    }

    /** Touches a key of the keypad where AppPasswordView lays it out (3 columns, "0" under "8"). */
    private static void type(AppPasswordView view, String digits) {
        float dp = view.getResources().getDisplayMetrics().density;
        for (char c : digits.toCharArray()) {
            // '1' to '9' map to keys 0 to 8, and '0' maps to key 10, the middle of a fourth row.
            int key = c == '0' ? 10 : c - '1';
            // Columns sit 94 dp apart around the centre: key 0 ('1') is at centre − 94 dp, and key
            // 10 ('0') has 10 % 3 = 1, the centre.
            float x = view.getViewWidth() / 2f + (key % 3 - 1) * 94 * dp;
            // Rows start 100 dp down, 83 dp apart, and are hit 34 dp into the key: '1' at 134 dp,
            // '8' (key 7) at 300 dp, '0' at 100 + 249 + 34 = 383 dp.
            float y = (100 + key / 3 * 83 + 34) * dp;
            // Only a down event is sent, so the keypad must take a key on press.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        }
    }

    @Test
    public void passwordSetOnItsScreenOpensTheGate() {
        PrivateSpacePasswordActivity setPassword = Robolectric.buildActivity(PrivateSpacePasswordActivity.class).setup().get();
        AppPasswordView keypad = setPassword.findViewById(R.id.appPasswordView);
        type(keypad, "1234");
        // Four digits move the screen to its second step, which asks for the password again.
        assertEquals("再次输入密码", keypad.getTitle());
        type(keypad, "1234");
        // Matching digits close the screen with RESULT_OK.
        assertTrue(setPassword.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(setPassword).getResultCode());
        SharedPreferences prefs = setPassword.getSharedPreferences(LongPreference.PREFS_NAME, 0);
        assertTrue(prefs.getBoolean("is_private_space_setting_password", false));
        // The default equals the typed digits, so the check fails both when nothing was stored and
        // when 1234 was stored as typed.
        assertNotEquals("1234", prefs.getString("private_space_password", "1234"));

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        FrameLayout gate = settings.findViewById(R.id.flParent);
        // The gate's keypad is its first child; a wrong code brings an error toast and leaves the
        // keypad in place.
        type((AppPasswordView) gate.getChildAt(0), "4321");
        assertEquals("密码错误请重新输入", ShadowToast.getTextOfLatestToast());
        assertTrue(gate.getChildAt(0) instanceof AppPasswordView);
        type((AppPasswordView) gate.getChildAt(0), "1234");
        // After the right code, the gate holds the album and contact entries, and each one starts
        // its own screen.
        gate.findViewById(R.id.tv_album).performClick();
        assertEquals(PrivateAlbumActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        gate.findViewById(R.id.tv_contact).performClick();
        assertEquals(PrivateContactActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // the right password entered again on the password screen removes it
        PrivateSpacePasswordActivity remove = Robolectric.buildActivity(PrivateSpacePasswordActivity.class).setup().get();
        type(remove.findViewById(R.id.appPasswordView), "1234");
        assertTrue(remove.isFinishing());
        // The default is true here, so only a stored false passes.
        assertFalse(prefs.getBoolean("is_private_space_setting_password", true));
    }

    @Test
    public void photoImportedFromTheGalleryIsListedAndDeleted() throws Exception {
        File picked = new File(Environment.getExternalStorageDirectory(), "Pictures/p.png");
        picked.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A real 8 × 8 PNG to answer the gallery pick.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // an album closed while its dialog shows leaves no dialog answering it: the next album
        // asks for the camera itself
        ActivityController<PrivateAlbumActivity> closed = Robolectric.buildActivity(PrivateAlbumActivity.class).setup();
        closed.get().findViewById(R.id.tvUpload).performClick();
        ShadowLooper.idleMainLooper();
        // destroy runs while the dialog is still showing.
        closed.destroy();

        PrivateAlbumActivity album = Robolectric.buildActivity(PrivateAlbumActivity.class).setup().get();
        album.findViewById(R.id.tvUpload).performClick();
        ShadowLooper.idleMainLooper();
        // tv1 on the dialog now asks this album for the camera permission.
        PhotoSelectDialog.getInstance().getView().findViewById(R.id.tv1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Manifest.permission.CAMERA, shadowOf(album).getLastRequestedPermission().requestedPermissions[0]);

        album.findViewById(R.id.tvUpload).performClick();
        ShadowLooper.idleMainLooper();
        // tv2 starts a gallery pick for result instead.
        PhotoSelectDialog.getInstance().getView().findViewById(R.id.tv2).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(album).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The pick answers with a file uri for the PNG written above.
        shadowOf(album).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Await.until(() -> album.items.size() == 1);
        File copy = new File(album.items.get(0).getModel().getPath());
        // The photo is copied into the app's own DCIM files directory instead of being listed in
        // place.
        assertEquals(album.getExternalFilesDir(Environment.DIRECTORY_DCIM), copy.getParentFile());
        assertTrue(copy.exists());

        // Manage mode brings up the select-all box and the delete button used next.
        album.findViewById(R.id.tvManager).performClick();
        album.findViewById(R.id.cbSelectAll).performClick();
        album.findViewById(R.id.tvDelete).performClick();
        Await.until(() -> album.items.isEmpty());
        // Deleting removes the copy from storage, not just from the list.
        assertFalse(copy.exists());
    }

    @Test
    public void contactImportedFromThePickerIsListedFoundAndDeleted() throws Exception {
        // Granted so the activity can query contact data without asking first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        RoboCursor rows = new RoboCursor();
        rows.setColumnNames(Arrays.asList(ContactsContract.Data.CONTACT_ID, ContactsContract.Data.RAW_CONTACT_ID,
                ContactsContract.Data.MIMETYPE, ContactsContract.Data.DATA1, ContactsContract.Data.DATA2,
                ContactsContract.Data.DATA4, ContactsContract.Data.DATA5));
        // Two data rows for contact 5 (raw contact 6), a name row and a phone row; every query on
        // Data.CONTENT_URI returns this cursor.
        rows.setResults(new Object[][]{
                {5L, 6L, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, "Li Lei", null, null, null},
                {5L, 6L, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, "13800000000", "2", null, null}});
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(ContactsContract.Data.CONTENT_URI, rows);

        PrivateContactActivity contacts = Robolectric.buildActivity(PrivateContactActivity.class).setup().get();
        contacts.findViewById(R.id.tvUpload).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(contacts).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(contacts).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 5)));
        Await.until(() -> contacts.contactModels.size() == 1);
        assertEquals("13800000000", contacts.contactModels.get(0).getContact().getPhoneNums());
        // The initial letter comes from the name row: Li Lei gives L.
        assertEquals("L", contacts.contactModels.get(0).getContact().getSpellLetter());

        EditText search = contacts.getSearchView().findViewById(R.id.etInput);
        // Typing into the search field filters the list: zz matches nothing, while 138, the start
        // of the number, matches again below.
        search.setText("zz");
        Await.until(() -> contacts.contactModels.isEmpty());
        search.setText("138");
        Await.until(() -> contacts.contactModels.size() == 1);

        contacts.findViewById(R.id.tvManager).performClick();
        contacts.findViewById(R.id.cbSelectAll).performClick();
        contacts.findViewById(R.id.tvDel).performClick();
        // The toast appears once deletion finishes, and the list empties after it.
        Await.until(() -> "删除联系人完成".equals(ShadowToast.getTextOfLatestToast()));
        Await.until(() -> contacts.contactModels.isEmpty());
    }

    @Test
    public void contactTappedInEditModeIsTheOneDeleted() throws Exception {
        ItemDao dao = AppDataBase.getInstance(RuntimeEnvironment.getApplication()).getPrivateContactDao();
        dao.insert(new PrivateContact(1, "Han Meimei", "13900000000", null),
                new PrivateContact(2, "Li Lei", "13800000000", null)).subscribeOn(Schedulers.io()).blockingGet();
        PrivateContactActivity contacts = Robolectric.buildActivity(PrivateContactActivity.class).setup().get();
        Await.until(() -> contacts.contactModels.size() == 2);
        // Adapter position 1 holds contact model 0 (the empty-name test also reads its only
        // contact there), so tapping position 1 selects model 0, and model 1 is the one expected
        // to stay.
        long kept = contacts.contactModels.get(1).getContact().getId();

        contacts.findViewById(R.id.tvManager).performClick();
        RecyclerView list = contacts.findViewById(R.id.recyclerView);
        // measure(0, 0) passes UNSPECIFIED specs; the layout call then gives the list 480 × 800
        // bounds so that rows get view holders.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // In edit mode this tap selects the contact that tvDel then deletes.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.parent_item).performClick();
        contacts.findViewById(R.id.tvDel).performClick();
        Await.until(() -> contacts.contactModels.size() == 1);
        assertEquals(kept, contacts.contactModels.get(0).getContact().getId());
        // Storage is read back as well: one row is left, and it has the kept id.
        List<PrivateContact> stored = dao.observeAll().subscribeOn(Schedulers.io()).blockingFirst();
        assertEquals(1, stored.size());
        assertEquals(kept, stored.get(0).getId());
    }

    @Test
    public void contactWithAnEmptyNameIsListed() throws Exception {
        // A stored private contact with an empty name lays out its row with an empty initial.
        AppDataBase.getInstance(RuntimeEnvironment.getApplication()).getPrivateContactDao()
                .insert(new PrivateContact(7, "", "13800000000", null)).subscribeOn(Schedulers.io()).blockingGet();
        PrivateContactActivity contacts = Robolectric.buildActivity(PrivateContactActivity.class).setup().get();
        Await.until(() -> contacts.contactModels.size() == 1);
        RecyclerView list = contacts.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // Position 1 is the contact row, as in the test above.
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("13800000000", ((TextView) row.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.tv_letter)).getText().toString());
    }
}
