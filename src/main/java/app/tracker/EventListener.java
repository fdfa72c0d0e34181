/*
 * Receives event parameters as one JSON object, with no separate event name.
 */
package app.tracker;

import org.json.JSONObject;

/**
 * 数据回调接口。
 */
public interface EventListener {

    void onEvent(JSONObject params);

}
