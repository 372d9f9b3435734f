// Stand-in for the maker's analytics tracker: a plain stand-in that sends nothing.
package lib.sdk.base.analytics.track;

public class EventTracker {
    public static void track(String eventId, String value) {
    }
}
