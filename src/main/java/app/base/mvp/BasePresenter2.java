package app.base.mvp;

import android.text.TextUtils;

import com.app.model.protocol.BaseProtocol;

/**
 * Root of the presenters: the view it reports to, the server-response check and the end of its
 * screen.
 */
public abstract class BasePresenter2 {

    public abstract ContextSource getIView();

    /**
     * False when no response came back (the view is told the request failed). An error response
     * passes, its reason shown when asked; callers test isErrorNone() themselves.
     */
    public boolean checkResponse(BaseProtocol protocol, boolean showToast) {
        ContextSource view = getIView();
        if (protocol == null) {
            if (view != null) {
                view.requestDataFail("网络请求失败");
            }
            return false;
        }
        if (showToast && !protocol.isErrorNone() && view instanceof BaseView
                && !TextUtils.isEmpty(protocol.getError_reason())) {
            ((BaseView) view).showToast(protocol.getError_reason());
        }
        return true;
    }

    public void onDestroy() {
    }
}
