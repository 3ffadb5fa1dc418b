/*
 * Lists saved contact backups and lets the user make a new backup or open one in
 * BackUpContactDetailActivity. The adapter, presenter and empty view are each created lazily on
 * first access. onCreate styles the status bar, then initView attaches the adapter over contacts
 * and asks the presenter to load, and bindListeners wires the buttons. Results come back through
 * showEntries, which refills contacts in place so the adapter, holding that same list, sees the
 * change.
 */
package com.pelnotia.master.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.CoreActivity;
import com.pelnotia.master.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import app.base.mvp.BasePresenter2;
import app.data.entity.BackUpContact;
import app.util.ContextUtilsKt;
import app.clean.presenter.ContactListPresenter;
import app.clean.adapter.HistoryRecordAdapter;
import app.clean.core.util.StatusBarUtil;
import app.clean.view.ComponentListView;
import app.immersion.util.ImmersiveUtil;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class BackUpContactActivity extends CoreActivity implements ComponentListView {

    /**
     * Shared with the adapter. Only showEntries changes it, and item clicks index into it by
     * position.
     */
    public final List<BackUpContact> contacts = new ArrayList<>();
    public final Lazy adapter$delegate;
    public final Lazy presenter$delegate;
    public final Lazy emptyView$delegate;
    public HashMap _$_findViewCache;

    /**
     * Each of these getters creates its object on the first call through the lazy delegate set up
     * in the constructor and returns that same object afterwards.
     */
    public final ContactListPresenter getContactPresenter() {
        Lazy delegate = this.presenter$delegate;
        return (ContactListPresenter)delegate.getValue();
    }

    public final HistoryRecordAdapter getAdapter() {
        Lazy delegate = this.adapter$delegate;
        return (HistoryRecordAdapter)delegate.getValue();
    }

    public final View getEmptyView() {
        Lazy delegate = this.emptyView$delegate;
        return (View)delegate.getValue();
    }

    public int getLayout() {
        return R.layout.component_list_activity;
    }

    public final void initView() {
        RecyclerView recyclerView = (RecyclerView)this._$_findCachedViewById(R.id.recyclerView);
        // Throws if the recyclerView lookup returned null.
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView = (RecyclerView)this._$_findCachedViewById(R.id.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
        recyclerView.setAdapter(this.getAdapter());
        // The empty view shows while contacts is empty, which includes the time before the first
        // load returns.
        this.getAdapter().setEmptyView(this.getEmptyView());
        // Loading starts only after the adapter is attached, so showEntries always has an adapter
        // to notify.
        this.getContactPresenter().loadContacts();
    }

    public final void bindListeners() {
        Toolbar toolbar = (Toolbar)this._$_findCachedViewById(R.id.toolBar);
        toolbar.setNavigationOnClickListener((android.view.View.OnClickListener)(new android.view.View.OnClickListener() {
            public final void onClick(View it) {
                BackUpContactActivity.this.finish();
            }
        }));
        TextView backUpButton = (TextView)this._$_findCachedViewById(R.id.tvBackUp);
        backUpButton.setOnClickListener((android.view.View.OnClickListener)(new android.view.View.OnClickListener() {
            public final void onClick(View it) {
                // Asks the presenter to back up the contacts; results come back through this
                // activity's view methods.
                BackUpContactActivity.this.getContactPresenter().backupContacts();
            }
        }));
        this.getAdapter().setOnItemClickListener(new OnItemClickListener() {
            public final void onItemClick(@NotNull BaseQuickAdapter<?, ?> adapter, @NotNull View view, int position) {
                Intrinsics.checkParameterIsNotNull(adapter, "<anonymous parameter 0>");
                Intrinsics.checkParameterIsNotNull(view, "<anonymous parameter 1>");
                // The position indexes contacts, which matches the adapter's rows because both use
                // the same list.
                BackUpContact data = (BackUpContact)BackUpContactActivity.this.contacts.get(position);
                BackUpContactDetailActivity.COMPANION.start(BackUpContactActivity.this, data);
            }
        });
    }

    @Nullable
    public BasePresenter2 getPresenter() {
        return (BasePresenter2)this.getContactPresenter();
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersiveUtil.setColor(this, 0);
        StatusBarUtil.INSTANCE.setLightMode(this, false);
        this.initView();
        this.bindListeners();
    }

    /**
     * Clears and refills rather than swapping the list object, because the adapter keeps a
     * reference to this list.
     */
    public void showEntries(@NotNull List<BackUpContact> list) {
        Intrinsics.checkParameterIsNotNull(list, "list");
        this.contacts.clear();
        this.contacts.addAll(list);
        this.getAdapter().notifyDataSetChanged();
    }

    /**
     * Looks up each view id once and caches the result. A null result is stored too, but get then
     * returns null, so the lookup repeats on the next call.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View)this._$_findViewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }

    /**
     * Sets up the three lazy delegates. Nothing inside them is built until its getter runs; at
     * that point the adapter wraps contacts and the presenter receives this activity as its view.
     */
    public BackUpContactActivity() {
        final class AdapterProvider extends Lambda<HistoryRecordAdapter> implements Function0<HistoryRecordAdapter> {
            public AdapterProvider() {
                super(0);
            }

            @NotNull
            public final HistoryRecordAdapter invoke() {
                return new HistoryRecordAdapter(contacts);
            }
        }
        Function0 initializer = new AdapterProvider();
        this.adapter$delegate = LazyKt.lazy(initializer);
        final class PresenterProvider extends Lambda<ContactListPresenter> implements Function0<ContactListPresenter> {
            public PresenterProvider() {
                super(0);
            }

            @NotNull
            public final ContactListPresenter invoke() {
                return new ContactListPresenter((ComponentListView)BackUpContactActivity.this);
            }
        }
        initializer = new PresenterProvider();
        this.presenter$delegate = LazyKt.lazy(initializer);
        final class EmptyViewProvider extends Lambda<View> implements Function0<View> {
            public EmptyViewProvider() {
                super(0);
            }

            @NotNull
            public final View invoke() {
                // Inflates the empty-state layout with no parent.
                return ContextUtilsKt.inflate2(BackUpContactActivity.this, R.layout.layout_contact_backup_history_empty, (android.view.ViewGroup)null);
            }
        }
        initializer = new EmptyViewProvider();
        this.emptyView$delegate = LazyKt.lazy(initializer);
    }
}
