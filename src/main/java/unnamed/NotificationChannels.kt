package unnamed

import android.app.NotificationManager
import android.content.Context

/** 通知渠道：刷课状态渠道 y7_study（低重要度、无振动、无声音、无角标）。 */
object NotificationChannels {
    @JvmStatic
    fun createChannels(ctx: Context) {
        val nm = ctx.getSystemService(NotificationManager::class.java) ?: return
        if (StudyNotifications.getChannel(nm) != null) return
        val ch = StudyNotifications.createChannel()
        StudyNotifications.setChannelDescription(ch)
        StudyNotifications.disableVibration(ch)
        StudyNotifications.clearSound(ch)
        StudyNotifications.hideBadge(ch)
        nm.createNotificationChannel(ch)
    }
}
