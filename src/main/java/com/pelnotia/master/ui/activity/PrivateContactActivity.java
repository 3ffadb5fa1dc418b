/*
 * Shows the private contacts as a list, lets the user import a contact picked from the system
 * contacts, and lets them delete the contacts they select. onCreate sets up the RecyclerView,
 * wires the listeners, then asks the ContactPresenter for every private contact. The presenter
 * answers through the PhotoGroupView callbacks, which refill contactModels, the one list that the
 * adapter, the sticky-header decoration and the bottom bar all read and change. The adapter,
 * presenter, search header, empty view and bottom bar are each built lazily on first use, and the
 * manage toggle switches the adapter's edit mode and the bottom bar together.
 */
package com.pelnotia.master.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.CoreActivity;
import com.pelnotia.master.R;
import com.pelnotia.master.model.PrivateContactModel;
import com.chad.library.adapter.base.BaseQuickAdapter;

import app.base.mvp.BasePresenter2;
import app.base.permission.PermissionHelper;
import app.util.ContextUtilsKt;
import app.util.IntentUtils;
import app.util.ViewUtils;
import app.data.entity.PrivateContact;
import app.clean.presenter.ContactPresenter;
import app.clean.adapter.PrivateContactAdapter;
import app.ui.decoration.SuspensionDecoration;
import app.clean.core.util.StatusBarUtil;
import app.clean.view.PhotoGroupView;
import app.immersion.util.ImmersiveUtil;

import kotlin.Lazy;
import kotlin.LazyKt;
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
 * 隐私联系人
 */
public final class PrivateContactActivity extends CoreActivity implements PhotoGroupView {
    /**
     * Flipped by the tvManager button; it decides whether the upload button or the bottom select
     * bar is visible and whether the adapter is in edit mode.
     */
    public boolean isManageMode;

    /**
     * Being final, this list is changed in place with clear and addAll, so the adapter and the
     * decoration, which both hold this same instance, see every update.
     */
    public final List<PrivateContactModel> contactModels = new ArrayList();

    public final Lazy<PrivateContactAdapter> adapter = LazyKt.lazy(new AdapterFactory());

    public final Lazy<View> emptyView = LazyKt.lazy(new EmptyViewFactory());

    public final Lazy<View> searchView = LazyKt.lazy(new SearchViewFactory());

    public final Lazy<ContactPresenter> contactPresenter = LazyKt.lazy(new PresenterFactory());

    /**
     * The lazy wrapper means the ViewStub is inflated only once; a stub that has already been
     * inflated is no longer in the layout and cannot be inflated a second time.
     */
    public final Lazy<View> bottomSelectView = LazyKt.lazy(new BottomSelectViewFactory());

    /**
     * Maps view ids to views for findViewCached; it is created on the first lookup.
     */
    public HashMap viewCache;

    @Override
    public int getLayout() {
        return R.layout.activity_private_contact;
    }

    @Override
    public BasePresenter2 getPresenter() {
        return getContactPresenter();
    }

