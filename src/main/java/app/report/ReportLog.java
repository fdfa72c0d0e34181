package app.report;

import android.util.Log;

/**
 * Log output of the report package; debug lines are written only when debugEnabled is set.
 */
public class ReportLog {
    private static final String TAG = "Report";
    /**
     * Volatile, so turning debug output on from any thread affects later calls.
     */
    public static volatile boolean debugEnabled;

    public static void debug(String msg) {
        if (debugEnabled) {
            Log.d(TAG, msg);
        }
    }

    public static void error(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }

    public static void logAssert(String msg, Throwable t) {
        // Asserts go out at warn level, not error.
        Log.w(TAG, msg, t);
    }

    public static void logException(Exception e) {
        // The message is e.toString(), the class name plus its message.
        Log.e(TAG, String.valueOf(e), e);
    }
}
