package app.report;

import android.content.SharedPreferences;

import com.bytedance.applog.InitConfig;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

/**
 * State shared by the report parts: stored preferences, the init config, the event blocklists
 * the server sends and the last server response.
 */
public class AppState {
    public final SharedPreferences prefs;
    public final InitConfig initConfig;
    public final Set<String> blocklistV1 = Collections.synchronizedSet(new HashSet<String>());
    public final Set<String> blocklistV3 = Collections.synchronizedSet(new HashSet<String>());
    public volatile JSONObject lastServerResponse;

    public AppState(SharedPreferences prefs, InitConfig initConfig) {
        this.prefs = prefs;
        this.initConfig = initConfig;
    }

    /** Keeps the latest parsed reply of an event upload. */
    public void onServerResponse(JSONObject response) {
        lastServerResponse = response;
    }
}
