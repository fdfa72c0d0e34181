/*
 * Declares the tracking facade that callers program against: initialization, event recording in
 * several forms, identity and session values, per-view tagging, and registration of the callbacks,
 * listeners and providers defined beside it. The interface carries no fields and no default
 * methods, so every setter and add method only hands an object to whichever implementation is in
 * use. Deprecated event entry points remain next to onEventV3 and trackEvent, and initialization
 * comes in three forms: init, initWithActivity and initialize.
 */
package app.tracker;

import android.accounts.Account;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.applog.IDataObserver;
import com.bytedance.applog.IOaidObserver;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.Level;

import app.report.Encryptor2;

import network.NetClient;
import callback.Callback2;
import profile.UserPropertyListener;
import traffic.TrafficInterceptor;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * onEvent 的接口类。
 */
public interface TrackerApi {

    /* 需要调用此接口保存事件用户操作  */
    void onEventV3(@NonNull String event, @Nullable JSONObject params);

    /**
     * Takes a ParamsSource, which yields a Map of string parameters; the getter below returns the
     * same interface type.
     */
    void setParamsProvider(ParamsSource paramsSource);

    ParamsSource getParamsProvider();

    /**
     * Both this method and addEventCallback take an EventCallback, and their names are the only
     * distinction the interface draws between them.
     */
    void setEventCallback(EventCallback callback);

    void addEventCallback(EventCallback callback);

    void trackDialog(Dialog dialog, String tag);

    /**
     * Accepts an EventData built through EventData.Builder or obtained from EventData.fromId.
     */
    void recordEventData(EventData event);

    /**
     * This form of init also receives an Activity: Context and InitConfig are marked non-null,
     * while the Activity carries no nullness annotation.
     */
    void initWithActivity(@NonNull Context context,
                          @NonNull InitConfig config, Activity activity);

    /**
     * Declares four checked reflection exceptions, so any caller must catch them or declare them
     * in turn.
     */
    void handleDeepLink(Uri uri) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException;

    /**
     * Takes a LevelParamsProvider, which maps a Level to a HashMap of string parameters.
     */
    void setLevelParamsProvider(LevelParamsProvider service);

    EventListener getEventListener();

    void setPrivacyFlag(boolean enabled, String name);

    String getClientKey();

    String getAbVersionString();

    /**
     * Callers must still pass a non-null tag and label, while category and ext carry no nullness
     * annotation.
     */
    @Deprecated
    void trackEventLegacy(@NonNull String tag, @NonNull String label,
                          String category, long count, long value, JSONObject ext);

    String getChannel();

    boolean isBackground();

    void setAccountId(String accountId);

    boolean isInitialized();

    JSONObject getViewPayload(View view);

    void reset();

    void setCustomTag(String tag);

    void setUserPropertyListener(UserPropertyListener listener);

    boolean isTracking();

    boolean isEnabled();

    @Deprecated
    void setLegacyUserProperty(String key, String value);

    String getVersionName();

    void removeCustomTag(String tag);

    void pauseSession();

    void setDataObserver(IDataObserver observer);

    void updateHeader(JSONObject header);

    void sendPayload(JSONObject data, Callback2 callback);

    /**
     * Takes a HashMap rather than a Map, so a caller holding another Map type must copy its
     * entries into a HashMap first.
     */
    void setCustomParams(HashMap<String, Object> custom);

    void setViewPayload(View view, JSONObject data);

    void setViewLabel(View view, String label);

    Map<String, String> getHeaderMap();

    void setOaidObserver(@Nullable IOaidObserver observer);

    void enableTracking(Context context);

    void ignoreView(View view);

    void updateUserInfo(JSONObject userInfo);

    void updateSession(JSONObject header);

    void setViewId(View view, String id);

    boolean isActivityIgnored(Class<?> clazz);

    String getUdid();

    void setEncryptor(Encryptor2 encryptor);

    Encryptor2 getEncryptor();

    void setInterceptor(TrafficInterceptor interceptor);

    @Deprecated
    void trackEventCompat(String category, String tag, String label, long value, long extValue);

