/*
 * Runs a storage scan through a bound AppScanService and lists each scanned category in a
 * RecyclerView as the service reports it. Scan callbacks are posted to the UI thread. Each start
 * adds an item and advances the sweep animation. Each finish adds the item's size to a running
 * byte total, and the item whose title matches the last scan item ends scanning. Until then the
 * clean button and item taps only show a toast. Afterwards taps open detail lists under request
 * codes 1 to 4, and onActivityResult removes files whose ids come back, then recomputes the size
 * shown. onDestroy unbinds and stops the service.
 */
package com.pelnotia.master.ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.CoreActivity;
import com.pelnotia.master.R;
import com.pelnotia.master.event.NeedClearEvent;
import com.pelnotia.master.model.CleanItemModel;
import com.pelnotia.master.model.CleanItemType;
import com.pelnotia.master.model.FileInfoModel;
import com.pelnotia.master.model.SimilarPhotoModel;
import com.pelnotia.master.service.AppScanService;
import com.pelnotia.master.widget.PelnoTiaScanView2;

import app.immersion.util.ImmersiveUtil;
import app.clean.adapter.CleanItemAdapter;
import app.clean.core.util.StatusBarUtil;
import app.ad.PhotoRepository;
import app.clean.scan.ScanCallback;
import app.util.FormatKt;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The adapter and the scan callbacks share cleanItems; the adapter is built over this same list,
 * so adding to it and notifying is enough to show a new row.
 */
