/*
 * Turns incoming NotifiesItemB messages into system notifications and keeps track of the ones
 * shown so they can be cancelled later. addMessage wraps a message in a NotifyForm keyed by its
 * created_at value and passes it to showNotify. showNotify posts it at once, or posts it from a
 * main-thread message after MessageHelper downloads the icon when the message has an icon URL.
 * showPushNotify builds the notification on channel "channel_1" and attaches a broadcast to
 * NotificationMsgReceiver carrying the form. It records the builder and the form in two
 * SparseArrays under the same id. The removal methods cancel notifications by those ids and reset
 * the count.
 */
package com.app.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.app.model.protocol.bean.NotifiesItemB;

import app.api.ServiceLocator;

import app.core.CommonConstants;
import app.core.MessageHelper;
import base.framework.message.form.NotifyForm;
import app.util.LogUtil;

public class NotificationBarManager {
    public Context context;
    public static final String channelID = "channel_1";
    public static String channelName = "channel";

    public int maxShowCount = 0;
    public int notificationIcon = -1;
    public int notificationImg = -1;
    /**
     * Both arrays are keyed by notification id and kept in step: filled together in showPushNotify
     * and emptied together in the removal methods.
     */
    public SparseArray<Notification.Builder> pushNotifications = null;
    public SparseArray<NotifyForm> notificationFormHashMap = null;
    public NotificationManager notificationManager;
    public Resources resources;
    public Vibrator vibrator = null;
    public long[] vibratorPattern = {100, 300};
    /**
     * Raised once per message in onNotication, lowered by removeOneNotification but never below 0,
     * and reset to 0 by removeNotification.
     */
    public int notificationCount = 0;
    public NotificationManagerCompat managerCompat;
    public String id = "my_channel_01";
    public String name = "我是渠道名字";
    public SharedPreferences sharedPreferences;

