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
    public boolean isManageMode;

    public final List<PrivateContactModel> contactModels = new ArrayList();

    public final Lazy<PrivateContactAdapter> adapter = LazyKt.lazy(new AdapterFactory());

    public final Lazy<View> emptyView = LazyKt.lazy(new EmptyViewFactory());

    public final Lazy<View> searchView = LazyKt.lazy(new SearchViewFactory());

    public final Lazy<ContactPresenter> contactPresenter = LazyKt.lazy(new PresenterFactory());

    public final Lazy<View> bottomSelectView = LazyKt.lazy(new BottomSelectViewFactory());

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
                PrivateContactActivity.this.isManageMode = !PrivateContactActivity.this.isManageMode;
                TextView textView = (TextView) PrivateContactActivity.this.findViewCached(R.id.tvManager);
                Intrinsics.checkExpressionValueIsNotNull(textView, "tvManager");
                textView.setText(PrivateContactActivity.this.isManageMode ? "取消管理" : "管理");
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
                PrivateContactActivity.this.getAdapter().notifyDataSetChanged();
            }
        });
        ((TextView) findViewCached(R.id.tvUpload)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                PrivateContactActivity.this.requestContactPermission();
            }
        });
    }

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
        SuspensionDecoration decoration = new SuspensionDecoration(this, this.contactModels);
        decoration.setOffset(1);
        recyclerView1.addItemDecoration(decoration);
        getAdapter().addHeaderView(getSearchView());
        RecyclerView recyclerView2 = (RecyclerView) findViewCached(R.id.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "recyclerView");
        recyclerView2.setAdapter(getAdapter());
    }

    public final void loadContacts() {
        getContactPresenter().loadAllPrivateContact();
    }

    public final void filterContacts(String str) {
        getContactPresenter().query(str);
    }

    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        if (i2 == -1 && i == 1 && intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                ContactPresenter contactPresenter2 = getContactPresenter();
                Intrinsics.checkExpressionValueIsNotNull(data, "it");
                contactPresenter2.loadContactsWithUri(data, this);
            }
        }
    }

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
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ImmersiveUtil.setColor(this, Color.parseColor("#ffffff"));
        StatusBarUtil.INSTANCE.setLightMode(this, true);
        initView();
        setupListeners();
        loadContacts();
    }

    @Override
    public void showPhotoGroups(List<PrivateContact> list) {
        Intrinsics.checkParameterIsNotNull(list, "list");
        this.contactModels.clear();
        List arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (PrivateContact privateContactModel : list) {
            arrayList.add(new PrivateContactModel(privateContactModel));
        }
        this.contactModels.addAll(arrayList);
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showPhotoItems(List<PrivateContact> list) {
        Intrinsics.checkParameterIsNotNull(list, "list");
        this.contactModels.clear();
        if (((Collection) list).isEmpty()) {
            getAdapter().setEmptyView(getEmptyView());
            getAdapter().notifyDataSetChanged();
        }
        List arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (PrivateContact privateContactModel : list) {
            arrayList.add(new PrivateContactModel(privateContactModel));
        }
        this.contactModels.addAll(arrayList);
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

    public View findViewCached(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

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
            return ContextUtilsKt.inflate(PrivateContactActivity.this, R.layout.view_empty_private, null);
        }

        EmptyViewFactory() {
            super(0);
        }
    }

    public final class SearchViewFactory extends Lambda<View> implements Function0<View> {
        @Override
        public final View invoke() {
            View i = ContextUtilsKt.inflate(PrivateContactActivity.this, R.layout.view_search_header, null);
            TextView textView = (EditText) i.findViewById(R.id.etInput);
            Intrinsics.checkExpressionValueIsNotNull(textView, "etInput");
            textView.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable editable) {
                    String str;
                    PrivateContactActivity privateContactActivity = PrivateContactActivity.this;
                    if (editable == null || (str = editable.toString()) == null) {
                        str = "";
                    }
                    privateContactActivity.filterContacts(str);
                }

                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }
            });
            return i;
        }

        SearchViewFactory() {
            super(0);
        }
    }

    public final class PresenterFactory extends Lambda<ContactPresenter> implements Function0<ContactPresenter> {
        @Override
        public final ContactPresenter invoke() {
            return new ContactPresenter(PrivateContactActivity.this);
        }

        PresenterFactory() {
            super(0);
        }
    }

    public final class BottomSelectViewFactory extends Lambda<View> implements Function0<View> {
        @Override
        public final View invoke() {
            View inflate = ((ViewStub) PrivateContactActivity.this.findViewById(R.id.vsBottomSelect)).inflate();
            final CheckBox checkBox = (CheckBox) inflate.findViewById(R.id.cbSelectAll);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                    CheckBox box = checkBox;
                    Intrinsics.checkExpressionValueIsNotNull(box, "cbSelectAll");
                    box.setText(z ? "取消全选" : "全选");
                    for (PrivateContactModel privateContactModel : PrivateContactActivity.this.contactModels) {
                        privateContactModel.setSelect(z);
                    }
                    PrivateContactActivity.this.getAdapter().notifyDataSetChanged();
                }
            });
            ((TextView) inflate.findViewById(R.id.tvDel)).setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    Iterable contactModels = PrivateContactActivity.this.contactModels;
                    Collection arrayList = new ArrayList();
                    for (Object obj : contactModels) {
                        if (((PrivateContactModel) obj).isSelect()) {
                            arrayList.add(obj);
                        }
                    }
                    List arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault((Iterable) arrayList, 10));
                    Iterator iterator = ((List) arrayList).iterator();
                    while (iterator.hasNext()) {
                        arrayList2.add(((PrivateContactModel) iterator.next()).getContact());
                    }
                    PrivateContactActivity.this.getContactPresenter().delete(arrayList2);
                }
            });
            return inflate;
        }

        BottomSelectViewFactory() {
            super(0);
        }
    }
}
