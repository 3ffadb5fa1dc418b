/*
 * Lists the photo and video cleanup categories, fills each row with scan results, and shows their
 * combined size in a header. initView loads the rows from PhotoRepository, wires the list and its
 * tap handler, then starts the MediaScanPresenter scan and the ad config load. Each FileListView
 * callback finds the row of one PhoneManagerType, stores the result, clears its scan flag, redraws
 * that row and recomputes the total. When ads are enabled, a tap on a locked row shows a rewarded
 * ad, and closing it opens the detail screen. Detail screens return under request codes 1 to 5,
 * and a successful return rescans only that category.
 */
package com.pelnotia.master.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.CoreActivity;
import com.app.model.protocol.AdModelP;
import com.app.model.protocol.bean.AdModelBean;
import com.pelnotia.master.R;
import com.pelnotia.master.common.MyApp;
import com.pelnotia.master.model.FileInfoModel;
import com.pelnotia.master.model.PhoneManagerType;
import com.pelnotia.master.model.PhotoManagerModel;
import com.pelnotia.master.model.SimilarPhotoModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import app.ads.AdManager;
import app.base.mvp.BasePresenter;
import app.base.request.IncentiveRequest;
import app.ad.PhotoRepository;
import app.clean.core.util.StatusBarUtil;
import app.clean.presenter.MediaScanPresenter;
import app.clean.adapter.ScanProgressAdapter;
import app.util.ContextUtilsKt;
import app.util.FormatKt;
import app.util.LogUtils;
import app.clean.view.FileListView;
import app.immersion.util.ImmersiveUtil;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 图片管理
 **/
public final class PhotoManagerActivity extends CoreActivity implements FileListView {
    /**
     * Rows shown by the adapter, which is built over this same list instance, so changes made here
     * appear after a notify call. Positions in this list are the adapter positions held in
     * selectedPosition.
     */
    public final List<PhotoManagerModel> photoManagerModels = new ArrayList<>();
    // Whether the incentive ad was already watched for each category
    public boolean similarPhotoUnlocked;
    public boolean screenshotUnlocked;
    public boolean placePhotoUnlocked;
    public boolean largeVideoUnlocked;
    public boolean smallVideoUnlocked;
    /**
     * Built on first getAdManager call. Its listener reads selectedPosition when each callback
     * fires, so it always acts on the most recently tapped row.
     */
    public final Lazy adManager = LazyKt.lazy(new Function0<AdManager>() {
        @Override
        public final AdManager invoke() {
            AdManager manager = new AdManager(PhotoManagerActivity.this);
            // Only onAdClose and onRewardVerify do anything. Show, click and error callbacks are
            // left empty, so an ad that fails to load opens nothing and unlocks nothing.
            manager.setIncentiveListener(new AdManager.IncentiveListener() {
                @Override
                public void onAdClose() {
                    // The detail screen opens on close whether or not onRewardVerify ran first.
                    // The unlock flag only decides whether later taps skip the ad.
                    PhotoManagerActivity.this.openDetail();
                }

                @Override
                public void onRewardVerify() {
                    // Unlocks the tapped row's category for the rest of this activity instance.
                    // The flags live only in fields, and onCreate doesn't restore them.
                    PhoneManagerType type = PhotoManagerActivity.this.photoManagerModels
                            .get(PhotoManagerActivity.this.selectedPosition).getType();
                    if (type != null) {
                        switch (type) {
                            case PHONE_MANAGER_SIMILAR_PHOTO:
                                PhotoManagerActivity.this.similarPhotoUnlocked = true;
                                break;
                            case PHONE_MANAGER_SCREENSHOT_PHOTO:
                                PhotoManagerActivity.this.screenshotUnlocked = true;
                                break;
                            case PHONE_MANAGER_LARGE_VIDEO:
                                PhotoManagerActivity.this.largeVideoUnlocked = true;
                                break;
                            case PHONE_MANAGER_SMALL_VIDEO:
                                PhotoManagerActivity.this.smallVideoUnlocked = true;
                                break;
                            case PHONE_MANAGER_PLACE_PHOTO:
                                PhotoManagerActivity.this.placePhotoUnlocked = true;
                                break;
                            default:
                                break;
                        }
                    }
                }

                @Override
                public void onAdShow() {
                }

                @Override
                public void onAdClick() {
                }

                @Override
                public void onAdError(String message) {
                }
            });
            return manager;
        }
    });
    /**
     * Ad config from onAdModelLoaded. It stays null until the load started in initView reports
     * back, and requestIncentiveAd does nothing while it is null.
     */
    public AdModelP adModelP;
    /**
     * Created on first getAdapter call and bound to photoManagerModels itself, so rows added in
     * initView are what it displays.
     */
    public final Lazy adapter = LazyKt.lazy(new Function0<ScanProgressAdapter>() {
        @Override
        public final ScanProgressAdapter invoke() {
            return new ScanProgressAdapter(PhotoManagerActivity.this.photoManagerModels);
        }
    });
    /**
     * Index of the last tapped row. It is set before any ad request, so both openDetail and the
     * reward callback act on that row.
     */
    public int selectedPosition;
    /**
     * Passes this activity as the FileListView, so the presenter reports results through the show
     * methods below.
     */
    public final Lazy presenter = LazyKt.lazy(new Function0<MediaScanPresenter>() {
        @Override
        public final MediaScanPresenter invoke() {
            return new MediaScanPresenter(PhotoManagerActivity.this);
        }
    });
    /**
     * Created on the first findViewCached call. It maps view ids to views.
     */
    public HashMap viewCache;

