/*
 * Builds and posts the app's ongoing notification: a plain foreground message, or a custom
 * audio-player layout with play/pause, next and previous buttons. init must run first, because it
 * stores the context and NotificationManager and may replace the channel id and name from the
 * MessageHelper config; getMusicNotifyBuilder returns null until then. startForegroundNotify picks
 * what a Service shows in the foreground. updateNotifyStatus reposts the player layout under the
 * same NOTIFICATION_ID, so it replaces the one already shown. Each builder method also stores its
 * builder in the shared builder field, and cover images load through Glide and repost the
 * notification once ready.
 */
package com.app.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.pelnotia.master.R;
import com.app.model.protocol.bean.CourseWaresB;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import app.core.MessageHelper;
import common.base.manager.UserManager;

/**
 * 通知管理
 */
public class Notifier {
    /**
     * Created on the first get() call and reused afterwards; it holds the context and manager that
     * init sets.
     */
    public static Notifier instance = null;
    /**
     * Null until init runs; getMusicNotifyBuilder and removeNotify check it before use.
     */
    public NotificationManager notificationManager = null;
    public Context context;
    /**
     * One id for every post, so each startForeground or notify call replaces the same notification
     * instead of adding another.
     */
    public static final int NOTIFICATION_ID = 273;
    /**
     * Defaults only: when a config exists, init sets the id to its channelPrefix and the name to
     * that prefix plus "audio". For example, prefix "p" gives id "p" and name "paudio".
     */
    public String CHANNEL_ID = "maplecast";
    public String CHANNEL_NAME = "MUSIC_AUDIO";

    public static Notifier get() {
        if (instance == null) {
            instance = new Notifier();
        }
        return instance;
    }

