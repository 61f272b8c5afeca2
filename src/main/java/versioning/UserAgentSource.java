package versioning;

/**
 * User Agent Source
 */
public interface UserAgentSource {

    /** Retrieve the user agent. */
    public String getUserAgent();

}
