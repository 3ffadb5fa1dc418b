/*
 * Shows the game-boost grid and the current network delay. initView puts a 4-column grid over the
 * shared placeList through PlaceAdapter, then asks the presenter for the stored apps and a delay
 * measurement. The presenter answers through the SummaryView methods: showGroups gets the rows and
 * showTitle gets the delay text. initData wires the adapter's callbacks: the add cell opens the
 * add screen, a long press turns on select mode, and the item click callback deletes the tapped
 * row from the database.
 */
package com.pelnotia.master.ui.activity;

import android.content.Intent;
import android.text.SpannedString;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.model.protocol.AdModelP;
import com.pelnotia.master.R;
import com.pelnotia.master.common.BaseCommonActivity;
import com.pelnotia.master.room.AppDataBase;
import com.pelnotia.master.widget.CommonToolBarViewParent;

import app.base.mvp.BasePresenter;
import app.clean.adapter.PlaceAdapter;
import app.clean.presenter.NetworkDelayPresenter;
import app.clean.view.SummaryView;
import app.data.entity.AppAccelerateInfo;

import io.reactivex.schedulers.Schedulers;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;

/**
 * Game boost: the network delay measured by NetworkDelayPresenter and the apps of the
 * app_accelerate_info table, followed by the add entry that opens AppAccelerateAddActivity.
 */
public final class AppAccelerateActivity extends BaseCommonActivity implements SummaryView {
    /**
     * The adapter is built on this same list, so showGroups rebuilds it in place with clear and
     * addAll rather than assigning a new list; a new list would leave the adapter showing the old
     * rows.
     */
    public final List<AppAccelerateInfo> placeList = new ArrayList<>();
    /**
     * Built on the first getValue, after the activity exists; getPresenter and initView then share
     * one presenter instance.
     */
    public final Lazy<NetworkDelayPresenter> presenterLazy = LazyKt.lazy(() -> new NetworkDelayPresenter(this));
    public final Lazy<PlaceAdapter> adapterLazy = LazyKt.lazy(() -> new PlaceAdapter(placeList));

    @Override
    public BasePresenter getPresenter() {
        return presenterLazy.getValue();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_app_accelerate;
    }

    @Override
    public void initView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(adapterLazy.getValue());
        presenterLazy.getValue().loadAccelerateList();
        presenterLazy.getValue().measureDelay();
    }

    @Override
    public void initData() {
        // The adapter's callbacks are Kotlin functions returning Unit, hence Unit.INSTANCE at the
        // end of each Java lambda.
        adapterLazy.getValue().setOnAddClick(it -> {
            startActivity(new Intent(this, AppAccelerateAddActivity.class));
            return Unit.INSTANCE;
        });
        adapterLazy.getValue().setOnItemLongClick(() -> {
            adapterLazy.getValue().setSelectMode(true);
            // A full refresh, so every visible cell rebinds with select mode on.
            adapterLazy.getValue().notifyDataSetChanged();
            return Unit.INSTANCE;
        });
        // The row is deleted off the main thread; loadAccelerateList's observer then refreshes the grid.
        adapterLazy.getValue().setOnItemClick(it -> {
            Schedulers.io().scheduleDirect(() -> AppDataBase.Companion.getInstance(this).getAppAccelerateDao().delete(it));
            return Unit.INSTANCE;
        });
        ((CommonToolBarViewParent) findViewById(R.id.toolBarParent)).getToolBar()
                .setNavigationOnClickListener(view -> finish());
    }

    @Override
    public void showGroups(List<AppAccelerateInfo> list) {
        // The add entry always ends up last: two stored apps give a list of three with the add
        // entry at index 2, and an empty table gives just the add entry.
        placeList.clear();
        placeList.addAll(list);
        // PlaceAdapter shows category -1 as the add entry.
        AppAccelerateInfo addEntry = new AppAccelerateInfo();
        addEntry.setCategory(-1);
        placeList.add(addEntry);
        adapterLazy.getValue().notifyDataSetChanged();
    }

    @Override
    public void showTitle(SpannedString spannedString) {
        ((TextView) findViewById(R.id.tvNetworkDelay)).setText(spannedString);
    }

    /**
     * Loaded ads are ignored on this screen.
     */
    @Override
    public void onAdModelLoaded(AdModelP adModel) {
    }
}
