/*
 * Builds a settings screen whose three switches read and write boolean preferences, and whose rows
 * open pages or other activities. Each preference is a LongPreference field read and written
 * through a matching entry of the static propertyDelegates array: index 0 is the space lock, 1 is
 * contact deletion and 2 is photo deletion. onCreate first fits the toolbar, then shows the stored
 * values on the switches, and only then attaches listeners. From then on a switch change goes
 * through the static apply methods into the matching setter. findCachedView keeps each looked-up
 * view in a per-activity map.
 */
package com.pelnotia.master.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.app.activity.CoreActivity;
import com.pelnotia.master.R;
import com.pelnotia.master.widget.AppPasswordManagerView;

import app.api.AppFacade;
import app.api.ServiceLocator;
import app.immersion.util.ImmersiveUtil;
import app.preference.LongPreference;
import app.clean.core.util.StatusBarUtil;
import app.util.IntentUtils;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import java.util.HashMap;

/**
 * The activity is itself the click listener for the plain setting rows; switches, the toolbar and
 * the password view get their own anonymous listeners.
 */
public final class SettingActivity extends CoreActivity implements View.OnClickListener {
    /**
     * Created on the first findCachedView call and kept for the life of the activity instance;
     * entries are never removed.
     */
    public HashMap viewCache;
    /**
     * Filled once in the static initializer with three property references, in the order the
     * getters and setters index them.
     */
    public static final KProperty[] propertyDelegates;


    /**
     * Static forwarders like this one let the anonymous switch listeners reach the setter; each
     * only passes the switch state on unchanged.
     */
    public static final void applySpaceLock(SettingActivity activity,
            boolean value) {
        activity.setSpaceLockSetting(value);
    }


    public static final void applyPhotoLock(SettingActivity activity,
            boolean value) {
        activity.setDeleteImportPhoto(value);
    }


    public static final void applyContactLock(SettingActivity activity,
            boolean value) {
        activity.setDeleteImportContact(value);
    }

    /**
     * Read and written through propertyDelegates[0]; the key string and Boolean.TRUE are handed to
     * the LongPreference constructor along with the activity.
     */
    public final LongPreference spaceLockPref = new LongPreference(this, "is_space_lock_setting", Boolean.TRUE);


    public final boolean isSpaceLockSetting2() {
        // The cast unboxes the value from getValue, so a null value would throw
        // NullPointerException here rather than read as false.
        return (boolean)spaceLockPref.getValue(this, propertyDelegates[0]);
    }


    public final void setSpaceLockSetting(boolean value) {
        spaceLockPref.setValue(this, propertyDelegates[0], value);
    }

    /**
     * Paired with propertyDelegates[1], the contact reference, so the getter and setter below must
     * keep using index 1.
     */
    public final LongPreference contactPref = new LongPreference(this, "is_delete_import_space_contact", Boolean.TRUE);


    public final boolean isDeleteImportContact() {
        return (boolean)contactPref.getValue(this, propertyDelegates[1]);
    }


    public final void setDeleteImportContact(boolean value) {
        contactPref.setValue(this, propertyDelegates[1], value);
    }

    /**
     * Paired with propertyDelegates[2], the photo reference; its index differs from its
     * declaration order among the switches.
     */
    public final LongPreference photoPref = new LongPreference(this, "is_delete_import_space_photo", Boolean.TRUE);


    public final boolean isDeleteImportPhoto() {
        return (boolean)photoPref.getValue(this, propertyDelegates[2]);
    }


    public final void setDeleteImportPhoto(boolean value) {
        photoPref.setValue(this, propertyDelegates[2], value);
    }


