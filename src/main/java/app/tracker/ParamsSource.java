/*
 * Supplies string parameters as a map whenever it is asked.
 */
package app.tracker;

import java.util.Map;

/**
 * 参数来源接口类。
 */
public interface ParamsSource {

    Map<String, String> getParams();

}
