package com.pelnotia.master.ui.activity;

import io.reactivex.functions.Consumer;

/**
 * Stateless, so the one INSTANCE is shared; errors are dropped unlogged.
 */
public final class ErrorIgnoringConsumer implements Consumer<Throwable> {
    public static final ErrorIgnoringConsumer INSTANCE = new ErrorIgnoringConsumer();

    // Errors while sampling the network speed are ignored.
    @Override
    public final void accept(Throwable e) {
    }
}
