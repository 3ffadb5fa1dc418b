/*
 * Makes Rx streams run their work on io, deliver on the Android main thread, and stop when the
 * hosting activity is destroyed. The Flowable transform picks a lifecycle binding from the
 * context's runtime type and logs which type matched. The Single transform delegates to
 * TransformerFactory.companion, which does the same scheduling through LifecycleSingleTransformer.
 * bindLifecycle is an alias for the Flowable transform.
 */
package app.util;

import android.content.Context;

import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.trello.rxlifecycle3.components.RxActivity;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle3.components.support.RxFragment;
import com.trello.rxlifecycle3.components.support.RxFragmentActivity;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

public final class RxLifecycleUtils {

    public static final <T> Flowable<T> transform(Flowable<T> $this$transform, Context context) {
        Intrinsics.checkParameterIsNotNull($this$transform, "$this$transform");
        Intrinsics.checkParameterIsNotNull(context, "context");
        LifecycleTransformer lifecycle;
        // Each Rx activity type binds until ActivityEvent.DESTROY, so the stream ends when that
        // activity is destroyed; any other context, such as an application context, leaves
        // lifecycle null.
        if (context instanceof RxActivity) {
            LogUtils.logInfo("transform RxActivity");
            lifecycle = ((RxActivity) context).bindUntilEvent(ActivityEvent.DESTROY);
        } else if (context instanceof RxAppCompatActivity) {
            LogUtils.logInfo("transform RxAppCompatActivity");
            lifecycle = ((RxAppCompatActivity) context).bindUntilEvent(ActivityEvent.DESTROY);
        } else if (context instanceof RxFragmentActivity) {
            LogUtils.logInfo("transform RxFragmentActivity");
            lifecycle = ((RxFragmentActivity) context).bindUntilEvent(ActivityEvent.DESTROY);
        } else if ((Object) context instanceof RxFragment) {
            lifecycle = ((RxFragment) (Object) context).bindUntilEvent(FragmentEvent.DESTROY);
        } else {
            LogUtils.logInfo("transform  null");
            lifecycle = null;
        }

        // A context with no lifecycle gets the stream unbound.
        Flowable scheduled = $this$transform.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Flowable result = lifecycle == null ? scheduled : scheduled.compose(lifecycle);
        Intrinsics.checkExpressionValueIsNotNull(result, "this.subscribeOn(Schedul\u2026      .compose(lifecycle)");
        return result;
    }

    public static final <T> Single<T> transform(Single<T> $this$transform, Context context) {
        Intrinsics.checkParameterIsNotNull($this$transform, "$this$transform");
        Intrinsics.checkParameterIsNotNull(context, "context");
        TransformerFactory.Companion factory = TransformerFactory.companion;
        // Unlike the Flowable path, this path logs nothing and binds only the three Rx activity
        // types.
        SingleTransformer singleTransformer = factory.transformSingle(context);
        Single result = $this$transform.compose(singleTransformer);
        Intrinsics.checkExpressionValueIsNotNull(result, "this.compose(RxScheduler\u2026transformSingle(context))");
        return result;
    }

    /**
     * Returns the same result as transform(flowable, context) and adds no behavior.
     */
    public static <T> Flowable<T> bindLifecycle(Flowable<T> flowable, Context context) {
        return transform(flowable, context);
    }

}
