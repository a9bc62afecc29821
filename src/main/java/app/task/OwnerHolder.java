/*
 * Holds a single CrashReportCore reference, fixed when the holder is constructed.
 */
package app.task;

public final class OwnerHolder {
    public final CrashReportCore owner;

    public OwnerHolder(CrashReportCore owner) {
        this.owner = owner;
    }
}
