/*
 * Sets, or removes, a password lock for the private space, keeping its state in two stored
 * preferences: a flag and the encrypted password. With no password set, the first entry is held in
 * passwordInput and the second must match it, after which the password is encrypted and saved and
 * the flag is set. With a password set, the entry must equal the decrypted stored value, after
 * which both preferences are cleared. Either success sets RESULT_OK and closes the screen. The
 * LongPreference accessors need the property references built in the static block.
 */
package com.pelnotia.master.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.app.activity.CoreActivity;
import com.pelnotia.master.R;
import com.pelnotia.master.widget.AppPasswordView;

import core.clean.app.util.CryptoHelper;
import app.preference.LongPreference;
import app.clean.core.util.StatusBarUtil;
import app.immersion.util.ImmersiveUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.util.HashMap;

public final class PrivateSpacePasswordActivity extends CoreActivity {

    /**
     * Index 0 refers to the flag property and index 1 to the encrypted password; every accessor
     * relies on this order.
     */
    public static final KProperty[] delegatedProperties;
    /**
     * Holds the first entry during setup; empty means the screen is waiting for that first entry.
     */
    public String passwordInput = "";
    public HashMap viewCache;

    /**
     * Stored flag, false by default, that is true while a password is saved.
     */
    public final LongPreference isSettingPasswordPref = new LongPreference(this, "is_private_space_setting_password", Boolean.FALSE);
    public final LongPreference encryptPasswordPref = new LongPreference(this, "private_space_password", "");

    @Override
    public int getLayout() {
        return R.layout.activity_private_space_password;
    }

    public final void setSettingPassword(boolean settingPassword) {
        this.isSettingPasswordPref.setValue(this, delegatedProperties[0], settingPassword);
    }

    public final String getEncryptPassword() {
        return (String) this.encryptPasswordPref.getValue(this, delegatedProperties[1]);
    }

    public final void setEncryptPassword(String encryptPassword) {
        this.encryptPasswordPref.setValue(this, delegatedProperties[1], encryptPassword);
    }

    public final boolean isSettingPassword() {
        return ((Boolean) this.isSettingPasswordPref.getValue(this, delegatedProperties[0])).booleanValue();
    }

    /**
     * Used after a correct entry in unlock mode; it clears the flag and stores "".
     */
    public final void resetPasswordState() {
        setSettingPassword(false);
        setEncryptPassword("");
    }

    /**
     * Encrypts passwordInput with the same key string that getDecryptedPassword uses, so
     * decrypting later returns what was typed. rethrow passes checked exceptions up without
     * wrapping them.
     */
    public final void savePassword() {
        try {
            setSettingPassword(true);
            setEncryptPassword(CryptoHelper.INSTANCE.encrypt("PLACEHOLDER_KEY_", this.passwordInput));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public final String getDecryptedPassword() {
        try {
            return CryptoHelper.INSTANCE.decrypt("PLACEHOLDER_KEY_", getEncryptPassword());
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersiveUtil.setColor(this, Color.parseColor("#ffffff"));
        StatusBarUtil.INSTANCE.setLightMode(this, true);
        // The title is chosen once, from the stored flag as it is when the screen opens.
        if (isSettingPassword()) {
            ((AppPasswordView) findViewCached(R.id.appPasswordView)).setTitle("输入密码关闭空间锁");
        } else {
            ((AppPasswordView) findViewCached(R.id.appPasswordView)).setTitle("设置密码");
        }
        ((Toolbar) findViewCached(R.id.toolBar)).setNavigationOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                finish();
            }
        });
        ((TextView) findViewCached(R.id.tvCancel)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                finish();
            }
        });
        ((AppPasswordView) findViewCached(R.id.appPasswordView)).setMInputCallBack(new PasswordInputCallback());
    }

    public final class PasswordInputCallback extends Lambda<Unit> implements Function1<String, Unit> {
        @Override
        public Unit invoke(String password) {
            onInput(password);
            return Unit.INSTANCE;
        }

        /**
         * Called by AppPasswordView with each completed entry; which branch runs depends on the
         * stored flag and on passwordInput.
         */
        public final void onInput(String password) {
            Intrinsics.checkParameterIsNotNull(password, "it");
            if (isSettingPassword()) {
                if (Intrinsics.areEqual(getDecryptedPassword(), password)) {
                    resetPasswordState();
                    setResult(-1);
                    finish();
                    return;
                }
                showToast("输入密码错误，请重新输入");
                ((AppPasswordView) findViewCached(R.id.appPasswordView)).reset();
            } else if ((passwordInput.length() == 0)) {
                showToast("再次输入密码");
                passwordInput = password;
                ((AppPasswordView) findViewCached(R.id.appPasswordView)).setTitle("再次输入密码");
                ((AppPasswordView) findViewCached(R.id.appPasswordView)).reset();
            } else if (Intrinsics.areEqual(passwordInput, password)) {
                savePassword();
                setResult(-1);
                finish();
            } else {
                // On a mismatch the held entry is dropped, so the next entry starts setup again
                // from the first step.
                showToast("两次输入密码不一致，请重新输入");
                passwordInput = "";
                ((AppPasswordView) findViewCached(R.id.appPasswordView)).setTitle("设置密码");
                ((AppPasswordView) findViewCached(R.id.appPasswordView)).reset();
            }
        }

        PasswordInputCallback() {
            super(1);
        }
    }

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

    static {
        // Reflection references for the two delegated properties; the name and getter signature
        // given here identify each one to the delegate.
        MutablePropertyReference1Impl settingPasswordProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(PrivateSpacePasswordActivity.class), "isSettingPassword", "isSettingPassword()Z");
        Reflection.mutableProperty1(settingPasswordProperty);
        MutablePropertyReference1Impl encryptPasswordProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(PrivateSpacePasswordActivity.class), "encryptPassword", "getEncryptPassword()Ljava/lang/String;");
        Reflection.mutableProperty1(encryptPasswordProperty);
        delegatedProperties = new KProperty[]{settingPasswordProperty, encryptPasswordProperty};
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
