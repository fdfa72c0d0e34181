/*
 * Decides whether an event may pass by rejecting it when it appears in a block set, either the
 * shared set or one supplied per call.
 */
package app.report;

import java.util.HashMap;
import java.util.HashSet;

public class BlocklistFilter extends BaseFilter {
    public BlocklistFilter(HashSet<String> set, HashMap<String, HashSet<String>> map) {
        super(set, map);
    }

    @Override
    public boolean isAllowed(String event) {
        return !this.events.contains(event);
    }

    @Override
    public boolean isAllowedIn(HashSet<String> eventSet, String event) {
        return !eventSet.contains(event);
    }
}
