/*
 * Writes fake WeChat files to external storage, or adds QQ rows to a fake MediaStore. Each test
 * opens the WeChat/QQ clean screen the way a caller would, waits for every category to finish
 * scanning, checks the per-category sizes and runs one-tap clean. Each clean also builds the core
 * service the click started. For WeChat, the clean dialog's frames are then played so the finish
 * screen's intent can be read. The details test follows a category row into its tabbed page and
 * uses the date title's box and the page's own clean. The other tests cover a recycled row's tick
 * and an empty result.
 */
package com.pelnotia.master;

import static java.util.stream.Collectors.toList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelnotia.master.model.FileInfoGroupModel;
import com.pelnotia.master.model.QQClearModel;
import com.pelnotia.master.model.WXClearType;
import com.pelnotia.master.model.WxClearModel;
import com.pelnotia.master.service.PelnoTiaCoreService;
import com.pelnotia.master.ui.activity.AppAlreadyCleanActivity;
import com.pelnotia.master.ui.activity.CleanFinishActivity;
import com.pelnotia.master.ui.activity.FileInfoDetailsActivity;
import com.pelnotia.master.ui.activity.WxQQCleanManagerActivity;
import com.pelnotia.master.widget.FrameSurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.clean.adapter.FileGroupAdapter;
import app.clean.adapter.WxClearAdapter;
import app.util.FormatKt;
import server.AppServer;

/** Files in the WeChat folders and QQ's MediaStore rows are listed by category and deleted by one-tap clean,
 * there or for one details page's ticked files. */
