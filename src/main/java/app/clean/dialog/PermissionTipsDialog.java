/*
 * Shows a permission notice dialog. Its subtitle carries a tappable span that opens the privacy
 * agreement, and its confirm button runs an optional callback before dismissing. Launcher.show is
 * the entry point: it adds a new instance under a fixed tag, or shows the fragment already
 * registered under that tag, in which case the dialog keeps the callback it was created with.
 * onStart makes the dialog non-cancelable and centers its window. View lookups go through
 * findCachedView, whose per-id cache is emptied in onDestroyView so a recreated view is not served
 * stale references.
 */
package app.clean.dialog;

import android.app.Dialog;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.app.dialog.BaseDialogFragment;

import com.pelnotia.master.R;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PermissionTipsDialog extends BaseDialogFragment {
    /**
     * Holds no state; the null marker argument only selects the constructor.
     */
    public static final Launcher launcher = new Launcher(null);

    /**
     * Set by Launcher.show before the fragment is added; while it is null, confirm only dismisses.
     */
    public Function0<Unit> onConfirm;
    public HashMap viewCache;

    public static final Function0 getOnConfirm(PermissionTipsDialog dialog) {
        return dialog.onConfirm;
    }

    public static final void setOnConfirm(PermissionTipsDialog dialog, Function0 onConfirm) {
        dialog.onConfirm = onConfirm;
    }

    @Override
    public void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_permission_tips;
    }

    /**
     * Needs the fragment view to exist: findCachedView returns null until getView() is non-null,
     * and the first call on that null would throw.
     */
    @Override
    public void initViews() {
        ((TextView) findCachedView(R.id.tvConfirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Function0 callback = PermissionTipsDialog.getOnConfirm(PermissionTipsDialog.this);
                // With no callback set, the click still dismisses the dialog.
                if (callback != null) {
                    Unit result = (Unit) callback.invoke();
                }

                // dismissAllowingStateLoss lets the click dismiss even after the host has saved
                // its instance state, where a plain dismiss would throw.
                PermissionTipsDialog.this.dismissAllowingStateLoss();
            }
        });
        PrivacyLinkSpan privacySpan = new PrivacyLinkSpan();
        TextView subTitle = (TextView) findCachedView(R.id.subTitle);
        Intrinsics.checkExpressionValueIsNotNull(subTitle, "subTitle");
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("尊敬的用户，使用前请先阅读并同意隐私政策,因功能需要，向您申请获得以下权限：");
        // characters 16..20 are the words "隐私政策", which link to the privacy agreement
        builder.setSpan(privacySpan, 16, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The span reacts to taps only because the TextView is given LinkMovementMethod right
        // after this.
        subTitle.setText(new SpannedString(builder));
        ((TextView) findCachedView(R.id.subTitle)).setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog;
        dialog = this.getDialog();
        if (dialog != null) {
            // setCancelable(false) stops the back key and outside touches from cancelling the
            // dialog.
            dialog.setCancelable(false);
        }

        Window window;
        WindowManager.LayoutParams attributes;
        Dialog currentDialog = this.getDialog();
        // attributes stays null when there is no dialog or window yet; the same checks then fail
        // below, so the gravity and write-back steps are both skipped.
        if (currentDialog != null && (window = currentDialog.getWindow()) != null) {
            attributes = window.getAttributes();
        } else {
            attributes = null;
        }

        if (attributes != null) {
            // 17 == Gravity.CENTER
            attributes.gravity = 17;
        }

        dialog = this.getDialog();
        if (dialog != null) {
            window = dialog.getWindow();
            if (window != null) {
                // Changes to the LayoutParams take effect only once they are written back to the
                // window.
                window.setAttributes(attributes);
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops cached views so a later view hierarchy does not reuse ones from this destroyed
        // one.
        this.clearViewCache();
    }

    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    /**
     * Searches for each id once per view lifetime: a cache hit is returned, otherwise getView() is
     * searched and the result is stored. It returns null without caching while the fragment has no
     * view. A null findViewById result is stored too, but because get then returns null, the next
     * call searches again.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.getView();
            if (view == null) {
                return null;
            } else {
                view = view.findViewById(id);
                this.viewCache.put(id, view);
                return view;
            }
        } else {
            return view;
        }
    }

    public static final class Launcher {

        public Launcher() {
        }

        public Launcher(DefaultConstructorMarker marker) {
            this();
        }

        public final void show(FragmentActivity activity, Function0<Unit> onConfirm) {
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            Intrinsics.checkExpressionValueIsNotNull(ft, "activity.supportFragmentManager.beginTransaction()");
            // The fixed tag is what lets repeated calls find the dialog already added instead of
            // stacking a second one.
            Fragment prevFragmentManager = activity.getSupportFragmentManager().findFragmentByTag("app_permission_tips_dialog_fragment");
            if (prevFragmentManager == null) {
                PermissionTipsDialog dialog = new PermissionTipsDialog();
                PermissionTipsDialog.setOnConfirm(dialog, onConfirm);
                ft.add(dialog, "app_permission_tips_dialog_fragment");
            } else {
                // On this path, the onConfirm passed to this call is not applied to the existing
                // dialog.
                ft.show(prevFragmentManager);
            }

            // commit is asynchronous, and committing after the activity has saved its state throws
            // IllegalStateException.
            ft.commit();
        }
    }

}
