// Stand-in for Google Mobile Ads (not served here): an ad request, which carries nothing.
package ads;

public final class AdLoadRequest {
}
