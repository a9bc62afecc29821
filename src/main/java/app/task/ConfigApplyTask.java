/*
 * Wraps CrashReportCore.applySettings with a settings snapshot as a Runnable so it can be handed
 * to an executor; every kind value makes the same call.
 */
package app.task;

import settings.SettingsSnapshot;

public final class ConfigApplyTask implements Runnable {
    public final int kind;
    public final CrashReportCore owner;
    public final SettingsSnapshot arg;

    public ConfigApplyTask(CrashReportCore owner, SettingsSnapshot arg, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                owner.applySettings(arg);
                break;
            }
            default: {
                owner.applySettings(arg);
            }
        }
    }
}
