/*
 * Scans device storage for several kinds of removable files and reports each category to a
 * SmartCleanView as soon as that category's scan finishes. scanGarbage walks the given
 * SmartCleanModel list in order inside a Flowable, fills in each model's item list and total size,
 * and emits it. The subscriber shows each emitted model, and a completion action logs the end.
 * Cache and ad files are grouped per installed app by groupByApp, install packages become one item
 * per file, and log files become a single item, with item lists ordered largest first.
 */
package app.clean.presenter;

import android.annotation.SuppressLint;
import android.net.Uri;

import app.ad.AdPresenter;
import app.data.AppScanner;
import app.data.MediaFileScanner;
import app.util.RxLifecycleUtils;
import app.clean.view.SmartCleanView;

import com.pelnotia.master.model.AppInfoModel;
import com.pelnotia.master.model.FileInfoModel;
import com.pelnotia.master.model.FileType;
import com.pelnotia.master.model.SmartCleanItemModel;
import com.pelnotia.master.model.SmartCleanModel;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

@SuppressLint("CheckResult")
public final class SmartCleanPresenter extends AdPresenter {

    public Disposable disposable;
    /**
     * Kept as a SmartCleanView so getView can call showSmartClean without a cast; it is also
     * passed to AdPresenter.
     */
    public final SmartCleanView view4;

    public SmartCleanPresenter(SmartCleanView view) {
        super(view);
        this.view4 = view;
    }

    public final void dispose() {
        Disposable disposable = this.disposable;
        // A null disposable means there is nothing to cancel, so the call does nothing.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public final SmartCleanView getView() {
        return this.view4;
    }

    // Builds 10 to 19 placeholder files with random sizes between 3 MB and 5 MB.
    public final List<FileInfoModel> createSampleFiles() {
        int count = kotlin.random.Random.Default.nextInt(10, 20);
        ArrayList fileList = new ArrayList();
        for (int i = 0; i < count; i++) {
            FileInfoModel file = new FileInfoModel(i, "", Uri.EMPTY, 0, FileType.OTHER, "", null, null, null, 0, 0, null, null, 0, false);
            // The bounds are 3×1048576 and 5×1048576 bytes, and nextLong excludes the upper one.
            file.setFileSize(kotlin.random.Random.Default.nextLong(3145728, 5242880));
            fileList.add(file);
        }
        return fileList;
    }

