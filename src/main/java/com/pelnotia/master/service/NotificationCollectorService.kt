package com.pelnotia.master.service

import android.annotation.TargetApi
import android.app.Notification
import android.content.ComponentName
import android.content.Intent
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import android.text.TextUtils
import app.data.AppScanner
import app.data.EventCenter
import app.data.entity.NotificationInfo
import app.util.LogUtils
import com.pelnotia.master.room.AppDataBase
import app.util.LogUtil

// Notification 栏辅助服务
class NotificationCollectorService : NotificationListenerService() {

  /**
   * Keyed by the notification id, so a later notification with the same id replaces the earlier
   * one. The click action looks the notification up here, and the map is cleared in onDestroy.
   */
  val notifications = mutableMapOf<Int, Notification>()

  /**
   * Computed once on first use. Apps installed after that are not allowed until the service is
   * recreated.
   */
  val allowedPkgNames by lazy { AppScanner.instance.getUserApps(applicationContext).map { it.pkgName } }

  /**
   * 通过 contentView 采集内容
   */
  fun extractRemoteViewText(notification: Notification): String {
    // The expanded view is preferred over the collapsed one. With neither, the result is "".
    val views = notification.bigContentView ?: notification.contentView ?: return ""
    var text = ""

    try {
      val actionsField = views.javaClass.getDeclaredField("mActions")
      actionsField.isAccessible = true
      // Reads RemoteViews internals by reflection. Any failure is caught below, and the text found
      // so far is returned.
      val actions = actionsField.get(views) as ArrayList<Parcelable>
      for (action in actions) {
        val parcel: Parcel = Parcel.obtain()
        try {
          action.writeToParcel(parcel, 0)
          parcel.setDataPosition(0)

          // The reads follow the order in which the action wrote itself. Actions whose leading int
          // is not 2 are skipped.
          val tag = parcel.readInt()
          if (tag != 2) {
            continue
          }

          parcel.readInt()
          // Only "setText" actions are used. Each one overwrites text, so the last one wins,
          // trimmed.
          when (parcel.readString() ?: continue) {
            "setText" -> {
              parcel.readInt()
              text = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel).toString()
              text = text.trim()
            }
          }
        } finally {
          parcel.recycle()
        }
      }
    } catch (ex: Exception) {
      ex.printStackTrace()
    }

