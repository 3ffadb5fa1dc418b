/*
 * SingleTransformer that runs the upstream's subscription on io, delivers results on the Android
 * main thread and disposes on io. When a lifecycle was given, it then composes that lifecycle so
 * the Single is bound to it.
 */
package app.util;

import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Single;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

public final class LifecycleSingleTransformer implements SingleTransformer {
    public final LifecycleTransformer lifecycle;

    @Override
    public final Single apply(Single upstream) {
        Intrinsics.checkParameterIsNotNull(upstream, "upstream");
        Single scheduled = upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io());
        // A null lifecycle (a context that is not an Rx activity) leaves the stream unbound.
        return this.lifecycle == null ? scheduled : scheduled.compose(this.lifecycle);
    }

    /**
     * lifecycle may be null.
     */
    public LifecycleSingleTransformer(LifecycleTransformer lifecycle) {
        this.lifecycle = lifecycle;
    }
}
