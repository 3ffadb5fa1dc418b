/*
 * Shows system notifications in a paged list and opens an item's link when it is tapped.
 * NotificationPresenter is built with this activity as its NotificationView. Its loadLog results
 * arrive through showNotifications, hideNotifications and showNotificationsEmpty, which append
 * data or set the adapter's load-more state. The notifications list is handed to
 * NotificationAdapter and also read by the click handler, so it is the shared store for both
 * display and lookup. initView wires paging and asks for the first batch; initData sets up the
 * back button and item clicks.
 */
package com.pelnotia.master.ui.activity;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.model.protocol.bean.NotificationDetailB;
import com.pelnotia.master.R;
import com.pelnotia.master.common.BaseCommonActivity;
import com.pelnotia.master.widget.CommonToolBarViewParent;

import app.api.AppFacade;
import app.api.ServiceLocator;
import app.clean.presenter.NotificationPresenter;
import app.clean.adapter.NotificationAdapter;
import app.clean.view.NotificationView;
import app.clean.adapter2.LoadMoreViewProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SystemMessageListActivity extends BaseCommonActivity implements NotificationView {
    /**
     * Built from the notifications list on the first getAdapter call.
     */
    public final Lazy adapter$delegate = LazyKt.lazy(new NotificationAdapterFactory(this));
    public final Lazy presenter$delegate = LazyKt.lazy(new PresenterFactory(this));
    /**
     * Inflated once, on the first getEmptyView call.
     */
    public final Lazy emptyView$delegate = LazyKt.lazy((Function0) (new EmptyViewFactory(this)));
    /**
     * Grows only through appends in showNotifications. Tapped positions index into it, so it must
     * stay in step with what the adapter shows.
     */
    public final List<NotificationDetailB> notifications = new ArrayList<>();
    public HashMap viewCache;

    @Override
    public int getLayout() {
        return R.layout.activity_system_message_list;
    }

    @Override
    public void initView() {
        // Each load-more calls the same loadLog used for the first fetch; which batch comes next
        // is decided by the presenter.
        this.getAdapter().getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public final void onLoadMore() {
                SystemMessageListActivity.this.getPresenter().loadLog();
            }
        });
        this.getAdapter().getLoadMoreModule().setLoadMoreView(new LoadMoreViewProvider());
        // Auto load fetches when the list is scrolled to its end. With the not-full-page option
        // off, a first batch too short to fill the screen does not trigger another load.
        this.getAdapter().getLoadMoreModule().setAutoLoadMore(true);
        this.getAdapter().getLoadMoreModule().setEnableLoadMore(true);
        this.getAdapter().getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        BaseQuickAdapter adapter = this.getAdapter();
        View emptyView = this.getEmptyView();
        // The adapter shows this view while the list holds no items.
        adapter.setEmptyView(emptyView);
        RecyclerView recyclerView = (RecyclerView) this._$_findCachedViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView = (RecyclerView) this._$_findCachedViewById(R.id.recyclerView);
        recyclerView.setAdapter(this.getAdapter());
        // First fetch; later fetches come only from the load-more listener.
        this.getPresenter().loadLog();
    }

    @Override
    public void initData() {
        ((CommonToolBarViewParent) this._$_findCachedViewById(R.id.toolBarParent)).getToolBar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                SystemMessageListActivity.this.finish();
            }
        });
        this.getAdapter().setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The click position indexes notifications directly.
                String url = SystemMessageListActivity.this.notifications.get(position).getUrl();
                // A null or empty url makes the tap do nothing.
                if (url != null && url.length() > 0) {
                    AppFacade appController = ServiceLocator.getFacade();
                    appController.getPageBridge().openUrl(url);
                }
            }
        });
    }

    @Override
    public void showNotifications(List<? extends NotificationDetailB> list) {
        // New items are appended and never replace earlier batches; notifyDataSetChanged redraws
        // the whole list.
        this.notifications.addAll(list);
        this.getAdapter().notifyDataSetChanged();
        // ends this page's load-more, so scrolling to the end asks for the next page
        this.getAdapter().getLoadMoreModule().loadMoreComplete();
    }

    @Override
    public void hideNotifications() {
        // Marks the pending load as failed and leaves the items already shown untouched.
        this.getAdapter().getLoadMoreModule().loadMoreFail();
    }

    @Override
    public void showNotificationsEmpty() {
        // Ends paging. Passing false keeps the end-of-list view visible instead of hiding it.
        this.getAdapter().getLoadMoreModule().loadMoreEnd(false);
    }

    public final NotificationAdapter getAdapter() {
        Lazy lazy = this.adapter$delegate;
        return (NotificationAdapter) lazy.getValue();
    }

    public final NotificationPresenter getPresenter() {
        Lazy lazy = this.presenter$delegate;
        return (NotificationPresenter) lazy.getValue();
    }

    public final View getEmptyView() {
        Lazy lazy = this.emptyView$delegate;
        return (View) lazy.getValue();
    }

    /**
     * Caches findViewById results by id; a null result is looked up again on later calls.
     */
    public View _$_findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    private static final class NotificationAdapterFactory extends Lambda<NotificationAdapter> implements Function0<NotificationAdapter> {
        final SystemMessageListActivity this$0;

        public NotificationAdapterFactory(SystemMessageListActivity this$0) {
            super(0);
            this.this$0 = this$0;
        }

        @Override
        public final NotificationAdapter invoke() {
            return new NotificationAdapter(this.this$0.notifications);
        }
    }

    private static final class PresenterFactory extends Lambda<NotificationPresenter> implements Function0<NotificationPresenter> {
        final SystemMessageListActivity this$0;

        public PresenterFactory(SystemMessageListActivity this$0) {
            super(0);
            this.this$0 = this$0;
        }

        @Override
        public final NotificationPresenter invoke() {
            // The activity is passed in as the view, so the presenter's results arrive in the
            // NotificationView methods above.
            return new NotificationPresenter((NotificationView) this.this$0);
        }
    }

    private static final class EmptyViewFactory extends Lambda<View> implements Function0<View> {
        final SystemMessageListActivity this$0;

        public EmptyViewFactory(SystemMessageListActivity this$0) {
            super(0);
            this.this$0 = this$0;
        }

        @Override
        public final View invoke() {
            // Inflated without a parent, so the layout root's layout_ attributes have no parent to
            // apply them until the adapter attaches the view.
            return LayoutInflater.from(this.this$0).inflate(R.layout.view_empty_message, null);
        }
    }
}