    return text
  }

  /**
   * 从文本采集
   */
  @TargetApi(Build.VERSION_CODES.KITKAT)
  fun getExtraText(notification: Notification): String {
    val extras = notification.extras
    // A missing extras bundle or text key gives "".
    return extras?.getCharSequence(Notification.EXTRA_TEXT)?.toString() ?: ""
  }

  fun getExtraTitle(notification: Notification): String {
    val extras = notification.extras
    // The title may be a String or a styled CharSequence. Any other type, or no title, gives "".
    val anyTitle = extras?.get(Notification.EXTRA_TITLE) ?: ""

    var extraTitle = ""

    if (anyTitle is String) {
      extraTitle = anyTitle
    } else if (anyTitle is CharSequence) {
      extraTitle = anyTitle.toString()
    }
    return extraTitle
  }

  fun cancelCollectedNotification(id: Long) {
    EventCenter.instance.post("notification_collect_tag", Runnable {
      val record = AppDataBase.getInstance(this).getNotificationDao().getById(id)
      if (record != null) {
        // On Lollipop and later, a record without a key is neither cancelled nor deleted, and the
        // record is deleted only in this branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          if (record.key != null) {
            cancelNotification(record.key)
            AppDataBase.getInstance(this).getNotificationDao().delete(record)
          }
        } else {
          cancelNotification(record.pkgName, record.tag, record.id.toInt())
        }
      }
    })
  }

  fun deleteNotificationRecord(id: Long) {
    EventCenter.instance.post("notification_collect_tag", Runnable {
      val record = AppDataBase.getInstance(this).getNotificationDao().getById(id)
      if (record != null) {
        AppDataBase.getInstance(this).getNotificationDao().delete(record)
      }
    })
  }


  fun processNotification(sbn: StatusBarNotification?) {
    if (sbn == null) return
    val id = sbn.id
    val notification = sbn.notification
    val pkgName = sbn.packageName
    val postTime = sbn.postTime
    // The key exists only from KITKAT_WATCH on. Without it, cancelling falls back to package, tag
    // and id.
    val key: String? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) sbn.key else null
    val tag: String? = sbn.tag

    if (notification == null) return

    // Stored even if the notification is not saved, so a later click can still fire its
    // contentIntent.
    this@NotificationCollectorService.notifications[id] = notification
    // Before KitKat there are no extras, so the text is read from the RemoteViews.
    val collectedMsg = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) this@NotificationCollectorService.getExtraText(notification) else this@NotificationCollectorService.extractRemoteViewText(notification))
    val title = this@NotificationCollectorService.getExtraTitle(notification)
    LogUtils.logInfo("receive Notification id=" + id + " ,pkgName=" + pkgName + " ,displayText=" + collectedMsg)

    // Empty text, or a package outside the user apps list, is not saved.
    if (collectedMsg.isNotEmpty() && allowedPkgNames.contains(pkgName)) {
      this@NotificationCollectorService.saveNotificationToDb(id, collectedMsg, title, pkgName, key, tag, postTime)
    }
  }

  fun saveNotificationToDb(id: Int, displayText: String, title: String, pkgName: String, key: String?, tag: String?, postTime: Long) {
    // use database to save
    EventCenter.instance.post("notification_collect_tag", Runnable {
      // The id is widened to Long. Later lookups and cancels use this same value.
      val triageData = NotificationInfo(
          id.toLong(),
          title,
          displayText,
          pkgName,
          postTime,
          tag,
          key)

      LogUtils.logInfo("saveNotificationInfoToDb pkgName=${pkgName},displayText=$displayText")
      AppDataBase.getInstance(this@NotificationCollectorService).getNotificationDao().insert(triageData)
    })
  }

  override fun onCreate() {
    super.onCreate()

    LogUtil.log("NotificationCollectorService onCreate")
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      requestRebind(ComponentName(this@NotificationCollectorService, NotificationCollectorService::class.java))
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    notifications.clear()
  }

  /**
   * 首次通知栏权限开启时 or 连接服务恢复时回调
   */
  override fun onListenerConnected() {
    super.onListenerConnected()

    // Replays the notifications already showing, so ones posted while disconnected are collected
    // too.
    val activeNotifications = this@NotificationCollectorService.activeNotifications
    LogUtils.logInfo("NotificationCollectorService onStartCommand active=" + activeNotifications.size)
    LogUtils.logInfo("NotificationCollectorService mAppPkgNameList =" + allowedPkgNames.joinToString())

    for (sbn in activeNotifications) {
      this@NotificationCollectorService.processNotification(sbn)
    }
  }

  override fun onNotificationPosted(sbn: StatusBarNotification?) {
    LogUtils.logInfo("onNotificationPosted")
    this@NotificationCollectorService.processNotification(sbn)
  }

  override fun onNotificationRemoved(sbn: StatusBarNotification?) {
    sbn ?: return
    this@NotificationCollectorService.cancelCollectedNotification(sbn.id.toLong())
  }

  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    LogUtils.logInfo("NotificationCollectorService onStartCommand ${intent?.action}")

    when (intent?.action) {
      "com.pelnotia.master.notification.remove_action" -> {//通知移除
        // A missing id extra becomes 0.
        cancelCollectedNotification(intent?.getLongExtra("id", 0) ?: 0)
      }
      "com.pelnotia.master.notification.click_action" -> {//用户点击了该消息
        val id = intent?.getLongExtra("id", 0) ?: 0
        // The Long id from the intent is narrowed back to the Int key used by the map.
        val notification = notifications[id.toInt()]
        if (notification != null) {
          val intent = notification.contentIntent
          intent?.send()
        }
        // 点击了，先删除
        deleteNotificationRecord(id)
      }
      "com.pelnotia.master.notification.restart_action" -> {
      }
    }

    return super.onStartCommand(intent, flags, startId)
  }

}
