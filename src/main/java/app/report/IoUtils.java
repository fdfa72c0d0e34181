/*
 * Static helpers for the report code: checkFailed logs a failed condition through
 * ReportLog.logAssert and returns true, and closeQuietly closes streams.
 */
package app.report;

import java.io.Closeable;
import java.io.IOException;

public class IoUtils {

    /** Returns true (and logs msg) when condition does not hold. */
    public static boolean checkFailed(boolean condition, String msg) {
        if (!condition) {
            ReportLog.logAssert("[Assert failed] " + msg, null);
            return true;
        }
        return false;
    }

    /**
     * A null argument is skipped and an IOException from close is dropped.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
