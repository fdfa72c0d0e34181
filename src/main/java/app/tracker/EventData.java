/*
 * Holds the descriptive fields of one tracking event: ids, page and event names, category, extra
 * text, label and tag arrays, source and action. An instance comes either from the nested Builder
 * or, by id, from EventDataFactory. The Builder collects values through chained setters, and
 * build() copies them field by field into a new instance. Fields on both classes are public and
 * non-final, so values can also be read or changed directly after construction.
 */
package app.tracker;

import eventdata.EventDataFactory;

public class EventData {

    public String eventId;
    public String pageName;
    public String eventName;
    public String category;
    public String extra;
    public String[] labels;
    public String label;
    public String[] tags;
    public String source;
    public String action;

    /**
     * Copies references, not contents: the labels and tags arrays are shared with the Builder, so
     * later writes to those arrays show up in both objects.
     */
    private EventData(Builder builder) {
        this.eventId = builder.eventId;
        this.pageName = builder.pageName;
        this.category = builder.category;
        this.eventName = builder.eventName;
        this.extra = builder.extra;
        this.labels = builder.labels;
        this.label = builder.label;
        this.tags = builder.tags;
        this.source = builder.source;
        this.action = builder.action;
    }

    /** 根据 id 获取事件数据 */
    public static EventData fromId(int id) {
        // Delegates entirely to EventDataFactory, which decides the result for any id, including
        // an unknown one.
        return EventDataFactory.create(id);
    }

    public String getPageName() {
        return pageName;
    }

    public String getCategory() {
        return category;
    }

    public String getEventId() {
        return eventId;
    }

    public String getExtra() {
        return extra;
    }

    public String getLabel() {
        return label;
    }

    public String getSource() {
        return source;
    }

    public String[] getLabels() {
        return labels;
    }

    public String getEventName() {
        return eventName;
    }

    public String[] getTags() {
        return tags;
    }

    public String getAction() {
        return action;
    }

    /**
     * Each setter stores its argument and returns this so that calls chain, and unset fields stay
     * null; label has no setter here and is set only through its public field.
     */
    public static class Builder {

        public String eventId;
        public String pageName;
        public String eventName;
        public String category;
        public String extra;
        public String[] labels;
        public String label;
        public String[] tags;
        public String source;
        public String action;

        public Builder setEventId(String eventId) {
            this.eventId = eventId;
            return this;
        }

        public Builder setPageName(String pageName) {
            this.pageName = pageName;
            return this;
        }

        public Builder setEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public Builder setCategory(String category) {
            this.category = category;
            return this;
        }

        public Builder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public Builder setLabels(String[] labels) {
            this.labels = labels;
            return this;
        }

        public Builder setTags(String[] tags) {
            this.tags = tags;
            return this;
        }

        public Builder setSource(String source) {
            this.source = source;
            return this;
        }

        public Builder setAction(String action) {
            this.action = action;
            return this;
        }

        /**
         * Each call makes a new EventData, so one Builder can produce several instances that share
         * any arrays it holds.
         */
        public EventData build() {
            return new EventData(this);
        }

    }

}
