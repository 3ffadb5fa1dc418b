package com.app.msg;

import com.igexin.sdk.PushService;

/**
 * The push SDK's own service, running under the app's name.
 */
public class GTpushService extends PushService {
}
