/*
 * Notified at page start and end, with the stay time and the path.
 */
package app.tracker;

import org.json.JSONObject;

/**
 * 页面回调接口。
 */
public interface PageListener {

    void onPageEnd(long stayTime, String path);

    void onPageStart(long stayTime, String path, JSONObject extras);

}
