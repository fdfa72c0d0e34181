/*
 * Defines the sink that receives tracked events, either as a name plus optional JSON parameters or
 * as a flat record of fields.
 */
package app.tracker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * 事件回调接口。
 */
public interface EventCallback {

    /* 事件回调接口 */
    void onEventV3(@NonNull String event, @Nullable JSONObject params);

    void onEventRecord(@NonNull String category, @NonNull String label, String items, long duration, long scene, String eventId);

}
