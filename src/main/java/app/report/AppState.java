package app.report;

import com.bytedance.applog.InitConfig;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

/**
 * State shared by the report parts: the init config, the event blocklists
 * the server sends and the last server response.
 */
public class AppState {
    public final InitConfig initConfig;
    /**
     * Collections.synchronizedSet guards single calls only; iterating either blocklist needs a
     * synchronized block on that set itself.
     */
    public final Set<String> blocklistV1 = Collections.synchronizedSet(new HashSet<String>());
    public final Set<String> blocklistV3 = Collections.synchronizedSet(new HashSet<String>());
    /**
     * Volatile, so a reply stored on one thread is seen by readers on other threads.
     */
    public volatile JSONObject lastServerResponse;

    public AppState(InitConfig initConfig) {
        this.initConfig = initConfig;
    }

    /** Keeps the latest parsed reply of an event upload. */
    public void onServerResponse(JSONObject response) {
        lastServerResponse = response;
    }
}
