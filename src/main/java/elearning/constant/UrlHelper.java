/*
 * Builds server URLs from one fixed base host and port; the online resource URL appends
 * "/OnlineResource/GetResource" to that base.
 */
package elearning.constant;

public abstract class UrlHelper {
    public static String getBaseUrl() {
        return "http://www.campus-portal.example:18888";
    }

    public static String getOnlineResourceUrl() {
        return getBaseUrl() + "/OnlineResource/GetResource";
    }
}
