/*
 * Scans and cleans cache categories for one of two chat apps, picked by the integer "type" extra:
 * 0 selects the Wx category rows and 1 the QQ rows. initView copies the matching fixed model array
 * into its list, binds that list to a lazily built adapter and hands the same list to
 * ChatClearPresenter. The QQWxClearView callbacks showWxClear and showQQClear then refresh one
 * row, the headline total and the clean button. The clean button sums the selected files, shows
 * CleanDialogFragment, starts PelnoTiaCoreService and hands it the files in a sticky
 * NeedDeleteFileEvent. The activity is registered with EventBus from initView until onDestroy, and
 * closes itself on CleanFinishUiEvent.
 */
package com.pelnotia.master.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.model.protocol.AdModelP;
import com.pelnotia.master.R;
import com.pelnotia.master.common.BaseCommonActivity;
import com.pelnotia.master.event.CleanFinishUiEvent;
import com.pelnotia.master.event.NeedDeleteFileEvent;
import com.pelnotia.master.event.WxQQFileMessage;
import com.pelnotia.master.model.FileInfoModel;
import com.pelnotia.master.model.QQClearModel;
import com.pelnotia.master.model.QQClearType;
import com.pelnotia.master.model.WXClearType;
import com.pelnotia.master.model.WxClearModel;
import com.pelnotia.master.service.PelnoTiaCoreService;
import com.pelnotia.master.widget.CommonToolBarViewParent;

