package app.clean.adapter;

/**
 * Shared instance. Attaching it makes a view clickable, so taps stop there.
 */
public final class EmptyClickListener implements android.view.View.OnClickListener {
    public static final app.clean.adapter.EmptyClickListener INSTANCE = new app.clean.adapter.EmptyClickListener();
    
    // 只拦截点击，不做处理
    @java.lang.Override
    public final void onClick(android.view.View it) {
    }
}