    public final void setupListeners() {
        ((Toolbar) findViewCached(R.id.toolBar)).setNavigationOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                finish();
            }
        });
        ((TextView) findViewCached(R.id.tvManager)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // Every tap flips the mode, and the rest of this handler brings the label, the
                // buttons and the rows in line with the new value.
                PrivateContactActivity.this.isManageMode = !PrivateContactActivity.this.isManageMode;
                TextView textView = (TextView) PrivateContactActivity.this.findViewCached(R.id.tvManager);
                Intrinsics.checkExpressionValueIsNotNull(textView, "tvManager");
                textView.setText(PrivateContactActivity.this.isManageMode ? "取消管理" : "管理");
                // Entering manage mode hides upload and shows the bottom bar; leaving it does the
                // reverse. The first entry inflates the bottom bar through getBottomSelectView.
                if (PrivateContactActivity.this.isManageMode) {
                    ViewUtils.hide((TextView) PrivateContactActivity.this.findViewCached(R.id.tvUpload));
                } else {
                    ViewUtils.show((TextView) PrivateContactActivity.this.findViewCached(R.id.tvUpload));
                }
                if (PrivateContactActivity.this.isManageMode) {
                    ViewUtils.show(PrivateContactActivity.this.getBottomSelectView());
                } else {
                    ViewUtils.hide(PrivateContactActivity.this.getBottomSelectView());
                }
                PrivateContactActivity.this.getAdapter().setEditMode(PrivateContactActivity.this.isManageMode);
                // A full rebind is needed so that rows already on screen redraw in the new mode.
                PrivateContactActivity.this.getAdapter().notifyDataSetChanged();
            }
        });
        ((TextView) findViewCached(R.id.tvUpload)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                PrivateContactActivity.this.requestContactPermission();
            }
        });
    }

    /**
     * Asks for READ_CONTACTS. If it is granted, the contact picker opens with request code 1,
     * which onActivityResult checks for; if it is refused, only a toast is shown.
     */
    public final void requestContactPermission() {
        PermissionHelper request = PermissionHelper.with(this);
        request.permission("android.permission.READ_CONTACTS");
        request.callback(new PermissionHelper.Callback() {
            public void onDenied() {
                showToast("请允许必须权限");
            }

            public void onGranted() {
                IntentUtils.jumpToContactDetails(PrivateContactActivity.this, 1);
            }
        });
        request.request();
    }

    public final void initView() {
        RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView recyclerView1 = (RecyclerView) findViewCached(R.id.recyclerView);
        // The decoration receives the same contactModels instance, so its headers follow the list
        // without being rebuilt.
        SuspensionDecoration decoration = new SuspensionDecoration(this, this.contactModels);
        decoration.setOffset(1);
        recyclerView1.addItemDecoration(decoration);
        // The search header is added before the adapter is attached to the RecyclerView.
        getAdapter().addHeaderView(getSearchView());
        RecyclerView recyclerView2 = (RecyclerView) findViewCached(R.id.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "recyclerView");
        recyclerView2.setAdapter(getAdapter());
    }

    public final void loadContacts() {
        getContactPresenter().loadAllPrivateContact();
    }

    /**
     * Called from the search header on each text change; the presenter runs the query.
     */
    public final void filterContacts(String keyword) {
        getContactPresenter().query(keyword);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. A cancelled pick, another request code, null data or data
        // without a URI is ignored.
        if (resultCode == -1 && requestCode == 1 && data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                ContactPresenter presenter = getContactPresenter();
                Intrinsics.checkExpressionValueIsNotNull(uri, "it");
                // The picked contact's URI goes to the presenter along with this activity.
                presenter.loadContactsWithUri(uri, this);
            }
        }
    }

    /**
     * Each getter below forces its Lazy on the first call and returns that same instance on later
     * calls.
     */
    public final View getEmptyView() {
        return (View) this.emptyView.getValue();
    }

    public final View getSearchView() {
        return (View) this.searchView.getValue();
    }

    public final PrivateContactAdapter getAdapter() {
        return (PrivateContactAdapter) this.adapter.getValue();
    }

    public final ContactPresenter getContactPresenter() {
        return (ContactPresenter) this.contactPresenter.getValue();
    }

    public final View getBottomSelectView() {
        return (View) this.bottomSelectView.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: the adapter is attached in initView and the listeners are wired
        // before loadContacts asks for data.
        super.onCreate(savedInstanceState);
        ImmersiveUtil.setColor(this, Color.parseColor("#ffffff"));
        StatusBarUtil.INSTANCE.setLightMode(this, true);
        initView();
        setupListeners();
        loadContacts();
    }

    /**
     * Replaces the whole list rather than merging. For example, three contacts become three new
     * models, and the selection flags on the old models are dropped with them.
     */
    @Override
    public void showPhotoGroups(List<PrivateContact> list) {
        Intrinsics.checkParameterIsNotNull(list, "list");
        this.contactModels.clear();
        // Because list is a Collection, the new list is sized to list.size(); the 10 is used only
        // for a non-collection Iterable.
        List models = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (PrivateContact contact : list) {
            models.add(new PrivateContactModel(contact));
        }
        this.contactModels.addAll(models);
        getAdapter().notifyDataSetChanged();
    }

    /**
     * Same rebuild as showPhotoGroups. An empty result also installs the empty view, and the code
     * then carries on and notifies again with an empty list.
     */
    @Override
    public void showPhotoItems(List<PrivateContact> list) {
        Intrinsics.checkParameterIsNotNull(list, "list");
        this.contactModels.clear();
        if (list.isEmpty()) {
            getAdapter().setEmptyView(getEmptyView());
            getAdapter().notifyDataSetChanged();
        }
        List models = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (PrivateContact contact : list) {
            models.add(new PrivateContactModel(contact));
        }
        this.contactModels.addAll(models);
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showGroupLoading() {
        showToast("删除联系人完成");
    }

    @Override
    public void hideGroupLoading() {
        showToast("导入联系人完成");
    }

    /**
     * The id is boxed as the map key. If findViewById returns null, that null is stored, but get
     * returns null for it, so the lookup is done again on the next call.
     */
    public View findViewCached(int id) {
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

    /**
     * The Function0 that the adapter Lazy calls once; super(0) gives the lambda an arity of zero.
     */
    public final class AdapterFactory extends Lambda<PrivateContactAdapter> implements Function0<PrivateContactAdapter> {
        @Override
        public final PrivateContactAdapter invoke() {
            return new PrivateContactAdapter(PrivateContactActivity.this.contactModels);
        }

        AdapterFactory() {
            super(0);
        }
    }

    public final class EmptyViewFactory extends Lambda<View> implements Function0<View> {
        @Override
        public final View invoke() {
            // Inflated with no parent; the adapter shows it only when showPhotoItems receives an
            // empty list.
            return ContextUtilsKt.inflate(PrivateContactActivity.this, R.layout.view_empty_private, null);
        }

        EmptyViewFactory() {
            super(0);
        }
    }

    /**
     * Builds the header holding the search field. Every edit sends the full current text to
     * filterContacts, so clearing the field sends "" and the query is run again with it.
     */
    public final class SearchViewFactory extends Lambda<View> implements Function0<View> {
        @Override
        public final View invoke() {
            View header = ContextUtilsKt.inflate(PrivateContactActivity.this, R.layout.view_search_header, null);
            TextView input = (EditText) header.findViewById(R.id.etInput);
            Intrinsics.checkExpressionValueIsNotNull(input, "etInput");
            input.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    String keyword;
                    // A null Editable, or a null toString result, becomes "" so filterContacts
                    // never receives null.
                    if (s == null || (keyword = s.toString()) == null) {
                        keyword = "";
                    }
                    PrivateContactActivity.this.filterContacts(keyword);
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });
            return header;
        }

        SearchViewFactory() {
            super(0);
        }
    }

    public final class PresenterFactory extends Lambda<ContactPresenter> implements Function0<ContactPresenter> {
        @Override
        public final ContactPresenter invoke() {
            // The presenter is given this activity, and through the PhotoGroupView methods it
            // sends results back here.
            return new ContactPresenter(PrivateContactActivity.this);
        }

        PresenterFactory() {
            super(0);
        }
    }

    public final class BottomSelectViewFactory extends Lambda<View> implements Function0<View> {
        @Override
        public final View invoke() {
            // Looked up with plain findViewById rather than findViewCached, since the stub is
            // replaced once it is inflated.
            View bottomBar = ((ViewStub) PrivateContactActivity.this.findViewById(R.id.vsBottomSelect)).inflate();
            final CheckBox checkBox = (CheckBox) bottomBar.findViewById(R.id.cbSelectAll);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                // Sets the flag on every model currently in contactModels, including those hidden
                // by a filter, and swaps the label between "select all" and "cancel select all".
                public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    CheckBox box = checkBox;
                    Intrinsics.checkExpressionValueIsNotNull(box, "cbSelectAll");
                    box.setText(isChecked ? "取消全选" : "全选");
                    for (PrivateContactModel privateContactModel : PrivateContactActivity.this.contactModels) {
                        privateContactModel.setSelect(isChecked);
                    }
                    PrivateContactActivity.this.getAdapter().notifyDataSetChanged();
                }
            });
            ((TextView) bottomBar.findViewById(R.id.tvDel)).setOnClickListener(new View.OnClickListener() {
                // Collects the selected models and unwraps them to their contacts. For example,
                // five models with two selected give a list of two contacts. With nothing
                // selected, an empty list is still passed to delete.
                public final void onClick(View view) {
                    Iterable contactModels = PrivateContactActivity.this.contactModels;
                    Collection selected = new ArrayList();
                    for (Object model : contactModels) {
                        if (((PrivateContactModel) model).isSelect()) {
                            selected.add(model);
                        }
                    }
                    List contacts = new ArrayList(CollectionsKt.collectionSizeOrDefault(selected, 10));
                    Iterator iterator = ((List) selected).iterator();
                    while (iterator.hasNext()) {
                        contacts.add(((PrivateContactModel) iterator.next()).getContact());
                    }
                    PrivateContactActivity.this.getContactPresenter().delete(contacts);
                }
            });
            return bottomBar;
        }

        BottomSelectViewFactory() {
            super(0);
        }
    }
}
