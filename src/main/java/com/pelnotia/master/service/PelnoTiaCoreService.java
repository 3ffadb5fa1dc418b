/*
 * Deletes the files named in sticky NeedDeleteFileEvent posts on the default EventBus, for as long
 * as the service lives. The service subscribes in onCreate and unsubscribes in onDestroy, where it
 * also cancels work under the "clean_app_garbage_tag" tag. Each event cancels earlier work under
 * that tag and posts deletion runnables: one for a list of up to 20 files, or one per batch of
 * averageAssign(list, 5) for longer lists.
 */
package com.pelnotia.master.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.pelnotia.master.event.NeedDeleteFileEvent;
import com.pelnotia.master.model.FileInfoModel;

import app.data.EventCenter;
import app.data.MediaFileScanner;
import app.util.FormatKt;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PelnoTiaCoreService extends Service {

    @Override
    public IBinder onBind(@Nullable Intent intent) {
        // Returning null means the service can be started but not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventCenter.instance.getDispatcher().cancel("clean_app_garbage_tag");
        EventBus.getDefault().unregister(this);
    }

    /**
     * Because the subscription is sticky, an event posted before this service registered is
     * delivered as soon as onCreate registers it.
     */
    @Subscribe(
            sticky = true
    )
    public final void onMessageEvent(@NotNull NeedDeleteFileEvent event) {
        cleanFiles(event.getNeedClearFileList());
    }

    public final void cleanFiles(List<FileInfoModel> list) {
        // Runs before any post in this call, so the cancel reaches only work posted for earlier
        // events.
        EventCenter.instance.getDispatcher().cancel("clean_app_garbage_tag");
        // For example, 21 files go through averageAssign, while 20 files go into a single
        // runnable.
        if (list.size() > 20) {
            // large lists are split into 5 batches, each deleted in its own task
            Iterable iterable = FormatKt.averageAssign(list, 5);
            Iterator iterator = iterable.iterator();
            while (iterator.hasNext()) {
                List batch = (List) iterator.next();

                EventCenter.instance.getDispatcher().post("clean_app_garbage_tag",
                        new Runnable() {

                            @Override
                            public final void run() {
                                Iterator fileIterator = ((Iterable) batch).iterator();
                                while (fileIterator.hasNext()) {
                                    FileInfoModel item = (FileInfoModel) fileIterator.next();
                                    // Files are deleted one by one inside the posted runnable
                                    // rather than on the thread that delivered the event.
                                    MediaFileScanner.INSTANCE.deleteFile(PelnoTiaCoreService.this, item);
                                }

                            }
                        }
                );
            }
        } else {
            EventCenter.instance.getDispatcher().post("clean_app_garbage_tag",
                    new Runnable() {
                        @Override
                        public final void run() {
                            Iterator fileIterator = ((Iterable) list).iterator();
                            while (fileIterator.hasNext()) {
                                FileInfoModel item = (FileInfoModel) fileIterator.next();
                                MediaFileScanner.INSTANCE.deleteFile(PelnoTiaCoreService.this, item);
                            }
                        }
                    }
            );
        }

    }
}
