/*
 * RxJava completion action that logs a fixed message when the garbage scan stream finishes, shared
 * as one instance.
 */
package app.clean.presenter;

import app.util.LogUtils;

import io.reactivex.functions.Action;

public final class ScanCompleteAction implements Action {

    public static final ScanCompleteAction INSTANCE = new ScanCompleteAction();

    @Override
    public final void run() {
        LogUtils.logInfo("scanGarbage complete");
    }
}
