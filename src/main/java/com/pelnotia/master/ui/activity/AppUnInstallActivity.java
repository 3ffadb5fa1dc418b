/*
 * Lists installed apps in a RecyclerView so the user can check several and uninstall them through
 * UninstallAppPresenter. initView adds header views, registers a receiver for package removals and
 * asks the presenter for the app list and an ad model, which arrive through showApps and
 * onAdModelLoaded. Row check changes, the select-all toggle and package removals all end in
 * updateUninstallButton, which shows the total size of the checked apps or hides the button. The
 * adapter, receiver, presenter, header views and ad helpers are created lazily on first getter
 * call and reused. When ads are enabled and a model is loaded, leaving the screen goes through an
 * incentive ad whose close or error finishes the activity.
 */
package com.pelnotia.master.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.model.protocol.AdModelP;
import com.app.model.protocol.bean.AdModelBean;
import com.pelnotia.master.R;
import com.pelnotia.master.common.BaseCommonActivity;
import com.pelnotia.master.common.MyApp;
import com.pelnotia.master.model.AppInfoModel;
import com.pelnotia.master.widget.CommonToolBarViewParent;

import app.ads.AdManager;
import app.ads.NativeExpressAdLoader;
import app.base.mvp.BasePresenter2;
import app.base.request.IncentiveRequest;
import app.util.ContextUtilsKt;
import app.util.FormatKt;
import app.util.LogUtils;
import app.util.ViewUtils;
import app.clean.presenter.UninstallAppPresenter;
import app.clean.adapter.AppListAdapter;
import app.clean.view.AppInfoListView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Lists apps to uninstall. Apps the system reports as removed are taken out of the list.
 */


public final class AppUnInstallActivity extends BaseCommonActivity implements AppInfoListView {

    /**
     * Shared with AppListAdapter, which is built over this same list, so every change here must be
     * followed by an adapter notify call to show on screen.
     */
    public final List<AppInfoModel> appList = new ArrayList();

    /**
     * Each Lazy field builds its value on the first getter call and returns that same instance
     * afterwards.
     */
    public final Lazy adSeizeParent$delegate = LazyKt.lazy(new AdSeizeViewFactory());

    public final Lazy titleView$delegate = LazyKt.lazy(new TitleViewFactory());

    public final Lazy receiver$delegate = LazyKt.lazy(new ReceiverFactory());

    public final Lazy adDialog$delegate = LazyKt.lazy(new AdDialogFactory());

    public final Lazy incentiveDialog$delegate = LazyKt.lazy(new IncentiveDialogFactory());

    public final Lazy adapter$delegate = LazyKt.lazy(new AdapterFactory());

    public final Lazy presenter$delegate = LazyKt.lazy(new PresenterFactory());

    /**
     * Set by onAdModelLoaded; while it is null, onBackPressed finishes directly instead of showing
     * the incentive ad.
     */
    public AdModelP adModel;

    /**
     * Flipped only by the toolbar's right text, so checking rows one by one does not change it.
     */
    public boolean selectAll;

    /**
     * View cache keyed by resource id, created on first use in findCachedView.
     */
    public HashMap mHashMap;

    public final View getAdSeizeParent() {
        return (View) adSeizeParent$delegate.getValue();
    }

    public final AppListAdapter getAdapter() {
        return (AppListAdapter) adapter$delegate.getValue();
    }


    public final UninstallAppPresenter getPresenterInstance() {
        return (UninstallAppPresenter) presenter$delegate.getValue();
    }

    public final AppUnInstallReceiver getReceiver() {
        return (AppUnInstallReceiver) receiver$delegate.getValue();
    }

    public final NativeExpressAdLoader getAdDialog() {
        return (NativeExpressAdLoader) adDialog$delegate.getValue();
    }

    public final AdManager getIncentiveDialog() {
        return (AdManager) incentiveDialog$delegate.getValue();
    }

    public final View getTitleView() {
        return (View) titleView$delegate.getValue();
    }


    @Override
    public int getLayout() {
        return R.layout.app_activity_uninstall_cache;
    }