    /**
     * Returns null before init. On Android O and above it registers the channel with default
     * importance; registering an id that already exists does not create a second channel.
     */
    public NotificationCompat.Builder getMusicNotifyBuilder() {
        if (notificationManager == null) {
            return null;
        }
        NotificationChannel notificationChannel;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O){
            notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        builder.setChannelId(CHANNEL_ID);
        builder.setAutoCancel(false);
        builder.setContentTitle(context.getString(R.string.app_name) + "正在保护您的安全");
        builder.setContentText("关闭" + context.getString(R.string.app_name) + "会导致位置丢失，请谨慎操作");
        // With no config, as init allows, the app's own icon (the config's default) is used.
        builder.setSmallIcon(MessageHelper.getInstance().getConfig() != null ? MessageHelper.getInstance().getConfig().icon : context.getApplicationInfo().icon);
        // Overwrites the shared builder field, so it always holds the most recently created
        // builder.
        this.builder = builder;
        // Tapping reopens the class of the activity MessageHelper reports as current, or otherwise
        // the package's launch activity.
        Intent nfIntent;
        if (MessageHelper.getInstance().getCurrentActivity() != null)
            nfIntent = new Intent(context, MessageHelper.getInstance().getCurrentActivity().getClass());
        else
            nfIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // NEW_TASK is needed because the activity is started from the notification, outside any
        // existing activity context.
        nfIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        nfIntent.setAction(Intent.ACTION_VIEW);
        // 设置PendingIntent
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, nfIntent, PendingIntent.FLAG_IMMUTABLE);
        // Request code 0 with FLAG_IMMUTABLE; Android 12 and above require a mutability flag on
        // every PendingIntent.
        this.builder.setContentIntent(pendingIntent); // 设置PendingIntent
        return this.builder;
    }

    /**
     * Works like getMusicNotifyBuilder but uses low importance and sets only the app name as the
     * title. It reads notificationManager on O and above, so it relies on init having run.
     */
    public NotificationCompat.Builder createAudioNotifyBuilder(){
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O){
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID,
                    CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(mChannel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        builder.setChannelId(CHANNEL_ID);
        builder.setContentTitle(context.getString(R.string.app_name));
        builder.setSmallIcon(MessageHelper.getInstance().getConfig() != null ? MessageHelper.getInstance().getConfig().icon : context.getApplicationInfo().icon);
        this.builder = builder;
        //点击跳转
        Intent nfIntent;
        if (MessageHelper.getInstance().getCurrentActivity() != null)
            nfIntent = new Intent(context, MessageHelper.getInstance().getCurrentActivity().getClass());
        else
            nfIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        nfIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        nfIntent.setAction(Intent.ACTION_VIEW);
        // 设置PendingIntent
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, nfIntent, PendingIntent.FLAG_IMMUTABLE);
        this.builder.setContentIntent(pendingIntent); // 设置PendingIntent
        return this.builder;
    }

    /**
     * Fills the music_notification layout with the item's name and a play or stop icon chosen by
     * isPlay. It wires the three buttons to explicit broadcasts that share one action and differ
     * only in their "extra" value.
     */
    public RemoteViews getRemoteViews(CourseWaresB info, boolean isPlay) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.music_notification);
        remoteViews.setTextViewText(R.id.title, info.getName());
        remoteViews.setImageViewResource(R.id.play, isPlay ? R.mipmap.icon_notification_play : R.mipmap.icon_notification_stop);
        Intent playStopIntent = new Intent(context.getPackageName() + ".action.notifiction.audio.play");
        playStopIntent.putExtra("extra", "action.music.play");
        // An explicit component lets a manifest-declared receiver get the broadcast; Android O and
        // above do not deliver most implicit broadcasts to such receivers.
        playStopIntent.setComponent(new ComponentName(context.getPackageName(), "com.app.receiver.AudioPlayReceiver"));
        // Request codes 1, 4 and 3 keep the three PendingIntents distinct. Equality ignores
        // extras, so with one code they would merge, and FLAG_UPDATE_CURRENT would leave only the
        // last extra.
        PendingIntent play = PendingIntent.getBroadcast(context, 1, playStopIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.play, play);
        Intent nextIntent = new Intent(context.getPackageName() + ".action.notifiction.audio.play");
        nextIntent.putExtra("extra", "action.music.next");
        nextIntent.setComponent(new ComponentName(context.getPackageName(), "com.app.receiver.AudioPlayReceiver"));
        PendingIntent next = PendingIntent.getBroadcast(context, 4, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.next, next);
        Intent prevIntent = new Intent(context.getPackageName() + ".action.notifiction.audio.play");
        prevIntent.putExtra("extra", "action.music.previous");
        prevIntent.setComponent(new ComponentName(context.getPackageName(), "com.app.receiver.AudioPlayReceiver"));
        PendingIntent prev = PendingIntent.getBroadcast(context, 3, prevIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.prev, prev);
        return remoteViews;
    }

    /**
     * Config values replace the channel defaults before any builder uses them; Isinit becomes true
     * only after the manager is obtained.
     */
    public void init(Context context) {
	    if (MessageHelper.getInstance().getConfig()!=null) {
            CHANNEL_NAME = MessageHelper.getInstance().getConfig().channelPrefix + "audio";
            CHANNEL_ID = MessageHelper.getInstance().getConfig().channelPrefix;
        }
        this.context = context;
        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Isinit = true;
    }

    /**
     * cancelAll clears every notification this app has posted, not only NOTIFICATION_ID.
     */
    public void removeNotify() {
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }
    /**
     * Holds whichever builder getMusicNotifyBuilder or createAudioNotifyBuilder created last,
     * including ones made inside Glide callbacks.
     */
    public NotificationCompat.Builder builder = null;

    /**
     * Set by init and exposed through isInit.
     */
    public boolean Isinit = false;

    public boolean isInit() {
        return Isinit;
    }


    /**
     * 开始服务
     *
     */
    public void startForegroundNotify(final Service service) {
        // Before init the builder is null, and the method returns without calling startForeground.
        NotificationCompat.Builder builder = getMusicNotifyBuilder();
        if (builder == null) {
            return;
        }
        // Cases in priority order: a live count above zero shows the listening-to-live text;
        // otherwise the player layout is shown if audio is playing, or paused with a current item;
        // otherwise the plain warning message.
        if(UserManager.get().getLiveCount()>0) {
            builder.setContentText("正在收听直播");
            Notification n = builder.build();
            service.startForeground(NOTIFICATION_ID, n);
        } else if (AudioPlayerControl.get().isPlaying()
                || (AudioPlayerControl.get().isPausing() && AudioPlayerControl
                .get().getCurrentPlayInfo() != null)) {
            final CourseWaresB info = AudioPlayerControl.get()
                    .getCurrentPlayInfo();
            final RemoteViews remoteViews = getRemoteViews(AudioPlayerControl
                    .get().getCurrentPlayInfo(), AudioPlayerControl.get().isPlaying());
            // The cover loads asynchronously. In this branch startForeground runs at once without
            // the cover, and again when Glide delivers the bitmap, sized to a 128x128 target.
            builder.setCustomContentView(remoteViews);
            service.startForeground(NOTIFICATION_ID, builder.build());
            // The Glide callback reuses the same remoteViews, adds the bitmap under R.id.image and
            // builds a fresh builder, which also replaces the shared builder field.
            if (info != null && !TextUtils.isEmpty(info.getSurface_image_100x100_url())) {
                RequestBuilder<Bitmap> vr = Glide.with(context).asBitmap();
                vr.load(info.getSurface_image_100x100_url());
                vr.into(new SimpleTarget<Bitmap>(128,128) {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        remoteViews.setImageViewBitmap(R.id.image, resource);
                        NotificationCompat.Builder builder = getMusicNotifyBuilder();
                        builder.setCustomContentView(remoteViews);
                        Notification n = builder.build();
                        service.startForeground(NOTIFICATION_ID, n);
                    }
                });
            }
        } else {
            // Nothing live and nothing playing or paused, so the default title and text from
            // getMusicNotifyBuilder are shown.
            Notification n = builder.build();
            service.startForeground(NOTIFICATION_ID, n);
        }
    }

    /**
     * Does nothing when there is no current item. It uses notify rather than startForeground, so
     * it only changes the content of a notification already posted under NOTIFICATION_ID.
     */
    public void updateNotifyStatus(boolean isPlay) {
        CourseWaresB info = AudioPlayerControl.get().getCurrentPlayInfo();
        if (info != null) {
            final RemoteViews remoteViews = getRemoteViews(AudioPlayerControl
                    .get().getCurrentPlayInfo(), isPlay);
            // With a cover URL the notification is posted only from Glide's success callback;
            // without one it is posted at once.
            if (!TextUtils.isEmpty(info.getSurface_image_100x100_url())) {
                RequestBuilder<Bitmap> vr = Glide.with(context).asBitmap();
                // This SimpleTarget has no size arguments, so the bitmap is requested at its
                // original size, unlike the 128x128 target in startForegroundNotify.
                vr.load(info.getSurface_image_100x100_url()).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        remoteViews.setImageViewBitmap(R.id.image, resource);
                        NotificationCompat.Builder builder = getMusicNotifyBuilder();
                        // The callback can run after a later state change, so it repeats the null
                        // check for a builder that was never initialised.
                        if (builder == null) {
                            return;
                        }
                        builder.setCustomContentView(remoteViews);
                        Notification n = builder.build();
                        notificationManager.notify(NOTIFICATION_ID, n);
                    }
                });
            } else {
                NotificationCompat.Builder builder = getMusicNotifyBuilder();
                if (builder == null) {
                    return;
                }
                builder.setCustomContentView(remoteViews);
                Notification n = builder.build();
                notificationManager.notify(NOTIFICATION_ID, n);
            }
        }
    }
}
