/*
 * Hosts three bottom-navigation tabs (home, money and a menu) as fragments in one container, and
 * switches between them by hiding and showing rather than replacing. The fragments and the
 * presenter are created lazily on first use and then kept for the activity's life, so each tab
 * keeps its state across switches. onCreate clears fragments restored from saved state, sets the
 * money button's visibility from RuntimeData, shows home, may start a guide, and then wires the
 * RadioGroup so each checked button runs the matching show method. Every show method runs
 * hideOtherFragments in its own transaction before showing or adding its fragment.
 */
package com.pelnotia.master.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.pelnotia.master.R;
import com.pelnotia.master.common.BaseCommonActivity;
import com.pelnotia.master.common.MyApp;

import app.base.guide.NewbieGuide;
import app.base.mvp.BasePresenter2;
import app.base.runtime.RuntimeData;
import app.util.ViewUtils;
import app.clean.presenter.SimplePresenter;
import app.ui.fragment.AdWebFragment;
import app.ui.fragment.HomeFragment;
import app.ui.fragment.MenuFragment;
import app.preference.LongPreference;
import app.clean.view.PlaceholderView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.util.HashMap;

public final class MainActivity extends BaseCommonActivity implements PlaceholderView {
    /**
     * Delegate metadata for the guide preference; element 0 is passed to homeGuidePref.getValue so
     * the delegate knows which property it serves.
     */
    public static final KProperty[] propertyDelegates = {Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MainActivity.class), "isShowHomeGuide", "isShowHomeGuide()Z"))};
    /**
     * Each lazy holder below builds its object on the first getValue and returns that same object
     * afterwards.
     */
    public final Lazy homeFragmentLazy;
    public final Lazy moneyFragmentLazy;
    public final LongPreference homeGuidePref;
    public final Lazy presenterLazy;
    public final Lazy thirdFragmentLazy;
    /**
     * Maps view ids to looked-up views; created on the first getCachedView call.
     */
    public HashMap viewCache;
    /**
     * Returned by isTransparentStatusBar; it starts true and nothing in this class changes it.
     */
    public boolean homeGuideFlag = true;

    public MainActivity() {
        // The presenter gets this activity as its view and is only built when getPresenter or
        // getHomePresenter is first called.
        final class PresenterProvider extends Lambda<SimplePresenter> implements Function0<SimplePresenter> {
            @Override
            public final SimplePresenter invoke() {
                return new SimplePresenter(MainActivity.this);
            }

            public PresenterProvider() {
                super(0);
            }
        }
        presenterLazy = LazyKt.lazy(new PresenterProvider());
        homeFragmentLazy = LazyKt.lazy(HomeFragmentProvider.INSTANCE);
        moneyFragmentLazy = LazyKt.lazy(MoneyFragmentProvider.INSTANCE);
        thirdFragmentLazy = LazyKt.lazy(ThirdFragmentProvider.INSTANCE);
        Context applicationContext = MyApp.getInstance().getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "MyApp.getInstance().applicationContext");
        // The preference is read with a false default, so isShowHomeGuide2 returns false until a
        // value is stored under this key.
        homeGuidePref = new LongPreference(applicationContext, "is_show_app_home_guide", Boolean.FALSE);
    }

    public final HomeFragment getHomeFragment() {
        return (HomeFragment) homeFragmentLazy.getValue();
    }

    public final AdWebFragment getMoneyFragment() {
        return (AdWebFragment) moneyFragmentLazy.getValue();
    }

    public final MenuFragment getThirdFragment() {
        return (MenuFragment) thirdFragmentLazy.getValue();
    }

    /**
     * Static bridges that the RadioGroup listener calls to reach the show methods.
     */
    public static final void selectHomeTab(MainActivity mainActivity) {
        mainActivity.showHomeFragment();
    }

    public static final void selectMoneyTab(MainActivity mainActivity) {
        mainActivity.showMoneyFragment();
    }

    public static final void selectThirdTab(MainActivity mainActivity) {
        mainActivity.showThirdFragment();
    }

    /**
     * Reads the stored guide flag through the delegated preference and unboxes it as a Boolean.
     */
    public final boolean isShowHomeGuide2() {
        return (Boolean) homeGuidePref.getValue(this, propertyDelegates[0]);
    }

    @Override
    public boolean isTransparentStatusBar() {
        return homeGuideFlag;
    }

    @Override
    public BasePresenter2 getPresenter() {
        return getHomePresenter();
    }

    public final SimplePresenter getHomePresenter() {
        return (SimplePresenter) presenterLazy.getValue();
    }

    /**
     * Hides every tab fragment that is already added, inside the caller's transaction, so only the
     * fragment the caller then shows stays visible. Calling the getters here builds any fragment
     * not yet created, even if it is never added. While RuntimeData reports the money tab hidden,
     * its fragment is not checked or hidden at all.
     */
    public final void hideOtherFragments(FragmentTransaction fragmentTransaction) {
        if (getHomeFragment().isAdded()) {
            fragmentTransaction.hide(getHomeFragment());
        }
        RuntimeData runtimeData = RuntimeData.getInstance();
        Intrinsics.checkNotNullExpressionValue(runtimeData, "RuntimeData.getInstance()");
        if (!runtimeData.isMoneyHidden() && getMoneyFragment().isAdded()) {
            fragmentTransaction.hide(getMoneyFragment());
        }
        if (getThirdFragment().isAdded()) {
            fragmentTransaction.hide(getThirdFragment());
        }
    }

    /**
     * Hiding the others and showing home happen in one transaction and are committed together. The
     * first call adds the fragment to flContainer; later calls only show it, which keeps its
     * state.
     */
    public final void showHomeFragment() {
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        Intrinsics.checkNotNullExpressionValue(beginTransaction, "supportFragmentManager.beginTransaction()");
        hideOtherFragments(beginTransaction);
        if (getHomeFragment().isAdded()) {
            beginTransaction.show(getHomeFragment());
        } else {
            beginTransaction.add(R.id.flContainer, getHomeFragment());
        }
        beginTransaction.commit();
    }

    /**
     * Same pattern as showHomeFragment, for the money tab.
     */
    public final void showMoneyFragment() {
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        Intrinsics.checkNotNullExpressionValue(beginTransaction, "supportFragmentManager.beginTransaction()");
        hideOtherFragments(beginTransaction);
        if (getMoneyFragment().isAdded()) {
            beginTransaction.show(getMoneyFragment());
        } else {
            beginTransaction.add(R.id.flContainer, getMoneyFragment());
        }
        beginTransaction.commit();
    }

    /**
     * Same pattern as showHomeFragment, for the menu tab.
     */
    public final void showThirdFragment() {
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        Intrinsics.checkNotNullExpressionValue(beginTransaction, "supportFragmentManager.beginTransaction()");
        hideOtherFragments(beginTransaction);
        if (getThirdFragment().isAdded()) {
            beginTransaction.show(getThirdFragment());
        } else {
            beginTransaction.add(R.id.flContainer, getThirdFragment());
        }
        beginTransaction.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation from saved state, the back stack is popped and the restored tab fragments
        // are removed from the container before the home tab is shown again.
        if (savedInstanceState != null) {
            // Flag 1 is POP_BACK_STACK_INCLUSIVE, and with a null name every back stack entry is
            // popped.
            getSupportFragmentManager().popBackStack((String) null, 1);
            FragmentTransaction removeRestored = getSupportFragmentManager().beginTransaction();
            // Restored fragments are new objects, not the ones held by the lazy fields, so keeping
            // them would leave extra copies in flContainer; removing them lets showHomeFragment
            // add the lazy instance.
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment.getId() == R.id.flContainer) {
                    removeRestored.remove(fragment);
                }
            }
            removeRestored.commit();
        }
        RuntimeData runtimeData = RuntimeData.getInstance();
        Intrinsics.checkNotNullExpressionValue(runtimeData, "RuntimeData.getInstance()");
        // The money button follows the same RuntimeData flag that hideOtherFragments reads.
        if (runtimeData.isMoneyHidden()) {
            ViewUtils.hide((RadioButton) getCachedView(R.id.rbBottomNavMoney));
        } else {
            ViewUtils.show((RadioButton) getCachedView(R.id.rbBottomNavMoney));
        }
        // Home is the first tab shown on every create, including after recreation.
        showHomeFragment();
        if (isShowHomeGuide2()) {
            NewbieGuide.getInstance().showHomeGuide(this, true);
        }
        ((RadioGroup) getCachedView(R.id.rgBottomNavParent)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids not matched here are ignored and the shown tab stays the same.
                switch (checkedId) {
                    case R.id.rbBottomNavHome:
                        MainActivity.selectHomeTab(MainActivity.this);
                        break;
                    case R.id.rbBottomNavMoney:
                        MainActivity.selectMoneyTab(MainActivity.this);
                        break;
                    case R.id.rbBottomNavMenu:
                        MainActivity.selectThirdTab(MainActivity.this);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    // The back key sends the user to the home screen instead of closing the activity.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is KeyEvent.KEYCODE_BACK; every other key keeps the default handling.
        if (keyCode != 4) {
            return super.onKeyDown(keyCode, event);
        }
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory("android.intent.category.HOME");
        startActivity(intent);
        // Returning true consumes the event, so the default back handling never runs.
        return true;
    }

    /**
     * Looks a view up once with findViewById and returns the cached result later. A null result is
     * stored too, but a null entry reads as a miss, so that lookup is repeated on each call.
     */
    public View getCachedView(int id) {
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

    @Override
    public int getLayout() {
        // Layout id that the base class asks for.
        return R.layout.activity_main;
    }
}