    /**
     * Results from this callback fill the screenshot row. Like the other show methods, it updates
     * only the first row of its type and then returns, and nothing changes if no row has that
     * type.
     */
    @Override
    public void showLargeFiles(List<FileInfoModel> list) {
        for (PhotoManagerModel photoManagerModel : this.photoManagerModels) {
            if (photoManagerModel.getType() == PhoneManagerType.PHONE_MANAGER_SCREENSHOT_PHOTO) {
                photoManagerModel.setFileInfoModels(list);
                photoManagerModel.setScan(false);
                getAdapter().notifyItemChanged(this.photoManagerModels.indexOf(photoManagerModel));
                updateTotalSize();
                return;
            }
        }
    }


    /**
     * Hands the lazily created MediaScanPresenter to CoreActivity.
     */
    @Override
    public BasePresenter getPresenter() {
        return getMediaScanPresenter();
    }


    /**
     * Stores the config requested by loadAd("10") in initView, which makes rewarded ads possible
     * from then on.
     */
    @Override
    public void onAdModelLoaded(AdModelP adModelP) {
        this.adModelP = adModelP;
    }


    /**
     * Results from this callback fill the large video row.
     */
    @Override
    public void showDuplicateFiles(List<FileInfoModel> list) {
        for (PhotoManagerModel photoManagerModel : this.photoManagerModels) {
            if (photoManagerModel.getType() == PhoneManagerType.PHONE_MANAGER_LARGE_VIDEO) {
                photoManagerModel.setFileInfoModels(list);
                photoManagerModel.setScan(false);
                getAdapter().notifyItemChanged(this.photoManagerModels.indexOf(photoManagerModel));
                updateTotalSize();
                return;
            }
        }
    }

    /**
     * Each call returns the same presenter instance, which the lazy delegate creates on first use.
     */
    public final MediaScanPresenter getMediaScanPresenter() {
        return (MediaScanPresenter) this.presenter.getValue();
    }

    public final AdManager getAdManager() {
        return (AdManager) this.adManager.getValue();
    }

