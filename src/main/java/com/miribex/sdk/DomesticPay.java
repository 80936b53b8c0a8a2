/*
 * Starts Alipay and WeChat payments for a Unity game and reports each outcome to the Unity object
 * "SDKEventHandle" as JSON with status 0 (success), 1 (cancel) or 2 (failure). Alipay runs its
 * blocking pay call on a new thread and posts the result map to a main-looper Handler, which picks
 * the notify method from the status code. WeChat sends a PayReq through the static IWXAPI, and its
 * outcome is reported only when onWeChatPayResult is later called with the response code. getWXApi
 * returns null until payWeChat has created the instance.
 */
package com.miribex.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unity3d.player.UnityPlayer;

import java.util.Map;

import org.json.JSONObject;

public class DomesticPay {
    private static final String UNITY_TARGET = "SDKEventHandle";
    private static final String TAG = "DomesticPay";

    /**
     * Replaced by each payWeChat call that gets past the activity check; getWXApi hands out
     * whichever instance was created last.
     */
    private static IWXAPI wxApi;

    /** 调起支付宝支付，结果在主线程回传给 Unity */
    public static void payAlipay(final String orderString) {
        try {
            final Activity activity = UnityPlayer.currentActivity;
            if (activity == null) {
                Log.e(TAG, "current activity is null");
                notifyPayFailed("activity_null", "UnityPlayer.currentActivity is null");
                return;
            }

            // Bound to the main looper, so results from the worker thread reach Unity on the UI
            // thread regardless of the caller's thread.
            final Handler handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    // Only what == 1 carries a result map, and the worker thread below sends
                    // exactly that.
                    if (msg.what != 1) return;
                    @SuppressWarnings("unchecked")
                    Map<String, String> result = (Map<String, String>) msg.obj;
                    if (result == null) {
                        notifyPayFailed("result_null", "Alipay result is null");
                        return;
                    }
                    String resultStatus = result.get("resultStatus");
                    String memo = result.get("memo");
                    // "9000" reports success with the "result" entry, "6001" reports cancel with
                    // memo, and any other status, even a missing one, reports failure: a null
                    // status with memo "m" gives extra "null|m".
                    if ("9000".equals(resultStatus)) {
                        notifyPaySuccess(result.get("result"));
                    } else if ("6001".equals(resultStatus)) {
                        notifyPayCancel(memo);
                    } else {
                        notifyPayFailed(resultStatus, memo);
                    }
                }
            };

            // payV2 blocks until the Alipay flow returns, so it must not run on the calling
            // thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        PayTask alipay = new PayTask(activity);
                        Map<String, String> result = alipay.payV2(orderString, true);
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = result;
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        Log.e(TAG, "alipay payV2 exception", e);
                        // Failures here are reported straight from the worker thread, not through
                        // the main-looper handler.
                        notifyPayFailed("exception", e.getMessage());
                    }
                }
            }).start();
        } catch (Exception e) {
            Log.e(TAG, "payAlipay exception", e);
            notifyPayFailed("exception", e.getMessage());
        }
    }

    /** 调起微信支付 */
    public static void payWeChat(String appId, String partnerId, String prepayId,
                                 String packageValue, String nonceStr, String timeStamp, String sign) {
        try {
            final Activity activity = UnityPlayer.currentActivity;
            if (activity == null) {
                Log.e(TAG, "current activity is null");
                notifyPayFailed("activity_null", "UnityPlayer.currentActivity is null");
                return;
            }

            wxApi = WXAPIFactory.createWXAPI(activity, appId, true);
            wxApi.registerApp(appId);

            // A missing WeChat app shows a toast on the UI thread and is reported as a cancel with
            // extra "wechat_not_installed", not as a failure.
            if (!wxApi.isWXAppInstalled()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "请先安装微信", Toast.LENGTH_SHORT).show();
                    }
                });
                notifyPayCancel("wechat_not_installed");
                return;
            }

            PayReq req = new PayReq();
            req.appId = appId;
            req.partnerId = partnerId;
            req.prepayId = prepayId;
            req.packageValue = packageValue;
            req.nonceStr = nonceStr;
            req.timeStamp = timeStamp;
            req.sign = sign;

            boolean sent = wxApi.sendReq(req);
            // A true result sends nothing to Unity here; the outcome only arrives through
            // onWeChatPayResult.
            if (!sent) {
                Log.e(TAG, "wxapi sendReq failed");
                notifyPayFailed("send_req_failed", "IWXAPI.sendReq returned false");
            }
        } catch (Exception e) {
            Log.e(TAG, "payWeChat exception", e);
            notifyPayFailed("exception", e.getMessage());
        }
    }

    /** 处理微信支付结果码：0 成功，-2 取消，其余失败 */
    public static void onWeChatPayResult(int errCode, String extra) {
        if (errCode == BaseResp.ErrCode.ERR_OK) {
            // The extra is always "wechat_0" here, since this branch only runs for ERR_OK.
            notifyPaySuccess("wechat_" + errCode);
        } else if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            notifyPayCancel(extra);
        } else {
            notifyPayFailed(String.valueOf(errCode), extra);
        }
    }

    public static IWXAPI getWXApi() {
        return wxApi;
    }

    // ===================== UnitySendMessage =====================

    private static void notifyPaySuccess(String extra) {
        sendUnity("OnPaySuccess", jsonResult(0, extra));
    }

    private static void notifyPayCancel(String extra) {
        sendUnity("OnPayCancel", jsonResult(1, extra));
    }

    private static void notifyPayFailed(String business, String detail) {
        // Strings are concatenated, so a null part becomes "null": ("exception", null) gives
        // "exception|null".
        String extra = business + "|" + detail;
        sendUnity("OnPayFailed", jsonResult(2, extra));
    }

    /** 统一结果 JSON：{"status":0/1/2,"extra":"..."} */
    private static String jsonResult(int status, String extra) {
        try {
            JSONObject o = new JSONObject();
            o.put("status", status);
            // A null extra becomes "" so the "extra" key is always present.
            o.put("extra", extra == null ? "" : extra);
            return o.toString();
        } catch (Exception e) {
            // Hand-built fallback with an empty extra, so Unity still receives the status if JSON
            // building throws.
            return "{\"status\":" + status + ",\"extra\":\"\"}";
        }
    }

    private static void sendUnity(String method, String msg) {
        try {
            // Errors are logged and swallowed, so a failed send never propagates into the payment
            // paths that call it.
            UnityPlayer.UnitySendMessage(UNITY_TARGET, method, msg);
        } catch (Exception e) {
            Log.e(TAG, "UnitySendMessage failed", e);
        }
    }
}
