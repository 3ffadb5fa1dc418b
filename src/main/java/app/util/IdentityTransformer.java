/*
 * Shared FlowableTransformer that subscribes on the io scheduler, delivers on the Android main
 * thread and disposes on io; it keeps no state, so the single INSTANCE serves every caller.
 */
package app.util;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

public final class IdentityTransformer implements FlowableTransformer {
    public static final IdentityTransformer INSTANCE;

    @Override
    public final Flowable apply(Flowable upstream) {
        Intrinsics.checkParameterIsNotNull(upstream, "upstream");
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io());
    }


    static {
        IdentityTransformer transformer = new IdentityTransformer();
        INSTANCE = transformer;
    }
}