    /**
     * A detail screen launched by openDetail returns here. Each request code, from 1 to 5, matches
     * one category. The row is marked as scanning and redrawn, then only that category is
     * reloaded. The matching show callback later clears the flag and updates the total.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        PhotoManagerModel photoManagerModel;
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.logInfo("onActivityResult requestCode=" + requestCode);
        // -1 is Activity.RESULT_OK, so a cancelled detail screen leaves its row as it was.
        if (resultCode == -1) {
            if (requestCode == 1) {
                // The row is looked up by type rather than through selectedPosition, so the
                // refresh targets the category that the request code names.
                photoManagerModel = null;
                for (PhotoManagerModel next : this.photoManagerModels) {
                    if (next.getType() == PhoneManagerType.PHONE_MANAGER_SIMILAR_PHOTO) {
                        photoManagerModel = next;
                        break;
                    }
                }
                if (photoManagerModel != null) {
                    photoManagerModel.setScan(true);
                }
                getAdapter().notifyItemChanged(CollectionsKt.indexOf(this.photoManagerModels, photoManagerModel));
                getMediaScanPresenter().loadMediaType(PhoneManagerType.PHONE_MANAGER_SIMILAR_PHOTO);
            } else if (requestCode == 2) {
                LogUtils.logInfo("onActivityResult REQUEST_CODE_SCREENSHOT_PHOTO");
                photoManagerModel = null;
                for (PhotoManagerModel next : this.photoManagerModels) {
                    if (next.getType() == PhoneManagerType.PHONE_MANAGER_SCREENSHOT_PHOTO) {
                        photoManagerModel = next;
                        break;
                    }
                }
                if (photoManagerModel != null) {
                    photoManagerModel.setScan(true);
                }
                getAdapter().notifyItemChanged(CollectionsKt.indexOf(this.photoManagerModels, photoManagerModel));
                getMediaScanPresenter().loadMediaType(PhoneManagerType.PHONE_MANAGER_SCREENSHOT_PHOTO);
            } else if (requestCode == 3) {
                photoManagerModel = null;
                for (PhotoManagerModel next : this.photoManagerModels) {
                    if (next.getType() == PhoneManagerType.PHONE_MANAGER_LARGE_VIDEO) {
                        photoManagerModel = next;
                        break;
                    }
                }
                if (photoManagerModel != null) {
                    photoManagerModel.setScan(true);
                }
                getAdapter().notifyItemChanged(CollectionsKt.indexOf(this.photoManagerModels, photoManagerModel));
                getMediaScanPresenter().loadMediaType(PhoneManagerType.PHONE_MANAGER_LARGE_VIDEO);
            } else if (requestCode == 4) {
                photoManagerModel = null;
                for (PhotoManagerModel next : this.photoManagerModels) {
                    if (next.getType() == PhoneManagerType.PHONE_MANAGER_SMALL_VIDEO) {
                        photoManagerModel = next;
                        break;
                    }
                }
                if (photoManagerModel != null) {
                    photoManagerModel.setScan(true);
                }
                getAdapter().notifyItemChanged(CollectionsKt.indexOf(this.photoManagerModels, photoManagerModel));
                getMediaScanPresenter().loadMediaType(PhoneManagerType.PHONE_MANAGER_SMALL_VIDEO);
            } else if (requestCode == 5) {
                photoManagerModel = null;
                for (PhotoManagerModel next : this.photoManagerModels) {
                    if (next.getType() == PhoneManagerType.PHONE_MANAGER_PLACE_PHOTO) {
                        photoManagerModel = next;
                        break;
                    }
                }
                if (photoManagerModel != null) {
                    photoManagerModel.setScan(true);
                }
                getAdapter().notifyItemChanged(CollectionsKt.indexOf(this.photoManagerModels, photoManagerModel));
                getMediaScanPresenter().loadMediaType(PhoneManagerType.PHONE_MANAGER_PLACE_PHOTO);
            }
        }
    }

    /**
     * The status bar color and mode are set before initView, which inflates nothing itself and
     * relies on the layout from getLayout, which CoreActivity is expected to have set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersiveUtil.setColor(this, 0);
        StatusBarUtil.INSTANCE.setLightMode(this, false);
        initView();
    }

    /**
     * Results from this callback fill the place photo row.
     */
    @Override
    public void showResidualFiles(List<FileInfoModel> list) {
        for (PhotoManagerModel photoManagerModel : this.photoManagerModels) {
            if (photoManagerModel.getType() == PhoneManagerType.PHONE_MANAGER_PLACE_PHOTO) {
                photoManagerModel.setFileInfoModels(list);
                photoManagerModel.setScan(false);
                getAdapter().notifyItemChanged(this.photoManagerModels.indexOf(photoManagerModel));
                updateTotalSize();
                return;
            }
        }
    }

