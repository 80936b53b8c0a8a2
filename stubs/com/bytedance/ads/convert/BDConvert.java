// Stand-in for the ad-conversion SDK (an ad service, not rebuilt here): init answers the
// registered callback with onInitSuccess; no traffic is sent anywhere.
package com.bytedance.ads.convert;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ads.convert.config.BDConvertConfig;

public final class BDConvert {
    public static final BDConvert INSTANCE = new BDConvert();

    private volatile BDConvertConfig config;

    private BDConvert() {
    }

    public void init(Context context, BDConvertConfig config, Activity activity) {
        this.config = config;
        if (config.getLifecycleCallback() != null) {
            config.getLifecycleCallback().onInitSuccess();
        }
    }

    /** The config of the last init, or null before init has run. */
    public BDConvertConfig getConfig() {
        return config;
    }
}