import app.base.mvp.BasePresenter2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import app.clean.dialog.CleanDialogFragment;
import app.clean.presenter.ChatClearPresenter;
import app.clean.adapter.QQClearAdapter;
import app.clean.adapter.WxClearAdapter;
import app.util.ContextUtilsKt;
import app.util.FormatKt;
import app.util.IntentUtils;
import app.clean.view.QQWxClearView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class WxQQCleanManagerActivity extends BaseCommonActivity implements QQWxClearView {

    /**
     * start() puts the type under the "type" extra, which initView reads with a default of 0, so
     * an intent without the extra opens the Wx rows.
     */
    public static final Companion companion = new Companion(null);
    /**
     * Maps a view resource id to its looked-up view; it is created on the first lookup.
     */
    public HashMap _$_findViewCache;

    /**
     * Stays null until onAdModelLoaded runs.
     */
    public AdModelP adModel;
    /**
     * 0 for the Wx rows, 1 for the QQ rows. Any other value leaves both lists empty, makes
     * getSelectedFileInfos return an empty list and makes refreshClearButton return without
     * touching the label.
     */
    public int type;

    /**
     * Four Wx category rows, each starting with an empty file list. Row 0 is WX_GARBAGE_FILE_TYPE,
     * which the item click handler treats as the row without a details page.
     */
    public final WxClearModel[] wxClearModels = {new WxClearModel(R.mipmap.icon_wx_clear_garbage, "垃圾文件", "不含聊天记录，放心清理", "垃圾", WXClearType.WX_GARBAGE_FILE_TYPE, true, true, false, new ArrayList<>()), new WxClearModel(R.mipmap.icon_wx_clear_expression, "缓存表情", "浏览聊天记录产生的缓存表情", "表情", WXClearType.WX_CACHE_EXPRESSION, true, true, false, new ArrayList<>()), new WxClearModel(R.mipmap.icon_wx_clear_other, "其他缓存", "浏览小程序，公众号，视频号产生", "其他", WXClearType.WX_OTHER_CACHE, true, true, false, new ArrayList<>()), new WxClearModel(R.mipmap.icon_wx_clear_friend, "朋友圈缓存", "浏览朋友圈产生的缓存", "朋友圈", WXClearType.WX_FRIEND_CACHE, true, true, false, new ArrayList<>())};

    /**
     * Backs the Wx adapter and is passed to the presenter; it is filled in initView only when type
     * is 0. showWxClear finds a row's position with indexOf on this list.
     */
    public final List<WxClearModel> wxClearList = new ArrayList();

    /**
     * Four QQ category rows laid out like the Wx ones, with QQ_GARBAGE_FILE_TYPE first, so the
     * same position-0 rule applies.
     */
    public final QQClearModel[] qqClearModels = {new QQClearModel(R.mipmap.icon_wx_clear_garbage, "垃圾文件", "不含聊天记录，放心清理", "垃圾", QQClearType.QQ_GARBAGE_FILE_TYPE, true, true, false, new ArrayList<>()), new QQClearModel(R.mipmap.icon_qq_clear_avatar, "头像缓存", "联网可重新下载，不影响使用", "头像", QQClearType.QQ_GARBAGE_AVATAR_TYPE, true, true, false, new ArrayList<>()), new QQClearModel(R.mipmap.icon_qq_clear_image, "图片缓存", "浏览看点、空间所产生的垃圾", "图片", QQClearType.QQ_FRIEND_IMAGE_CACHE, true, true, false, new ArrayList<>()), new QQClearModel(R.mipmap.icon_qq_clear_video, "短视频缓存", "浏览看点、空间所产生的垃圾", "短视频", QQClearType.QQ_FRIEND_VIDEO_CACHE, true, true, false, new ArrayList<>())};

    /**
     * Backs the QQ adapter and is filled in initView only when type is 1.
     */
    public final List<QQClearModel> qqClearList = new ArrayList();
    /**
     * Built on the first getWxAdapter call. Its select-changed callback recomputes the clean
     * button label, so ticking or unticking a row updates the total shown there.
     */
    public final Lazy wxAdapterLazy = LazyKt.lazy(new Function0<WxClearAdapter>() {
        @Override
        public final WxClearAdapter invoke() {
            WxClearAdapter wxClearAdapter = new WxClearAdapter(WxQQCleanManagerActivity.this.wxClearList);
            wxClearAdapter.setOnSelectChanged(new Function1<WxClearModel, Unit>() {
                @Override
                public Unit invoke(WxClearModel wxClearModel) {
                    onChanged(wxClearModel);
                    return Unit.INSTANCE;
                }

                public final void onChanged(WxClearModel it) {
                    WxQQCleanManagerActivity.this.refreshClearButton();
                }
            });
            return wxClearAdapter;
        }
    });
    /**
     * Built on the first getQqAdapter call, wired the same way as the Wx adapter so that selection
     * changes refresh the clean button.
     */
    public final Lazy qqAdapterLazy = LazyKt.lazy(new Function0<QQClearAdapter>() {
        @Override
        public final QQClearAdapter invoke() {
            QQClearAdapter qqClearAdapter = new QQClearAdapter(WxQQCleanManagerActivity.this.qqClearList);
            qqClearAdapter.setOnSelectChanged(new Function1<QQClearModel, Unit>() {
                @Override
                public Unit invoke(QQClearModel qqClearModel) {
                    onChanged(qqClearModel);
                    return Unit.INSTANCE;
                }

                public final void onChanged(QQClearModel it) {
                    WxQQCleanManagerActivity.this.refreshClearButton();
                }
            });
            return qqClearAdapter;
        }
    });
    /**
     * Never changed in this class, so isTransparentStatusBar always returns true.
     */
    public boolean adEnabled = true;
    /**
     * Built once with this activity as its view, so getPresenter and getPresenterHelper share one
     * instance.
     */
    public final Lazy presenterLazy = LazyKt.lazy(new Function0<ChatClearPresenter>() {
        @Override
        public final ChatClearPresenter invoke() {
            return new ChatClearPresenter(WxQQCleanManagerActivity.this);
        }
    });

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Wraps the type in a Pair so IntentUtils can add it as the "type" extra of an intent for
         * this activity.
         */
        public final void start(Activity activity, int type) {
            activity.startActivity(IntentUtils.createIntent(activity, WxQQCleanManagerActivity.class, new Pair[]{new Pair<>("type", type)}));
        }
    }

    @Override
    public boolean isTransparentStatusBar() {
        return this.adEnabled;
    }

    @Override
    public void onAdModelLoaded(AdModelP adModelP) {
        this.adModel = adModelP;
    }

    public final ChatClearPresenter getPresenterHelper() {
        return (ChatClearPresenter) this.presenterLazy.getValue();
    }

    @Override
    public BasePresenter2 getPresenter() {
        return getPresenterHelper();
    }

    public final WxClearAdapter getWxAdapter() {
        return (WxClearAdapter) this.wxAdapterLazy.getValue();
    }

    public final QQClearAdapter getQqAdapter() {
        return (QQClearAdapter) this.qqAdapterLazy.getValue();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_wx_qq_clean_manager;
    }

    @Override
    public void initView() {
        // Needed for onMessageEvent to receive CleanFinishUiEvent; onDestroy removes the
        // registration.
        EventBus.getDefault().register(this);
        // Read before the branch below, because every later method branches on this field.
        this.type = getIntent().getIntExtra("type", 0);
        ((RecyclerView) _$_findCachedViewById(R.id.recyclerView)).setLayoutManager(new LinearLayoutManager(this));
        // Sends a media scanner broadcast for the external files content URI before the presenter
        // is given the rows.
        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", MediaStore.Files.getContentUri("external")));
        int type = this.type;
        if (type != 0) {
            if (type == 1) {
                // The list is filled before the adapter is set and before the presenter is called,
                // so both see all four rows.
                for (QQClearModel model : this.qqClearModels) {
                    this.qqClearList.add(model);
                }
                ((CommonToolBarViewParent) _$_findCachedViewById(R.id.toolBarParent)).getTitleView().setText("QQ专清");
                ((TextView) _$_findCachedViewById(R.id.tvSubTitle)).setText("定期清理 加速QQ运行");
                ((RecyclerView) _$_findCachedViewById(R.id.recyclerView)).setAdapter(getQqAdapter());
                // The presenter gets the same list instance the adapter shows, so its callbacks
                // can locate rows by item.
                getPresenterHelper().clearQqFiles(this.qqClearList);
                ((ImageView) _$_findCachedViewById(R.id.ivCenterImg)).setImageResource(R.mipmap.icon_qq_clean_center);
                // The ad string passed here differs from the one passed on the Wx branch.
                getPresenterHelper().loadAd("12");
            }
        } else {
            // Same order as the QQ branch: fill the list, then bind it and pass it to the
            // presenter.
            for (WxClearModel model : this.wxClearModels) {
                this.wxClearList.add(model);
            }
            ((CommonToolBarViewParent) _$_findCachedViewById(R.id.toolBarParent)).getTitleView().setText("微信专清");
            ((RecyclerView) _$_findCachedViewById(R.id.recyclerView)).setAdapter(getWxAdapter());
            getPresenterHelper().clearWxFiles(this.wxClearList);
            getPresenterHelper().loadAd("11");
            ((ImageView) _$_findCachedViewById(R.id.ivCenterImg)).setImageResource(R.mipmap.icon_wx_clean_center);
            ((TextView) _$_findCachedViewById(R.id.tvSubTitle)).setText("定期清理 加速微信运行");
        }
        ((RecyclerView) _$_findCachedViewById(R.id.recyclerView)).setItemAnimator(new NoChangeItemAnimator());
        // Starts the endless spin of the rotate image set up in startRotateAnimation.
        startRotateAnimation();
    }

    @Override
    public void initData() {
        ((CommonToolBarViewParent) _$_findCachedViewById(R.id.toolBarParent)).getToolBar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                WxQQCleanManagerActivity.this.finish();
            }
        });
        // Both adapters get listeners whatever the type, so this call builds the Wx adapter even
        // on the QQ screen.
        getWxAdapter().setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Row 0 is the garbage row, which has no details page and only shows a reassurance
                // toast.
                if (position == 0) {
                    WxQQCleanManagerActivity.this.showToast("不包含聊天记录，请放心清理");
                    return;
                }
                // The garbage row has no details page, so details positions are shifted by one.
                ArrayList messages = new ArrayList();
                // Builds one message per non-garbage row in list order, each with its own copy of
                // the file list. With rows [garbage, expression, other, friend], tapping position
                // 2 gives index 1, which is the "other" message.
                for (WxClearModel wxClearModel : WxQQCleanManagerActivity.this.wxClearList) {
                    if (wxClearModel.getWxClearType() != WXClearType.WX_GARBAGE_FILE_TYPE) {
                        messages.add(new WxQQFileMessage(wxClearModel.getNavTitle(), CollectionsKt.toMutableList(wxClearModel.getFileList())));
                    }
                }
                FileInfoDetailsActivity.Companion.start(WxQQCleanManagerActivity.this, position - 1, messages);
            }
        });
        getQqAdapter().setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The same position-0 rule as the Wx listener, applied to the QQ garbage row.
                if (position == 0) {
                    WxQQCleanManagerActivity.this.showToast("不包含聊天记录，请放心清理");
                    return;
                }
                ArrayList messages = new ArrayList();
                // The QQ rows map to details messages the same way as the Wx rows.
                for (QQClearModel qqClearModel : WxQQCleanManagerActivity.this.qqClearList) {
                    if (qqClearModel.getType() != QQClearType.QQ_GARBAGE_FILE_TYPE) {
                        messages.add(new WxQQFileMessage(qqClearModel.getNavTitle(), CollectionsKt.toMutableList(qqClearModel.getFileList())));
                    }
                }
                FileInfoDetailsActivity.Companion.start(WxQQCleanManagerActivity.this, position - 1, messages);
            }
        });
        ((FrameLayout) _$_findCachedViewById(R.id.flClearGarbage)).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View it) {
                // Files of the selected rows only, as built by getSelectedFileInfos.
                List selectedFileInfos = WxQQCleanManagerActivity.this.getSelectedFileInfos();
                ArrayList fileSizes = new ArrayList(CollectionsKt.collectionSizeOrDefault(selectedFileInfos, 10));
                Iterator iterator = selectedFileInfos.iterator();
                while (iterator.hasNext()) {
                    fileSizes.add(((FileInfoModel) iterator.next()).getFileSize());
                }
                // Total bytes of the selected files; it decides between cleaning and the
                // already-clean screen.
                long totalSize = CollectionsKt.sumOfLong(fileSizes);
                // A zero total means there is nothing to delete. Type 0 then launches
                // AppAlreadyCleanActivity with 19, type 1 with 20, and any other type does
                // nothing.
                if (totalSize > 0) {
                    // The callback keeps this same total, so the result screen later reports the
                    // size computed at click time.
                    CleanDialogFragment.Companion.show(WxQQCleanManagerActivity.this, (int) totalSize, new CleanFinishCallback(totalSize));
                    // The service deletes the files handed over by the sticky event.
                    Intent intent = new Intent(WxQQCleanManagerActivity.this, PelnoTiaCoreService.class);
                    // The service is started before the event is posted. Because the event is
                    // sticky, EventBus keeps it and still delivers it to a subscriber that
                    // registers later.
                    WxQQCleanManagerActivity.this.startService(intent);
                    EventBus eventBus = EventBus.getDefault();
                    NeedDeleteFileEvent needDeleteFileEvent = new NeedDeleteFileEvent();
                    // The event carries the same FileInfoModel objects that getSelectedFileInfos
                    // returned.
                    needDeleteFileEvent.getNeedClearFileList().addAll(selectedFileInfos);
                    eventBus.postSticky(needDeleteFileEvent);
                    return;
                }
                int type = WxQQCleanManagerActivity.this.type;
                if (type != 0) {
                    if (type == 1) {
                        AppAlreadyCleanActivity.Companion.launch(WxQQCleanManagerActivity.this, 20);
                        return;
                    }
                    return;
                }
                AppAlreadyCleanActivity.Companion.launch(WxQQCleanManagerActivity.this, 19);
            }
        });
    }

    /**
     * Called through CleanFinishCallback with the total computed when the clean button was
     * pressed, and formats it for the success message.
     */
    public final void showCleanFinish(long totalSize) {
        // adModel stays null until onAdModelLoaded is called, and it is passed on as is.
        CleanFinishActivity.launcher.start(this, "清理成功", "清理成功，已成功清理了" + FormatKt.formatSize(totalSize) + "垃圾", R.mipmap.icon_clean_finish, this.adModel);
    }

    // Files of all selected categories of the current type.
    public final List<FileInfoModel> getSelectedFileInfos() {
        // An unknown type returns an empty list, which makes the clean button fall through to the
        // no-files branch.
        int type = this.type;
        ArrayList<FileInfoModel> list;
        if (type != 0) {
            if (type != 1) {
                return CollectionsKt.emptyList();
            }
            // Keeps only the selected rows, then joins their file lists in row order. For example,
            // a selected garbage row with 2 files and a selected avatar row with 3 files give 5
            // files, garbage files first.
            ArrayList<QQClearModel> selected = new ArrayList<>();
            for (QQClearModel model : this.qqClearList) {
                if (model.isSelect()) {
                    selected.add(model);
                }
            }
            ArrayList<FileInfoModel> files = new ArrayList<>();
            for (QQClearModel model : selected) {
                CollectionsKt.addAll(files, model.getFileList());
            }
            // Copies the joined files into a list presized to their count.
            list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(files, 10));
            for (FileInfoModel file : files) {
                list.add(file);
            }
        } else {
            // The Wx branch selects and joins the rows exactly as the QQ branch does.
            ArrayList<WxClearModel> selected = new ArrayList<>();
            for (WxClearModel model : this.wxClearList) {
                if (model.isSelect()) {
                    selected.add(model);
                }
            }
            ArrayList<FileInfoModel> files = new ArrayList<>();
            for (WxClearModel model : selected) {
                CollectionsKt.addAll(files, model.getFileList());
            }
            list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(files, 10));
            for (FileInfoModel file : files) {
                list.add(file);
            }
        }
        return list;
    }

    @Override
    public void showWxClear(WxClearModel item) {
        // Marks the row as no longer scanning before it is redrawn.
        item.setScan(false);
        // The row is found with indexOf in wxClearList. NoChangeItemAnimator reuses the holder for
        // this change, so the row updates without a flash.
        getWxAdapter().notifyItemChanged(this.wxClearList.indexOf(item));
        List<WxClearModel> list = this.wxClearList;
        // The headline sums every row, selected or not, while refreshClearButton counts only
        // selected rows. With rows of 100, 200, 0 and 50 bytes the headline shows 350 bytes even
        // if only the first row is selected.
        ArrayList totalSizes = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (WxClearModel model : list) {
            totalSizes.add(model.getTotalSize());
        }
        long totalSize = CollectionsKt.sumOfLong(totalSizes);
        // Index 0 holds the number and index 1 the unit, the form updateTotalSize expects.
        String[] sizeParts = FormatKt.formatSizeParts(totalSize);
        updateTotalSize(sizeParts[0], sizeParts[1]);
        refreshClearButton();
    }

    @Override
    public void showQQClear(QQClearModel item) {
        // Same steps as showWxClear, applied to the QQ list and adapter.
        item.setScan(false);
        getQqAdapter().notifyItemChanged(this.qqClearList.indexOf(item));
        List<QQClearModel> list = this.qqClearList;
        ArrayList totalSizes = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (QQClearModel model : list) {
            totalSizes.add(model.getTotalSize());
        }
        // Sums every QQ row, selected or not, for the headline.
        long totalSize = CollectionsKt.sumOfLong(totalSizes);
        String[] sizeParts = FormatKt.formatSizeParts(totalSize);
        updateTotalSize(sizeParts[0], sizeParts[1]);
        refreshClearButton();
    }

    // Shows the number large and the unit small.
    public final void updateTotalSize(String sizeValue, String sizeUnit) {
        TextView tvFileSize = (TextView) _$_findCachedViewById(R.id.tvFileSize);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(sizeValue + sizeUnit);
        // For example, "12.5" and "MB" give 25sp on characters 0–4 and 12sp on 4–6.
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(ContextUtilsKt.spToPx(this, 25)), 0, sizeValue.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The unit span starts exactly where the number ends, so the two spans cover the text
        // without overlap.
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(ContextUtilsKt.spToPx(this, 12)), sizeValue.length(), sizeValue.length() + sizeUnit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Sets an immutable copy of the styled text on the view.
        tvFileSize.setText(new SpannedString(spannableStringBuilder));
    }

    public final void startRotateAnimation() {
        ImageView ivRotateImg = (ImageView) _$_findCachedViewById(R.id.ivRotateImg);
        // Type 1 is Animation.RELATIVE_TO_SELF, so with 0.5 on both axes the image turns about its
        // own centre.
        RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
        rotateAnimation.setDuration(3000L);
        // -1 is Animation.INFINITE and repeat mode 1 is RESTART, so every 3-second turn starts
        // again at 0 degrees.
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation.setRepeatMode(1);
        ivRotateImg.startAnimation(rotateAnimation);
    }

    // Shows the total size of the selected categories on the clean button.
    public final void refreshClearButton() {
        String[] sizeParts;
        // An unknown type returns here and leaves the button label unchanged.
        int type = this.type;
        if (type != 0) {
            if (type != 1) {
                return;
            }
            List<QQClearModel> list = this.qqClearList;
            // Only selected rows count. For example, selected rows of 300 and 200 bytes next to an
            // unselected 1000-byte row give 500 bytes.
            ArrayList selected = new ArrayList();
            for (Object model : list) {
                if (((QQClearModel) model).isSelect()) {
                    selected.add(model);
                }
            }
            ArrayList totalSizes = new ArrayList(CollectionsKt.collectionSizeOrDefault(selected, 10));
            Iterator it = selected.iterator();
            while (it.hasNext()) {
                totalSizes.add(((QQClearModel) it.next()).getTotalSize());
            }
            sizeParts = FormatKt.formatSizeParts(CollectionsKt.sumOfLong(totalSizes));
        } else {
            List<WxClearModel> list = this.wxClearList;
            // The Wx branch counts the selected rows the same way.
            ArrayList selected = new ArrayList();
            for (Object model : list) {
                if (((WxClearModel) model).isSelect()) {
                    selected.add(model);
                }
            }
            ArrayList totalSizes = new ArrayList(CollectionsKt.collectionSizeOrDefault(selected, 10));
            Iterator it = selected.iterator();
            while (it.hasNext()) {
                totalSizes.add(((WxClearModel) it.next()).getTotalSize());
            }
            sizeParts = FormatKt.formatSizeParts(CollectionsKt.sumOfLong(totalSizes));
        }
        TextView tvClearGarbage = (TextView) _$_findCachedViewById(R.id.tvClearGarbage);
        // The number and unit follow the button text with no separator.
        tvClearGarbage.setText("一键清理" + sizeParts[0] + sizeParts[1]);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the EventBus registration made in initView, so events stop reaching this finished
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Looks in the cache first and falls back to findViewById, storing the result. A null result
     * is stored too, so the next call for that id searches the views again.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(id);
        if (view != null) {
            return view;
        }
        View viewFindViewById = findViewById(id);
        this._$_findViewCache.put(id, viewFindViewById);
        return viewFindViewById;
    }

    /**
     * Passed to CleanDialogFragment. When invoked, it opens the success screen with the total
     * captured at click time.
     */
    public final class CleanFinishCallback implements Function0<Unit> {
        final long totalSize;

        CleanFinishCallback(long totalSize) {
            this.totalSize = totalSize;
        }

        @Override
        public Unit invoke() {
            WxQQCleanManagerActivity.this.showCleanFinish(this.totalSize);
            return Unit.INSTANCE;
        }
    }

    /**
     * Closes this screen when any CleanFinishUiEvent is posted while the activity is registered.
     */
    @Subscribe
    public final void onMessageEvent(CleanFinishUiEvent event) {
        finish();
    }
}
