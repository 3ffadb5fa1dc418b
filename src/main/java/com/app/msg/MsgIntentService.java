package com.app.msg;

import android.content.Context;

import com.app.controller.BaseApplication;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * Receives what the push SDK delivers; a message's payload goes to the application's sendGTMsg.
 */
public class MsgIntentService extends GTIntentService {

    @Override
    public void onReceiveClientId(Context context, String clientid) {
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        byte[] payload = msg.getPayload();
        if (payload != null) {
            ((BaseApplication) getApplication()).sendGTMsg(new String(payload));
        }
    }
}