    public final void scanGarbage(final List<SmartCleanModel> list) {
        // The loop iterates over a copy, so changes to the caller's list during the scan do not
        // affect which models are processed.
        final List<SmartCleanModel> models = kotlin.collections.CollectionsKt.toMutableList(list);
        Flowable<SmartCleanModel> flowable = Flowable.create(new FlowableOnSubscribe<SmartCleanModel>() {
            @Override
            public void subscribe(FlowableEmitter<SmartCleanModel> it) {
                try {
                    // Installed user apps are fetched once and reused to attribute cache and ad
                    // files to their owning apps.
                    List<AppInfoModel> appInfoModels = AppScanner.instance.getUserApps(SmartCleanPresenter.this.resolveContext());

                    for (SmartCleanModel model : models) {
                        // Each model is filled in place and emitted right after its scan, so the
                        // view can show categories one by one. A type outside these four cases is
                        // skipped without an emission.
                        switch (model.getType()) {
                            case CACHE_GARBAGE_TYPE: {
                                List<FileInfoModel> filesList = MediaFileScanner.INSTANCE.scanCacheFiles(SmartCleanPresenter.this.resolveContext());
                                // Goes through processCacheItems, which hands off to groupByApp to
                                // set the model's list and total.
                                processCacheItems(SmartCleanPresenter.this, filesList, appInfoModels, model);
                                it.onNext(model);
                                break;
                            }
                            case AD_GARBAGE_TYPE: {
                                List<FileInfoModel> filesList = MediaFileScanner.INSTANCE.scanAdFiles(SmartCleanPresenter.this.resolveContext());
                                processCacheItems(SmartCleanPresenter.this, filesList, appInfoModels, model);
                                it.onNext(model);
                                break;
                            }
                            case APP_PACKAGE_GARBAGE_TYPE: {
                                List itemModel = new ArrayList();
                                // Each package file becomes its own item and adds its size to this
                                // total.
                                long total = 0;
                                List<FileInfoModel> filesList = MediaFileScanner.INSTANCE.scanInstallPackages(SmartCleanPresenter.this.resolveContext());
                                for (FileInfoModel fileInfo : filesList) {
                                    total += fileInfo.getFileSize();
                                    List files = new ArrayList();
                                    // The file's relative path is used to read the package's app
                                    // info, which is attached to the item.
                                    AppInfoModel appInfo = AppScanner.instance.parseApkInfo(SmartCleanPresenter.this.resolveContext(), fileInfo.getFileRelativePath());
                                    files.add(fileInfo);
                                    SmartCleanItemModel item = new SmartCleanItemModel(appInfo, files, true);
                                    item.setTotalSize(fileInfo.getFileSize());
                                    itemModel.add(item);
                                }
                                // A list of zero or one item needs no sorting.
                                if (itemModel.size() > 1) {
                                    kotlin.collections.CollectionsKt.sortWith(itemModel, new Comparator<SmartCleanItemModel>() {
                                        @Override
                                        public final int compare(SmartCleanItemModel o1, SmartCleanItemModel o2) {
                                            return kotlin.comparisons.ComparisonsKt.compareValues(o1.getTotalSize(), o2.getTotalSize());
                                        }
                                    });
                                }
                                model.setTotalSize(total);
                                // Sorting ascending and then reversing gives largest first; for
                                // example, items of 2, 7 and 4 MB end up as 7, 4, 2.
                                model.setList(kotlin.collections.CollectionsKt.reversed(itemModel));
                                it.onNext(model);
                                break;
                            }
                            case SYSTEM_GARBAGE_TYPE: {
                                List<SmartCleanItemModel> systemGarbageList = new ArrayList();
                                List<FileInfoModel> files = MediaFileScanner.INSTANCE.scanLogFiles(SmartCleanPresenter.this.resolveContext());
                                // collectionSizeOrDefault only presizes the list; the sum below
                                // still adds every log file's size.
                                Collection<Long> sizes = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(files, 10));
                                for (FileInfoModel file : files) {
                                    sizes.add(file.getFileSize());
                                }
                                long total = kotlin.collections.CollectionsKt.sumOfLong(sizes);
                                // All log files go into one item with no app attached, so this
                                // category always has exactly one item, with a total of 0 when no
                                // logs are found.
                                SmartCleanItemModel item = new SmartCleanItemModel(null, kotlin.collections.CollectionsKt.toMutableList(files), true);
                                item.setTotalSize(total);
                                systemGarbageList.add(item);
                                model.setTotalSize(total);
                                model.setList(systemGarbageList);
                                it.onNext(model);
                                break;
                            }
                        }
                    }
                } catch (Exception exception) {
                    // An exception stops the remaining models but is caught here. Models already
                    // emitted stay shown, and onComplete still fires instead of an error.
                    exception.printStackTrace();
                }
                it.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
        // BUFFER keeps every emitted model until the subscriber consumes it; RxLifecycleUtils ties
        // the subscription to the resolved context.
        RxLifecycleUtils.bindLifecycle(flowable, resolveContext()).subscribe(new Consumer<SmartCleanModel>() {
            @Override
            public final void accept(SmartCleanModel it) {
                SmartCleanView view = SmartCleanPresenter.this.getView();
                view.showSmartClean(it);
            }
        }, IgnoreErrorConsumer.INSTANCE, ScanCompleteAction.INSTANCE);
    }

    /**
     * Static entry point that takes the presenter explicitly; itemModel here is the list of
     * scanned files, not item models.
     */
    public static final void processCacheItems(SmartCleanPresenter $this, List itemModel, List appInfoModels, SmartCleanModel model) {
        $this.groupByApp(itemModel, appInfoModels, model);
    }

    // Groups the files under the app whose package name matches their path; files without a matching app are skipped.
    public final void groupByApp(final List<FileInfoModel> itemModel, List<AppInfoModel> appInfoModels, SmartCleanModel model) {
        // Sums only the files matched to an app; unmatched files add nothing.
        long total = 0;
        List senselessList = new ArrayList();
        for (FileInfoModel fileInfo : itemModel) {
            Object match;
            String relativePath = fileInfo.getFileRelativePath();
            Iterator appIterator = appInfoModels.iterator();
            while (true) {
                if (appIterator.hasNext()) {
                    Object candidate = appIterator.next();
                    AppInfoModel candidateApp = (AppInfoModel) candidate;
                    // The first app in appInfoModels whose package name is a case-sensitive
                    // substring of the path wins, so app order matters when one package name
                    // contains another.
                    if (kotlin.text.StringsKt.contains(relativePath, candidateApp.getPkgName(), false)) {
                        match = candidate;
                        break;
                    }
                } else {
                    match = null;
                    break;
                }
            }
            AppInfoModel appInfo = (AppInfoModel) match;
            if (appInfo != null) {
                total += fileInfo.getFileSize();
                // Looks for an existing item for this app by equality, so all files of one app
                // collect in a single item.
                Iterator itemIterator = senselessList.iterator();
                while (true) {
                    if (itemIterator.hasNext()) {
                        Object candidate = itemIterator.next();
                        SmartCleanItemModel candidateItem = (SmartCleanItemModel) candidate;
                        if (kotlin.jvm.internal.Intrinsics.areEqual(candidateItem.getAppInfoModel(), appInfo)) {
                            match = candidate;
                            break;
                        }
                    } else {
                        match = null;
                        break;
                    }
                }
                SmartCleanItemModel smartCleanItemModel = (SmartCleanItemModel) match;
                if (smartCleanItemModel == null) {
                    List files = new ArrayList();
                    files.add(fileInfo);
                    SmartCleanItemModel item = new SmartCleanItemModel(appInfo, files, true);
                    item.setTotalSize(fileInfo.getFileSize());
                    senselessList.add(item);

                } else {
                    // After appending, the item's total is recomputed by summing all its files
                    // rather than by adding the one new size.
                    smartCleanItemModel.getFileList().add(fileInfo);
                    Iterable fileList = smartCleanItemModel.getFileList();
                    Collection sizes = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(fileList, 10));
                    for (Object fileObject : fileList) {
                        FileInfoModel file = (FileInfoModel) fileObject;
                        sizes.add(file.getFileSize());
                    }
                    smartCleanItemModel.setTotalSize(kotlin.collections.CollectionsKt.sumOfLong(sizes));
                }
            }
        }
        if (senselessList.size() > 1) {
            kotlin.collections.CollectionsKt.sortWith(senselessList, new Comparator<SmartCleanItemModel>() {
                @Override
                public final int compare(SmartCleanItemModel o1, SmartCleanItemModel o2) {
                    return kotlin.comparisons.ComparisonsKt.compareValues(o1.getTotalSize(), o2.getTotalSize());
                }
            });
        }
        // Example: files of 2 MB for app x, 1 MB for app y and 3 MB for app x give items x at 5 MB
        // and y at 1 MB. The reversed ascending sort lists x first, and the model total is 6 MB.
        model.setList(kotlin.collections.CollectionsKt.reversed(senselessList));
        model.setTotalSize(total);
    }
}
