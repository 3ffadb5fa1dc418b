/*
 * Shows installed apps so the user can add them to a whitelist one at a time. initView sets a
 * vertical list on the recycler view, attaches the adapter and asks the presenter to load apps;
 * showAppList then replaces the contents of appList and refreshes. initData adds a header view and
 * a click handler that whitelists an app, drops it from appList and refreshes. The adapter,
 * presenter and header view are built lazily on first access, and the adapter is constructed with
 * the same appList that both callbacks change.
 */
package com.pelnotia.master.ui.activity;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotia.master.R;
import com.pelnotia.master.common.BaseCommonActivity;
import com.pelnotia.master.model.AppInfoModel;
import com.pelnotia.master.widget.CommonToolBarViewParent;

import app.base.mvp.BasePresenter;
import app.clean.presenter.AppWhitelistPresenter;
import app.clean.adapter.AppInfoAdapter;
import app.util.LogUtils;
import app.clean.view.AppListView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class AppAccelerateAddActivity extends BaseCommonActivity implements AppListView {
    public HashMap<Integer, View> viewCache;
    /**
     * Final and passed to the adapter's constructor, so it is only cleared, refilled or shrunk in
     * place; each change here is followed by notifyDataSetChanged.
     */
    public final List<AppInfoModel> appList = new ArrayList<>();
    public final Lazy<AppWhitelistPresenter> presenterLazy;
    public final Lazy<AppInfoAdapter> adapterLazy;
    public final Lazy<View> topViewLazy;

    public AppAccelerateAddActivity() {
        // The presenter receives this activity, which is its AppListView.
        presenterLazy = LazyKt.lazy(() -> new AppWhitelistPresenter(this));
        adapterLazy = LazyKt.lazy(() -> new AppInfoAdapter(appList));
        topViewLazy = LazyKt.lazy(() -> LayoutInflater.from(this).inflate(R.layout.view_app_accelerate_add_header, null));
    }

    @Override
    public BasePresenter getPresenter() {
        return getPresenterInstance();
    }

    @Override
    public void initView() {
        RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Same id as above, so this lookup is answered from viewCache.
        RecyclerView recyclerViewAgain = (RecyclerView) findCachedViewById(R.id.recyclerView);
        recyclerViewAgain.setAdapter(getAdapter());
        // Starts loading apps; showAppList is the method here that puts them into the list.
        getPresenterInstance().loadAppList();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_app_accelerate_add;
    }

    @Override
    public void initData() {
        // Adds the top view as the adapter's header
        getAdapter().addHeaderView(getTopView());
        // The item is whitelisted first, then removed by equality from appList, so the row
        // disappears once the adapter is notified. Unit is returned because the handler is a
        // Kotlin function type.
        getAdapter().setOnAccelerateClick((AppInfoModel it) -> {
            LogUtils.logInfo("加速完成：" + it.getAppName());
            getPresenterInstance().addWhitelist(it);
            appList.remove(it);
            getAdapter().notifyDataSetChanged();
            return Unit.INSTANCE;
        });
        ((CommonToolBarViewParent) findCachedViewById(R.id.toolBarParent)).getToolBar()
                .setNavigationOnClickListener(view -> finish());
    }

    @Override
    public void showAppList(List<AppInfoModel> list) {
        LogUtils.logInfo("queryAllAppInfo=" + list);
        // Clearing before addAll replaces the old entries instead of appending to them; an empty
        // list leaves the screen showing only the header.
        appList.clear();
        appList.addAll(list);
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showAppInfo(AppInfoModel infoModel) {
    }

    /**
     * The map is created on first use. A null result from findViewById is stored but reads back as
     * a miss, so missing ids are searched again on each call.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    public final AppInfoAdapter getAdapter() {
        return adapterLazy.getValue();
    }

    public final AppWhitelistPresenter getPresenterInstance() {
        return presenterLazy.getValue();
    }

    public final View getTopView() {
        return topViewLazy.getValue();
    }
}
