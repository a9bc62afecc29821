package app.model;

/**
 * A host's IP and country as the server's lookup answers them; flag may be null.
 */
public final class IpCountry {
    public final String ip;
    public final String country;
    public final String flag;

    public IpCountry(final String ip, final String country, final String flag) {
        this.ip = ip;
        this.country = country;
        this.flag = flag;
    }
}
