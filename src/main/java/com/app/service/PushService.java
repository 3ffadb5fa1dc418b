/*
 * Extends the push message service to log each client id and each payload it receives.
 */
package com.app.service;

import android.content.Context;

import com.app.msg.MsgIntentService;
import com.igexin.sdk.message.GTTransmitMessage;

import app.util.LogUtil;

/**
 * 为继承的推送扩展的服务
 */
public class PushService extends MsgIntentService {
    @Override
    public void onReceiveClientId(Context context, String clientid) {
        // The parent handles the event first; the logging runs only after it returns.
        super.onReceiveClientId(context, clientid);
        LogUtil.debug("XX", "PushService:" + "收到cid:" + clientid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        super.onReceiveMessageData(context, gtTransmitMessage);
        LogUtil.info("XX", "PushService:" + "推送内容:" + gtTransmitMessage.getPayload());
    }
}
