/*
 * Describes a page by its path, its title and extra JSON data.
 */
package app.tracker;

import org.json.JSONObject;

/**
 * 页面信息接口。
 */
public interface PageInfo {

    String path();

    String title();

    JSONObject getExtras();

}