    /**
     * Results from this callback fill the small video row.
     */
    @Override
    public void showApkFiles(List<FileInfoModel> list) {
        for (PhotoManagerModel photoManagerModel : this.photoManagerModels) {
            if (photoManagerModel.getType() == PhoneManagerType.PHONE_MANAGER_SMALL_VIDEO) {
                photoManagerModel.setFileInfoModels(list);
                photoManagerModel.setScan(false);
                getAdapter().notifyItemChanged(this.photoManagerModels.indexOf(photoManagerModel));
                updateTotalSize();
                return;
            }
        }
    }

    /**
     * Similar photos arrive as groups rather than as a flat file list, so they go into the row's
     * similarPhotoModels, which updateTotalSize sums separately.
     */
    @Override
    public void showSimilarPhotos(List<SimilarPhotoModel> list) {
        for (PhotoManagerModel photoManagerModel : this.photoManagerModels) {
            if (photoManagerModel.getType() == PhoneManagerType.PHONE_MANAGER_SIMILAR_PHOTO) {
                photoManagerModel.setSimilarPhotoModels(list);
                photoManagerModel.setScan(false);
                getAdapter().notifyItemChanged(this.photoManagerModels.indexOf(photoManagerModel));
                updateTotalSize();
                return;
            }
        }
    }

    /**
     * Each call returns the same adapter instance, which the lazy delegate creates on first use.
     */
    public final ScanProgressAdapter getAdapter() {
        return (ScanProgressAdapter) this.adapter.getValue();
    }

