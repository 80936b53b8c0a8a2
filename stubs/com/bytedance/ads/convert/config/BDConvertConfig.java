// Stand-in for the ad-conversion SDK's config (an ad service, not rebuilt here).
package com.bytedance.ads.convert.config;

import com.bytedance.ads.convert.callback.BDConvertLifecycleCallback;

public class BDConvertConfig {
    private boolean enableLog;
    private BDConvertLifecycleCallback lifecycleCallback;

    public void setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
    }

    public void setLifecycleCallback(BDConvertLifecycleCallback lifecycleCallback) {
        this.lifecycleCallback = lifecycleCallback;
    }

    public BDConvertLifecycleCallback getLifecycleCallback() {
        return lifecycleCallback;
    }
}
