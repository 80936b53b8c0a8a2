/*
 * Receives WeChat SDK callbacks. Each launching or new intent is handed to the shared API from
 * DomesticPay, with this activity as the handler. A response is forwarded to
 * DomesticPay.onWeChatPayResult, and then the screen closes. If the API is null or handling throws
 * during creation, the activity finishes at once.
 */
package com.TorreMex.Miribex.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.miribex.sdk.DomesticPay;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
  private static final String TAG = "WXPayEntryActivity";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    try {
      if (DomesticPay.getWXApi() != null) {
        DomesticPay.getWXApi().handleIntent(getIntent(), this);
      } else {
        Log.e(TAG, "wxapi is null");
        finish();
      }
    } catch (Exception e) {
      Log.e(TAG, "handleIntent exception", e);
      finish();
    }
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // setIntent keeps getIntent in step with the latest delivery; unlike onCreate, a null API here
    // leaves the activity open.
    setIntent(intent);
    try {
      if (DomesticPay.getWXApi() != null) {
        DomesticPay.getWXApi().handleIntent(intent, this);
      }
    } catch (Exception e) {
      Log.e(TAG, "onNewIntent exception", e);
      finish();
    }
  }

  @Override
  public void onReq(BaseReq req) {
  }

  @Override
  public void onResp(BaseResp resp) {
    // A null response skips the forwarding but still finishes the activity below.
    if (resp != null) {
      try {
        DomesticPay.onWeChatPayResult(resp.errCode, resp.errStr);
      } catch (Exception e) {
        Log.e(TAG, "onResp exception", e);
      }
    }
    finish();
    // Zero for both animations makes the close happen without a visible transition.
    overridePendingTransition(0, 0);
  }
}
