/*
 * Runs an HTTP GET on a background thread, parses the body as an integer, divides it by 1000 and
 * passes the result to an optional listener.
 */
package com.app.service;

import android.os.AsyncTask;
import android.text.TextUtils;

import common.base.http.HttpUtil;

/**
 * 后台请求url，将返回的数值除以1000后回调
 */
public class TimeTask extends AsyncTask<Integer, Integer, Integer> {

    public String url;
    public OnDoInBackgroundListener onDoInBackgroundListener;

    public interface OnDoInBackgroundListener {
        void onDoInBackground(Integer value);
    }

    public TimeTask(String url) {
        this.url = url;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    public void setOnDoInBackgroundListener(OnDoInBackgroundListener onDoInBackgroundListener) {
        this.onDoInBackgroundListener = onDoInBackgroundListener;
    }

    @Override
    public Integer doInBackground(Integer... files) {
        // Stays 0 when the url or the response is empty. Integer division truncates, so a body of
        // "12345" gives 12.
        int value = 0;
        if (!TextUtils.isEmpty(url)) {
            String ret = HttpUtil.get(url);
            if (!TextUtils.isEmpty(ret)) {
                value = Integer.parseInt(ret) / 1000;
            }
        }
        // The listener is called inside doInBackground, on the worker thread, not on the UI thread
        // where onPostExecute runs.
        if (null != onDoInBackgroundListener) {
            onDoInBackgroundListener.onDoInBackground(value);
        }
        return value;
    }
    @Override
    public void onPostExecute(Integer result) {
        super.onPostExecute(result);
    }
}
