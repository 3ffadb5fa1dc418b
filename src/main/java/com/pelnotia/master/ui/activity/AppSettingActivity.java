/*
 * Settings page showing the app version as "V" plus the version name, and two rows that open the
 * user agreement and the privacy policy through shared singleton click listeners. The toolbar's
 * back arrow finishes the activity.
 */
package com.pelnotia.master.ui.activity;

import com.pelnotia.master.R;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnotia.master.common.BaseCommonActivity;
import com.pelnotia.master.widget.CommonToolBarViewParent;

import app.util.DeviceUtil;

import java.util.HashMap;

public final class AppSettingActivity extends BaseCommonActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_app_setting;
    }

    @Override
    public void initView() {
        TextView tvVersionName = (TextView) _$_findCachedViewById(com.pelnotia.master.R.id.tvVersionName);
        // The version comes from DeviceUtil on each initView, so it is never cached across
        // instances.
        tvVersionName.setText("V" + DeviceUtil.getVersionName(this));
        ((CommonToolBarViewParent) _$_findCachedViewById(com.pelnotia.master.R.id.toolBarParent))
                .getToolBar().setNavigationOnClickListener(new View
                        .OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        finish();
                    }
                });
    }

    @Override
    public void initData() {
        ((RelativeLayout) _$_findCachedViewById(com.pelnotia.master.R.id.rlUserProtocol))
                .setOnClickListener(UserProtocolClickListener.instance);
        ((RelativeLayout) _$_findCachedViewById(com.pelnotia.master.R.id.rlPolicy))
                .setOnClickListener(PrivacyPolicyClickListener.instance);
    }

    public HashMap _$_findViewCache;

    /**
     * Same lazy cache as elsewhere: a null lookup is stored but looked up again on the next call.
     */
    public View _$_findCachedViewById(int id) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View view = (View) _$_findViewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            _$_findViewCache.put(id, view);
        }
        return view;
    }
}
