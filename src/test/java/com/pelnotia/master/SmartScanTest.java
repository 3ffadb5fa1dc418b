/*
 * Fills a fake MediaStore with photos, a screenshot and videos, binds SmartScanActivity to a real
 * AppScanService instance, and waits for the scan. The result is checked as four items in a fixed
 * order: similar photos, screenshots, big videos, small videos. The test then feeds a detail
 * screen's deleted ids back as an activity result, unticks one item, and checks that cleaning
 * starts PelnoTiaActivity with the remaining ticked items posted as a sticky EventBus event.
 */
package com.pelnotia.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnotia.master.event.NeedClearEvent;
import com.pelnotia.master.model.CleanItemModel;
import com.pelnotia.master.service.AppScanService;
import com.pelnotia.master.ui.activity.PelnoTiaActivity;
import com.pelnotia.master.ui.activity.SmartScanActivity;

import java.io.ByteArrayOutputStream;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The smart scan sorts the media in MediaStore into its four items, drops what a detail screen
 * deleted, and clean hands the checked items to PelnoTiaActivity.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SmartScanTest {

    @Test
    public void scanFindsEachKindOfMediaAndCleanOpensTheCleaningPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Installed before any row is added so every row below lands in the fake store.
        FakeMediaStore.install();
        android.net.Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        android.net.Uri video = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // a and b share the same left-dark picture, b only adding an 8x8 gray corner; c is the
        // mirror image, so only a and b form the similar pair checked below.
        FakeMediaStore.add(images, "DCIM/Camera/a.jpg", "image/jpeg", photo(false, 0), 5000);
        FakeMediaStore.add(images, "DCIM/Camera/b.jpg", "image/jpeg", photo(false, 8), 6000);
        FakeMediaStore.add(images, "DCIM/Camera/c.jpg", "image/jpeg", photo(true, 0), 7000);
        // The one image under Pictures/Screenshots, the only row the screenshot item should hold.
        FakeMediaStore.add(images, "Pictures/Screenshots/s.png", "image/png", photo(false, 0), 800);
        // 150 MiB; the big-video item's total equals exactly this file, so the smaller videos are
        // not counted there.
        FakeMediaStore.add(video, "Movies/big.mp4", "video/mp4", new byte[10], 150L * 1024 * 1024);
        // This 3 MiB mp4 and the 2 MiB 3gp below sum to 5 MiB, the small-video total asserted, so
        // both container types land in that item.
        FakeMediaStore.add(video, "Movies/small.mp4", "video/mp4", new byte[10], 3L * 1024 * 1024);
        FakeMediaStore.add(video, "Movies/clip.3gp", "video/3gpp", new byte[10], 2L * 1024 * 1024);

        // The system's part: the service the screen binds to.
        AppScanService service = Robolectric.buildService(AppScanService.class).create().get();
        // A service is not started for a bind under Robolectric; registering the binder from
        // onBind lets the screen's bindService connect to this instance.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, AppScanService.class), service.onBind(new Intent()));
        SmartScanActivity activity = Robolectric.buildActivity(SmartScanActivity.class).setup().get();
        // The scanning flag clears when the scan is done; Await repeats the check until then.
        Await.until(() -> !activity.scanning);

        assertEquals(4, activity.cleanItems.size());
        CleanItemModel similar = activity.cleanItems.get(0);
        assertEquals(1, similar.getSimilarPhotoModels().size());
        // One group holding two photos, a and b, with c left out.
        assertEquals(2, similar.getSimilarPhotoModels().get(0).getList().size());
        assertEquals("s.png", activity.cleanItems.get(1).getFileInfoModes().get(0).getTitle());
        assertEquals(150L * 1024 * 1024, activity.cleanItems.get(2).getTotalSize());
        assertEquals(5L * 1024 * 1024, activity.cleanItems.get(3).getTotalSize());

        // A detail screen's deleted ids leave its item.
        CleanItemModel screenshots = activity.cleanItems.get(1);
        // A click on position 1 opens the screenshot item's detail; its intent is popped so a
        // result can be returned for it.
        activity.getAdapter().getOnItemClickListener().onItemClick(activity.getAdapter(), activity.findViewById(R.id.recyclerView), 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        // The deleted ids come back as strings; returning the screenshot's own id leaves that item
        // empty.
        shadowOf(activity).receiveResult(detail, Activity.RESULT_OK, new Intent().putExtra("param_delete_item_id_list",
                new String[]{String.valueOf(screenshots.getFileInfoModes().get(0).getId())}));
        assertEquals(0, screenshots.getFileInfoModes().size());

        // The user unticks the small videos; a rebind keeps the box as the user left it.
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Measuring and laying out the list creates view holders; it is done again after
        // notifyDataSetChanged because the rebind replaces them.
        PhotoManagerActivityTest.layout(list);
        // Position 3 is the small-video item.
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.cb_select).performClick();
        activity.getAdapter().notifyDataSetChanged();
        PhotoManagerActivityTest.layout(list);
        assertFalse(((CheckBox) list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.cb_select)).isChecked());
        activity.findViewById(R.id.tvCleanBtn).performClick();
        assertEquals(PelnoTiaActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Items 0 to 2 are handed on, the unticked small videos left out; a sticky event stays
        // readable after PelnoTiaActivity starts.
        assertEquals(activity.cleanItems.subList(0, 3), EventBus.getDefault().getStickyEvent(NeedClearEvent.class).getNeedClearItemList());
    }

    /** A 64x64 JPEG: left half dark, right half light (or the reverse), with a small square of noise. */
    static byte[] photo(boolean reversed, int spot) {
        // Trace: with reversed false, x < 32 gives light = (true == false) = false, black; x >= 32
        // gives white. With spot 8, pixels with x and y both below 8 are gray.
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                boolean light = (x < 32) == reversed;
                bitmap.setPixel(x, y, x < spot && y < spot ? Color.GRAY : light ? Color.WHITE : Color.BLACK);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 90 is lossy, so the stored bytes do not decode to the exact pixels
        // drawn.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
