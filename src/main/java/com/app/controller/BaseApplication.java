package com.app.controller;

import android.app.Application;

/**
 * Application base: a push message arrives through sendGTMsg.
 */
public class BaseApplication extends Application {

    public void sendGTMsg(String msg) {
    }
}
