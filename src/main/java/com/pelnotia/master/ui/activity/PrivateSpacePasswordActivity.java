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

    public static final KProperty[] delegatedProperties;
    public String passwordInput = "";
    public HashMap viewCache;

    public final LongPreference isSettingPasswordPref = new LongPreference(this, "is_private_space_setting_password", Boolean.FALSE);
    public final LongPreference encryptPasswordPref = new LongPreference(this, "private_space_password", "");

    @Override
    public int getLayout() {
        return R.layout.activity_private_space_password;
    }

    public final void setSettingPassword(boolean z) {
        this.isSettingPasswordPref.setValue(this, delegatedProperties[0], Boolean.valueOf(z));
    }

    public final String getEncryptPassword() {
        return (String) this.encryptPasswordPref.getValue(this, delegatedProperties[1]);
    }

    public final void setEncryptPassword(String str) {
        this.encryptPasswordPref.setValue(this, delegatedProperties[1], str);
    }

    public final boolean isSettingPassword() {
        return ((Boolean) this.isSettingPasswordPref.getValue(this, delegatedProperties[0])).booleanValue();
    }

    public final void resetPasswordState() {
        setSettingPassword(false);
        setEncryptPassword("");
    }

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
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ImmersiveUtil.setColor(this, Color.parseColor("#ffffff"));
        StatusBarUtil.INSTANCE.setLightMode(this, true);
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
        public Unit invoke(String str) {
            onInput(str);
            return Unit.INSTANCE;
        }

        public final void onInput(String str) {
            Intrinsics.checkParameterIsNotNull(str, "it");
            if (isSettingPassword()) {
                if (Intrinsics.areEqual(getDecryptedPassword(), str)) {
                    resetPasswordState();
                    setResult(-1);
                    finish();
                    return;
                }
                showToast("输入密码错误，请重新输入");
                ((AppPasswordView) findViewCached(R.id.appPasswordView)).reset();
            } else if ((passwordInput.length() == 0)) {
                showToast("再次输入密码");
                passwordInput = str;
                ((AppPasswordView) findViewCached(R.id.appPasswordView)).setTitle("再次输入密码");
                ((AppPasswordView) findViewCached(R.id.appPasswordView)).reset();
            } else if (Intrinsics.areEqual(passwordInput, str)) {
                savePassword();
                setResult(-1);
                finish();
            } else {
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

    static {
        MutablePropertyReference1Impl propertyReference1 = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(PrivateSpacePasswordActivity.class), "isSettingPassword", "isSettingPassword()Z");
        Reflection.mutableProperty1(propertyReference1);
        MutablePropertyReference1Impl propertyReference12 = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(PrivateSpacePasswordActivity.class), "encryptPassword", "getEncryptPassword()Ljava/lang/String;");
        Reflection.mutableProperty1(propertyReference12);
        delegatedProperties = new KProperty[]{propertyReference1, propertyReference12};
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
