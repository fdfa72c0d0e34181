// Stand-in for the applog SDK's Level (com.bytedance.applog), a report level used by the tracker
// interfaces as a type only.
package com.bytedance.applog;

public enum Level {
}
