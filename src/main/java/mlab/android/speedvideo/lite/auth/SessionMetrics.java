/*
 * Holds nine text labels of a test session, each returned as stored by its getter. Every field
 * starts as empty text, never null, so callers can join or compare the values without a null
 * check.
 */
package mlab.android.speedvideo.lite.auth;

/**
 * Describes the current session for the speed records: who tests, over which connection, which
 * video. Unset values are written as empty text.
 */
public class SessionMetrics {
    /**
     * The fields are private and have no setters in this class, so only code inside the class can
     * change them.
     */
    private String userId = "";
    private String connection = "";
    private String videoQuality = "";
    private String videoWebsite = "";
    private String videoDevice = "";
    private String videoNetwork = "";
    private String tags = "";
    private String videoRoute = "";
    private String ispName = "";

    public String getUserId() {
        return userId;
    }

    public String getConnection() {
        return connection;
    }

    public String getVideoQuality() {
        return videoQuality;
    }

    public String getVideoWebsite() {
        return videoWebsite;
    }

    public String getVideoDevice() {
        return videoDevice;
    }

    public String getVideoNetwork() {
        return videoNetwork;
    }

    public String getTags() {
        return tags;
    }

    public String getVideoRoute() {
        return videoRoute;
    }

    public String getIspName() {
        return ispName;
    }
}
