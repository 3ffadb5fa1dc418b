/*
 * Displays a four-column grid of private album entries and lets the user add entries from the
 * camera or the gallery, or delete selected ones in manage mode. onCreate restores the pending
 * camera file path, requests permissions, builds the grid, wires the listeners and asks the
 * presenter for the album. The presenter is built with this activity as its view and reports
 * results through showAlbumItems, which refills the shared items list that the adapter, the click
 * handlers and the bottom bar all read. Capture and gallery results come back through
 * onActivityResult, keyed by the request codes 1 and 2 that takePhoto and pickPhoto pass to
 * PhotoHelper.
 */
package com.pelnotia.master.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.CoreActivity;
import com.pelnotia.master.R;
import com.pelnotia.master.model.PrivateAlbumMultiItem;

import app.base.mvp.BasePresenter2;
import app.base.permission.PermissionHelper;
import app.clean.dialog.PhotoSelectDialog;
import app.clean.presenter.PrivateAlbumPresenter;
import app.data.entity.PrivatePhoto;
import app.clean.adapter.PrivateAlbumAdapter;
import app.ui.decoration.ItemSpacingDecoration;
import common.app.clean.util.PhotoHelper;
import app.clean.core.util.StatusBarUtil;
import app.clean.view.PrivateAlbumView;
import app.immersion.util.ImmersiveUtil;

import app.util.ContextUtilsKt;
import app.util.LogUtils;
import app.util.ViewUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * Implements PrivateAlbumView so the presenter can push album data back into this screen.
 */
public final class PrivateAlbumActivity extends CoreActivity implements PrivateAlbumView {

    /**
     * The presenter, adapter, empty view and bottom bar are created on first access through the
     * getters, not at construction time.
     */
    public final Lazy<PrivateAlbumPresenter> presenter;
    public final Lazy<PrivateAlbumAdapter> adapter;
    public final Lazy<View> emptyView;
    public final Lazy<View> bottomSelectView;
    /**
     * Maps view ids to views found once by findCachedView; it is created on the first lookup.
     */
    public HashMap viewCache;
    /**
     * Single list backing the grid; it is handed to the adapter and read by the click, select-all
     * and delete handlers by position or by iteration.
     */
    public final List<PrivateAlbumMultiItem> items = new ArrayList<>();
    /**
     * True while the grid is in selection mode; it is flipped by the manage button.
     */
    public boolean manageMode;
    /**
     * Absolute path of the file the camera is asked to write; it is kept across recreation so
     * onActivityResult can still insert it.
     */
    public String photoPath;

    @Override
    public void showAlbumLoading() {
    }

    @Override
    public void hideAlbumLoading() {

    }

    @Override
    public void showAlbumItems(List<PrivateAlbumMultiItem> list) {
        // Clears first so both branches leave items holding exactly the presenter's latest list.
        items.clear();
        // An empty result shows the empty view instead of an empty grid; the early return keeps
        // items empty.
        if (list.isEmpty()) {
            getAdapter().setEmptyView(getEmptyView());
            getAdapter().notifyDataSetChanged();

            return;

        }
        // Removes any empty view left by an earlier empty result before the new items are shown.
        getAdapter().removeEmptyView();
        items.addAll(list);
        getAdapter().notifyDataSetChanged();

    }

    /**
     * Returns the app-specific DCIM directory, creating it if absent, or null when external
     * storage is unavailable and getExternalFilesDir yields null.
     */
    public final File getCameraDir() {
        File externalFilesDir = getExternalFilesDir(Environment.DIRECTORY_DCIM);
        if (externalFilesDir != null && !externalFilesDir.exists()) {
            externalFilesDir.mkdirs();
        }
        return externalFilesDir != null ? new File(externalFilesDir.getAbsolutePath()) : null;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_private_album;
    }

    @Override
    public BasePresenter2 getPresenter() {
        return getAlbumPresenter();
    }

