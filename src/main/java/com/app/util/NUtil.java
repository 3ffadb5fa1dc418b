/*
 * Adds shared request fields and a device identifier "dno" to URLs and parameter lists once a
 * native library has been initialized. The static block loads the "util" library and leaves
 * initResult at 0. initLibrary and ensureInit call the native init, and until it returns non-zero,
 * appendDeviceIdParam and addCommonParams change nothing. The identifier is kept in preferences
 * under "DEVICE_ID". When one is stored, it replaces a differing dno from the common fields; when
 * none is stored, a non-empty dno from those fields is saved.
 */
package com.app.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.app.model.net.HTTPCaller;
import com.app.model.net.NameValuePair;

import app.core.MessageHelper;
import app.util.LogUtil;
import app.prefs.SpUtil;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 本地工具管理类,负责c端的如dno等参数管理
 */
public class NUtil {
    public static native int init(Context context, String s);

    public static int initResult;

    static {
        try {
            // An Exception from loading is ignored; either way initResult starts at 0, so nothing
            // is appended before initLibrary runs.
            System.loadLibrary("util");
        } catch (Exception e) {
        }
        initResult = 0;
    }

    public static boolean hasDeviceId() {
        return !TextUtils.isEmpty(getDeviceId());
    }

    /**
     * 给url加上公共参数和设备id参数dno
     *
     * @param url 原始链接
     * @return 加上参数后的链接，未初始化或url为空时返回空字符串
     */
    public static String appendDeviceIdParam(String url) {
        if (initResult == 0 || TextUtils.isEmpty(url)) {
            return "";
        }
        String appendUrl = "";
        if (url.contains("?")) {
            appendUrl = url + "&";
        } else {
            appendUrl = url + "?";
        }
        //加上公共参数
        appendUrl += HTTPCaller.Instance().getCommonFieldString();
        if (hasDeviceId()) {
            final String currentDeviceId = getDeviceId();
            //加上设备标志位
            Uri uri = Uri.parse(appendUrl);
            // dno is read from the whole combined URL, so one in either the input URL or the
            // common fields counts.
            String dno = uri.getQueryParameter("dno");
            if (TextUtils.isEmpty(dno)) {
                appendUrl += "&dno=" + currentDeviceId;
            } else if (!currentDeviceId.equals(dno)) {
                // Only the value after ?dno= or &dno= is swapped, up to &, # or the end; quoting
                // keeps regex and $ characters literal. E.g. "&dno=abc&x=1" with stored "xyz"
                // becomes "&dno=xyz&x=1".
                appendUrl = appendUrl.replaceAll("([?&]dno=)" + Pattern.quote(dno) + "(?=&|#|$)",
                        "$1" + Matcher.quoteReplacement(currentDeviceId));
                LogUtil.debug("XX", "替换dno:" + dno + " 替换成:" + currentDeviceId);
            }
        } else {
            Uri uri = Uri.parse(appendUrl);
            String dno = uri.getQueryParameter("dno");
            if (!TextUtils.isEmpty(dno)) {
                // Adopts the dno found as the device id, so later calls take the other branch.
                SpUtil.putString("DEVICE_ID", dno);
                LogUtil.debug("XX", "存入dno:" + dno);
            }
        }
        return appendUrl;
    }

    public static String getDeviceId() {
        return SpUtil.getString("DEVICE_ID");
    }

    public static NameValuePair findDnoPair(List<NameValuePair> fieldList) {
        for (NameValuePair pair : fieldList) {
            // Returns the first pair named exactly "dno", or null if there is none.
            if (pair.getName().equals("dno")) {
                return pair;
            }
        }
        return null;
    }

    /**
     * 确认本地参数公共类已经初始化过了
     */
    public static void ensureInit() {
        initLibrary(null);
    }

    public static void initLibrary(String str) {
        // Native init runs only while initResult is 0; once it returns non-zero, further calls do
        // nothing.
        if (initResult == 0) {
            initResult = init(MessageHelper.getInstance().getContext(), str);
        }
    }

    /**
     * 添加http的公共参数
     *
     * @param fList 请求参数列表
     */
    public static void addCommonParams(List<NameValuePair> fList) {
        if (initResult == 0) {
            return;
        }

        //加上公共参数
        fList.addAll(HTTPCaller.Instance().getCommonField());

        //加上设备标志位
        if (hasDeviceId()) {
            final String currentDeviceId = getDeviceId();
            NameValuePair dnoNameValue = findDnoPair(fList);
            if (dnoNameValue != null && !dnoNameValue.getValue().equals(currentDeviceId)) {
                LogUtil.debug("XX", "替换dno:" + dnoNameValue.getValue() + " 替换成:" + currentDeviceId);
                // Changes the pair in place, so the caller's list carries the stored id; when no
                // dno pair exists, none is added.
                dnoNameValue.setValue(currentDeviceId);
            }
        } else {
            NameValuePair dnoNameValue = findDnoPair(fList);
            if (dnoNameValue != null && !TextUtils.isEmpty(dnoNameValue.getValue())) {
                SpUtil.putString("DEVICE_ID", dnoNameValue.getValue());
                LogUtil.debug("XX", "存入dno:" + dnoNameValue.getValue());
            }
        }
    }
}
