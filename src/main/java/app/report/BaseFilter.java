package app.report;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Decides whether an event may be reported. Subclasses say what membership in the event set means
 * (see BlocklistFilter).
 */
public abstract class BaseFilter {
    /** The event names this filter lists. */
    protected final HashSet<String> events;
    /** Per-key event sets, checked with isAllowedIn. */
    protected final HashMap<String, HashSet<String>> eventSets;

    /**
     * Keeps the caller's sets themselves, not copies, so later changes to them change what this
     * filter answers.
     */
    public BaseFilter(HashSet<String> events, HashMap<String, HashSet<String>> eventSets) {
        this.events = events;
        this.eventSets = eventSets;
    }

    public abstract boolean isAllowed(String event);

    public abstract boolean isAllowedIn(HashSet<String> eventSet, String event);
}