    /**
     * Must run once, after the content view exists, because it adds the rows and looks up views by
     * id. A second call would add the repository rows again.
     */
    public final void initView() {
        this.photoManagerModels.addAll(PhotoRepository.INSTANCE.getPhotoManagerModels());
        // At this point no scan results exist, so the header shows the total of whatever sizes the
        // repository rows already hold.
        updateTotalSize();
        RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView recyclerView2 = (RecyclerView) findViewCached(R.id.recyclerView);
        recyclerView2.setAdapter(getAdapter());
        ((Toolbar) findViewCached(R.id.toolBar)).setNavigationOnClickListener(new View.OnClickListener() {


            @Override
            public final void onClick(View view) {
                PhotoManagerActivity.this.finish();
            }
        });
        // A tap records the position first. When the ad control has ads turned off, every category
        // opens directly.
        getAdapter().setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                PhotoManagerActivity.this.selectedPosition = position;
                PhotoManagerModel photoManagerModel = PhotoManagerActivity.this.photoManagerModels.get(position);
                if (MyApp.getInstance().getMAdControl().isIs_show_ad()) {
                    PhoneManagerType type = photoManagerModel.getType();
                    if (type != null) {
                        // A category stays locked until its incentive ad has been watched
                        switch (type) {
                            case PHONE_MANAGER_SIMILAR_PHOTO:
                                if (!PhotoManagerActivity.this.similarPhotoUnlocked) {
                                    PhotoManagerActivity.this.requestIncentiveAd();
                                    return;
                                }
                                break;
                            case PHONE_MANAGER_SCREENSHOT_PHOTO:
                                if (!PhotoManagerActivity.this.screenshotUnlocked) {
                                    PhotoManagerActivity.this.requestIncentiveAd();
                                    return;
                                }
                                break;
                            case PHONE_MANAGER_LARGE_VIDEO:
                                if (!PhotoManagerActivity.this.largeVideoUnlocked) {
                                    PhotoManagerActivity.this.requestIncentiveAd();
                                    return;
                                }
                                break;
                            case PHONE_MANAGER_SMALL_VIDEO:
                                if (!PhotoManagerActivity.this.smallVideoUnlocked) {
                                    PhotoManagerActivity.this.requestIncentiveAd();
                                    return;
                                }
                                break;
                            case PHONE_MANAGER_PLACE_PHOTO:
                                if (!PhotoManagerActivity.this.placePhotoUnlocked) {
                                    PhotoManagerActivity.this.requestIncentiveAd();
                                    return;
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
                PhotoManagerActivity.this.openDetail();
            }
        });
        // Starts the scan of all categories. Each result comes back through one of the show
        // callbacks.
        getMediaScanPresenter().scanMedia();
        // The result arrives in onAdModelLoaded.
        getMediaScanPresenter().loadAd("10");
    }

    /**
     * Shows the rewarded ad set by adModelP. Until onAdModelLoaded has stored a config, nothing
     * is shown and a tap on a locked category has no effect.
     */
    public final void requestIncentiveAd() {
        // The field is copied to a local before the null check, and the rest of the method uses
        // the local.
        AdModelP adModelP = this.adModelP;
        if (adModelP != null) {
            AdManager manager = getAdManager();
            IncentiveRequest request = new IncentiveRequest();
            AdModelBean incentive = adModelP.getIncentive();
            // The ad id comes from the incentive entry of the loaded config, and a fresh request
            // is built for each tap.
            request.adId = incentive.getAd_id();
            manager.showIncentiveAd(request);
        }
    }

    /**
     * Sums the file sizes of every row, from both its flat list and its similar photo groups, and
     * shows the total. For example, a row with files of 100 and 200 bytes plus one group of 50 and
     * 50 adds 400. A null list on either side adds 0.
     */
    public final void updateTotalSize() {
        long fileSize;
        List<PhotoManagerModel> list = this.photoManagerModels;
        // collectionSizeOrDefault only sets the starting capacity: the collection's size, or 10
        // for other iterables.
        ArrayList rowSizes = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (PhotoManagerModel photoManagerModel : list) {
            List<FileInfoModel> fileInfoModels = photoManagerModel.getFileInfoModels();
            long groupSize = 0;
            if (fileInfoModels != null) {
                ArrayList fileSizes = new ArrayList(CollectionsKt.collectionSizeOrDefault(fileInfoModels, 10));
                for (FileInfoModel fileInfoModel : fileInfoModels) {
                    fileSizes.add(fileInfoModel.getFileSize());
                }
                fileSize = CollectionsKt.sumOfLong(fileSizes);
            } else {
                fileSize = 0;
            }
            // Group sizes go into groupSize, which starts at 0 for each row, so a row without
            // groups contributes only its file sum.
            List<SimilarPhotoModel> similarPhotoModels = photoManagerModel.getSimilarPhotoModels();
            if (similarPhotoModels != null) {
                ArrayList groupSizes = new ArrayList(CollectionsKt.collectionSizeOrDefault(similarPhotoModels, 10));
                for (SimilarPhotoModel similarPhotoModel : similarPhotoModels) {
                    List<FileInfoModel> photos = similarPhotoModel.getList();
                    ArrayList photoSizes = new ArrayList(CollectionsKt.collectionSizeOrDefault(photos, 10));
                    for (FileInfoModel photo : photos) {
                        photoSizes.add(photo.getFileSize());
                    }
                    groupSizes.add(CollectionsKt.sumOfLong(photoSizes));
                }
                groupSize = CollectionsKt.sumOfLong(groupSizes);
            }
            // Each row adds one entry, so rowSizes has as many entries as there are rows, and an
            // empty list of rows gives a total of 0.
            rowSizes.add(fileSize + groupSize);
        }
        // The formatter returns the number and the unit as separate strings, so each can be sized
        // differently.
        String[] formatSizeParts = FormatKt.formatSizeParts(CollectionsKt.sumOfLong(rowSizes));
        String sizeValue = formatSizeParts[0];
        String sizeUnit = formatSizeParts[1];
        TextView textView = (TextView) findViewCached(R.id.tvFileSize);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // For example, with parts "12.3" and "MB" the text is "12.3MB". The first span covers
        // characters 0 to 4 and the second covers 4 to 6.
        spannableStringBuilder.append(sizeValue + sizeUnit);
        // Text inserted at either edge does not take this size.
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(ContextUtilsKt.spToPx(this, 25)), 0, sizeValue.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The unit span starts exactly where the value span ends, so the two spans never overlap.
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(ContextUtilsKt.spToPx(this, 12)), sizeValue.length(), sizeValue.length() + sizeUnit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The text is wrapped as an immutable SpannedString before it is set on the view.
        textView.setText(new SpannedString(spannableStringBuilder));
    }

    /**
     * Opens the detail screen for the row at selectedPosition, passing that row's data and a
     * request code that onActivityResult matches by number. A null type or any other type opens
     * nothing.
     */
    public final void openDetail() {
        PhotoManagerModel photoManagerModel = this.photoManagerModels.get(this.selectedPosition);
        PhoneManagerType type = photoManagerModel.getType();
        if (type == null) {
            return;
        }
        switch (type) {
            case PHONE_MANAGER_SIMILAR_PHOTO:
                SimilarPhotoActivity.Companion launcher = SimilarPhotoActivity.Companion;
                List<SimilarPhotoModel> similarPhotoModels = photoManagerModel.getSimilarPhotoModels();
                // A row whose scan hasn't reported yet holds null, so an empty list is passed in
                // its place.
                if (similarPhotoModels == null) {
                    similarPhotoModels = CollectionsKt.emptyList();
                }
                // Request code 1, which onActivityResult uses to rescan similar photos.
                launcher.start(this, similarPhotoModels, 1);
                return;
            case PHONE_MANAGER_SCREENSHOT_PHOTO:
                PhotoListActivity.Companion launcher2 = PhotoListActivity.Companion;
                List<FileInfoModel> fileInfoModels = photoManagerModel.getFileInfoModels();
                if (fileInfoModels == null) {
                    fileInfoModels = CollectionsKt.emptyList();
                }
                // The screenshot, large video and small video categories share PhotoListActivity.
                // They differ only in the title string and the request code, which is 2, 3 or 4.
                launcher2.start(this, "屏幕截图", fileInfoModels, 2);
                return;
            case PHONE_MANAGER_LARGE_VIDEO:
                PhotoListActivity.Companion launcher3 = PhotoListActivity.Companion;
                List<FileInfoModel> fileInfoModels2 = photoManagerModel.getFileInfoModels();
                if (fileInfoModels2 == null) {
                    fileInfoModels2 = CollectionsKt.emptyList();
                }
                launcher3.start(this, "大视频文件", fileInfoModels2, 3);
                return;
            case PHONE_MANAGER_SMALL_VIDEO:
                PhotoListActivity.Companion launcher4 = PhotoListActivity.Companion;
                List<FileInfoModel> fileInfoModels3 = photoManagerModel.getFileInfoModels();
                if (fileInfoModels3 == null) {
                    fileInfoModels3 = CollectionsKt.emptyList();
                }
                launcher4.start(this, "小视频文件", fileInfoModels3, 4);
                return;
            case PHONE_MANAGER_PLACE_PHOTO:
                AddressPhotoActivity.Launcher launcher5 = AddressPhotoActivity.Companion;
                List<FileInfoModel> fileInfoModels4 = photoManagerModel.getFileInfoModels();
                if (fileInfoModels4 == null) {
                    fileInfoModels4 = CollectionsKt.emptyList();
                }
                // Request code 5, which onActivityResult uses to rescan place photos.
                launcher5.start(this, fileInfoModels4, 5);
                return;
            default:
                return;
        }
    }

    /**
     * Looks up a view by id once and reuses it on later calls. If findViewById returns null, that
     * null is stored, and the next call simply looks the view up again.
     */
    public View findViewCached(int p0) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(p0);
        if (view == null) {
            view = findViewById(p0);
            this.viewCache.put(p0, view);
        }
        return view;
    }

    /**
     * CoreActivity inflates this layout, and it must contain the recyclerView, toolBar and
     * tvFileSize ids used above.
     */
    @Override
    public int getLayout() {
        return R.layout.activity_photo_manager;
    }
}
