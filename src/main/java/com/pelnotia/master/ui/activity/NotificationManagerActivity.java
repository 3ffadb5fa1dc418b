/*
 * Lists the device's notifications and lets the user open or clear them. The presenter's
 * loadNotifications delivers a list to showSubItems, which refills the list the adapter shares.
 * Clearing records how many are listed and hands them to the presenter; its hideSubItems callback
 * then opens the finish screen with that count and any loaded ad. On each resume the notification
 * service is started if the listener is enabled, and a CleanFinishUiEvent closes the screen.
 */
package com.pelnotia.master.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.mvp.BasePresenter;
import app.clean.adapter.AppListAdapter2;
import app.clean.presenter.NotificationPresenter2;
import app.clean.view.SubItemView;
import app.data.NotificationHelper;
import app.data.entity.NotificationInfo;

import com.app.model.protocol.AdModelP;
import com.pelnotia.master.R;
import com.pelnotia.master.common.BaseCommonActivity;
import com.pelnotia.master.event.CleanFinishUiEvent;
import com.pelnotia.master.widget.CommonToolBarViewParent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 通知管理
 */
public final class NotificationManagerActivity extends BaseCommonActivity implements SubItemView {
    /**
     * Snapshot of the list size taken when clearing starts, used by hideSubItems for the count in
     * its message.
     */
    public int clearedCount;
    public AdModelP adModel;
    public HashMap viewCache;
    /**
     * The adapter is built over this same instance, so the list must be changed in place rather
     * than reassigned.
     */
    public final List<NotificationInfo> notifications = new ArrayList<>();
    public final Lazy<AppListAdapter2> adapterLazy;
    public final Lazy<NotificationPresenter2> cleanPresenterLazy;

    public NotificationManagerActivity() {
        adapterLazy = LazyKt.lazy(() -> new AppListAdapter2(notifications));
        cleanPresenterLazy = LazyKt.lazy(() -> new NotificationPresenter2(NotificationManagerActivity.this));
    }

    @Override
    public void showSubItems(List<NotificationInfo> list) {
        // Replaces the contents in place so the adapter, which holds this list, sees the new items
        // after the notify call.
        notifications.clear();
        notifications.addAll(list);
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public void initData() {
        ((CommonToolBarViewParent) findCachedViewById(R.id.toolBarParent)).getToolBar()
                .setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                NotificationManagerActivity.this.finish();
            }
        });
        ((TextView) findCachedViewById(R.id.tvCleanNotification)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Captured before the delete call, so the message reports how many were listed at
                // that moment, e.g. 5 listed gives a count of 5.
                clearedCount = notifications.size();
                getCleanPresenter().deleteNotifications(notifications);
            }
        });
    }

    @Override
    public void onAdModelLoaded(AdModelP adModelP) {
        adModel = adModelP;
    }

    @Override
    public BasePresenter getPresenter() {
        return getCleanPresenter();
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView recyclerView1 = (RecyclerView) findCachedViewById(R.id.recyclerView);
        recyclerView1.setAdapter(getAdapter());
        getAdapter().setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The position indexes the shared list, which matches the adapter's data.
                NotificationInfo notificationInfo = notifications.get(position);
                NotificationHelper.Companion.getInstance(NotificationManagerActivity.this)
                        .sendClickAction(notificationInfo);
            }
        });
        getCleanPresenter().loadNotifications();
        // The ad arrives through onAdModelLoaded; if clearing finishes first, the finish screen
        // receives a null adModel.
        getCleanPresenter().loadAd("14");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public final void onMessageEvent(CleanFinishUiEvent event) {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so enabling the listener elsewhere and returning here starts
        // the service.
        if (NotificationHelper.Companion.getInstance(this).isNotificationListenerEnabled()) {
            NotificationHelper.Companion.getInstance(this).startNotificationService();
        }
    }

    @Override
    public void hideSubItems() {
        CleanFinishActivity.launcher.start(this, "清理成功",
                "清理成功，已成功清理了" + clearedCount + "条通知",
                R.mipmap.icon_clean_finish, adModel);
    }

    /**
     * Caches views by id; a missing view caches null and is looked up again on the next call.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public final AppListAdapter2 getAdapter() {
        return adapterLazy.getValue();
    }

    public final NotificationPresenter2 getCleanPresenter() {
        return cleanPresenterLazy.getValue();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_notification_manager;
    }
}
