package app.report;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the source of the device ids (an IdProvider) and writes id fields into a header.
 */
public class DeviceIds {
    /** Read by DeviceInfoItem. */
    public final IdProvider idProvider;

    public DeviceIds(IdProvider idProvider) {
        this.idProvider = idProvider;
    }

    /** Puts value under key; an empty or null value is left out. */
    public static void put(JSONObject header, String key, String value) throws JSONException {
        // TextUtils.isEmpty is true for both null and "", so the key is then absent from the
        // header rather than set empty.
        if (!TextUtils.isEmpty(value)) {
            header.put(key, value);
        }
    }
}