public final class SmartScanActivity extends CoreActivity {
    public HashMap viewCache;
    public final List<CleanItemModel> cleanItems = new ArrayList<>();
    /**
     * Starts true and is cleared only in onScanFinish when the last scan item completes; while
     * true, the clean button and item taps are blocked.
     */
    public boolean scanning = true;
    /**
     * Running sum of finished items' sizes, used only during the scan; updateMemoryPercent
     * computes its own total instead of touching this field.
     */
    public long scannedBytes;
    /**
     * Created in the constructor but not evaluated until the first getAdapter call.
     */
    public final Lazy adapterLazy;
    /**
     * Its callbacks post their work with runOnUiThread, so they may be called from any thread.
     */
    public ScanCallback scanListener = new ScanCallback() {
        @Override
        public void onScanStart(final CleanItemModel item) {
            Intrinsics.checkParameterIsNotNull(item, "item");
            SmartScanActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    item.setScan(true);
                    SmartScanActivity.this.cleanItems.add(item);
                    SmartScanActivity.this.getAdapter().notifyDataSetChanged();
                    int totalSize = PhotoRepository.INSTANCE.getScanItems().size();
                    float scannedCount = (float)SmartScanActivity.this.cleanItems.size();
                    // Maps progress to degrees of a full turn: with 3 of 6 scan items started, 3 *
                    // 360 / 6 gives 180.
                    float percent = scannedCount * 360.0F / (float)totalSize;
                    ((PelnoTiaScanView2)SmartScanActivity.this.findCachedView(R.id.pelnoTiaScanView)).animateSweep(percent);
                    ((RecyclerView)SmartScanActivity.this.findCachedView(R.id.recyclerView)).post(new Runnable() {
                        @Override
                        public final void run() {
                            ((RecyclerView)SmartScanActivity.this.findCachedView(R.id.recyclerView)).smoothScrollToPosition(SmartScanActivity.this.getAdapter().getItemCount() - 1);
                        }
                    });
                }
            });
        }

        @Override
        public void onScanFinish(final CleanItemModel item) {
            Intrinsics.checkParameterIsNotNull(item, "item");
            SmartScanActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    item.setScan(false);
                    // Accumulates per finished item, so the displayed total grows step by step as
                    // categories complete.
                    SmartScanActivity.this.scannedBytes = SmartScanActivity.this.scannedBytes + item.getTotalSize();
                    // The last item of the scan list marks the end of the scan.
                    if(Intrinsics.areEqual(item.getTitle(), CollectionsKt.last(PhotoRepository.INSTANCE.getScanItems()).getTitle())) {
                        SmartScanActivity.this.scanning = false;
                        ((PelnoTiaScanView2)SmartScanActivity.this.findCachedView(R.id.pelnoTiaScanView)).showFinished();
                    }

                    // The whole list is refreshed so the finished item's row leaves its scanning
                    // state.
                    SmartScanActivity.this.getAdapter().notifyDataSetChanged();
                    ((PelnoTiaScanView2)SmartScanActivity.this.findCachedView(R.id.pelnoTiaScanView)).setCurrentMemoryPercent(FormatKt.formatSize(SmartScanActivity.this.scannedBytes));
                }
            });
        }
    };
    /**
     * Hands the scan listener to the service and starts the scan once the binding arrives; nothing
     * happens on disconnect.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            AppScanService scanService = null;
            // A binder of any other type leaves scanService null, and then neither the callback
            // nor the scan is set up.
            AppScanService.ScanBinder binder = (AppScanService.ScanBinder)(!(service instanceof AppScanService.ScanBinder)?null:service);
            if(binder != null) {
                scanService = binder.getService();
            }

            if(scanService != null) {
                // The callback is set before scanItems is called so that the first start event is
                // not lost.
                scanService.setCallBack(SmartScanActivity.this.scanListener);
            }

            if(scanService != null) {
                scanService.scanItems();
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };


    /**
     * Evaluates adapterLazy on first use, building the adapter over cleanItems.
     */
    public final CleanItemAdapter getAdapter() {
        return (CleanItemAdapter)this.adapterLazy.getValue();
    }


    /**
     * Attaches the toolbar, clean button and item click handlers; both clean and item taps check
     * scanning first.
     */
    public final void bindListeners() {
        ((Toolbar)this.findCachedView(R.id.toolBar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SmartScanActivity.this.finish();
            }
        });
        // The checked items go to PelnoTiaActivity, which deletes their files.
        this.findCachedView(R.id.tvCleanBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if(SmartScanActivity.this.scanning) {
                    SmartScanActivity.this.showToast("正在扫描");
                } else {
                    // Only items whose checked flag is set are collected into the event.
                    NeedClearEvent event = new NeedClearEvent();
                    for(CleanItemModel item : SmartScanActivity.this.cleanItems) {
                        if(item.isChecked()) {
                            event.needClearItemList.add(item);
                        }
                    }
                    // Posted sticky so that the activity started next can still receive it after
                    // it registers, even though posting happens first.
                    EventBus.getDefault().postSticky(event);
                    SmartScanActivity.this.startActivity(new Intent(SmartScanActivity.this, PelnoTiaActivity.class));
                }
            }
        });
        this.getAdapter().setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Intrinsics.checkParameterIsNotNull(adapter, "<anonymous parameter 0>");
                Intrinsics.checkParameterIsNotNull(view, "<anonymous parameter 1>");
                if(SmartScanActivity.this.scanning) {
                    SmartScanActivity.this.showToast("正在扫描");
                } else {
                    // The position indexes cleanItems directly, which matches the adapter because
                    // the adapter shows that same list.
                    CleanItemModel model = (CleanItemModel)SmartScanActivity.this.cleanItems.get(position);
                    List list;
                    switch(model.getItemType()) {
                        case CLEAN_SIMILAR_PHOTO:
                            list = model.getSimilarPhotoModels();
                            // A null list returns without a toast, while an empty list shows one;
                            // the other cases below follow the same pattern.
                            if(list == null) {
                                return;
                            }

                            if(list.isEmpty()) {
                                SmartScanActivity.this.showToast("照片列表为空");
                            } else {
                                // The last argument is the request code that onActivityResult
                                // later matches: 1 here, 2 for screenshots, 4 for small videos and
                                // 3 for large videos.
                                SimilarPhotoActivity.Companion.start(SmartScanActivity.this, list, 1);
                            }
                            break;
                        case CLEAN_SCREENSHOT_PHONE:
                            list = model.getFileInfoModes();
                            if(list == null) {
                                return;
                            }

                            if(list.isEmpty()) {
                                SmartScanActivity.this.showToast("截图为空");
                            } else {
                                PhotoListActivity.Companion.start(SmartScanActivity.this, "屏幕截图", list, 2);
                            }
                            break;
                        case CLEAN_SMALL_VIDEO:
                            list = model.getFileInfoModes();
                            if(list == null) {
                                return;
                            }

                            if(list.isEmpty()) {
                                SmartScanActivity.this.showToast("视频列表为空");
                            } else {
                                PhotoListActivity.Companion.start(SmartScanActivity.this, "小视频文件", list, 4);
                            }
                            break;
                        case CLEAN_LARGE_VIDEO:
                            list = model.getFileInfoModes();
                            if(list == null) {
                                return;
                            }

                            if(list.isEmpty()) {
                                SmartScanActivity.this.showToast("视频列表为空");
                            } else {
                                PhotoListActivity.Companion.start(SmartScanActivity.this, "大视频文件", list, 3);
                            }
                            break;
                        default:
                            break;
                    }
                }

            }
        });
    }

    /**
     * Sums getTotalSize over every current item and shows the formatted result; called after
     * deletions instead of adjusting scannedBytes.
     */
    public final void updateMemoryPercent() {
        Iterator<CleanItemModel> iterator = this.cleanItems.iterator();
        long allSize = 0L;

        while(iterator.hasNext()) {
            CleanItemModel item = iterator.next();
            allSize = allSize + item.getTotalSize();
        }

        ((PelnoTiaScanView2)this.findCachedView(R.id.pelnoTiaScanView)).setCurrentMemoryPercent(FormatKt.formatSize(allSize));
    }


    public final void startScanService() {
        Intent intent = new Intent(this, AppScanService.class);
        intent.setAction("com.pelnotia.master.service.CoreService.Scan");
        // Flag 1 is Context.BIND_AUTO_CREATE, so binding also creates the service if it is not
        // running.
        this.bindService(intent, this.serviceConnection, 1);
        // The service is started as well as bound; onDestroy both unbinds and stops it.
        this.startService(intent);
    }


    /**
     * Sets the layout manager and the adapter, which is evaluated here for the first time when
     * initView runs from onCreate.
     */
    public final void initView() {
        RecyclerView recyclerView = (RecyclerView)this.findCachedView(R.id.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager((RecyclerView.LayoutManager)layoutManager);
        recyclerView = (RecyclerView)this.findCachedView(R.id.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
        recyclerView.setAdapter((RecyclerView.Adapter)this.getAdapter());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; any other result leaves the lists untouched.
        if(resultCode == -1) {
            String[] deleteIds;
            // Without data, deleteIds stays null, so nothing is removed, yet the matched item is
            // still refreshed and the total recomputed.
            if(data != null) {
                deleteIds = data.getStringArrayExtra("param_delete_item_id_list");
            } else {
                deleteIds = null;
            }

            // Request code 1 comes from the similar-photo list; only the first item of that type
            // in cleanItems is updated.
            if(requestCode == 1) {
                CleanItemModel model = null;
                Iterator<CleanItemModel> itemIterator = this.cleanItems.iterator();
                while(itemIterator.hasNext()) {
                    CleanItemModel item = itemIterator.next();
                    if(item.getItemType() == CleanItemType.CLEAN_SIMILAR_PHOTO) {
                        model = item;
                        break;
                    }
                }

                if(model != null) {
                    List<SimilarPhotoModel> similarPhotos = model.getSimilarPhotoModels();
                    if(similarPhotos != null) {
                        Iterator<SimilarPhotoModel> groupIterator = similarPhotos.iterator();
                        while(groupIterator.hasNext()) {
                            SimilarPhotoModel group = groupIterator.next();
                            Iterator<FileInfoModel> fileIterator = group.getList().iterator();
                            while(fileIterator.hasNext()) {
                                FileInfoModel file = fileIterator.next();
                                // Ids are compared as strings: a file whose getId() is 42 is
                                // removed only if the array holds "42".
                                if(deleteIds != null && ArraysKt.contains(deleteIds, String.valueOf(file.getId()))) {
                                    fileIterator.remove();
                                }
                            }

                            // Groups without any photo left are dropped.
                            if(group.getList().isEmpty()) {
                                groupIterator.remove();
                            }
                        }

                        // indexOf gives the adapter position because the adapter shows cleanItems
                        // in order.
                        this.getAdapter().notifyItemChanged(this.cleanItems.indexOf(model));
                        this.updateMemoryPercent();
                    }
                }
                return;
            }

            // Codes 2, 3 and 4 map back to the item types used when the lists were opened; the
            // default branch cannot be reached inside this check.
            if(requestCode == 2 || requestCode == 3 || requestCode == 4) {
                CleanItemType type;
                switch(requestCode) {
                    case 2:
                        type = CleanItemType.CLEAN_SCREENSHOT_PHONE;
                        break;
                    case 3:
                        type = CleanItemType.CLEAN_LARGE_VIDEO;
                        break;
                    case 4:
                        type = CleanItemType.CLEAN_SMALL_VIDEO;
                        break;
                    default:
                        type = CleanItemType.CLEAN_SCREENSHOT_PHONE;
                        break;
                }

                CleanItemModel model = null;
                Iterator<CleanItemModel> itemIterator = this.cleanItems.iterator();
                while(itemIterator.hasNext()) {
                    CleanItemModel item = itemIterator.next();
                    if(item.getItemType() == type) {
                        model = item;
                        break;
                    }
                }

                if(model != null) {
                    List<FileInfoModel> files = model.getFileInfoModes();
                    if(files != null) {
                        Iterator<FileInfoModel> fileIterator = files.iterator();
                        while(fileIterator.hasNext()) {
                            FileInfoModel file = fileIterator.next();
                            // Removal goes through the iterator so the list can shrink while it is
                            // being walked.
                            if(deleteIds != null && ArraysKt.contains(deleteIds, String.valueOf(file.getId()))) {
                                fileIterator.remove();
                            }
                        }

                        // Refreshes only the changed row, then recomputes the total from all
                        // items.
                        this.getAdapter().notifyItemChanged(this.cleanItems.indexOf(model));
                        this.updateMemoryPercent();
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersiveUtil.setColor(this, 0);
        StatusBarUtil.INSTANCE.setLightMode(this, false);
        // The adapter is attached before listeners are set and before the service starts, so scan
        // callbacks always find a ready adapter.
        this.initView();
        this.bindListeners();
        this.startScanService();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_smart_scan;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding comes before stopping; stopService then ends the service that startScanService
        // started.
        this.unbindService(this.serviceConnection);
        this.stopService(new Intent(this, AppScanService.class));
    }

    /**
     * This static accessor and those below read or write a field of the given activity; itemsOf is
     * what the lazy adapter factory uses to get the item list.
     */
    public static final CleanItemAdapter adapterOf(SmartScanActivity activity) {
        return activity.getAdapter();
    }

    public static final List itemsOf(SmartScanActivity activity) {
        return activity.cleanItems;
    }

    public static final ScanCallback scanListenerOf(SmartScanActivity activity) {
        return activity.scanListener;
    }

    public static final long scannedBytesOf(SmartScanActivity activity) {
        return activity.scannedBytes;
    }

    public static final boolean isScanningOf(SmartScanActivity activity) {
        return activity.scanning;
    }

    public static final void updateScannedBytes(SmartScanActivity activity, long bytes) {
        activity.scannedBytes = bytes;
    }

    public static final void updateScanning(SmartScanActivity activity, boolean value) {
        activity.scanning = value;
    }

    // Looks a view up once and keeps it for later calls.
    public View findCachedView(int id) {
        // Same lazy cache as on the other screens: built on the first call and kept for the
        // activity's lifetime.
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view;
        View cached = (View)this.viewCache.get(Integer.valueOf(id));
        // A null result from findViewById is stored but reads back as a miss, so it is looked up
        // again on the next call.
        if(cached == null) {
            view = this.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        } else {
            view = cached;
        }

        return view;
    }

    public SmartScanActivity() {
        // The factory runs at most once, on the first getAdapter call, and wraps cleanItems rather
        // than a copy.
        this.adapterLazy = LazyKt.lazy(new Function0<CleanItemAdapter>() {
            @Override
            public final CleanItemAdapter invoke() {
                return new CleanItemAdapter(SmartScanActivity.itemsOf(SmartScanActivity.this));
            }
        });
    }
}
