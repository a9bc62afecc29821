package app.ping.listeners;

import android.view.View;
import android.widget.CompoundButton;

import com.lordebex.ping.activity.MainActivity;

/**
 * Mode 0 shows or hides the extra options, 1 saves "resolve host names", 2 is the notifications
 * switch: turned on it asks for the permission, turned off it is saved.
 */
public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
    public final MainActivity activity;
    public final int mode;

    public CheckedChangeHandler(MainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        switch (this.mode) {
            case 0:
                this.activity.extraLayout.setVisibility(checked ? View.VISIBLE : View.GONE);
                return;
            case 1:
                this.activity.saveSetting("resolve_hostname");
                return;
            default:
                if (checked) {
                    this.activity.requestNotificationPermission();
                } else {
                    this.activity.saveSetting("is_notification_enabled");
                }
        }
    }
}
