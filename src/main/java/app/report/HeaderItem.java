package app.report;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One group of fields written into the report header.
 */
public abstract class HeaderItem {
    /** Whether fill may report false (value not available yet) and be tried again later. */
    public final boolean retryable;
    /** Whether the item must be filled again each time a header is built. */
    public final boolean refreshEachTime;

    /**
     * Both flags are fixed when the item is built and never change afterwards.
     */
    public HeaderItem(boolean retryable, boolean refreshEachTime) {
        this.retryable = retryable;
        this.refreshEachTime = refreshEachTime;
    }

    /** Writes this item's fields into the header; returns whether they could be filled. */
    public abstract boolean fill(JSONObject header) throws JSONException;
}
