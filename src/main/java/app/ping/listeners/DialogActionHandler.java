package app.ping.listeners;

import android.Manifest;

import com.lordebex.ping.activity.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Dialog actions. 0: the notification rationale's OK asks for the permission; 1: that dialog
 * cancelled turns the switch off; 2: the consent dialog's accept resets the
 * consent given, so that it is asked for again.
 */
public final class DialogActionHandler implements Function0<Unit> {
    public final MainActivity activity;
    public final int action;

    public DialogActionHandler(MainActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final Unit invoke() {
        switch (this.action) {
            case 0:
                this.activity.permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                break;
            case 1:
                this.activity.notificationSwitch.setChecked(false);
                break;
            default:
                this.activity.consentHelper.consentInformation.reset();
                break;
        }
        return Unit.INSTANCE;
    }
}
