/*
 * Process-wide notification helper built on the application context. initNotificationManager makes
 * the singleton and creates its channel, which on Android O and later must exist before
 * showNotification posts to it. Each posted notification gets a fresh id that is also its
 * PendingIntent request code, and the ids are kept so release can cancel what this helper posted.
 * The other methods start, stop and send actions to NotificationCollectorService, and check or
 * open notification-listener access.
 */
package app.data

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import app.data.entity.NotificationInfo
import com.pelnotia.master.R
import com.pelnotia.master.service.NotificationCollectorService

/**
 * Posts the app's push notifications; a tap sends the "<package>.action.notification" broadcast
 * with the url under "clientUrl". Also starts and stops NotificationCollectorService and sends it
 * the click and remove actions for a stored notification.
 */
class NotificationHelper private constructor(private val context: Context) {

    private val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private val shownIds = mutableListOf<Int>()
    /**
     * Starts at 1 and only grows, so ids are unique within the process. The counter restarts in a
     * new process.
     */
    private var nextId = 1

    companion object {
        private const val CHANNEL_ID = "notification"

        @Volatile
        private var instance: NotificationHelper? = null

        fun getInstance(context: Context): NotificationHelper {
            return instance ?: synchronized(this) {
                // Double-checked locking on the companion with a volatile field makes one
                // instance. The first caller's context is used, reduced to its application
                // context.
                instance ?: NotificationHelper(context.applicationContext).also { instance = it }
            }
        }

        fun initNotificationManager(context: Context): NotificationHelper {
            val helper = getInstance(context)
            helper.createChannel()
            return helper
        }
    }

    private fun createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Calling this again with the same channel id does not create a second channel.
            notificationManager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
    }

    @Synchronized
    fun showNotification(body: String, title: String, url: String) {
        // Distinct request codes keep each PendingIntent separate. With one shared code,
        // FLAG_UPDATE_CURRENT would make every earlier notification carry the newest url.
        val id = nextId++
        val intent = Intent(context.packageName + ".action.notification")
            .setPackage(context.packageName)
            .putExtra("clientUrl", url)
        // setPackage limits the broadcast to this app's own receivers. FLAG_IMMUTABLE is required
        // when targeting Android 12 or later.
        val pendingIntent = PendingIntent.getBroadcast(
            context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder(context, CHANNEL_ID)
        } else {
            Notification.Builder(context)
        }
        val notification = builder
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(title)
            .setContentText(body)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()
        notificationManager.notify(id, notification)
        // Only ids are kept. A notification already cancelled by a tap stays in the list, and
        // cancelling it again in release has no effect.
        shownIds.add(id)
    }

    fun startNotificationService() {
        context.startService(Intent(context, NotificationCollectorService::class.java))
    }

    fun stopNotificationService() {
        context.stopService(Intent(context, NotificationCollectorService::class.java))
    }

    /** The collector service fires the stored notification's own intent and drops its record. */
    fun sendClickAction(info: NotificationInfo) {
        sendAction("com.pelnotia.master.notification.click_action", info)
    }

    /** The collector service cancels the notification and drops its record. */
    fun sendRemoveAction(info: NotificationInfo) {
        sendAction("com.pelnotia.master.notification.remove_action", info)
    }

    private fun sendAction(action: String, info: NotificationInfo) {
        // Both actions reach the service through startService, with the stored notification's id
        // under "id".
        context.startService(
            Intent(context, NotificationCollectorService::class.java).setAction(action).putExtra("id", info.id)
        )
    }

    fun isNotificationListenerEnabled(): Boolean =
        NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.packageName)

    fun openNotificationSettings() {
        // FLAG_ACTIVITY_NEW_TASK is needed because the context is the application context, not an
        // Activity.
        context.startActivity(
            Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    @Synchronized
    fun release() {
        // Cancels only what this instance posted in this process, then forgets the ids. The method
        // shares its lock with showNotification, so no id is added during the loop.
        shownIds.forEach { notificationManager.cancel(it) }
        shownIds.clear()
    }
}
