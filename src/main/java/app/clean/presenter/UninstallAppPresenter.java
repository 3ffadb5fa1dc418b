/*
 * Lists the user-installed apps for an AppInfoListView, largest first, and uninstalls a chosen
 * set. loadUninstalledApps builds a one-shot Flowable that reads the apps from AppScanner, sorts
 * them and emits the whole list once; the subscriber logs and passes a copy to showApps.
 * uninstallApps calls AppScanner for each app in the order given, using the caller's context.
 */
package app.clean.presenter;

import android.annotation.SuppressLint;
import android.content.Context;

import app.ad.AdPresenter;
import app.data.AppScanner;
import app.util.LogUtils;
import app.util.RxLifecycleUtils;
import app.clean.view.AppInfoListView;

import com.pelnotia.master.model.AppInfoModel;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.functions.Consumer;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;
import java.util.List;

@SuppressLint("CheckResult")
public final class UninstallAppPresenter extends AdPresenter {

    public final AppInfoListView view5;

    public UninstallAppPresenter(AppInfoListView view) {
        super(view);
        this.view5 = view;
    }

    public final AppInfoListView getView() {
        return this.view5;
    }

    public final void loadUninstalledApps() {
        Flowable<List<AppInfoModel>> flowable = Flowable.create(new FlowableOnSubscribe<List<AppInfoModel>>() {
            // Sorting ascending by getAppSizeLong and then reversing puts the largest app first;
            // for example, sizes of 10, 40 and 25 MB come out as 40, 25, 10.
            @Override
            public void subscribe(FlowableEmitter<List<AppInfoModel>> it) {
                // Emits the apps ordered by their size.
                it.onNext(CollectionsKt.reversed(CollectionsKt.sortedWith(AppScanner.instance.getUserApps(UninstallAppPresenter.this.resolveContext()), new Comparator<AppInfoModel>() {
                    @Override
                    public final int compare(AppInfoModel o1, AppInfoModel o2) {
                        return ComparisonsKt.compareValues(o1.getAppSizeLong(), o2.getAppSizeLong());
                    }
                })));
                // A single emission followed by completion means the subscriber runs at most once
                // per load.
                it.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
        // No error consumer is passed, so an error here goes to RxJava's global error handler
        // rather than to the view.
        RxLifecycleUtils.bindLifecycle(flowable, resolveContext()).subscribe(new Consumer<List<AppInfoModel>>() {
            @Override
            public final void accept(List<AppInfoModel> list) {
                LogUtils.logInfo("queryAllUnInstallApp finish");
                AppInfoListView view = UninstallAppPresenter.this.getView();
                view.showApps(CollectionsKt.toList(list));
            }
        });
    }

    public final void uninstallApps(Context context, List<AppInfoModel> list) {
        for (AppInfoModel it : list) {
            AppScanner.instance.uninstallApp(context, it);
        }
    }
}
