/*
 * Builds a clean-up request from MediaStore rows, posts it, opens PelnoTiaActivity and then checks
 * the files left on storage and the size shown on screen. The two camera photos come from
 * MediaFileScanner and form one similar group. The screenshot goes in as a plain file list. The
 * event has to be posted before the activity is built, and the checks poll through Await.until
 * because the deletions finish after setup returns.
 */
package com.pelnotia.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.MediaStore;
import android.widget.TextView;

import com.pelnotia.master.event.NeedClearEvent;
import com.pelnotia.master.model.CleanItemModel;
import com.pelnotia.master.model.CleanItemType;
import com.pelnotia.master.model.FileInfoModel;
import com.pelnotia.master.model.SimilarPhotoModel;
import com.pelnotia.master.ui.activity.PelnoTiaActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.data.MediaFileScanner;
import app.util.FormatKt;

/** PelnoTiaActivity deletes the files of the NeedClearEvent it gets, keeping one photo of each similar group. */
@RunWith(RobolectricTestRunner.class)
public class PelnoTiaActivityTest {

    @Test
    public void deletesTheEventsFilesAndCountsTheTotalDown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FakeMediaStore.install();
        File kept = FakeMediaStore.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/Camera/a.jpg", "image/jpeg", new byte[5000], 5000);
        File copy = FakeMediaStore.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/Camera/b.jpg", "image/jpeg", new byte[6000], 6000);
        File shot = FakeMediaStore.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "Pictures/Screenshots/s.png", "image/png", new byte[800], 800);
        List<FileInfoModel> photos = new ArrayList<>(MediaFileScanner.INSTANCE.scanCameraImages(app));
        for (FileInfoModel photo : photos) {
            // a.jpg gets resolution 200 and b.jpg gets 100, so a.jpg is the photo the group should
            // keep.
            photo.setPhotoResolution(photo.getTitle().equals("a.jpg") ? 200 : 100);
        }
        // The similar item carries a null file list and one group; the screenshot item below has
        // the opposite shape, a file list and a null group list.
        CleanItemModel similar = new CleanItemModel("相似照片", "", CleanItemType.CLEAN_SIMILAR_PHOTO, false, false, null,
                Collections.singletonList(new SimilarPhotoModel("", false, photos)));
        CleanItemModel screenshots = new CleanItemModel("屏幕截图", "", CleanItemType.CLEAN_SCREENSHOT_PHONE, false, false,
                new ArrayList<>(MediaFileScanner.INSTANCE.scanScreenshots(app)), null);
        NeedClearEvent event = new NeedClearEvent();
        event.needClearItemList.add(similar);
        event.needClearItemList.add(screenshots);
        // Posted sticky so that the activity still receives it when it registers during setup,
        // after the post.
        EventBus.getDefault().postSticky(event);

        PelnoTiaActivity activity = Robolectric.buildActivity(PelnoTiaActivity.class).setup().get();
        // One row left in the whole external Files collection shows that both deleted files lost
        // their MediaStore rows, not just their bytes.
        Await.until(() -> !copy.exists() && !shot.exists() && FakeMediaStore.count(MediaStore.Files.getContentUri("external")) == 1);
        assertTrue(kept.exists());
        // The counter should end on the 5000 bytes of a.jpg once b.jpg's 6000 and s.png's 800 are
        // gone; the expected text is the two parts from formatSizeParts joined by a newline.
        String[] left = FormatKt.formatSizeParts(5000);
        Await.until(() -> ((TextView) activity.findViewById(R.id.tvFileSize)).getText().toString().equals(left[0] + "\n" + left[1]));
    }
}
