/*
 * Companion holds the factory methods, reached through the static companion field. transformSingle
 * wraps a context's lifecycle binding, or null, in a LifecycleSingleTransformer.
 * identityTransformer returns the shared IdentityTransformer.
 */
package app.util;

import android.content.Context;

import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.components.RxActivity;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle3.components.support.RxFragmentActivity;

import io.reactivex.FlowableTransformer;
import io.reactivex.SingleTransformer;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TransformerFactory {

    public static final class Companion {
        public final <T> SingleTransformer<T, T> transformSingle(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            // Starts as null, so contexts other than the three Rx activity types get a transformer
            // that only schedules; each call creates a new transformer.
            LifecycleTransformer lifecycle = null;
            if (context instanceof RxActivity) {
                lifecycle = ((RxActivity) context).bindUntilEvent(ActivityEvent.DESTROY);
            } else if (context instanceof RxAppCompatActivity) {
                lifecycle = ((RxAppCompatActivity) context).bindUntilEvent(ActivityEvent.DESTROY);
            } else if (context instanceof RxFragmentActivity) {
                lifecycle = ((RxFragmentActivity) context).bindUntilEvent(ActivityEvent.DESTROY);
            }

            return new LifecycleSingleTransformer(lifecycle);
        }

        public final <T> FlowableTransformer<T, T> identityTransformer() {
            // Returns the one shared instance, which adds io subscription and main-thread
            // delivery.
            return IdentityTransformer.INSTANCE;
        }

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final Companion companion = new Companion(null);
}
