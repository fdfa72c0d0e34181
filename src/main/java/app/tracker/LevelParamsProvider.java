package app.tracker;

import com.bytedance.applog.Level;

import java.util.HashMap;

/**
 * 参数服务级别提供者
 */
public interface LevelParamsProvider {

    /** 根据参数上报级别获取对应参数集合对象 */
    HashMap<String, String> getParamsForLevel(Level level);

}
