/*
 * RxJava error consumer that logs each Throwable's localized message through LogUtils, shared as
 * one stateless instance.
 */
package app.clean.presenter;

import app.util.LogUtils;

import io.reactivex.functions.Consumer;

public final class LogErrorConsumer<T> implements Consumer<Throwable> {

    public static final LogErrorConsumer INSTANCE = new LogErrorConsumer();

    @Override
    public final void accept(Throwable it) {
        // String.valueOf turns a null message into the text "null" rather than failing.
        LogUtils.logInfo(String.valueOf(it.getLocalizedMessage()));
    }
}
