package status;

import com.lordebex.ping.R;

/**
 * The rating of a round-trip time into a colour: under 50 ms good, under 150 ms fair, under 300 ms
 * slow, from 300 ms bad.
 */
public enum PingStatusHolder {
    GOOD(R.color.ping_good),
    FAIR(R.color.ping_fair),
    SLOW(R.color.ping_slow),
    BAD(R.color.ping_bad);

    public final int colorRes;

    PingStatusHolder(int colorRes) {
        this.colorRes = colorRes;
    }

    public static PingStatusHolder fromTime(double millis) {
        if (millis < 50) {
            return GOOD;
        }
        if (millis < 150) {
            return FAIR;
        }
        if (millis < 300) {
            return SLOW;
        }
        return BAD;
    }
}
