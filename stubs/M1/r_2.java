// Stand-in for Google Mobile Ads (not served here): the full-screen content callback; a() is the ad
// dismissed, c() the ad failed to show.
package M1;

public abstract class r_2 {
    public void a() {
    }

    public void c() {
    }
}
