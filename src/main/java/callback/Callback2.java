package callback;

/**
 * Result callback of TrackerApi.sendPayload / sendWithCallback; callers use it as a type only.
 */
public interface Callback2 {
}
