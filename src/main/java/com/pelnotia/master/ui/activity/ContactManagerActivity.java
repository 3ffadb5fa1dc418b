/*
 * Contact cleanup hub: it lists contact categories taken from PhotoRepository and opens a detail
 * screen for the tapped category. initView copies the repository items into contacts, binds them
 * to a ContactItemAdapter, wires the tap handler and then asks the lazily built
 * CleanupListPresenter to scan. The tap handler reads the item's type and hands its contact list,
 * or an empty list, to the all, merge or defect screen. The same presenter instance is returned
 * from getPresenter so the base activity and this class share it, and the activity passes itself
 * to it as the BaseEmptyView.
 */
package com.pelnotia.master.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.CoreActivity;
import com.pelnotia.master.R;
import com.pelnotia.master.model.ContactInfoModel;
import com.pelnotia.master.model.ContactItemModel;
import com.pelnotia.master.model.ContactItemType;
import com.pelnotia.master.model.SweepContactInfoModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import app.ad.PhotoRepository;
import app.clean.presenter.CleanupListPresenter;
import app.clean.core.util.StatusBarUtil;
import app.clean.adapter.ContactItemAdapter;
import app.util.IntentUtils;
import app.clean.view.BaseEmptyView;
import app.base.mvp.BasePresenter2;
import app.immersion.util.ImmersiveUtil;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ContactManagerActivity extends CoreActivity implements BaseEmptyView {
    /**
     * Built on first getValue, with this activity as its view.
     */
    public final Lazy<CleanupListPresenter> contactPresenter;
    /**
     * Single source for the adapter and the tap handler, so a tapped position indexes the same
     * items that were drawn.
     */
    public final List<ContactItemModel> contacts;
    public ContactItemAdapter adapter;
    /**
     * Backs findCachedView; created on the first lookup.
     */
    public HashMap viewCache;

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

    public ContactManagerActivity() {

        this.contacts = new ArrayList();
        this.contactPresenter = LazyKt.lazy(new ContactPresenterFactory());
    }

    /**
     * Static accessor the anonymous tap listener uses to reach contacts.
     */
    public static final List getContacts(ContactManagerActivity activity) {
        return activity.contacts;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_contact_manager;
    }

    public final void initView() {
        // Items are appended, not replaced; initView runs once from onCreate, so the list starts
        // empty.
        for (ContactItemModel itemModel : PhotoRepository.INSTANCE.getContactItems()) {
            this.contacts.add(itemModel);
        }
        this.adapter = new ContactItemAdapter(this.contacts);
        RecyclerView recyclerView = (RecyclerView) this.findCachedView(R.id.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
        // A vertical LinearLayoutManager must be set before the list will lay out any rows.
        recyclerView.setLayoutManager(new LinearLayoutManager((Context) this));
        recyclerView = (RecyclerView) this.findCachedView(R.id.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
        ContactItemAdapter itemAdapter = this.adapter;
        if (itemAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        } else {
            recyclerView.setAdapter(itemAdapter);
            itemAdapter = this.adapter;
            if (itemAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                throw null;
            } else {
                itemAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                        Intrinsics.checkParameterIsNotNull(adapter, "<anonymous parameter 0>");
                        Intrinsics.checkParameterIsNotNull(view, "<anonymous parameter 1>");
                        // position comes from the adapter built on contacts, so it maps straight
                        // to an index in that list.
                        ContactItemModel model = (ContactItemModel) getContacts(ContactManagerActivity.this).get(position);
                        ContactItemType type = model.getType();
                        // Each known type opens its own screen and returns; any other type falls
                        // to default and the tap does nothing.
                        switch (type) {
                            case CONTACT_ALL:
                                AllContactActivity.Companion allCompanion = AllContactActivity.Companion;
                                ContactManagerActivity allActivity = ContactManagerActivity.this;
                                List<ContactInfoModel> list = model.getList();
                                // A missing list becomes an empty one, so the target screen still
                                // opens, just with no contacts.
                                if (list == null) {
                                    list = CollectionsKt.emptyList();
                                }

                                allCompanion.start(allActivity, list);
                                return;
                            case CONTACT_SWEEP:
                                MergeContactActivity.Companion companion = MergeContactActivity.companion;
                                ContactManagerActivity sweepActivity = ContactManagerActivity.this;
                                // The merge screen takes the sweep list, not the plain list the
                                // other two cases read.
                                List<SweepContactInfoModel> sweepList = model.getSweepList();
                                if (sweepList == null) {
                                    sweepList = CollectionsKt.emptyList();
                                }
                                companion.start(sweepActivity, sweepList);
                                return;
                            case CONTACT_DEFECT:
                                DefectContactActivity.Launcher defectLauncher = DefectContactActivity.launcher;
                                ContactManagerActivity defectActivity = ContactManagerActivity.this;
                                // The defect screen gets the same plain list as the all-contacts
                                // case; DefectContactActivity.Launcher turns it into JSON for the
                                // intent.
                                List<ContactInfoModel> defectList = model.getList();
                                if (defectList == null) {
                                    defectList = CollectionsKt.emptyList();
                                }

                                defectLauncher.start(defectActivity, defectList);
                                return;
                            default:
                                break;
                        }
                    }
                });
                // The scan starts only after the adapter and listener are in place, so results the
                // presenter reports have a list to land in.
                this.getContactPresenter().scanCleanList();
            }
        }
    }

    @Override
    public BasePresenter2 getPresenter() {
        // Returns the shared lazy instance, so calling this also creates the presenter if it does
        // not exist yet.
        return this.getContactPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar setup runs right after super.onCreate and before the views are bound.
        ImmersiveUtil.setTranslucent(this, 0);
        StatusBarUtil.INSTANCE.setLightMode(this, false);
        // initView runs before setupListeners; both look views up through findCachedView, so the
        // layout must already be set by super.onCreate.
        this.initView();
        this.setupListeners();
    }

    public final void setupListeners() {
        ((TextView) this.findCachedView(R.id.tvCopy)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Context context = ContactManagerActivity.this;
                // Opens the backup screen with no extras.
                context.startActivity(IntentUtils.createIntent(context, BackUpContactActivity.class, new Pair[0]));
            }
        });
        ((Toolbar) this.findCachedView(R.id.toolBar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ContactManagerActivity.this.finish();
            }
        });
    }

    public final CleanupListPresenter getContactPresenter() {
        return (CleanupListPresenter) this.contactPresenter.getValue();
    }

    private final class ContactPresenterFactory extends Lambda<CleanupListPresenter> implements Function0<CleanupListPresenter> {

        ContactPresenterFactory() {
            super(0);
        }

        @Override
        public final CleanupListPresenter invoke() {
            // Called once by the lazy delegate, on the first getContactPresenter or getPresenter
            // call.
            return new CleanupListPresenter(ContactManagerActivity.this);
        }
    }
}
