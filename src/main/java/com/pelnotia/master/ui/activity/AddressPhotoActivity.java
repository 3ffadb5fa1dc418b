/*
 * Shows photos grouped by city in a two-column grid and lets the user open a group and delete
 * photos from it. onCreate reads the FileInfoModel list from the launch intent, groups it by city
 * into AddressPhotoModel entries, then builds the views. Tapping a group opens PhotoListActivity
 * with request code 1. When that activity returns OK, the ids it reports are removed from the
 * selected group, the group is dropped if it becomes empty, and dataChanged makes back navigation
 * return RESULT_OK.
 */
package com.pelnotia.master.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.CoreActivity;
import com.pelnotia.master.R;
import com.pelnotia.master.model.AddressPhotoModel;
import com.pelnotia.master.model.FileInfoModel;

import app.clean.core.util.StatusBarUtil;
import app.clean.adapter.AddressPhotoAdapter;
import app.ui.decoration.ItemSpacingDecoration;
import app.util.ContextUtilsKt;
import app.util.IntentUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import app.immersion.util.ImmersiveUtil;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AddressPhotoActivity extends CoreActivity {
    public static final AddressPhotoActivity.Launcher Companion = new AddressPhotoActivity.Launcher((DefaultConstructorMarker) null);
    /**
     * Set on each item click and read in onActivityResult, so a result is applied to the group
     * tapped last.
     */
    public AddressPhotoModel selectPhotoModel;
    public AddressPhotoAdapter adapter;
    /**
     * Becomes true after any applied result and stays true, so onBackPressed reports RESULT_OK
     * even if later results remove nothing.
     */
    public boolean dataChanged;
    /**
     * Maps view ids to views; filled by findCachedView.
     */
    public HashMap viewCache;
    @NotNull
    public final List<AddressPhotoModel> addressPhotoList = new ArrayList<>();
    public final Lazy emptyView;

    public AddressPhotoActivity() {
        this.emptyView = LazyKt.lazy(new Function0<View>() {
            @Override
            public final View invoke() {
                // view shown when no photo carries an address
                return ContextUtilsKt.inflate(AddressPhotoActivity.this, R.layout.view_empty_state, null);
            }
        });
    }

    public final void initView() {
        this.adapter = new AddressPhotoAdapter(this.addressPhotoList);
        // The list is checked only once, at setup, to decide whether to attach the empty view.
        if (this.addressPhotoList.isEmpty()) {
            BaseQuickAdapter baseAdapter = this.adapter;
            baseAdapter.setEmptyView(this.getEmptyView());
        }

        AddressPhotoAdapter photoAdapter = this.adapter;
        photoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(@NotNull BaseQuickAdapter<?, ?> adapter, @NotNull View view, int position) {
                // position indexes addressPhotoList directly, because the adapter was built on
                // that list.
                AddressPhotoActivity.this.selectPhotoModel = AddressPhotoActivity.this.addressPhotoList.get(position);
                // Request code 1 matches the check in onActivityResult.
                PhotoListActivity.Companion.start(AddressPhotoActivity.this,
                        AddressPhotoActivity.this.selectPhotoModel.getAddress(),
                        AddressPhotoActivity.this.selectPhotoModel.getFileInfoModels(), 1);
            }
        });
        ((Toolbar) this.findCachedView(R.id.toolBar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                AddressPhotoActivity.this.onBackPressed();
            }
        });
        RecyclerView recyclerView = (RecyclerView) this.findCachedView(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        ((RecyclerView) this.findCachedView(R.id.recyclerView)).addItemDecoration(new ItemSpacingDecoration(ContextUtilsKt.dpToPx(this, 10.0F), 2));
        recyclerView = (RecyclerView) this.findCachedView(R.id.recyclerView);
        photoAdapter = this.adapter;
        recyclerView.setAdapter(photoAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is RESULT_OK; other result codes and request codes are ignored.
        if (resultCode == -1 && requestCode == 1) {
            // Ids arrive as strings, so each file id is turned into a string before the
            // comparison; with no data or no extra nothing is removed, but the count update and
            // refresh below still run.
            String[] delectedIds = data != null ? data.getStringArrayExtra("param_delete_item_id_list") : null;
            Iterator<FileInfoModel> fileIterator = this.selectPhotoModel.getFileInfoModels().iterator();

            while (fileIterator.hasNext()) {
                FileInfoModel item = fileIterator.next();
                if (delectedIds != null && ArraysKt.contains(delectedIds, String.valueOf(item.getId()))) {
                    // Removing through the iterator avoids a ConcurrentModificationException while
                    // walking the group's own list.
                    fileIterator.remove();
                }
            }

            // A group with no photos left leaves the grid; otherwise its count follows the
            // remaining size, so 5 photos with 2 deleted shows 3.
            if (this.selectPhotoModel.getFileInfoModels().isEmpty()) {
                this.addressPhotoList.remove(this.selectPhotoModel);
            } else {
                this.selectPhotoModel.setCount(this.selectPhotoModel.getFileInfoModels().size());
            }

            RecyclerView.Adapter recyclerAdapter = this.adapter;
            recyclerAdapter.notifyDataSetChanged();
            this.dataChanged = true;
        }

    }

    @Override
    public void onBackPressed() {
        if (this.dataChanged) {
            // The result is set only when something changed; otherwise the caller gets the default
            // canceled result.
            this.setResult(-1);
        }

        this.finish();
    }

    @Nullable
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // Ids not yet cached, including ids whose lookup returned null, fall through to
        // findViewById.
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    public final View getEmptyView() {
        Lazy holder = this.emptyView;
        return (View) holder.getValue();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersiveUtil.setColor(this, Color.parseColor("#ffffff"));
        StatusBarUtil.INSTANCE.setLightMode(this, true);
        // A missing extra becomes an empty list, which gives an empty grid with the empty view
        // attached.
        Iterable photos = this.getIntent().getParcelableArrayListExtra("param_address_photo_list");
        if (photos == null) {
            photos = CollectionsKt.emptyList();
        }

        // group the photos by city, keeping first-seen order
        Map<String, List<FileInfoModel>> photosByCity = new LinkedHashMap<>();
        for (Object element : photos) {
            FileInfoModel photo = (FileInfoModel) element;
            // Photos with a null city form one group of their own, because LinkedHashMap accepts a
            // null key.
            String city = photo.getCity();
            List<FileInfoModel> group = photosByCity.get(city);
            if (group == null) {
                group = new ArrayList<>();
                photosByCity.put(city, group);
            }
            group.add(photo);
        }

        for (Map.Entry<String, List<FileInfoModel>> entry : photosByCity.entrySet()) {
            String address = entry.getKey();
            // Copied to a mutable list so that onActivityResult can remove deleted photos from it.
            List<FileInfoModel> list = CollectionsKt.toMutableList(entry.getValue());
            String city = address == null ? "" : address;
            // The count starts at the group size, so three photos from one city give one entry
            // with count 3.
            AddressPhotoModel model = new AddressPhotoModel(list.size(), city, list);
            this.addressPhotoList.add(model);
        }

        this.initView();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_address_photo;
    }

    public static final class Launcher {
        public Launcher() {
        }

        public Launcher(DefaultConstructorMarker constructorMarker) {
            this();
        }

        public final void start(@NotNull Activity activity, @NotNull List<FileInfoModel> list, int requestCode) {
            // The list goes into the intent under the same key that onCreate reads back.
            activity.startActivityForResult(IntentUtils.createIntent(activity, AddressPhotoActivity.class,
                    new Pair[]{new Pair<>("param_address_photo_list", list)}), requestCode);
        }
    }
}
