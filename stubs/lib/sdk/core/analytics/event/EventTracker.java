// Stand-in for the maker's analytics tracker: a plain stand-in that sends nothing.
package lib.sdk.core.analytics.event;

public class EventTracker {
    public static void trackEvent(String eventId, String value) {
    }
}
