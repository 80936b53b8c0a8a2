/*
 * Bridges Unity script calls to native Android services through one lazily created instance.
 * Results go back to Unity with UnitySendMessage, addressed to the object named by SetListener.
 * The activity from SetActivity is preferred, with UnityPlayer.currentActivity as the fallback,
 * for reading the package channel and the Android ID and for starting the conversion SDK, which
 * InitAppConvert starts once on a background thread. Login, Logout, Pay and RestorePays only log
 * or do nothing, while Init reports success straight away.
 */
package com.torremex.miribex;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformSDK {
    private static PlatformSDK _instance;

    /**
     * Created on the first call and reused afterwards, so MainActivity and Unity-side callers
     * share the same activity, listener and init flag.
     */
    public static PlatformSDK GetInstance() {
        if (_instance == null) {
            _instance = new PlatformSDK();
        }
        return _instance;
    }

    public Activity activity;
    /**
     * Name of the Unity GameObject that receives messages; set it with SetListener before any
     * send.
     */
    String listenerName;

    public void SetActivity(Activity activity) {
        this.activity = activity;
    }

    public void SetListener(String listenerName) {
        this.listenerName = listenerName;
    }

    public void sendMessageToUnity(String method, String msg) {
        UnityPlayer.UnitySendMessage(this.listenerName, method, msg);
    }

    public void sendMessageToUnity(String method) {
        UnityPlayer.UnitySendMessage(this.listenerName, method, "");
    }

    private void OnInitSuccess() {
        this.sendMessageToUnity("_initSuccess");
    }

    /**
     * Wraps the text as JSON: "timeout" becomes {"msg":"timeout"} sent to _initFailed. If building
     * the JSON throws, nothing is sent.
     */
    private void OnInitFailed(String message) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("msg", message);
            this.sendMessageToUnity("_initFailed", jsonObject.toString());
        } catch (JSONException e) {
        }
    }

    /**
     * Reports success to Unity right after logging, without any further setup.
     */
    public void Init() {
        android.util.Log.w("UnitySdk", "PlatformSDK.Init is a no-op on isleblackcn");
        this.OnInitSuccess();
    }

    public void Login() {
        android.util.Log.w("UnitySdk", "PlatformSDK.Login is a no-op on isleblackcn");
    }

    public void Logout() {
    }

    public void Pay(String info) {
        android.util.Log.w("UnitySdk", "PlatformSDK.Pay is a no-op on isleblackcn");
    }

    public void RestorePays() {
    }

    // 读取 APK 中的子包渠道号
    public String GetSubPackageChannel() {
        try {
            // An explicitly set activity wins; with neither available, the channel is an empty
            // string.
            Activity act = this.activity != null ? this.activity : UnityPlayer.currentActivity;
            if (act == null) {
                return "";
            }
            String channel = com.bytedance.hume.readapk.HumeSDK.getChannel(act);
            android.util.Log.i("UnitySdk", "GetSubPackageChannel:" + channel);
            // Null from HumeSDK becomes "", and any Throwable also yields "", so callers only need
            // to test for empty.
            return channel == null ? "" : channel;
        } catch (Throwable e) {
            android.util.Log.e("UnitySdk", "GetSubPackageChannel failed:" + e.getMessage());
            return "";
        }
    }

    public String GetSubPackageSdkVersion() {
        try {
            // Any Throwable gives an empty string instead of a version.
            return com.bytedance.hume.readapk.HumeSDK.getVersion();
        } catch (Throwable e) {
            return "";
        }
    }

    // 只初始化一次转化 SDK，并在后台线程中执行；失败只记录日志
    private volatile boolean appConvertInitStarted = false;

    public void InitAppConvert() {
        // Returns at once on every call after the first; volatile makes the flag written on one
        // thread visible to others.
        if (this.appConvertInitStarted) {
            return;
        }
        // The flag is set before the activity check, so a call that aborts for lack of an activity
        // still blocks all later calls.
        this.appConvertInitStarted = true;

        final Activity act = this.activity != null ? this.activity : UnityPlayer.currentActivity;
        if (act == null) {
            android.util.Log.e("UnitySdk", "InitAppConvert aborted: no activity");
            return;
        }
        // The application context is captured for the worker thread, while the activity itself is
        // also passed to init.
        final android.content.Context ctx = act.getApplicationContext();

        // Init runs off the calling thread; its outcome shows only in logs, through the callbacks
        // below or the catch.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    com.bytedance.ads.convert.config.BDConvertConfig config =
                            new com.bytedance.ads.convert.config.BDConvertConfig();
                    // SDK-internal logging is off; the callbacks below log under the UnitySdk tag
                    // instead.
                    config.setEnableLog(false);
                    config.setLifecycleCallback(new com.bytedance.ads.convert.callback.BDConvertLifecycleCallback() {
                        @Override
                        public void onInitSuccess() {
                            android.util.Log.i("UnitySdk", "AppConvert onInitSuccess");
                        }

                        @Override
                        public void onInitFailure(int reason, Throwable throwable) {
                            android.util.Log.e("UnitySdk", "AppConvert onInitFailure reason=" + reason, throwable);
                        }

                        @Override
                        public void onEventSendSuccess(String tag, String requestId) {
                            android.util.Log.i("UnitySdk", "AppConvert onEventSendSuccess " + tag + " requestId=" + requestId);
                        }

                        @Override
                        public void onEventSendFailure(String tag, int reason, String requestId, Throwable throwable) {
                            android.util.Log.e("UnitySdk", "AppConvert onEventSendFailure " + tag + " reason=" + reason + " requestId=" + requestId, throwable);
                        }

                        @Override
                        public void onOtherError(int errCode, Throwable throwable) {
                            android.util.Log.e("UnitySdk", "AppConvert onOtherError reason=" + errCode, throwable);
                        }
                    });
                    com.bytedance.ads.convert.BDConvert.INSTANCE.init(ctx, config, act);
                } catch (Throwable e) {
                    android.util.Log.e("UnitySdk", "InitAppConvert failed:" + e.getMessage());
                }
            }
        }).start();
    }

    // 返回 Settings.Secure.ANDROID_ID，取不到时返回空串
    public String GetAndroidId() {
        try {
            Activity act = this.activity != null ? this.activity : UnityPlayer.currentActivity;
            if (act == null) {
                return "";
            }
            // A null from Settings.Secure becomes "", as does any exception, so the caller always
            // gets a string.
            String id = android.provider.Settings.Secure.getString(act.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Throwable e) {
            android.util.Log.e("UnitySdk", "GetAndroidId failed:" + e.getMessage());
            return "";
        }
    }

    // 上报注册事件
    public void ReportRegisterEvent(String eventName) {
        try {
            // A null name is sent as "", so the report is still made; any failure is only logged.
            String name = eventName == null ? "" : eventName;
            com.bytedance.ads.convert.event.ConvertReportHelper.onEventRegister(name, true);
        } catch (Throwable e) {
            android.util.Log.e("UnitySdk", "ReportRegisterEvent failed:" + e.getMessage());
        }
    }
}
