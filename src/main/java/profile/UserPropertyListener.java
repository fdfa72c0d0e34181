package profile;

/**
 * Listener set with TrackerApi.setUserPropertyListener; callers use it as a type only.
 */
public interface UserPropertyListener {
}