    @Override
    public void showApps(List<AppInfoModel> appInfoModels) {
        // A null list makes Intrinsics throw before appList is touched, so the previous contents
        // stay intact.
        Intrinsics.checkParameterIsNotNull(appInfoModels, "list");
        this.appList.clear();
        this.appList.addAll(appInfoModels);
        // The list is replaced, not appended to. The whole adapter is refreshed, since the row
        // count and header offset may both differ from before.
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public void initData() {
        ((TextView) findCachedView(R.id.tvUnInstallApp)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Only checked entries are passed on; when none are checked the click does
                // nothing.
                Collection checkedApps = new ArrayList();

                for (Object app : appList) {
                    if (((AppInfoModel) app).isChecked()) {
                        checkedApps.add(app);
                    }
                }

                if (!checkedApps.isEmpty()) {
                    LogUtils.logInfo("AppUnInstallReceiver " + appList.size());
                    // The presenter gets only the checked subset; entries leave appList only when
                    // the removal broadcast reaches AppUnInstallReceiver.
                    getPresenterInstance().uninstallApps(AppUnInstallActivity.this, (List) checkedApps);
                    return;
                }
            }
        });
        ((CommonToolBarViewParent) findCachedView(R.id.toolBarParent)).getToolBar().setNavigationOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                });
        ((CommonToolBarViewParent) findCachedView(R.id.toolBarParent)).getRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUnInstallActivity activity = AppUnInstallActivity.this;
                // Each tap flips the flag and applies it to every app, so a first tap checks all
                // and a second unchecks all; the caption swaps to match.
                activity.selectAll = !activity.selectAll;
                ((CommonToolBarViewParent) findCachedView(R.id.toolBarParent)).getRightText().setText(
                        AppUnInstallActivity.this.selectAll ? "取消全选" : "全选");
                Iterator it = appList.iterator();
                while (it.hasNext()) {
                    ((AppInfoModel) it.next()).setChecked(selectAll);
                }
                // Refreshes appList.size() positions starting at adapter position 1, then
                // recomputes the button from the new check states.
                getAdapter().notifyItemRangeChanged(1, appList.size());
                updateUninstallButton();
            }
        });
    }

    @Override
    public void onAdModelLoaded(AdModelP adModelP) {
        Intrinsics.checkParameterIsNotNull(adModelP, "adModelP");
        this.adModel = adModelP;

        // The ad is loaded only when ad display is enabled, while the model is stored either way
        // for onBackPressed.
        if (MyApp.getInstance().getMAdControl().isIs_show_ad()) {
            NativeExpressAdLoader adDialog = getAdDialog();
            AdModelP adModelP2 = adModel;
            if (adModelP2 != null) {
                AdModelBean info = adModelP2.getInfo();
                Intrinsics.checkExpressionValueIsNotNull(info, "mAdModelP!!.info");
                // Loads into the flAdSeize container of the ad header view at full screen width,
                // with 0 passed as the height. The null branch below cannot be reached, because
                // the parameter was checked non-null just before.
                adDialog.loadAd(info.getAd_id(), ContextUtilsKt.getScreenWidth(this), 0);
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        }
    }

    @Override
    public BasePresenter2 getPresenter() {
        return getPresenterInstance();
    }

    @Override
    public void initView() {
        // The ad header is added first so it sits above the title header; without ads the title is
        // the only header.
        if (MyApp.getInstance().getMAdControl().isIs_show_ad()) {
            // Header with the adapter's default position and orientation
            getAdapter().addHeaderView(getAdSeizeParent());
        }

        // Monitor App removal
        registerUninstallReceiver();

        getAdapter().addHeaderView(getTitleView());
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView recyclerView2 = (RecyclerView) findCachedView(R.id.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "recyclerView");
        recyclerView2.setAdapter(getAdapter());

        // Results come back through showApps for the app list and onAdModelLoaded for the ad
        // model.
        getPresenterInstance().loadUninstalledApps();
        getPresenterInstance().loadAd("13");
    }

    @Override
    public void onBackPressed() {
        // Super is not called, so this method alone decides when the screen closes. With ads
        // enabled and a model loaded, the incentive ad is shown and the activity stays open until
        // the listener's close or error callback finishes it; otherwise it finishes at once.
        if (MyApp.getInstance().getMAdControl().isIs_show_ad()) {
            if (adModel != null) {
                AdManager incentiveDialog = getIncentiveDialog();
                IncentiveRequest incentiveRequest = new IncentiveRequest();
                AdModelP adModelP = adModel;
                if (adModelP != null) {
                    AdModelBean incentive = adModelP.getIncentive();
                    Intrinsics.checkExpressionValueIsNotNull(incentive, "mAdModelP!!.incentive");
                    incentiveRequest.adId = incentive.getAd_id();
                    incentiveDialog.showIncentiveAd(incentiveRequest);
                    return;
                }
                Intrinsics.throwNpe();
                throw null;
            }
            finish();
            return;
        }
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in initView; Android throws IllegalArgumentException
        // when unregistering a receiver that was never registered, so this relies on initView
        // having run.
        unregisterReceiver(getReceiver());
    }


    public final void registerUninstallReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
        // PACKAGE_REMOVED intents carry a package: data URI, and a filter with actions but no
        // matching data scheme does not receive them.
        intentFilter.addDataScheme("package");
        registerReceiver(getReceiver(), intentFilter);
    }

    /**
     * Sums the sizes of the checked apps: for example, checked apps of size 1000 and 2500 give
     * 3500, which formatSize turns into the text after the uninstall caption. With none checked,
     * the button fades out and its text is cleared.
     */
    public final void updateUninstallButton() {
        Collection arrayList = new ArrayList();

        for (Object app : this.appList) {
            if (((AppInfoModel) app).isChecked()) {
                arrayList.add(app);
            }
        }

        if (!arrayList.isEmpty()) {
            // The $default form with mask 1 uses the helper's default duration in place of the 0L
            // passed.
            ViewUtils.fadeIn$default((TextView) findCachedView(R.id.tvUnInstallApp), 0L, 1, null);
            Iterable<AppInfoModel> iterable = (Iterable)  arrayList;
            arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));

            for (AppInfoModel appInfoModel : iterable) {
                arrayList.add(appInfoModel.getAppSizeLong());
            }

            String formatSize = FormatKt.formatSize(CollectionsKt.sumOfLong((List) arrayList));
            TextView textView = (TextView) findCachedView(R.id.tvUnInstallApp);
            Intrinsics.checkExpressionValueIsNotNull(textView, "tvUnInstallApp");
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("卸载 ");
            stringBuilder.append(formatSize);
            textView.setText(stringBuilder.toString());
            return;
        }
        ViewUtils.fadeOut$default((TextView) findCachedView(R.id.tvUnInstallApp), 0L, 1, null);
        TextView textView2 = (TextView) findCachedView(R.id.tvUnInstallApp);
        Intrinsics.checkExpressionValueIsNotNull(textView2, "tvUnInstallApp");
        textView2.setText("");
    }


    public final class AppUnInstallReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only removal broadcasts with a non-empty data string are handled; any other intent
            // returns without touching the list.
            if (Intrinsics.areEqual(intent != null ? intent.getAction() : null, "android.intent.action.PACKAGE_REMOVED")) {
                CharSequence dataString = intent.getDataString();
                if (dataString != null) {
                    if (dataString.length() <= 0) {
                        return;
                    }

                    // Entries are removed through the iterator because appList is being walked at
                    // the same time. Only an entry whose package name equals the removed package
                    // matches.
                    String removed = intent.getData().getSchemeSpecificPart();
                    // For a data URI of package:com.example.app the scheme-specific part is
                    // com.example.app, and every entry with that package name is dropped.
                    Iterator it = appList.iterator();
                    while (it.hasNext()) {
                        if (Intrinsics.areEqual(removed, ((AppInfoModel) it.next()).getPkgName())) {
                            it.remove();
                        }
                    }

                    // A full refresh is used because removed rows can sit anywhere in the list;
                    // the button total is then recomputed from the apps still checked.
                    getAdapter().notifyDataSetChanged();
                    updateUninstallButton();
                }
            }
        }


    }

    /**
     * Builds the header view that hosts the native ad; AdDialogFactory looks up its flAdSeize
     * container, so the loader draws into this same inflated view.
     */
    private final class AdSeizeViewFactory extends Lambda<View> implements Function0<View> {
        AdSeizeViewFactory() {
            super(0);
        }

        @Override
        public final View invoke() {
            return LayoutInflater.from(AppUnInstallActivity.this).inflate(R.layout.view_ad_seize, null);
        }
    }

    private final class TitleViewFactory extends Lambda<View> implements Function0<View> {
        TitleViewFactory() {
            super(0);
        }

        @Override
        public final View invoke() {
            return LayoutInflater.from(AppUnInstallActivity.this).inflate(R.layout.view_app_list_title, null);
        }
    }

    /**
     * Builds the removal receiver once, so the register call in initView and the unregister call
     * in onDestroy use the same instance.
     */
    private final class ReceiverFactory extends Lambda<AppUnInstallReceiver> implements Function0<AppUnInstallReceiver> {
        ReceiverFactory() {
            super(0);
        }

        @Override
        public final AppUnInstallReceiver invoke() {
            return new AppUnInstallReceiver();
        }
    }

    private final class AdDialogFactory extends Lambda<NativeExpressAdLoader> implements Function0<NativeExpressAdLoader> {
        AdDialogFactory() {
            super(0);
        }

        @Override
        public final NativeExpressAdLoader invoke() {
            // Calling getAdSeizeParent here inflates the header if nothing has asked for it yet,
            // so the loader and the adapter header share one view.
            NativeExpressAdLoader loader = new NativeExpressAdLoader(AppUnInstallActivity.this,
                    (ViewGroup) getAdSeizeParent().findViewById(R.id.flAdSeize));
            loader.setCallback(new NativeExpressAdLoader.NativeExpressAdCallback() {
                @Override
                public void onAdRendered() {
                }

                @Override
                public void onAdClosed() {
                }
            });
            return loader;
        }
    }

    private final class IncentiveDialogFactory extends Lambda<AdManager> implements Function0<AdManager> {
        IncentiveDialogFactory() {
            super(0);
        }

        @Override
        public final AdManager invoke() {
            AdManager manager = new AdManager(AppUnInstallActivity.this);
            // Both close and error finish the activity, completing the exit that onBackPressed
            // started by showing the ad.
            manager.setIncentiveListener(new AdManager.IncentiveListener() {
                @Override
                public void onAdClose() {
                    AppUnInstallActivity.this.finish();
                }

                @Override
                public void onAdError(String message) {
                    AppUnInstallActivity.this.finish();
                }

                @Override
                public void onAdShow() {
                }

                @Override
                public void onAdClick() {
                }

                @Override
                public void onRewardVerify() {
                }
            });
            return manager;
        }
    }

    private final class PresenterFactory extends Lambda<UninstallAppPresenter> implements Function0<UninstallAppPresenter> {
        PresenterFactory() {
            super(0);
        }

        @Override
        public final UninstallAppPresenter invoke() {
            return new UninstallAppPresenter(AppUnInstallActivity.this);
        }
    }

    private final class AdapterFactory extends Lambda<AppListAdapter> implements Function0<AppListAdapter> {
        AdapterFactory() {
            super(0);
        }

        @Override
        public final AppListAdapter invoke() {
            // The adapter works on appList itself; the selection callback sends row check changes
            // to updateUninstallButton so the total stays current.
            AppListAdapter adapter = new AppListAdapter(appList);
            adapter.setOnSelectionChanged(new CheckChangedCallback());
            return adapter;
        }
    }

    private final class CheckChangedCallback extends Lambda<Unit> implements Function0<Unit> {
        CheckChangedCallback() {
            super(0);
        }

        @Override
        public Unit invoke() {
            onCheckChanged();
            return Unit.INSTANCE;
        }

        public final void onCheckChanged() {
            updateUninstallButton();
        }
    }

    /**
     * Calls findViewById only when the cache has no non-null entry for id; a missing view is
     * stored as null and looked up again on the next call.
     */
    public View findCachedView(int id) {
        if (this.mHashMap == null) {
            this.mHashMap = new HashMap();
        }
        View view = (View) this.mHashMap.get(id);
        if (view == null) {
            view = findViewById(id);
            this.mHashMap.put(id, view);
        }
        return view;
    }
}