    /**
     * Unlike onEventV3, this deprecated form also requires a non-null eventVersion string, while
     * category and items may be null.
     */
    @Deprecated
    void trackEventFull(@NonNull String event, @Nullable JSONObject params, @Nullable String category, @Nullable String items, @NonNull String eventVersion);

    void setSendEnabled(boolean enabled);

    JSONObject getAbConfig();

    void init(@NonNull Context context, @NonNull InitConfig config);

    void setViewProperties(View view, JSONObject properties);

    void setTagValue(Object view, String tag);

    void setRegion(String region);

    void setUserId(@NonNull String userId);

    void setDeviceIdSource(String source);

    void setWhitelist(List<String> whitelist, boolean idEnabled);

    void ignoreFragments(Class<?>... fragmentClass);

    boolean isAutoTrackEnabled();

    void setObjectPayload(Object view, JSONObject data);

    void setUserAttributes(JSONObject userInfo);

    void setAccount(Account account);

    void onActivityStart(Activity activity);

    void ignoreActivities(Class<?>... activityClass);

    void setAutoTrack(boolean enabled);

    boolean isViewIgnored(View view);

    String getRegion();

    InitConfig getInitConfig();

    @Deprecated
    void trackEventBundleCompat(@NonNull String event, @Nullable Bundle config, @Nullable String category, @Nullable String eventVersion, @NonNull String bundleParams);

    void setViewProperty(JSONObject properties);

    void addDataObserver(IDataObserver observer);

    void trackViewClick(View v);

    void enableAutoTrack(Context context);

    void start();

    /**
     * Receives a file path, an id flag and a Level, the same Level type that LevelParamsProvider
     * uses to select parameter sets.
     */
    String getDeviceInfo(Context context, String filePath, boolean idEnabled, Level level);

    void setHeaderParams(Map<String, String> headerParams);

    void trackActivityWithCode(Activity activity, int code);

    boolean isFirstLaunch();

    void logEvent(@NonNull String event, @Nullable Bundle parameters);

    void setUserProperty(String key, String value);

    void trackCustomEvent(@NonNull String label, @Nullable JSONObject params, int level);

    /**
     * T is inferred from defValue, so the static type of the default fixes the result type, and
     * the result may be null as marked; getTypedConfigValue further down adds an explicit
     * Class<T>.
     */
    @Nullable <T> T getConfigValue(String key, T defValue);

    void setUserInfo(JSONObject userInfo);

    void trackActivityEvent(Activity activity, JSONObject properties);

    void setCustomValue(String key, Object value);

    void setLogEnabled(boolean enabled);

    void setAppVersion(String version);

    void release();

    void setPageListener(PageListener pageListener);

    String getRangersDeviceId();

    String getDid();

    void flush();

    String getAbSdkVersion();

    @Deprecated
    String getAid();

    String getAppId();

    Context getContext();

    /**
     * Marked nullable, so callers must handle the case of no header.
     */
    @Nullable
    JSONObject getHeader();

    NetClient getNetClient();

    String getSdkVersion();

    String getSessionId();

    String getUserID();

    void setSessionTimeout(long timeoutMillis);

    void setAllowNetwork(boolean enabled);

    /**
     * The third initialization form takes a plain string map instead of InitConfig, together with
     * a segment flag and a Level.
     */
    void initialize(Context context, Map<String, String> initConfig, boolean segmentEnabled, Level level);

    void sendWithCallback(JSONObject payload, Callback2 onResult);

    @AnyThread
    void addOaidObserver(@Nullable IOaidObserver observer);

    void setPageName(String pageName);

    boolean isRunning();

    boolean isDeviceIdEnabled();

    void setTag(Object view);

    <T> T getTypedConfigValue(String key, T defValue, Class<T> type);

    /**
     * Setter counterpart to getEventListener, taking the EventListener that receives one JSON
     * object per call.
     */
    void setEventListener(EventListener eventListener);

    @Deprecated
    void setUserUniqueId(final String userUniqueId);

    /**
     * The add form beside setPageListener; both take a PageListener.
     */
    void addPageListener(PageListener listener);

    void logCustomEvent(@NonNull String eventName, @Nullable Bundle params, int eventTraceId);

    void trackEvent(@NonNull String event, @Nullable JSONObject params);

    void setExternalId(String id);

}
