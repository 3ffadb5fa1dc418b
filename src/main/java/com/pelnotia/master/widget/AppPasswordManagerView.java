/*
 * A FrameLayout that shows either a password entry screen or a private space screen inside the
 * flParent container. A flag held in a preference picks the first screen. A typed password is
 * compared with the decrypted stored one, and a match swaps the container's content to the private
 * space. Each child view is built lazily by its factory the first time it is used, then reused.
 * After layout, posted runnables measure the container and set scrollY. The album and contacts
 * entries report their taps through a callback with 1 or 2.
 */
package com.pelnotia.master.widget;

import com.pelnotia.master.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Scroller;
import android.widget.TextView;

import app.util.ContextUtilsKt;
import core.clean.app.util.CryptoHelper;
import app.preference.LongPreference;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class AppPasswordManagerView extends FrameLayout {
    /**
     * Property references passed to the preference delegates: index 0 is isSettingPassword and
     * index 1 is encryptPassword.
     */
    public static final KProperty[] $$delegatedProperties = {Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPasswordManagerView.class), "isSettingPassword", "isSettingPassword()Z")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPasswordManagerView.class), "encryptPassword", "getEncryptPassword()Ljava/lang/String;"))};
    /**
     * Its Boolean value decides whether the constructor shows the password screen first.
     */
    public final LongPreference settingPasswordPref;
    /**
     * Holds the encrypted password as a String, with "" as its default; getMCorrectPassword
     * decrypts it.
     */
    public final LongPreference passwordPref;
    /**
     * Each holder creates its view only on first getValue and returns that same instance
     * afterwards.
     */
    public final Lazy passwordViewHolder;
    public final Lazy privateSpaceViewHolder;
    public FrameLayout containerLayout;
    public TextView mySpaceTextView;
    /**
     * Height of whichever child is in the container, measured after layout.
     */
    public int contentHeight;
    /**
     * Distance from the container's top to this view's bottom; scrolling by its negative pushes
     * the container just below the view.
     */
    public int scrollTarget;
    /**
     * Space between the container's bottom and this view's bottom.
     */
    public int bottomSpace;
    public boolean layoutReady;
    /**
     * Stored by its setter and returned by its getter.
     */
    public Function0<Unit> mySpaceClickCallback;
    /**
     * Gets 1 when the album entry is tapped and 2 when the contacts entry is tapped; a null
     * callback means only the toast shows.
     */
    public Function1<? super Integer, Unit> albumContactClickCallback;

    // Kotlin default-arguments constructor: each set bit in mask selects the default for that parameter.
    public AppPasswordManagerView(Context context, AttributeSet set, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : set, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public AppPasswordManagerView(Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
        this.passwordViewHolder = LazyKt.lazy(new PasswordViewFactory(context));
        this.privateSpaceViewHolder = LazyKt.lazy(new PrivateSpaceViewFactory(context));
        this.settingPasswordPref = new LongPreference(context, "is_private_space_setting_password", Boolean.FALSE);
        this.passwordPref = new LongPreference(context, "private_space_password", "");
        android.view.ViewConfiguration viewConfiguration = android.view.ViewConfiguration.get(context);
        viewConfiguration.getScaledTouchSlop();
        new Scroller(context);
        // The layout must be inflated and containerLayout assigned before either setup method
        // runs, since both begin by clearing containerLayout.
        View viewInflate = android.view.View.inflate(context, com.pelnotia.master.R.layout.layout_app_password_manager, this);
        View viewFindViewById = viewInflate.findViewById(com.pelnotia.master.R.id.tv_my_space);
        this.mySpaceTextView = (TextView) viewFindViewById;
        View viewFindViewById2 = viewInflate.findViewById(com.pelnotia.master.R.id.flParent);
        this.containerLayout = (FrameLayout) viewFindViewById2;
        if (isSettingPassword()) {
            setupPasswordView();
        } else {
            setupPrivateSpace();
        }
        // Posting waits until the first layout pass, so heights and getY hold measured values
        // instead of zeros.
        this.containerLayout.post(new Runnable() {
            @Override 
            public final void run() {
                AppPasswordManagerView appPasswordManagerView = AppPasswordManagerView.this;
                // Example: view height 1000, container Y 600 and container height 300 give
                // bottomSpace = 1000 − 900 = 100.
                AppPasswordManagerView.setBottomSpace(appPasswordManagerView, (int) (appPasswordManagerView.getHeight() - (AppPasswordManagerView.getContainerOf(AppPasswordManagerView.this).getHeight() + AppPasswordManagerView.getContainerOf(AppPasswordManagerView.this).getY())));
                AppPasswordManagerView appPasswordManagerView2 = AppPasswordManagerView.this;
                // In the same example, scrollTarget = 1000 − 600 = 400.
                AppPasswordManagerView.setScrollTarget(appPasswordManagerView2, (int) (appPasswordManagerView2.getHeight() - AppPasswordManagerView.getContainerOf(AppPasswordManagerView.this).getY()));
                AppPasswordManagerView appPasswordManagerView3 = AppPasswordManagerView.this;
                // Measures whichever screen the flag chose in the constructor.
                AppPasswordManagerView.setContentHeight(appPasswordManagerView3, AppPasswordManagerView.isPasswordSettingOf(appPasswordManagerView3) ? AppPasswordManagerView.getPasswordViewOf(AppPasswordManagerView.this).getHeight() : AppPasswordManagerView.getPrivateSpaceViewOf(AppPasswordManagerView.this).getHeight());
                AppPasswordManagerView appPasswordManagerView4 = AppPasswordManagerView.this;
                // Setting scrollY to −400 draws the content 400px lower, so the container's top
                // lands at 1000, the view's bottom edge, and the container sits out of sight.
                appPasswordManagerView4.setScrollY(-AppPasswordManagerView.getScrollTargetOf(appPasswordManagerView4));
            }
        });
    }

    public AppPasswordManagerView(Context context) {
        this(context, null, 0, 6, null);
    }

    public AppPasswordManagerView(Context context, AttributeSet set) {
        this(context, set, 0, 4, null);
    }

    /**
     * These static accessors let the inner runnables and lambdas reach private state through the
     * enclosing instance.
     */
    public static final void setupPrivateSpaceOf(AppPasswordManagerView view) {
        view.setupPrivateSpace();
    }

    public static final FrameLayout getContainerOf(AppPasswordManagerView view) {
        return view.containerLayout;
    }

    public static final String getCorrectPasswordOf(AppPasswordManagerView view) {
        return view.getMCorrectPassword();
    }

    public static final int getScrollTargetOf(AppPasswordManagerView view) {
        return view.scrollTarget;
    }

    public static final int getBottomSpaceOf(AppPasswordManagerView view) {
        return view.bottomSpace;
    }

    public static final AppPasswordView getPasswordViewOf(AppPasswordManagerView view) {
        return view.getPasswordView();
    }

    public static final View getPrivateSpaceViewOf(AppPasswordManagerView view) {
        return view.getPrivateSpaceView();
    }

    public static final boolean isPasswordSettingOf(AppPasswordManagerView view) {
        return view.isSettingPassword();
    }

    public static final void setLayoutReady(AppPasswordManagerView view, boolean layoutReady) {
        view.layoutReady = layoutReady;
    }

    public static final void setContentHeight(AppPasswordManagerView view, int contentHeight) {
        view.contentHeight = contentHeight;
    }

    public static final void setScrollTarget(AppPasswordManagerView view, int scrollTarget) {
        view.scrollTarget = scrollTarget;
    }

    public static final void setBottomSpace(AppPasswordManagerView view, int bottomSpace) {
        view.bottomSpace = bottomSpace;
    }

    // Decrypts the stored password; checked exceptions from decryption are rethrown unchecked.
    private final String getMCorrectPassword() {
        // The stored value is decrypted on every call, so each password check reads the current
        // preference. Any failure reaches the caller unwrapped.
        try {
            return CryptoHelper.INSTANCE.decrypt("PLACEHOLDER_KEY_", getEncryptPassword());
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private final String getEncryptPassword() {
        return (String) passwordPref.getValue(this, $$delegatedProperties[1]);
    }

    private final AppPasswordView getPasswordView() {
        return (AppPasswordView) this.passwordViewHolder.getValue();
    }

    private final View getPrivateSpaceView() {
        return (View) this.privateSpaceViewHolder.getValue();
    }

    public final boolean isSettingPassword() {
        return ((Boolean) settingPasswordPref.getValue(this, $$delegatedProperties[0])).booleanValue();
    }

    private final void setSettingPassword(boolean value) {
        settingPasswordPref.setValue(this, $$delegatedProperties[0], Boolean.valueOf(value));
    }

    public final void setupPasswordView() {
        containerLayout.removeAllViews();
        getPasswordView().setMInputCallBack((String it) -> {
            // Intrinsics.areEqual compares the two Strings with null-safe equals.
            if (Intrinsics.areEqual(it, getCorrectPasswordOf(AppPasswordManagerView.this))) {
                setupPrivateSpaceOf(AppPasswordManagerView.this);
                // The swap to the private space triggers a layout, so the measuring is posted to
                // run after it.
                getContainerOf(AppPasswordManagerView.this).post(new Runnable() {
                    @Override 
                    public final void run() {
                        AppPasswordManagerView appPasswordManagerView = AppPasswordManagerView.this;
                        AppPasswordManagerView.setBottomSpace(appPasswordManagerView, (int) (appPasswordManagerView.getHeight() - (AppPasswordManagerView.getContainerOf(AppPasswordManagerView.this).getHeight() + AppPasswordManagerView.getContainerOf(AppPasswordManagerView.this).getY())));
                        AppPasswordManagerView appPasswordManagerView2 = AppPasswordManagerView.this;
                        AppPasswordManagerView.setScrollTarget(appPasswordManagerView2, (int) (appPasswordManagerView2.getHeight() - AppPasswordManagerView.getContainerOf(AppPasswordManagerView.this).getY()));
                        AppPasswordManagerView appPasswordManagerView3 = AppPasswordManagerView.this;
                        AppPasswordManagerView.setContentHeight(appPasswordManagerView3, AppPasswordManagerView.getPrivateSpaceViewOf(appPasswordManagerView3).getHeight());
                        AppPasswordManagerView appPasswordManagerView4 = AppPasswordManagerView.this;
                        // Here scrollY becomes −bottomSpace, not −scrollTarget. With the numbers
                        // above it is −100, which lines the container's bottom up with the view's
                        // bottom.
                        appPasswordManagerView4.setScrollY(-AppPasswordManagerView.getBottomSpaceOf(appPasswordManagerView4));
                        AppPasswordManagerView.setLayoutReady(AppPasswordManagerView.this, true);
                    }
                });
            } else {
                // A wrong password clears the input, shows a toast and keeps the password screen.
                AppPasswordManagerView.getPasswordViewOf(AppPasswordManagerView.this).reset();
                Context context = getContext();
                ContextUtilsKt.showToast(context, "密码错误请重新输入");
            }
            return kotlin.Unit.INSTANCE;
        });
        // The reused password view is reset before it is added, which clears input from an earlier
        // visit.
        getPasswordView().reset();
        containerLayout.addView(getPasswordView());
    }

    public final void setupPrivateSpace() {
        // Both child views are reused, and a view can have only one parent. Clearing first means
        // adding one never fails because the other screen, or the same one, is still attached.
        containerLayout.removeAllViews();
        View viewFindViewById = getPrivateSpaceView().findViewById(R.id.tv_album);
        View viewFindViewById2 = getPrivateSpaceView().findViewById(R.id.tv_contact);
        // Returning true consumes each touch that reaches the private space view, and forwards it
        // as a click on this manager view.
        getPrivateSpaceView().setOnTouchListener((v, motionEvent) -> {
            performClick();
            return true;
        });
        ((TextView) viewFindViewById).setOnClickListener(new View.OnClickListener() {
            @Override 
            public final void onClick(View view) {
                Context context = AppPasswordManagerView.this.getContext();
                ContextUtilsKt.showToast(context, "点击私密照片");
                // The callback is read when the tap happens, so a callback set after setup is
                // still used.
                Function1<Integer, Unit> function1MClickAlbumContactCallBack = AppPasswordManagerView.this.getMClickAlbumContactCallBack();
                if (function1MClickAlbumContactCallBack != null) {
                    function1MClickAlbumContactCallBack.invoke(1);
                }
            }
        });
        ((TextView) viewFindViewById2).setOnClickListener(new View.OnClickListener() {
            @Override 
            public final void onClick(View view) {
                Context context = AppPasswordManagerView.this.getContext();
                ContextUtilsKt.showToast(context, "点击私密联系人");
                Function1<Integer, Unit> function1MClickAlbumContactCallBack = AppPasswordManagerView.this.getMClickAlbumContactCallBack();
                if (function1MClickAlbumContactCallBack != null) {
                    function1MClickAlbumContactCallBack.invoke(2);
                }
            }
        });
        // Setting up again sets fresh listeners, which replace the earlier ones.
        containerLayout.addView(getPrivateSpaceView());
    }

    public final Function1<Integer, Unit> getMClickAlbumContactCallBack() {
        // The stored callback is cast from its wildcard type to the exact Integer type.
        return (Function1<Integer, Unit>) this.albumContactClickCallback;
    }

    public final Function0<Unit> getMClickMySpaceCallBack() {
        return this.mySpaceClickCallback;
    }

    public final void setMClickAlbumContactCallBack(Function1<? super Integer, Unit> function1) {
        this.albumContactClickCallback = function1;
    }

    public final void setMClickMySpaceCallBack(Function0<Unit> function0) {
        this.mySpaceClickCallback = function0;
    }

    /**
     * Throws the given throwable unchanged, checked exceptions included. The RuntimeException
     * return type exists only so that callers can write "throw rethrow(t)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
