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
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).compose(this.lifecycle);
    }

    public LifecycleSingleTransformer(LifecycleTransformer lifecycle) {
        this.lifecycle = lifecycle;
    }
}
