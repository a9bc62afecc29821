package app.ping.listeners;

import androidx.activity.result.ActivityResultCallback;

import com.lordebex.ping.activity.MainActivity;

/**
 * The answer to the notification permission request: granted saves the switch as on, refused
 * turns it off and saves that. The history list also reaches the activity through it.
 */
public final class NotificationPermissionCallback implements ActivityResultCallback<Boolean> {
    public final MainActivity activity;

    public NotificationPermissionCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Boolean granted) {
        this.activity.notificationSwitch.setChecked(granted);
        this.activity.saveSetting("is_notification_enabled");
    }
}
