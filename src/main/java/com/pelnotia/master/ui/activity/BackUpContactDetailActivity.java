/*
 * Shows the contacts stored in one backup and lets the user delete that backup or restore from it.
 * The backup record arrives as JSON in the intent extra written by Starter.start. initView parses
 * it, closing the screen if parsing yields nothing, shows the record's date as the title and asks
 * the presenter to load the backup's contacts. Results arrive through showContacts, while
 * showContactsEmpty and hideContacts close the screen. The adapter and presenter are lazy and are
 * created on the first getter call.
 */
package com.pelnotia.master.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.CoreActivity;
import com.pelnotia.master.R;
import com.pelnotia.master.model.ContactInfoModel;
import com.google.gson.Gson;

import app.base.mvp.BasePresenter2;
import app.data.entity.BackUpContact;
import app.util.FormatKt;
import app.util.IntentUtils;
import app.clean.presenter.ContactBackupPresenter;
import app.clean.adapter.ContactLetterAdapter;
import app.clean.core.util.StatusBarUtil;
import app.clean.view.ContactView;
import app.immersion.util.ImmersiveUtil;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class BackUpContactDetailActivity extends CoreActivity implements ContactView {

    /**
     * A single Starter instance, built in the static initializer, that other screens use to open
     * this one.
     */
    public static final BackUpContactDetailActivity.Starter COMPANION;
    /**
     * Shared with the adapter and passed to restoreContacts, so a restore uses exactly the entries
     * shown on screen.
     */
    public final List<ContactInfoModel> contacts = new ArrayList<>();
    /**
     * Set by initView from the parsed extra. If parsing produced nothing, it stays null and the
     * activity finishes.
     */
    public BackUpContact backUpContact;
    public final Lazy adapter$delegate;
    public final Lazy presenter$delegate;
    public HashMap _$_findViewCache;

    public final ContactBackupPresenter getDetailPresenterInstance() {
        Lazy delegate = this.presenter$delegate;
        return (ContactBackupPresenter)delegate.getValue();
    }

    public final ContactLetterAdapter getContactAdapter() {
        Lazy delegate = this.adapter$delegate;
        return (ContactLetterAdapter)delegate.getValue();
    }

    public int getLayout() {
        return R.layout.component_detail_activity;
    }

    public final void initView() {
        // The key must match the one Starter.start writes. A missing extra becomes an empty string
        // before parsing.
        String json = this.getIntent().getStringExtra("params_back_up_contact");
        if (json == null) {
            json = "";
        }

        this.backUpContact = new Gson().fromJson(json, BackUpContact.class);
        // Without a parsed record there is nothing to show, so the screen closes and skips all
        // view setup and loading.
        if (this.backUpContact == null) {
            this.finish();
        } else {
            TextView titleView = (TextView)this._$_findCachedViewById(R.id.tvTitle);
            Intrinsics.checkExpressionValueIsNotNull(titleView, "tvTitle");
            BackUpContact contact = this.backUpContact;
            // Throws a NullPointerException if the field is null at this point.
            if (contact == null) {
                Intrinsics.throwNpe();
            }

            long time = contact.getDate().getTime();
            // The title is the backup's date, formatted from its millisecond time with the pattern
            // yyyy.MM.dd HH:mm.
            titleView.setText((CharSequence)FormatKt.formatDate(time, "yyyy.MM.dd HH:mm"));
            RecyclerView recyclerView = (RecyclerView)this._$_findCachedViewById(R.id.recyclerView);
            Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView = (RecyclerView)this._$_findCachedViewById(R.id.recyclerView);
            Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
            recyclerView.setAdapter(this.getContactAdapter());
            ContactBackupPresenter presenter = this.getDetailPresenterInstance();
            contact = this.backUpContact;
            if (contact == null) {
                Intrinsics.throwNpe();
            }

            // Loading starts only after the adapter is attached, so showContacts always has an
            // adapter to notify.
            presenter.loadBackupContacts(contact);
        }
    }

    public final void bindListeners() {
        Toolbar toolbar = (Toolbar)this._$_findCachedViewById(R.id.toolBar);
        toolbar.setNavigationOnClickListener((android.view.View.OnClickListener)(new android.view.View.OnClickListener() {
            public final void onClick(View it) {
                BackUpContactDetailActivity.this.finish();
            }
        }));
        TextView deleteButton = (TextView)this._$_findCachedViewById(R.id.tvDelete);
        deleteButton.setOnClickListener((android.view.View.OnClickListener)(new android.view.View.OnClickListener() {
            public final void onClick(View it) {
                // Both action buttons do nothing if no record was parsed. Delete passes the
                // record; restore passes it together with the currently shown contacts.
                if (backUpContact == null) {
                    return;
                }
                getDetailPresenterInstance().deleteBackup(backUpContact);
            }
        }));
        TextView resolveButton = (TextView)this._$_findCachedViewById(R.id.tvResolve);
        resolveButton.setOnClickListener((android.view.View.OnClickListener)(new android.view.View.OnClickListener() {
            public final void onClick(View it) {
                if (backUpContact == null) {
                    return;
                }
                getDetailPresenterInstance().restoreContacts(contacts, backUpContact);
            }
        }));
    }

    @Nullable
    public BasePresenter2 getPresenter() {
        return (BasePresenter2)this.getDetailPresenterInstance();
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersiveUtil.setColor((Activity)this, 0);
        StatusBarUtil.INSTANCE.setLightMode((Activity)this, false);
        this.initView();
        this.bindListeners();
    }

    public void showContacts(@NotNull List<ContactInfoModel> list) {
        Intrinsics.checkParameterIsNotNull(list, "list");
        // Sorts the caller's list in place with that comparator, then copies it into contacts, so
        // the adapter shows it in that order.
        Collections.sort(list, new AllContactActivity.SpellLetterComparator());
        this.contacts.clear();
        this.contacts.addAll(list);
        this.getContactAdapter().notifyDataSetChanged();
    }

    /**
     * A backup with no contacts leaves nothing to show, so the screen closes.
     */
    @Override
    public void showContactsEmpty() {
        this.finish();
    }

    /**
     * This callback also closes the screen.
     */
    @Override
    public void hideContacts() {
        this.finish();
    }

    /**
     * Caches each looked-up view by id. Null results are stored but not reused, so missing views
     * are looked up again on every call.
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

    static {
        // The marker overload simply delegates to the no-argument constructor.
        BackUpContactDetailActivity.Starter starter = new BackUpContactDetailActivity.Starter((DefaultConstructorMarker)null);
        COMPANION = starter;
    }

    /**
     * Sets up the lazy delegates: the adapter wraps contacts and the presenter receives this
     * activity as its ContactView. Neither exists until its getter first runs.
     */
    public BackUpContactDetailActivity() {
        final class AdapterProvider extends Lambda<ContactLetterAdapter> implements Function0<ContactLetterAdapter> {
            public AdapterProvider() {
                super(0);
            }

            @NotNull
            public final ContactLetterAdapter invoke() {
                return new ContactLetterAdapter(contacts);
            }
        }
        Function0 initializer = new AdapterProvider();
        this.adapter$delegate = LazyKt.lazy(initializer);
        final class PresenterProvider extends Lambda<ContactBackupPresenter> implements Function0<ContactBackupPresenter> {
            public PresenterProvider() {
                super(0);
            }

            @NotNull
            public final ContactBackupPresenter invoke() {
                return new ContactBackupPresenter((ContactView)BackUpContactDetailActivity.this);
            }
        }
        initializer = new PresenterProvider();
        this.presenter$delegate = LazyKt.lazy(initializer);
    }

    public static final class Starter {
        /**
         * Serializes the record to JSON with Gson and starts this activity with it under the key
         * that initView reads. Both arguments must be non-null, or the checks throw.
         */
        public final void start(@NotNull Activity activity, @NotNull BackUpContact backUpContact) {
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            Intrinsics.checkParameterIsNotNull(backUpContact, "backUpContact");
            Class<BackUpContactDetailActivity> activityClass = BackUpContactDetailActivity.class;

            String json = (new Gson()).toJson(backUpContact);
            activity.startActivity(IntentUtils.createIntent(activity, activityClass, new Pair[]{new Pair<String, String>("params_back_up_contact", json)}));
        }

        public Starter() {
        }

        /**
         * Does the same as the no-argument constructor; the marker argument is unused.
         */
        public Starter(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
