package app.report;

import network.NetClient;

import org.json.JSONObject;

/**
 * Settings of the report uploader: the HTTP client, whether bodies are encoded (see Encryptor),
 * the header sent with events and the simulator mode with its cookie.
 */
public class SdkConfig {
    /**
     * Read by Encryptor on every encrypt call, so a change applies to the next body.
     */
    public boolean encryptEnabled;
    public final NetClient netClient;
    public final JSONObject header;
    public volatile boolean simulatorMode;
    public volatile String simulatorCookie;

    public SdkConfig(NetClient netClient, JSONObject header) {
        this.netClient = netClient;
        // The same JSONObject is kept; edits made through getHeader reach every holder of this
        // config.
        this.header = header;
    }

    public NetClient getNetClient() {
        return netClient;
    }

    public JSONObject getHeader() {
        return header;
    }

    public void setSimulatorMode(boolean enabled, String cookie) {
        simulatorMode = enabled;
        simulatorCookie = cookie;
    }
}