    public NotificationBarManager(Context context, int maxShowCount, int notificationIcon) {
        // Only the application context is kept, so this object does not hold on to an activity.
        this.context = context.getApplicationContext();
        pushNotifications = new SparseArray<>();
        notificationFormHashMap = new SparseArray<>();
        resources = context.getResources();
        notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        managerCompat = NotificationManagerCompat.from(context);

        this.maxShowCount = maxShowCount;
        this.notificationIcon = notificationIcon;
        this.notificationImg = ServiceLocator.getFacade().getAppConfig().notificationImage;
        try {
            // A failing service lookup leaves vibrator null instead of aborting construction.
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        } catch (Exception e) {
            vibrator = null;
        }
        sharedPreferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);

    }


    /**
     * Rebuilds the static channelName from CommonConstants.channelSuffix on every call, while the
     * channel id stays "channel_1". Registering an existing id again is allowed and may update its
     * name.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private NotificationChannel createNotificationChannel() {
        MessageHelper.getInstance().refresh();
        channelName = "channel_" + CommonConstants.channelSuffix;
        NotificationChannel channel = new NotificationChannel(channelID, channelName,
                NotificationManager.IMPORTANCE_LOW);
        return channel;
    }

    private void onNotication(NotifiesItemB msgP) {

        notificationCount++;
        NotifyForm form = new NotifyForm();
        // The id comes from created_at. Two messages with the same value share one id, so the
        // later one replaces the earlier notification and its entries in both arrays.
        form.setId(msgP.getCreated_at());
        form.setClient_url(msgP.getClient_url());
        form.setMessageId(msgP.getId() + "");

        showNotify(msgP, form);
    }

    private void pushtest() {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("my_channel_01", "我是渠道名字",
                    NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
            notification = new Notification.Builder(context).setChannelId("my_channel_01")
                    .setContentTitle("5 new messages").setContentText("hahaha")
                    .setSmallIcon(notificationIcon).build();
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setContentTitle("5 new messages");
            builder.setContentText("hahaha");
            builder.setSmallIcon(notificationIcon);
            builder.setOngoing(true);
            notification = builder.build();
        }
        notificationManager.notify(111123, notification);
    }

    private void showtestNotify() {
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(id, name,
                    NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
            notification = new Notification.Builder(context).setChannelId(id)
                    .setContentTitle("5 new messages").setContentText("hahaha")
                    .setSmallIcon(notificationIcon).build();
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setContentTitle("5 new messages");
            builder.setContentText("hahaha");
            builder.setSmallIcon(notificationIcon);
            builder.setOngoing(true);
            notification = builder.build();
        }
        notificationManager.notify(111123, notification);
    }


    /**
     * On Android O and later the builder is tied to channelID. That channel must be registered
     * before notify, which showPushNotify does first.
     */
    public Notification.Builder getNotification() {
        Notification.Builder notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = new Notification.Builder(context.getApplicationContext(), channelID);
        } else {
            notification = new Notification.Builder(context.getApplicationContext());
        }
        return notification;
    }


    /**
     * @Description: 显示通知栏
     */
    public void showNotify(final NotifiesItemB msgP, NotifyForm form) {
        // With an icon URL, the download is scheduled on the main thread and showPushNotify runs
        // after it there. Otherwise showPushNotify runs here.
        if (TextUtils.isEmpty(msgP.getIcon_url()) == false) {
            try {
                Handler handler = new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        MessageHelper.getInstance().downloadIcon(msgP.getIcon_url());
                        showPushNotify(msgP, null, form);
                    }
                };
                handler.sendEmptyMessage(0);
            } catch (Exception e) {
                // If the handler cannot be created or the message cannot be sent, the notification
                // is posted directly without the icon download.
                if (LogUtil.enabled) {
                    LogUtil.error("XX", "下载图标然后显示:" + e.toString());
                }
                /**
                 * **显示消息通知
                 * **/
                showPushNotify(msgP, null, form);
            }
        } else {
            /**
             * ***显示消息通知
             * ***/
            showPushNotify(msgP, null, form);
        }

    }


    /**
     * 创建通知栏信息
     */
    private void showPushNotify(final NotifiesItemB msgP, Bitmap bitmap, NotifyForm form) {
        // This one id serves as the PendingIntent request code, the notify id and the key in both
        // SparseArrays.
        final int id = form.getId();
        Notification.Builder notification = getNotification();


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = createNotificationChannel();
            notificationManager.createNotificationChannel(notificationChannel);
        }

        Intent intent = new Intent(context.getPackageName() + ".action.notification");
        // An explicit component lets the broadcast reach NotificationMsgReceiver despite the limits on
        // implicit broadcasts to manifest receivers.
        intent.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() +
                ".service.NotificationMsgReceiver"));
        ComponentName componentName = new ComponentName(context.getPackageName(), context
                .getPackageName() + ".service.NotificationMsgReceiver");
        LogUtil.log("ComponentName:" + componentName.getClassName());
        // Lets the broadcast also reach the app while it is in the stopped state.
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        if (form != null) {
            Bundle bundle = new Bundle();
            // The whole form travels as a Serializable under "param", and its client URL also goes
            // in its own "clientUrl" extra.
            bundle.putSerializable("param", form);
            intent.putExtras(bundle);
            intent.putExtra("clientUrl", form.getClient_url());
        }

        // Distinct ids get distinct PendingIntents. Posting again with the same id reuses it, and
        // FLAG_UPDATE_CURRENT replaces its extras with the latest form.
        notification.setContentIntent(PendingIntent.getBroadcast(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT));

        notification.setSmallIcon(notificationIcon);


        notification.setAutoCancel(true);

        notification.setContentTitle(msgP.getTitle());
        notification.setContentText(msgP.getBody());
        // Each call site in this class passes null, so the large icon is decoded from the
        // notificationIcon resource.
        if (bitmap != null) {
            notification.setLargeIcon(bitmap);
        } else {
            notification.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                    notificationIcon));
        }
        notification.setDefaults(Notification.DEFAULT_SOUND);
        // setDefaults overwrites rather than adds, so the earlier call has no effect and the
        // result is sound plus vibration.
        notification.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
        notification.setWhen(System.currentTimeMillis());
        pushNotifications.put(id, notification);

        notificationFormHashMap.put(id, form);

        Notification build = notification.build();
        // Assigning flags replaces the ones set by the builder, leaving auto-cancel, so a tap
        // removes it, and ongoing, so a swipe does not.
        build.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT;

        notificationManager.notify(id, build);
    }


    public void addMessage(NotifiesItemB msg, boolean change) {
        onNotication(msg);
    }

    /**
     * 移除所有得通知栏信息
     */
    public void removeNotification(int messageId) {
        // Cancels only the ids recorded in pushNotifications, then empties both arrays;
        // notifications posted elsewhere are left alone.
        if (pushNotifications != null) {
            if (messageId >= 0) {
                for (int i = 0; i < pushNotifications.size(); i++) {
                    int id = pushNotifications.keyAt(i);
                    notificationManager.cancel(id);
                }
                pushNotifications.clear();
                notificationFormHashMap.clear();
            } else {
                for (int i = 0; i < pushNotifications.size(); i++) {
                    int id = pushNotifications.keyAt(i);
                    notificationManager.cancel(id);
                }
                pushNotifications.clear();
                notificationFormHashMap.clear();
            }
        }
        notificationCount = 0;
    }

    /**
     * 从通知栏删除当前消息
     **/
    public void removeOneNotification(int nId) {
        LogUtil.info("roven", "删除当前消息:" + nId);
        // The cancel runs even for an untracked id; removing a missing key from a SparseArray does
        // nothing.
        notificationManager.cancel(nId);
        pushNotifications.remove(nId);
        notificationFormHashMap.remove(nId);
        if (notificationCount > 0) notificationCount--;
    }
}
