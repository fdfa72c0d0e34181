package eventdata;

import app.tracker.EventData;

/**
 * Makes the EventData for a numeric event id.
 */
public class EventDataFactory {

    /** Returns a new EventData whose eventId is the decimal form of id; other fields stay unset. */
    public static EventData create(int id) {
        // Negative ids keep their sign; for example, -5 gives "-5".
        return new EventData.Builder().setEventId(String.valueOf(id)).build();
    }
}
