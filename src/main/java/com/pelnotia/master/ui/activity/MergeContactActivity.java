/*
 * Shows a list of duplicate-contact models handed over from another activity. Companion.start
 * serializes the list to JSON with Gson and puts it in the intent under params_sweep_contact.
 * onCreate parses that string back into contacts, and initView then binds a RecyclerView to an
 * adapter built lazily over that same list. When the list is empty, the adapter also gets an
 * inflated empty-state view.
 */
package com.pelnotia.master.ui.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.CoreActivity;
import com.pelnotia.master.R;
import com.pelnotia.master.model.SweepContactInfoModel;
import com.google.gson.Gson;

import app.util.ContextUtilsKt;
import app.util.IntentUtils;
import app.clean.adapter.DuplicateContactAdapter;
import app.clean.core.util.StatusBarUtil;
import app.immersion.util.ImmersiveUtil;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class MergeContactActivity extends CoreActivity {
    public static final Companion companion = new Companion((DefaultConstructorMarker) null);
    /**
     * Filled once in onCreate before initView; the adapter is given this list object, so it must
     * be filled before the adapter lazy is first read.
     */
    public final List<SweepContactInfoModel> contacts = new ArrayList();
    public final Lazy contactAdapterLazy;
    public final Lazy emptyViewLazy;
    public HashMap viewCache;

    public static final class Companion {
        public Companion() {
        }

        /**
         * Both arguments must be non-null; an empty list is sent as "[]" and leads to the empty
         * view.
         */
        public final void start(Activity activity, List<SweepContactInfoModel> list) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(list, "list");
            String json = new Gson().toJson(list);
            activity.startActivity(IntentUtils.createIntent(activity, MergeContactActivity.class, new Pair[]{new Pair<>("params_sweep_contact", json)}));
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    public final DuplicateContactAdapter getContactAdapter() {
        return (DuplicateContactAdapter) contactAdapterLazy.getValue();
    }

    public final View getEmptyView() {
        return (View) emptyViewLazy.getValue();
    }

    public final void initView() {
        RecyclerView recyclerView = (RecyclerView) getCachedView(R.id.recyclerView);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "recyclerView");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView recyclerView2 = (RecyclerView) getCachedView(R.id.recyclerView);
        Intrinsics.checkNotNullExpressionValue(recyclerView2, "recyclerView");
        recyclerView2.setAdapter(getContactAdapter());
        // The empty view is only inflated and set when no contacts were parsed.
        if (this.contacts.isEmpty()) {
            getContactAdapter().setEmptyView(getEmptyView());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // White status bar background with the bar set to light mode.
        ImmersiveUtil.setColor(this, Color.parseColor("#ffffff"));
        StatusBarUtil.INSTANCE.setLightMode(this, true);
        String stringExtra = getIntent().getStringExtra("params_sweep_contact");
        // A missing extra becomes an empty string; Gson returns null for empty input, and the
        // not-null check below then throws.
        if (stringExtra == null) {
            stringExtra = "";
        }
        // The token gives Gson the list type to build, based on SweepContactInfoModel.
        Object fromJson = new Gson().fromJson(stringExtra, new ContactListTypeToken(SweepContactInfoModel.class).getType());
        List<SweepContactInfoModel> list = this.contacts;
        Intrinsics.checkNotNullExpressionValue(fromJson, "list");
        list.addAll((List) fromJson);
        initView();
    }

    /**
     * Same cached lookup as in MainActivity: one findViewById per id, reused after that.
     */
    public View getCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(id);
        this.viewCache.put(id, findViewById);
        return findViewById;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_merge_contact;
    }

    public MergeContactActivity() {
        final class EmptyViewProvider extends Lambda<View> implements Function0<View> {
            @Override
            public final View invoke() {
                // Inflated with no parent, and only when initView finds the contact list empty.
                return ContextUtilsKt.inflate(MergeContactActivity.this, R.layout.view_empty_state, null);
            }

            public EmptyViewProvider() {
                super(0);
            }
        }
        this.emptyViewLazy = LazyKt.lazy(new EmptyViewProvider());
        final class ContactAdapterProvider extends Lambda<DuplicateContactAdapter> implements Function0<DuplicateContactAdapter> {
            @Override
            public final DuplicateContactAdapter invoke() {
                // Passes the activity's own contacts list, so the first read has to come after
                // onCreate fills it, as initView does.
                return new DuplicateContactAdapter(MergeContactActivity.accessContacts(MergeContactActivity.this));
            }

            public ContactAdapterProvider() {
                super(0);
            }
        }
        this.contactAdapterLazy = LazyKt.lazy(new ContactAdapterProvider());
    }

    /**
     * Static accessor that the adapter provider uses to read contacts.
     */
    public static final List accessContacts(MergeContactActivity activity) {
        return activity.contacts;
    }
}
