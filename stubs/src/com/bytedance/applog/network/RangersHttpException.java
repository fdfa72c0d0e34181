// Stand-in for the applog SDK's RangersHttpException (com.bytedance.applog.network): an HTTP reply
// other than 200, carrying its status code.
package com.bytedance.applog.network;

public class RangersHttpException extends Exception {
    private final int code;

    public RangersHttpException(int code, String message) {
        super(message);
        this.code = code;
    }

    /** The HTTP status code. */
    public int a() {
        return code;
    }
}
