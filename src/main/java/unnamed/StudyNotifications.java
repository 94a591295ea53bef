package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.app.JobIntentService;

public abstract class StudyNotifications {
    public static IBinder getServiceBinder(android.app.job.JobServiceEngine impl) {
        return impl.getBinder();
    }

    public static Notification.Builder createBuilder(Context ctx) {
        // The channel ID must match createChannel and getChannel. Otherwise notifications target a
        // channel that does not exist.
        return new Notification.Builder(ctx, "y7_study");
    }

    public static NotificationChannel createChannel() {
        // Low importance keeps the ongoing status notification silent.
        return new NotificationChannel("y7_study",
                "刷课状态", NotificationManager.IMPORTANCE_LOW);
    }

    public static NotificationChannel getChannel(NotificationManager nm) {
        return nm.getNotificationChannel("y7_study");
    }

    public static void disableVibration(NotificationChannel ch) {
        ch.enableVibration(false);
    }

    public static void clearSound(NotificationChannel ch) {
        ch.setSound(null, null);
    }

    public static void hideBadge(NotificationChannel ch) {
        ch.setShowBadge(false);
    }

    public static void setChannelDescription(NotificationChannel ch) {
        ch.setDescription("刷课进行中时显示在通知栏，切到后台也不会被系统掐掉");
    }

    public static void startStudyService(Context ctx, Intent intent) {
        // The started service must call startForeground shortly afterwards, or the system stops
        // it.
        ctx.startForegroundService(intent);
    }

    public static void doNothing() {
    }
}
