package traffic;

/**
 * Interceptor set with TrackerApi.setInterceptor; callers use it as a type only.
 */
public interface TrafficInterceptor {
}
