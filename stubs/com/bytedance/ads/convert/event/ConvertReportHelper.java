// Stand-in for the ad-conversion SDK's event reporter (an ad service, not rebuilt here): once init
// has run, a register event answers the registered callback with a fresh request id. Before init
// no callback is registered, so nothing is answered.
package com.bytedance.ads.convert.event;

import com.bytedance.ads.convert.BDConvert;
import com.bytedance.ads.convert.callback.BDConvertLifecycleCallback;
import com.bytedance.ads.convert.config.BDConvertConfig;

import java.util.UUID;

public class ConvertReportHelper {
    public static void onEventRegister(String method, boolean isSuccess) {
        BDConvertConfig config = BDConvert.INSTANCE.getConfig();
        BDConvertLifecycleCallback callback = config == null ? null : config.getLifecycleCallback();
        if (callback != null) {
            callback.onEventSendSuccess("register:" + method, UUID.randomUUID().toString());
        }
    }
}
