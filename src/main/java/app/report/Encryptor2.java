package app.report;

/**
 * A body encryptor a host app can hand to TrackerApi.setEncryptor; callers use it as a type only.
 */
public interface Encryptor2 {
}
