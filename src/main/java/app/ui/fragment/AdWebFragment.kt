/*
 * Shows a web page in a WebWidget under a toolbar and serves as that widget's WebPageCallback.
 * getForm builds the page address from a RuntimeData entry and appends the runtime params when the
 * address points at the current server. onViewCreated registers for EventBus, creates the widget
 * and wires the back button. After that, AdReportP events either run JavaScript or load a URL in
 * the page, and onPageFinish shows the back button only while the page has history. The widget is
 * released in onDestroyView, but the EventBus registration lasts until onDestroy.
 */
package app.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.util.LogUtils
import app.util.getStatusBarHeight
import app.util.ViewUtils.hide
import app.util.setClickWithTrigger
import app.util.ViewUtils.show
import app.api.DataCallback
import app.base.runtime.RuntimeData
import app.base.web.form.WebForm
import base.web.callback.WebPageCallback
import com.app.model.protocol.AdReportP
import com.app.widget.webwidget.WebWidget
import com.pelnotia.master.R
import com.tencent.smtt.sdk.WebView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class AdWebFragment : Fragment(), WebPageCallback {
    private var webWidget: WebWidget? = null
    /**
     * Returns whatever webWidget.goBack() returns, or false when the widget is null, as it is
     * before onViewCreated and after onDestroyView. The back button calls it only for that call's
     * effect.
     */
    fun isWebBackAvailable(): Boolean = webWidget?.goBack() ?: false
    companion object{
        fun newInstance(): AdWebFragment {
            return AdWebFragment()
        }
    }

    override fun getForm(): WebForm {
            return WebForm().apply {
                isNavVisible = true
                var urlP = RuntimeData.getInstance().getString("m/ad/sign_in")
                LogUtils.logInfo("urlP=$urlP")
                val currentUrl = RuntimeData.getInstance().currentServerUrl
                // URLs on the current server get the runtime params appended
                if (urlP.indexOf(currentUrl) > -1) {
                    // The server check matches currentUrl anywhere in urlP, not only as a prefix.
                    // The separator is '&' when urlP already contains '?' and '?' otherwise, so
                    // exactly one separator joins the params.
                    urlP +=
                        if (urlP.contains("?")) "&" + RuntimeData.getInstance().params else "?" + RuntimeData.getInstance().params
                }
                LogUtils.logInfo("urlP=$urlP")

                url = urlP
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.common_web_layout_fragment, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        webWidget?.release()
        // Unregistering here rather than in onDestroyView means events posted between those two
        // callbacks still reach onMessageEvent, where the null webWidget makes both loadUrl calls
        // no-ops.
        EventBus.getDefault().unregister(this)
    }


    @Subscribe
    fun onMessageEvent(adReportP: AdReportP) {
        // Only a callback_type of "js" runs callback_fun as a javascript: URL in the current page;
        // any other value, null included, loads callback_url instead.
        if (adReportP.callback_type == "js") {
            webWidget?.loadUrl("javascript:" + adReportP.callback_fun)

        } else {
            webWidget?.loadUrl(adReportP.callback_url)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        webWidget?.release()
        webWidget = null
    }

    override fun webFullScreen() {
    }

    override fun onPageFinish(mWebView: WebView?) {

        // Returns early when the fragment has no view or its layout lacks toolBarParent, because
        // requireView below throws when there is no view.
        if (view?.findViewById<RelativeLayout>(R.id.toolBarParent) == null) {
            return
        }
        LogUtils.logInfo("onPageFinish:" + mWebView?.canGoBack())
        if (mWebView != null && mWebView.canGoBack()) {
            show(requireView().findViewById(R.id.flBack))
        } else {
            hide(requireView().findViewById(R.id.flBack))
        }
    }

    override fun onWebViewStatus(status: Int): Boolean {
        return true
    }

    override fun showToast(message: String) {
    }

    override fun webError() {
    }

    override fun title(title: String?) {
        view?.findViewById<TextView>(R.id.tvTitle)?.text = title ?: ""
    }

    override fun netUnable() {
    }

    override fun netUnablePrompt() {
    }

    override fun onFinish() {
    }

    override fun startRequestData() {
    }

    override fun requestDataFail(msg: String?) {
    }

    override fun requestDataFinish() {
    }

    override fun getPicture(callBack: DataCallback<String>?) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The isRegistered check stops a recreated view from registering a second time, since this
        // runs for every new view while unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        val toolBarParent = requireView().findViewById<RelativeLayout>(R.id.toolBarParent)
        val lp = toolBarParent.layoutParams as ViewGroup.MarginLayoutParams
        // Pushes the toolbar below the status bar. The margins come from the freshly inflated
        // layout, so the offset is added once per view and does not build up.
        lp.setMargins(
            lp.leftMargin,
            lp.topMargin + requireContext().getStatusBarHeight(),
            lp.rightMargin,
            lp.bottomMargin
        )
        requireView().findViewById<RelativeLayout>(R.id.toolBarParent).layoutParams = lp
        webWidget = WebWidget(requireContext())
        webWidget?.setCallback(this)
        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        webWidget?.layoutParams = layoutParams
        requireView().findViewById<FrameLayout>(R.id.webViewParent).addView(webWidget)

        requireView().findViewById<FrameLayout>(R.id.flBack).setClickWithTrigger {
            isWebBackAvailable()
        }
    }


}
