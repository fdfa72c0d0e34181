// Stand-in for the applog SDK's IOaidObserver (com.bytedance.applog), used by TrackerApi as a type only.
package com.bytedance.applog;

public interface IOaidObserver {
}
