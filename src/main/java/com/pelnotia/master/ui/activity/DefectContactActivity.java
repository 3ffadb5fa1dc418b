/*
 * Lists contacts handed over by another screen as a JSON string and shows them in a selectable
 * list. Launcher.start turns the list into JSON under "param_contacts_info"; onCreate parses it
 * back into ContactInfoModel objects, refills defectContacts and then calls initView. The adapter
 * is lazy and is built over defectContacts the first time initView asks for it, so the list must
 * be filled before that call. An empty state view is inflated and attached only when no contacts
 * arrived.
 */
package com.pelnotia.master.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.CoreActivity;
import com.pelnotia.master.R;
import com.pelnotia.master.model.ContactInfoModel;
import com.google.gson.Gson;

import app.clean.core.util.StatusBarUtil;
import app.clean.adapter.ContactSelectAdapter;
import app.util.ContextUtilsKt;
import app.util.IntentUtils;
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

public final class DefectContactActivity extends CoreActivity {
    /**
     * Shared by the adapter and the empty check; cleared and refilled in onCreate before anything
     * reads it.
     */
    public final List<ContactInfoModel> defectContacts;
    /**
     * Deferred so the adapter is first built inside initView, after onCreate has filled
     * defectContacts.
     */
    public final Lazy<ContactSelectAdapter> adapter;
    /**
     * Inflated only if getEmptyView is called, which happens only for an empty list.
     */
    public final Lazy<View> emptyView;

    public HashMap viewCache;
    public static final DefectContactActivity.Launcher launcher;

    // Looks up a view by id once and keeps it for later calls.
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    public DefectContactActivity() {
        this.defectContacts = new ArrayList();
        this.adapter = LazyKt.lazy(new AdapterFactory());
        this.emptyView = LazyKt.lazy(new DefectContactActivity.EmptyViewFactory());

    }

    @Override
    public int getLayout() {
        return R.layout.activity_defect_contact;
    }

    public final ContactSelectAdapter getAdapter() {
        return (ContactSelectAdapter) this.adapter.getValue();
    }

    public final void initView() {
        RecyclerView recyclerView = (RecyclerView) this.findCachedView(R.id.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
        recyclerView.setLayoutManager(new LinearLayoutManager((Context) this));
        recyclerView = (RecyclerView) this.findCachedView(R.id.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
        recyclerView.setAdapter(this.getAdapter());
        ((Toolbar) this.findCachedView(R.id.toolBar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                DefectContactActivity.this.finish();
            }
        });
        // Checked once here; later changes to defectContacts do not change the empty view.
        if (this.defectContacts.isEmpty()) {
            this.getAdapter().setEmptyView(this.getEmptyView());
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // White status bar with light mode on, set before the contacts are parsed and the views
        // bound.
        ImmersiveUtil.setColor((Activity) this, Color.parseColor("#ffffff"));
        StatusBarUtil.INSTANCE.setLightMode(this, true);
        Gson gson = new Gson();
        String contactListJson = this.getIntent().getStringExtra("param_contacts_info");
        if (contactListJson == null) {
            contactListJson = "";
        }
        // The TypeToken keeps the element type at runtime, so Gson builds ContactInfoModel objects
        // instead of plain maps.
        List contactLists = (List) gson.fromJson(contactListJson, new ContactListTypeToken(ContactInfoModel.class).getType());
        // Clearing first means a second onCreate on the same instance does not double the entries.
        this.defectContacts.clear();
        List<ContactInfoModel> contacts = this.defectContacts;
        Intrinsics.checkExpressionValueIsNotNull(contactLists, "list");
        contacts.addAll(contactLists);
        // Runs last so the lazy adapter and the empty check both see the filled list.
        this.initView();
    }

    public final View getEmptyView() {
        return (View) this.emptyView.getValue();
    }

    static {
        // Created once when the class loads; callers use DefectContactActivity.launcher.start.
        launcher = new DefectContactActivity.Launcher((DefaultConstructorMarker) null);
    }

    public static final List getDefectContacts(DefectContactActivity activity) {
        return activity.defectContacts;
    }

    public static final class Launcher {
        public Launcher() {
        }

        public final void start(Activity activity, List<ContactInfoModel> list) {
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            Intrinsics.checkParameterIsNotNull(list, "list");
            Class<DefectContactActivity> activityClass = DefectContactActivity.class;
            // The whole list travels as one JSON string extra, which onCreate parses back into
            // ContactInfoModel objects.
            String json = (new Gson()).toJson(list);
            activity.startActivity(IntentUtils.createIntent(activity, activityClass, new Pair[]{new Pair("param_contacts_info", json)}));
        }

        public Launcher(DefaultConstructorMarker marker) {
            this();
        }
    }

    private final class EmptyViewFactory extends Lambda<View> implements Function0<View> {

        EmptyViewFactory() {
            super(0);
        }

        @Override
        public final View invoke() {
            // Inflated with no parent; setEmptyView attaches it to the adapter.
            return ContextUtilsKt.inflate(DefectContactActivity.this, R.layout.view_empty_state, null);
        }
    }

    private final class AdapterFactory extends Lambda<ContactSelectAdapter> implements Function0<ContactSelectAdapter> {

        AdapterFactory() {
            super(0);
        }

        @Override
        public final ContactSelectAdapter invoke() {
            // Goes through the static accessor and receives defectContacts itself as the adapter
            // data.
            return new ContactSelectAdapter(DefectContactActivity.getDefectContacts(DefectContactActivity.this));
        }
    }
}
