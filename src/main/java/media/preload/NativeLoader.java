/*
 * Loads the native preload library until one load succeeds, keeping the failure text instead of
 * throwing.
 */
package media.preload;

import android.util.Log;

public class NativeLoader {

    public static volatile boolean loaded;
    public static volatile String loadError = "";

    public static synchronized void loadLibrary() {
        try {
            if (!loaded) {
                System.loadLibrary("preload");
                loaded = true;
            }
        } catch (Throwable t) {
            loadError = t.toString();
            Log.e("VCPreload", "load so fail. " + loadError);
        }
    }

}
