/*
 * Shows a reward-style dialog whose texts and native ad come from the query parameters of a URL.
 * initViews binds the views, creates an ad loader for the ad container and registers the close
 * button. showFromUrl fills the title, subtitle, reward and button texts, loads the ad by its
 * ad_id and wires the action button. That button destroys the ad, dismisses the dialog and opens
 * the url parameter through the web bridge. The close path destroys the ad and dismisses.
 */
package com.app.dialog;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnotia.master.R;

import app.ads.NativeExpressAdLoader;
import app.api.AppServices;
import app.util.DeviceUtil;
import common.base.display.DisplayUtil;
import app.core.MessageHelper;

public class MakeMoneyDIalog extends BasicDialog implements View.OnClickListener {

    public ImageView closeButton;
    public FrameLayout adContainer;
    public NativeExpressAdLoader adHelper;
    public TextView subtitleView;
    public TextView makeMoneyButton;
    public TextView rewardView;
    public TextView titleView;

    public MakeMoneyDIalog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_make_money;
    }

    @Override
    public void initViews() {
        closeButton = findViewById(R.id.img_close);
        adContainer = findViewById(R.id.ad_container);
        makeMoneyButton = findViewById(R.id.tv_make_money);
        subtitleView = findViewById(R.id.tv_sutitle);
        rewardView = findViewById(R.id.tv_reword);
        titleView = findViewById(R.id.tv_title);

        // The loader is bound to whichever activity MessageHelper reports as current when
        // initViews runs, not to the dialog's own context.
        adHelper = new NativeExpressAdLoader(MessageHelper.getInstance().getCurrentActivity(), adContainer);
        closeButton.setOnClickListener(this);
    }

    /**
     * 显示网址的自定义信息，这些信息网址通过地址栏参数形式指定，例如：xxxx.html?ad_id=1389&title=测试标题&desc=测试副标题。。。。
     *
     * @param url
     */
    public void showFromUrl(String url) {
        // The ad width is the screen width in dp minus 120; for example, a screen that converts to
        // 360 dp gives an ad width of 240.
        int width = DisplayUtil.pxToDp(getContext(), DeviceUtil.getScreenWidth(getContext())) - 120;
        Uri uri = Uri.parse(url);
        // A parameter that is absent from the URL comes back as null.
        String title = uri.getQueryParameter("title");
        String subtitle = uri.getQueryParameter("desc");
        String reword = uri.getQueryParameter("reward");
        String btn = uri.getQueryParameter("button");
        String adId = uri.getQueryParameter("ad_id");
        String currency = uri.getQueryParameter("currency");
        String clickUrl = uri.getQueryParameter("url");
        subtitleView.setText(subtitle);
        makeMoneyButton.setText(btn);
        rewardView.setText(reword);
        titleView.setText(title);
        // Without ad_id the method returns after setting the texts, so the action button gets no
        // listener and the url parameter is never opened.
        if (TextUtils.isEmpty(adId)) {
            return;
        }
        adHelper.loadAd(adId, width, 0);
        adHelper.setCallback(new NativeExpressAdLoader.NativeExpressAdCallback() {
            @Override
            public void onAdRenderFailed() {

            }

            @Override
            public void onAdRendered() {
            }
        });
        // The order matters: the ad is released before the dialog is dismissed, and the URL is
        // opened last, only when the url parameter is non-empty.
        makeMoneyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adHelper != null) {
                    adHelper.destroyAd();
                }
                dismiss();
                if (!TextUtils.isEmpty(clickUrl)) {
                    AppServices.getWebBridge().openUrl(clickUrl);
                }
            }
        });
    }

    /**
     * Only the close image is registered with this listener in initViews; the id check makes any
     * other view a no-op.
     */
    @Override
    public void onClick(View v) {
        // The ad is destroyed before dismissing, as on the make-money button path.
        if (v.getId() == R.id.img_close) {
            if (adHelper != null) {
                adHelper.destroyAd();
            }
            dismiss();
        }
    }
}
