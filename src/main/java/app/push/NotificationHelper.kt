/*
 * Creates three notification channels, checks and opens the app's notification settings, and
 * builds and optionally posts notifications. Every system call goes through
 * getNotificationManager, which resolves the manager from the CommonApp instance on first use, so
 * that instance must exist before any call here. buildNotification switches on the channel ids
 * that createDefaultChannels creates. On Android O and later, createDefaultChannels has to run
 * before anything is posted, since the builder names one of those channels.
 */
package app.push

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.SystemClock
import android.provider.Settings
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonApp

object NotificationHelper {
    /**
     * Only callable on API 26 and later, where channels exist; creating a channel whose id already
     * exists does not add a second one, so repeated calls still leave one channel per id.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun createChannel(id: String, name: String, importanceLevel: Int) {
        val channel = NotificationChannel(id, name, importanceLevel)
        getNotificationManager().createNotificationChannel(channel)
    }

    fun createDefaultChannels() {
        // Below O nothing is created, and buildNotification relies on per-notification priority
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel("high", "important", NotificationManager.IMPORTANCE_HIGH)
            createChannel("default", "default", NotificationManager.IMPORTANCE_DEFAULT)
            createChannel("low", "others", NotificationManager.IMPORTANCE_LOW)
        }
    }

    fun areNotificationsEnabled(): Boolean {
        // Before API 24 there is no system query, so enabled is reported without checking.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            getNotificationManager().areNotificationsEnabled()
        } else {
            true
        }
    }

    fun openNotificationSettings() {
        val intent = Intent()
        // From O the public settings action and package extra are used; older releases get the
        // same action string with the package and uid under raw extra keys.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, CommonApp.getInstance2().packageName)
        } else {
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("app_package", CommonApp.getInstance2().packageName)
            intent.putExtra("app_uid", CommonApp.getInstance2().applicationInfo.uid)
        }
        // The activity is started from the application context rather than an Activity, which
        // requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        CommonApp.getInstance2().startActivity(intent)
    }

    /**
     * Posts only when needNotify is true, but returns the built Notification either way.
     */
    fun buildNotification(context: Context, title: String, content: String,
            id: Int, intent: PendingIntent? = null , channelId:String="default",
                          onGoing:Boolean = false,autoCancel :Boolean = true,needNotify:Boolean=true): Notification {
        var notification: Notification
        // priority is only used below Android O, where channels do not exist
        var importance = NotificationCompat.PRIORITY_MAX
        var defaults = NotificationCompat.DEFAULT_ALL
        // Maps each channel id to a pre-O priority and defaults set; any id other than high,
        // default or low keeps PRIORITY_MAX and DEFAULT_ALL, while "low" gives PRIORITY_LOW with
        // only DEFAULT_LIGHTS.
        when (channelId) {
            "high" -> {
                importance = NotificationCompat.PRIORITY_MAX
                defaults = NotificationCompat.DEFAULT_ALL
            }
            "default" -> {
                importance = NotificationCompat.PRIORITY_DEFAULT
                defaults = NotificationCompat.DEFAULT_SOUND
            }
            "low" -> {
                importance = NotificationCompat.PRIORITY_LOW
                defaults = NotificationCompat.DEFAULT_LIGHTS
            }
        }
        // From O the channel decides importance, so setPriority is skipped and channelId must name
        // an existing channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            notification = NotificationCompat.Builder(context,channelId)
                .setSmallIcon(R.mipmap.ic_ticker)
                .setContentTitle(title)
                .setTicker(title)
                .setContentText(content)
                .setContentIntent(intent)
                .setAutoCancel(autoCancel)
                .setOngoing(onGoing)
                .setDefaults(defaults)
                .build()
            if (needNotify){
                // The posted id is id plus the uptime truncated to Int, so id 5 at uptime 120000
                // posts as 120005 and two calls with the same id usually post separately instead
                // of replacing each other. The sum can wrap past Int.MAX_VALUE, and the posted id
                // is not returned, so cancelAll is the only way this object removes it.
                getNotificationManager().notify(id + SystemClock.uptimeMillis().toInt(), notification)
            }
        }else{
            // Below O the builder takes no channel, so the priority and defaults set here decide
            // how the notification alerts.
            notification = NotificationCompat.Builder(context)
                .setPriority(importance)
                .setDefaults(defaults)
                .setSmallIcon(R.mipmap.ic_ticker)
                .setContentTitle(title)
                .setTicker(title)
                .setContentText(content)
                .setContentIntent(intent)
                .setAutoCancel(autoCancel)
                .setOngoing(onGoing)
                .build()
            if (needNotify){
                getNotificationManager().notify(id + SystemClock.uptimeMillis().toInt(), notification)
            }
        }
        return notification
    }

    /**
     * Removes every notification this app has posted, including those with the uptime-based ids.
     */
    fun cancelAll(){
        getNotificationManager().cancelAll()
    }

    /**
     * Resolved once on first access; the !! throws if no NotificationManager is returned, and
     * later calls reuse the same object.
     */
    private val notificationManagerDelegate = lazy { ContextCompat.getSystemService(
				CommonApp.getInstance2(), NotificationManager::class.java)!! }

    fun getNotificationManager() = notificationManagerDelegate.value

}