    /**
     * Starts the async load; the result arrives later through showAlbumItems.
     */
    public final void requestData() {
        getAlbumPresenter().queryPrivateAlbum();
    }

    public final void initView() {

        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.recyclerView);
        // Four columns; the spacing decoration below is given the same column count so gaps line
        // up, using 1dp converted to pixels.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        ((RecyclerView) findCachedView(R.id.recyclerView)).addItemDecoration(new ItemSpacingDecoration(
                ContextUtilsKt.dpToPx(this, 1.0f), 4));
        ((RecyclerView) findCachedView(R.id.recyclerView)).setAdapter(getAdapter());

    }

    public final void setupListeners() {
        ((Toolbar) findCachedView(R.id.toolBar)).setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                PrivateAlbumActivity.this.finish();

            }
        });

        ((TextView) findCachedView(R.id.tvUpload)).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                PhotoSelectDialog.launcher.show(PrivateAlbumActivity.this, new PhotoSelectCallback());

            }

            // 1 = take a photo, 2 = pick from the gallery
            final class PhotoSelectCallback extends Lambda<Unit> implements Function1<Integer, Unit> {

                @Override
                public Unit invoke(Integer value) {
                    onSelect(value.intValue());
                    return Unit.INSTANCE;
                }

                public final void onSelect(int choice) {
                    if (choice != 1) {
                        if (choice == 2) {

                            pickPhoto();
                        }
                    } else {
                        takePhoto();

                    }

                }

                PhotoSelectCallback() {
                    // Arity passed to the Kotlin Lambda base: one parameter.
                    super(1);
                }
            }
        });
        ((TextView) findCachedView(R.id.tvManager)).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                // Each tap toggles the mode; the adapter is told the new mode and redrawn so every
                // cell can show or hide its selection state.
                manageMode = !manageMode;
                getAdapter().setEditMode(manageMode);
                getAdapter().notifyDataSetChanged();
                ((TextView) findCachedView(R.id.tvManager)).setText(manageMode ? "取消管理" : "管理");
                // Uploading is hidden while managing and restored afterwards; the bottom bar does
                // the reverse, and its first show inflates the ViewStub.
                if (manageMode) {
                    ViewUtils.hide((TextView) findCachedView(R.id.tvUpload));
                } else {
                    ViewUtils.show((TextView) findCachedView(R.id.tvUpload));
                }
                if (manageMode) {
                    ViewUtils.show(getBottomSelectView());
                } else {
                    ViewUtils.hide(getBottomSelectView());
                }

            }
        });

        getAdapter().setOnItemClickListener(new OnItemClickListener() {

            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The click position is used directly as an index into items, so the adapter
                // positions must match the list order.
                PrivateAlbumMultiItem item = items.get(position);
                int type = item.getModel().getType();
                // Model type 0 opens the image preview and type 1 the video preview, both from a
                // file URI built from the stored path; other types are ignored.
                if (type != 0) {
                    if (type == 1) {
                        ContextUtilsKt.jumpToVideoPreview(PrivateAlbumActivity.this, Uri.fromFile(new File(item.getModel().getPath())));
                    }
                } else {
                    ContextUtilsKt.jumpToImagePreview(PrivateAlbumActivity.this, Uri.fromFile(new File(item.getModel().getPath())));
                }

            }
        });


    }

    /**
     * Up-front request made at startup with no callback; takePhoto and pickPhoto each request
     * again with their own callbacks before acting.
     */
    public final void requestPermissions() {
        PermissionHelper permissionHelper = PermissionHelper.with(this);
        permissionHelper.permissions(
                "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        permissionHelper.request();

    }

    public final void takePhoto() {
        PermissionHelper permissionHelper = PermissionHelper.with(this);
        permissionHelper.permissions(
                "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        permissionHelper.callback(new PermissionHelper.Callback() {

            @Override
            public void onDenied() {
                PrivateAlbumActivity.this.showToast("请允许必要的权限");
            }

            @Override
            public void onGranted() {
                // If no camera directory is available, nothing happens after permission is
                // granted.
                if (getCameraDir() != null) {
                    File file = new File(getCameraDir(),
                            "img-" + System.currentTimeMillis() + ".jpg");
                    // Stored before launching the camera because the result intent for a capture
                    // carries no path; onActivityResult reads this field instead.
                    photoPath = file.getAbsolutePath();
                    Uri uri = Uri.fromFile(file);
                    if (Build.VERSION.SDK_INT >= 24) {
                        uri = FileProvider.getUriForFile(
                                PrivateAlbumActivity.this, "com.pelnotia.master.fileprovider", file);
                    }
                    PrivateAlbumActivity.this.showToast("拍照");
                    // Request code 1 routes the result to the capture branch of onActivityResult.
                    PhotoHelper.INSTANCE.openCamera(PrivateAlbumActivity.this, uri, 1);
                }

            }
        });
        permissionHelper.request();

    }

    public final void pickPhoto() {
        PermissionHelper permissionHelper = PermissionHelper.with(this);
        permissionHelper.permissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        permissionHelper.callback(new PermissionHelper.Callback() {

            @Override
            public void onDenied() {
            }

            @Override
            public void onGranted() {
                // Request code 2 routes the result to the gallery branch of onActivityResult.
                PhotoHelper.INSTANCE.openGallery(PrivateAlbumActivity.this, 2);
            }
        });
        permissionHelper.request();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.logInfo("onActivityResult resultCode=" + resultCode + " data?.data=" + (
                data != null ? data.getData() : null));
        // -1 is Activity.RESULT_OK; cancelled or failed results are ignored.
        if (-1 == resultCode) {
            // 1: camera capture, 2: gallery pick
            if (requestCode != 1) {
                // The picked URI is resolved to a file path, and the presenter copies it to a new
                // timestamped file in the camera directory; if the URI or resolved path is null,
                // nothing is saved.
                if (requestCode == 2 && data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        String pathFromUri = PhotoHelper.INSTANCE.getPathFromUri(this, uri);
                        if (pathFromUri != null) {
                            File file = new File(getCameraDir(),
                                    "img-" + System.currentTimeMillis() + ".jpg");
                            getAlbumPresenter().savePhotoCopy(pathFromUri, file.getAbsolutePath());
                        }
                    }
                }
            } else {
                // The capture was written to photoPath, so a new record for that path is inserted.
                getAlbumPresenter()
                        .insertPhoto(new PrivatePhoto(0L, 0, photoPath, 3, null));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera app can cause this activity to be destroyed while it runs; saving the path
        // lets the capture result still find its file.
        outState.putString("photoPath", photoPath);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // When the key is absent, the default keeps the value set in the constructor.
            photoPath = savedInstanceState.getString("photoPath", photoPath);
        }
        // Paints the status bar white and switches its icons to dark so they stay visible.
        ImmersiveUtil.setColor(this, Color.parseColor("#ffffff"));
        StatusBarUtil.INSTANCE.setLightMode(this, true);
        // Order matters: the grid must have its adapter and listeners before requestData can
        // deliver items to it.
        requestPermissions();
        initView();
        setupListeners();
        requestData();

    }

    public final PrivateAlbumAdapter getAdapter() {
        return adapter.getValue();
    }

    public final View getEmptyView() {
        return emptyView.getValue();
    }

    public final View getBottomSelectView() {
        return bottomSelectView.getValue();
    }

    /**
     * Looks each id up once and reuses the result; a null from findViewById is stored too, so the
     * lookup repeats on the next call.
     */
    public View findCachedView(int id) {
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

    public final PrivateAlbumPresenter getAlbumPresenter() {
        return presenter.getValue();
    }

    /**
     * Only registers the lazy providers; none of them runs until its getter is called.
     */
    public PrivateAlbumActivity() {
        final class PresenterProvider extends Lambda<PrivateAlbumPresenter> implements Function0<PrivateAlbumPresenter> {
            @Override
            public final PrivateAlbumPresenter invoke() {
                return new PrivateAlbumPresenter(PrivateAlbumActivity.this);
            }

            PresenterProvider() {
                // Arity for the Kotlin Lambda base: no parameters.
                super(0);
            }
        }
        PresenterProvider provider = new PresenterProvider();
        this.presenter = LazyKt.lazy(provider);
        final class AdapterProvider extends Lambda<PrivateAlbumAdapter> implements Function0<PrivateAlbumAdapter> {
            @Override
            public final PrivateAlbumAdapter invoke() {
                // Gives the adapter the activity's items list, which showAlbumItems updates before
                // calling notifyDataSetChanged.
                return new PrivateAlbumAdapter(items);
            }

            AdapterProvider() {
                super(0);
            }
        }

        this.adapter = LazyKt.lazy(new AdapterProvider());
        final class EmptyViewProvider extends Lambda<View> implements Function0<View> {
            @Override
            public final View invoke() {
                // Inflated without a parent; it is attached later by setEmptyView when the
                // presenter reports an empty album.
                return ContextUtilsKt
                        .inflate2(PrivateAlbumActivity.this, R.layout.view_empty_private, null);
            }

            EmptyViewProvider() {
                super(0);
            }
        }
        emptyView = LazyKt.lazy(new EmptyViewProvider());

        // Inflates the bottom bar with "select all" and "delete" on first use
        final class BottomSelectViewProvider extends Lambda<View> implements Function0<View> {
            @Override
            public final View invoke() {
                // A ViewStub can be inflated only once, so keeping this inside the lazy provider
                // makes every later getBottomSelectView call return the same bar.
                View bottomBar = ((ViewStub) PrivateAlbumActivity.this.findViewById(R.id.vsBottomSelect)).inflate();
                CheckBox checkBox = (CheckBox) bottomBar.findViewById(R.id.cbSelectAll);
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Checking or unchecking marks every item the same way and swaps the
                        // label, then redraws so all cells reflect the change.
                        checkBox.setText(isChecked ? "取消全选" : "全选");
                        for (PrivateAlbumMultiItem item : items) {
                            item.setSelect(isChecked);
                        }
                        getAdapter().notifyDataSetChanged();
                    }
                });
                ((TextView) bottomBar.findViewById(R.id.tvDelete)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // Collects the selected items, maps each to its model, and hands the
                        // models to the presenter. For example, if two of five items are selected,
                        // deleteAlbum gets those two models.
                        Iterable<PrivateAlbumMultiItem> allItems = items;
                        Collection selected = new ArrayList();
                        for (Object item : allItems) {
                            if (((PrivateAlbumMultiItem) item).isSelect()) {
                                selected.add(item);
                            }
                        }
                        Iterable<PrivateAlbumMultiItem> selectedItems = (List) selected;
                        // Presizes the list to the number of selected items.
                        Collection models = new ArrayList(CollectionsKt.collectionSizeOrDefault(selectedItems, 10));
                        for (PrivateAlbumMultiItem model : selectedItems) {
                            models.add(model.getModel());
                        }
                        // With nothing selected, the presenter is not called.
                        if (!((List) models).isEmpty()) {
                            getAlbumPresenter().deleteAlbum((List) models);
                        }
                    }
                });
                return bottomBar;
            }

            BottomSelectViewProvider() {
                super(0);
            }
        }
        this.bottomSelectView = LazyKt.lazy(new BottomSelectViewProvider());
        // Default used until a capture sets it, and the fallback when no saved state holds the
        // key.
        this.photoPath = "";
        File dataDirectory = Environment.getDataDirectory();
        StringBuilder sb = new StringBuilder();
        sb.append(dataDirectory.getAbsolutePath());
        sb.append("/camera/crop_photo.jpg");
        // Computed but never stored or used
        String cameraPath = sb.toString();

    }
}