@RunWith(RobolectricTestRunner.class)
public class WxQQCleanTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppServer.start();
    }

    @Test
    public void weChatFilesAreListedShownByDateAndCleaned() throws Exception {
        FakeMediaStore.install();
        String account = "Android/data/com.tencent.mm/MicroMsg/0123abcd/";
        List<File> files = Arrays.asList(write("Android/data/com.tencent.mm/MicroMsg/xlog/a.xlog", 1000),
                write(account + "emoji/e1", 2000), write("tencent/MicroMsg/wxacache/w1", 3000),
                write(account + "sns/s1", 4000), write(account + "sns/v1.mp4", 5000));
        WxQQCleanManagerActivity activity = open(0);
        Await.until(() -> activity.wxClearList.stream().noneMatch(WxClearModel::isScan));
        // Sizes by category: 1000 for the xlog, 2000 for the emoji file, 3000 for wxacache, and
        // 9000 = 4000 + 5000 for the two sns files.
        assertEquals(Arrays.asList(1000L, 2000L, 3000L, 9000L),
                activity.wxClearList.stream().map(WxClearModel::getTotalSize).collect(toList()));

        // The friend row opens its tab: one date title over both files; the title's box selects its section.
        RecyclerView rows = activity.findViewById(R.id.recyclerView);
        // Scrolling to row 3 and running the looper lays that row out, so its view holder exists
        // to click.
        rows.scrollToPosition(3);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Row 3 is the 9000-byte category; the details screen opens on its tab, index 2.
        rows.findViewHolderForAdapterPosition(3).itemView.performClick();
        FileInfoDetailsActivity details = Robolectric.buildActivity(FileInfoDetailsActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ViewPager2 pager = details.findViewById(R.id.viewPager);
        Await.until(() -> pager.getAdapter() != null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(2, pager.getCurrentItem());
        // ViewPager2's fragment adapter tags each page "f" plus its item id, so page 2 is "f2".
        View page = details.getSupportFragmentManager().findFragmentByTag("f2").requireView();
        RecyclerView grid = page.findViewById(R.id.recyclerView);
        List<FileInfoGroupModel> groups = ((FileGroupAdapter) grid.getAdapter()).getData();
        // Three groups: the date title at 0 and the two files at 1 and 2.
        assertEquals(3, groups.size());
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cbSelect).performClick();
        assertEquals(false, groups.get(1).getFileInfoModel().isSelect());
        // The title's box at 0 selects every file in its section, here the files at 1 and 2.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cbSelect).performClick();
        assertTrue(groups.get(1).getFileInfoModel().isSelect() && groups.get(2).getFileInfoModel().isSelect());

        // The page's own clean: the file unticked again is kept, the ticked one deleted.
        ShadowLooper.idleMainLooper(); // the title's refresh lays the grid out again
        // Clicking the box at 2 unticks that file again, so the page's clean deletes only the file
        // at 1.
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.cbSelect).performClick();
        clean(page.findViewById(R.id.flClearGarbage));
        File ticked = new File(groups.get(1).getFileInfoModel().getFileRelativePath());
        Await.until(() -> !ticked.exists());
        assertTrue(new File(groups.get(2).getFileInfoModel().getFileRelativePath()).exists());
        // The finish text carries the formatted size of the single deleted file.
        assertEquals("清理成功，已成功清理了" + FormatKt.formatSize(groups.get(1).getFileInfoModel().getFileSize()) + "垃圾",
                finishScreen(details).getStringExtra("params_content"));
        assertTrue(details.isFinishing());

        // The screen's own clean then removes what is left. Its finish text reports 15000 = 1000 +
        // 2000 + 3000 + 4000 + 5000, the sum of all five files written above.
        clean(activity.findViewById(R.id.flClearGarbage));
        Await.until(() -> files.stream().noneMatch(File::exists));
        assertEquals("清理成功，已成功清理了" + FormatKt.formatSize(15000) + "垃圾", finishScreen(activity).getStringExtra("params_content"));
    }

    /** The clean dialog's end opens the finish screen. */
    private static Intent finishScreen(FragmentActivity activity) {
        // Robolectric has no surface: the test draws the dialog's frames as its render thread would.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        // The dialog is looked up by the tag the clean click shows it under.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("app_clean_dialog_fragment");
        FrameSurfaceView frames = (FrameSurfaceView) ((ViewGroup) dialog.requireView().findViewById(R.id.flSurfaceView)).getChildAt(0);
        AnimClock.playFrames(frames);
        // Idling after the frames lets the dialog's end run on the main thread before the started
        // activity is read.
        ShadowLooper.idleMainLooper();
        Intent finish = shadowOf(activity).getNextStartedActivity();
        assertEquals(CleanFinishActivity.class.getName(), finish.getComponent().getClassName());
        return finish;
    }

    @Test
    public void qqFilesAreListedAndCleaned() throws Exception {
        FakeMediaStore.install();
        Uri table = MediaStore.Files.getContentUri("external");
        String qq = "Android/data/com.tencent.mobileqq/";
        // Each row is added with its bytes and its size; the clean must remove both the files and
        // their rows.
        List<File> files = Arrays.asList(
                FakeMediaStore.add(table, qq + "cache/log/q.log", "text/plain", new byte[1000], 1000),
                FakeMediaStore.add(table, qq + "Tencent/MobileQQ/head/h.jpg", "image/jpeg", new byte[2000], 2000),
                FakeMediaStore.add(table, qq + "qzone/z.jpg", "image/jpeg", new byte[3000], 3000),
                FakeMediaStore.add(table, qq + "qzone/v.mp4", "video/mp4", new byte[4000], 4000));
        WxQQCleanManagerActivity activity = open(1);
        Await.until(() -> activity.qqClearList.stream().noneMatch(QQClearModel::isScan));
        // Each category's total matches one row's size, in the order the rows were added.
        assertEquals(Arrays.asList(1000L, 2000L, 3000L, 4000L),
                activity.qqClearList.stream().map(QQClearModel::getTotalSize).collect(toList()));

        clean(activity.findViewById(R.id.flClearGarbage));
        // Passes only once every file is gone and the Files table has no rows left.
        Await.until(() -> files.stream().noneMatch(File::exists) && FakeMediaStore.count(MediaStore.Files.getContentUri("external")) == 0);
    }

    @Test
    public void rowReboundToATickedCategoryLeavesThePreviousOneUnticked() {
        // A recycled row's old box listener must not write the new item's tick into the previous item.
        WxClearModel a = new WxClearModel(R.mipmap.icon_wx_clear_garbage, "a", "", "", WXClearType.WX_GARBAGE_FILE_TYPE, false, false, false, new ArrayList<>());
        // b is created with its sixth flag true, making it the ticked category; a is not ticked.
        WxClearModel b = new WxClearModel(R.mipmap.icon_wx_clear_garbage, "b", "", "", WXClearType.WX_OTHER_CACHE, true, false, false, new ArrayList<>());
        WxClearAdapter adapter = new WxClearAdapter(Arrays.asList(a, b));
        // One holder is bound to position 0 and then to position 1, as a recycled row would be; a
        // must stay unticked although b is ticked.
        BaseViewHolder holder = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.bindViewHolder(holder, 0);
        adapter.bindViewHolder(holder, 1);
        assertFalse(a.isSelect());
    }

    @Test
    public void nothingFoundOpensTheAlreadyCleanPage() throws Exception {
        FakeMediaStore.install();
        WxQQCleanManagerActivity activity = open(0);
        Await.until(() -> activity.wxClearList.stream().noneMatch(WxClearModel::isScan));
        activity.findViewById(R.id.flClearGarbage).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppAlreadyCleanActivity.class.getName(), next.getComponent().getClassName());
        // The intent's params_type must be 19; 0 is only the default used when the extra is
        // absent.
        assertEquals(19, next.getIntExtra("params_type", 0));
    }

    /**
     * Starts the screen the way callers do: companion.start from a plain activity records an
     * intent, and the screen is built from it. The type arrives in that intent, 0 in the WeChat
     * tests and 1 in the QQ test.
     */
    private static WxQQCleanManagerActivity open(int type) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        WxQQCleanManagerActivity.companion.start(caller, type);
        return Robolectric.buildActivity(WxQQCleanManagerActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    /** One-tap clean, then the service it starts. */
    private static void clean(View button) {
        button.performClick();
        // The click only records the service intent, so the core service is built from the first
        // PelnoTiaCoreService intent recorded, and creating it does the work.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices().stream()
                .filter(it -> it.getComponent().getClassName().equals(PelnoTiaCoreService.class.getName())).findFirst().get();
        Robolectric.buildService(PelnoTiaCoreService.class, service).create();
    }

    private static File write(String path, int size) throws Exception {
        // Paths are relative to external storage. Parent folders are created, and the file is
        // filled with size zero bytes.
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }
}
