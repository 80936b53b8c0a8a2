// Stand-in for the ad-conversion SDK's lifecycle callback (an ad service, not rebuilt here).
package com.bytedance.ads.convert.callback;

public interface BDConvertLifecycleCallback {
    void onInitSuccess();

    void onInitFailure(int reason, Throwable throwable);

    void onEventSendSuccess(String tag, String requestId);

    void onEventSendFailure(String tag, int reason, String requestId, Throwable throwable);

    void onOtherError(int errCode, Throwable throwable);
}
