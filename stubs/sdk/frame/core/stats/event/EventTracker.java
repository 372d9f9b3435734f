// Stand-in for the reader's analytics tracker: a plain stand-in that sends nothing.
package sdk.frame.core.stats.event;

public class EventTracker {
    public static void track(String eventId, String value) {
    }

    public static void trackEvent(String eventId, String value, String label, String extra) {
    }
}
