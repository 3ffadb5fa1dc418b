/*
 * Runs media scans for a bound client. The client gets the service through the binder from onBind,
 * sets a ScanCallback, then calls scanItems. scanItems copies the repository's clean items,
 * cancels the work under the "Scan_Single_Thread" tag and submits one ScanTask per item under that
 * tag. Each task gets four result callbacks that store the found list on the item and report it
 * through the shared callBack field.
 */
package com.pelnotia.master.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.pelnotia.master.model.CleanItemModel;
import com.pelnotia.master.model.FileInfoModel;
import com.pelnotia.master.model.SimilarPhotoModel;

import app.data.EventCenter;
import app.ad.PhotoRepository;
import app.clean.scan.ScanCallback;
import app.clean.scan.ScanTask;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Iterator;
import java.util.List;

public final class AppScanService extends Service {

  /**
   * Read when each ScanTask is built and again inside each result callback, so it should be set
   * before scanItems runs; the callbacks skip reporting while it is null.
   */
  public ScanCallback callBack;

  @Override
  @Nullable
  public IBinder onBind(@Nullable Intent intent) {
    return new ScanBinder();
  }

  @Override
  public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
    Log.i("CoreService", "CoreService onStartCommand ");
    // A null intent, or one with no action, becomes "" so the string switch below, which would
    // throw on null, can run.
    String action = intent != null ? intent.getAction() : null;
    if (action == null) {
      action = "";
    }

    // both actions are recognised but currently start no work
    switch (action) {
      case "com.pelnotia.master.service.CoreService.Clean":
        break;
      case "com.pelnotia.master.service.CoreService.Scan":
        break;
      default:
        break;
    }

    return super.onStartCommand(intent, flags, startId);
  }

  public final void scanItems() {
    // Iterates over a fresh mutable copy, so the loop does not walk the repository's own list.
    List items = CollectionsKt.toMutableList(PhotoRepository.INSTANCE.getCleanItems());
    // Runs before any submit in this call, so the cancel can only reach tasks from earlier calls,
    // never this call's tasks.
    EventCenter.instance.getDispatcher().cancel("Scan_Single_Thread");
    Iterator iterator = items.iterator();

    while (iterator.hasNext()) {
      CleanItemModel item = (CleanItemModel) iterator.next();
      Context applicationContext = this.getApplicationContext();
      // The task receives the field's value at this moment; a later setCallBack does not reach it,
      // unlike the callbacks below, which read the field each time they run.
      ScanTask task = new ScanTask(item, applicationContext, callBack);
      task.setSimilarPhotoCallback(new Function2<CleanItemModel, List<SimilarPhotoModel>, Unit>() {

        @Override
        public Unit invoke(@NotNull CleanItemModel item, @NotNull List<SimilarPhotoModel> list) {
          // Similar-photo results use their own setter, while the screenshot, large-video and
          // small-video callbacks all store their lists through setFileInfoModes.
          item.setSimilarPhotoModels(list);
          ScanCallback callBack = AppScanService.this.callBack;
          if (callBack != null) {
                callBack.onScanFinish(item);
          }
          return Unit.INSTANCE;
        }
      });
      task.setScreenshotCallback(new Function2<CleanItemModel, List<FileInfoModel>, Unit>() {

        @Override
        public Unit invoke(@NotNull CleanItemModel item, @NotNull List<FileInfoModel> list) {
          item.setFileInfoModes(list);
          ScanCallback callBack = AppScanService.this.callBack;
          if (callBack != null) {
                callBack.onScanFinish(item);
          }
          return Unit.INSTANCE;
        }
      });
      task.setLargeVideoCallback(new Function2<CleanItemModel, List<FileInfoModel>, Unit>() {

        @Override
        public Unit invoke(@NotNull CleanItemModel item, @NotNull List<FileInfoModel> list) {
          item.setFileInfoModes(list);
          ScanCallback callBack = AppScanService.this.callBack;
          if (callBack != null) {
                callBack.onScanFinish(item);
          }
          return Unit.INSTANCE;
        }
      });
      task.setSmallVideoCallback(new Function2<CleanItemModel, List<FileInfoModel>, Unit>() {

        @Override
        public Unit invoke(@NotNull CleanItemModel item, @NotNull List<FileInfoModel> list) {
          item.setFileInfoModes(list);
          ScanCallback callBack = AppScanService.this.callBack;
          if (callBack != null) {
                callBack.onScanFinish(item);
          }
          return Unit.INSTANCE;
        }
      });
      // Every item's task goes under the same tag that the cancel above uses.
      EventCenter.instance.getDispatcher().submit("Scan_Single_Thread", task);
    }

  }

  public final void setCallBack(@NotNull ScanCallback callBack) {
    this.callBack = callBack;
  }

  /**
   * Returned by onBind so a bound client can call getService and then reach setCallBack and
   * scanItems directly.
   */
  public final class ScanBinder extends Binder {
    public final AppScanService getService() {
      return AppScanService.this;
    }
  }
}
