/*
 * Prepares the notification once per helper. The constructor registers the channel on newer
 * systems and fills a shared builder with icon, title and alert behaviour, leaving only the text
 * to be set later.
 */
package app.ping;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.lordebex.ping.R;
import com.lordebex.ping.activity.MainActivity;

/**
 * The ping notification: one channel and one builder whose text PingTask sets to the latest
 * time during a run.
 */
public final class NotificationHelper {
    public static final String CHANNEL_ID = "ping";
    public final MainActivity activity;
    public final NotificationCompat.Builder builder;
    public final NotificationManager manager;

    public NotificationHelper(MainActivity activity) {
        this.activity = activity;
        this.manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // NotificationChannel exists from API 26 on; older systems have no channels, and the
        // builder's channel id has no effect there.
        if (Build.VERSION.SDK_INT >= 26) {
            // IMPORTANCE_LOW shows the notification without sound.
            this.manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    activity.getString(R.string.notification_channel), NotificationManager.IMPORTANCE_LOW));
        }
        // setOnlyAlertOnce keeps later updates of the same notification from alerting again.
        this.builder = new NotificationCompat.Builder(activity, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(activity.getString(R.string.app_name))
                .setOnlyAlertOnce(true);
    }
}