    /**
     * Must run after initView: setChecked there would fire these switch listeners and write each
     * stored value straight back if they were already attached.
     */
    public final void bindClickListeners() {
        ((RelativeLayout)this.findCachedView(R.id.rlVolumeCheck)).setOnClickListener((View.OnClickListener)this);
        ((RelativeLayout)this.findCachedView(R.id.rlBattery)).setOnClickListener((View.OnClickListener)this);
        ((RelativeLayout)this.findCachedView(R.id.rlPosition)).setOnClickListener((View.OnClickListener)this);
        ((RelativeLayout)this.findCachedView(R.id.rlPolicy)).setOnClickListener((View.OnClickListener)this);
        ((RelativeLayout)this.findCachedView(R.id.rlUsePosition)).setOnClickListener((View.OnClickListener)this);
        ((RelativeLayout)this.findCachedView(R.id.rlContactUs)).setOnClickListener((View.OnClickListener)this);
        ((SwitchCompat)this.findCachedView(R.id.switchSpaceLock)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
                SettingActivity.applySpaceLock(SettingActivity.this, isChecked);
            }
        });
        ((SwitchCompat)this.findCachedView(R.id.switchPhotoLock)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
                SettingActivity.applyPhotoLock(SettingActivity.this, isChecked);
            }
        });
        ((SwitchCompat)this.findCachedView(R.id.switchContactLock)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
                SettingActivity.applyContactLock(SettingActivity.this, isChecked);
            }
        });
        ((Toolbar)this.findCachedView(R.id.toolBar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SettingActivity.this.finish();
            }
        });
        // The private-space gate calls back with 1 for the album and 2 for the contacts.
        ((AppPasswordManagerView)this.findCachedView(R.id.appPasswordManagerView)).setMClickAlbumContactCallBack(new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer type) {
                // Only a value of exactly 1 opens the album; 2 or any other number opens the
                // contacts. A null argument would throw when it is unboxed for the comparison.
                SettingActivity.this.startActivity(IntentUtils.createIntent(SettingActivity.this, type == 1 ? PrivateAlbumActivity.class : PrivateContactActivity.class, new Pair[0]));
                return Unit.INSTANCE;
            }
        });
    }


    /**
     * Copies the three stored preference values onto their switches; nothing is written because no
     * listener is attached yet.
     */
    public final void initView() {
        SwitchCompat lockSwitch = (SwitchCompat)this.findCachedView(R.id.switchSpaceLock);
        Intrinsics.checkExpressionValueIsNotNull(lockSwitch, "switchSpaceLock");
        lockSwitch.setChecked(this.isSpaceLockSetting2());
        lockSwitch = (SwitchCompat)this.findCachedView(R.id.switchPhotoLock);
        Intrinsics.checkExpressionValueIsNotNull(lockSwitch, "switchPhotoLock");
        lockSwitch.setChecked(this.isDeleteImportPhoto());
        lockSwitch = (SwitchCompat)this.findCachedView(R.id.switchContactLock);
        Intrinsics.checkExpressionValueIsNotNull(lockSwitch, "switchContactLock");
        lockSwitch.setChecked(this.isDeleteImportContact());
    }

    @Override
    public void onClick(View view) {
        // A null view yields a null id, which fails every branch below, so the click is ignored.
        Integer viewId = view != null?Integer.valueOf(view.getId()):null;
        // Each branch compares against one row id; a click whose id matches no row falls through
        // every branch and does nothing.
        if(viewId != null && viewId.intValue() == R.id.rlVolumeCheck) {
            Pair[] extras;
            extras = new Pair[0];
            this.startActivity(IntentUtils.createIntent(this, VolumeCheckActivity.class, extras));
        } else {
            if(viewId != null && viewId.intValue() == R.id.rlBattery) {
                AppFacade facade = ServiceLocator.getFacade();
                Intrinsics.checkExpressionValueIsNotNull(facade, "BaseControllerFactory.getAppController()");
                facade.getPageBridge().openUrl("app://power/life");
            } else {
                // The position row and the use-position row below both open the same page path.
                if(viewId != null && viewId.intValue() == R.id.rlPosition) {
                    AppFacade facade = ServiceLocator.getFacade();
                    Intrinsics.checkExpressionValueIsNotNull(facade, "BaseControllerFactory.getAppController()");
                    facade.getPageBridge().openUrl("m/help/common_problem");
                } else {
                    if(viewId != null && viewId.intValue() == R.id.rlPolicy) {
                        AppFacade facade = ServiceLocator.getFacade();
                        Intrinsics.checkExpressionValueIsNotNull(facade, "BaseControllerFactory.getAppController()");
                        facade.getPageBridge().openUrl("m/product_channels/privacy_agreement");
                    } else {
                        if(viewId != null && viewId.intValue() == R.id.rlUsePosition) {
                            AppFacade facade = ServiceLocator.getFacade();
                            Intrinsics.checkExpressionValueIsNotNull(facade, "BaseControllerFactory.getAppController()");
                            facade.getPageBridge().openUrl("m/help/common_problem");
                        } else {
                            if(viewId != null && viewId.intValue() == R.id.rlContactUs) {
                                AppFacade facade = ServiceLocator.getFacade();
                                Intrinsics.checkExpressionValueIsNotNull(facade, "BaseControllerFactory.getAppController()");
                                facade.getPageBridge().openUrl("m/help/contact_us");
                            }

                        }
                    }
                }
            }
        }

    }

    @Override
    public int getLayout() {
        return R.layout.activity_setting;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersiveUtil.fitToolbar(this, (Toolbar)this.findCachedView(R.id.toolBar));
        StatusBarUtil.INSTANCE.setLightMode(this, false);
        // initView runs before bindClickListeners so that loading the initial switch states does
        // not trigger the preference writes.
        this.initView();
        this.bindClickListeners();
    }


    // Looks a view up once and keeps it for later calls.
    public View findCachedView(int id) {
        // The map is built lazily, so a call before onCreate still works, though findViewById may
        // return null then.
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view;
        View cached = (View)this.viewCache.get(Integer.valueOf(id));
        // A null lookup result is stored too, but because a stored null reads back as a miss, the
        // next call repeats findViewById.
        if(cached == null) {
            view = this.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        } else {
            view = cached;
        }

        return view;
    }

    // Property references handed to the preference delegates.
    static {
        // Each reference names a property and its getter signature on this class; only their
        // positions in the array matter to the getters and setters above.
        MutablePropertyReference1Impl spaceLockRef = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(SettingActivity.class), "isSpaceLockSetting", "isSpaceLockSetting()Z");
        Reflection.mutableProperty1(spaceLockRef);
        MutablePropertyReference1Impl contactRef = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(SettingActivity.class), "isDeleteImportSpaceContact", "isDeleteImportSpaceContact()Z");
        Reflection.mutableProperty1(contactRef);
        MutablePropertyReference1Impl photoRef = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(SettingActivity.class), "isDeleteImportSpacePhoto", "isDeleteImportSpacePhoto()Z");
        Reflection.mutableProperty1(photoRef);

        // The array order fixes the indices: 0 space lock, 1 contact, 2 photo.
        KProperty[] references = new KProperty[]{(KProperty)spaceLockRef, (KProperty)contactRef, (KProperty)photoRef};
        propertyDelegates = references;

    }
}
