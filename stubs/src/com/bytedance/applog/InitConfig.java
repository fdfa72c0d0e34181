// Stand-in for the applog SDK's InitConfig (com.bytedance.applog), which is not available here:
// only the switches the report code reads.
package com.bytedance.applog;

public class InitConfig {
    private boolean oaidEnabled = true;
    private boolean congestionControlEnable;

    public boolean isOaidEnabled() {
        return oaidEnabled;
    }

    public InitConfig setOaidEnabled(boolean enabled) {
        oaidEnabled = enabled;
        return this;
    }

    public boolean isCongestionControlEnable() {
        return congestionControlEnable;
    }

    public InitConfig setCongestionControlEnable(boolean enabled) {
        congestionControlEnable = enabled;
        return this;
    }
}
