/*
 * Tests DomesticPay's Alipay and WeChat paths under Robolectric by reading the messages it sends
 * to Unity through TestHarness. Each test starts from TestHarness.freshProcess(). The Alipay tests
 * swap PayTask.payV2's answer at run time with a ByteBuddy advice. The WeChat tests drive the
 * result callback directly or through WXPayEntryActivity. Each check waits for an
 * SDKEventHandle.OnPay message and compares the latest Unity message, whose status is 0, 1 or 2
 * and whose extra is a text.
 */
package com.miribex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.TorreMex.Miribex.wxapi.WXPayEntryActivity;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.torremex.miribex.MainActivity;
import com.torremex.miribex.TestHarness;
import com.unity3d.player.UnityPlayer;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import net.bytebuddy.ByteBuddy;
import net.bytebuddy.agent.ByteBuddyAgent;
import net.bytebuddy.asm.Advice;
import net.bytebuddy.dynamic.loading.ClassReloadingStrategy;
import net.bytebuddy.matcher.ElementMatchers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DomesticPayTest {
    /** Makes Alipay's payV2 answer a given result while one is set: test code only. */
    public static class AlipayAnswer {
        /**
         * The answer payV2 returns while this is non-null; volatile so that payV2 sees the test's
         * latest write on whatever thread runs it.
         */
        public static volatile Map<String, String> given;

        /**
         * Runs before payV2's body; returning a non-null map makes skipOn skip the real body, so
         * no real payment starts while an answer is set.
         */
        @Advice.OnMethodEnter(skipOn = Advice.OnNonDefaultValue.class)
        static Map<String, String> enter() {
            return given;
        }

        /**
         * Runs after payV2 whether its body ran or not; because readOnly is false, assigning
         * result replaces the value payV2 returns with the given answer.
         */
        @Advice.OnMethodExit
        static void exit(@Advice.Enter Map<String, String> answer,
                         @Advice.Return(readOnly = false) Map<String, String> result) {
            if (answer != null) {
                result = answer;
            }
        }

        /**
         * Redefines PayTask through the installed agent only while given is still null, then
         * builds the answer: resultStatus is the status under test, memo is memo_ plus that
         * status, and result is a fixed JSON text.
         */
        static void set(String status) {
            if (given == null) {
                ByteBuddyAgent.install();
                new ByteBuddy().redefine(PayTask.class)
                        .visit(Advice.to(AlipayAnswer.class).on(ElementMatchers.named("payV2")))
                        .make().load(PayTask.class.getClassLoader(), ClassReloadingStrategy.fromInstalledAgent());
            }
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", status);
            result.put("memo", "memo_" + status);
            result.put("result", "{\"code\":\"10000\"}");
            given = result;
        }
    }

    @Before
    public void setUp() throws Exception {
        TestHarness.freshProcess();
    }

    /**
     * Waits until any Unity message starts with SDKEventHandle.OnPay, then returns the newest
     * message, which need not be the one that matched.
     */
    private static String lastPayMessage() throws InterruptedException {
        TestHarness.await(() -> TestHarness.unity().stream().anyMatch(m -> m.startsWith("SDKEventHandle.OnPay")));
        return TestHarness.unity().get(TestHarness.unity().size() - 1);
    }

    @Test
    public void alipayWithNoAlipayAppFailsWithItsStatus() throws Exception {
        // With no answer set, the test expects status 2 and an extra that starts with 4000|.
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        DomesticPay.payAlipay("app_id=2021000000000000&biz_content=%7B%7D&sign=x");
        String message = lastPayMessage();
        assertTrue(message, message.startsWith("SDKEventHandle.OnPayFailed({\"status\":2,\"extra\":\"4000|"));
    }

    @Test
    public void alipayStatusesMapToSuccessCancelAndFailure() throws Exception {
        // Before any MainActivity exists, the call fails with activity_null, as the first
        // assertion shows.
        DomesticPay.payAlipay("order");
        assertEquals("SDKEventHandle.OnPayFailed({\"status\":2,\"extra\":\"activity_null|UnityPlayer.currentActivity is null\"})",
                lastPayMessage());

        Robolectric.buildActivity(MainActivity.class).setup();
        // Each row pairs a payV2 resultStatus with the expected message: 9000 gives OnPaySuccess
        // with the result JSON, 6001 gives OnPayCancel with the memo, and 8000 gives OnPayFailed
        // with status|memo.
        String[][] cases = {
                {"9000", "OnPaySuccess({\"status\":0,\"extra\":\"{\\\"code\\\":\\\"10000\\\"}\"})"},
                {"6001", "OnPayCancel({\"status\":1,\"extra\":\"memo_6001\"})"},
                {"8000", "OnPayFailed({\"status\":2,\"extra\":\"8000|memo_8000\"})"},
        };
        for (String[] c : cases) {
            ShadowLog.clear();
            AlipayAnswer.set(c[0]);
            DomesticPay.payAlipay("order");
            assertEquals("SDKEventHandle." + c[1], lastPayMessage());
        }
        // Clearing given lets later calls through to payV2's own body; the advice stays installed.
        AlipayAnswer.given = null;
    }

    @Test
    public void wechatMissingShowsAToastAndCancels() throws Exception {
        // With no WeChat app present, the call shows the toast and reports OnPayCancel with
        // wechat_not_installed; idle runs the posted work before the toast is read.
        Robolectric.buildActivity(MainActivity.class).setup();
        DomesticPay.payWeChat("wx0000000000000000", "1900000109", "wx201410272009395522657a690389285100",
                "Sign=WXPay", "5K8264ILTKCH16CQ2502SI8ZNMTM67VS", "1412000000", "C380BEC2BFD727A4B6845133519F3AD6");
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(DomesticPay.getWXApi());
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        assertEquals("SDKEventHandle.OnPayCancel({\"status\":1,\"extra\":\"wechat_not_installed\"})", lastPayMessage());
    }

    @Test
    public void wechatCallbackReachesUnityAndTheEntryActivityCloses() throws Exception {
        // Built before payWeChat has run in this process, the entry activity finishes at once.
        WXPayEntryActivity noApi = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        assertTrue(noApi.isFinishing());

        // With a current Unity activity set and payWeChat called, an entry activity started
        // afterwards stays open until a response arrives.
        UnityPlayer.currentActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DomesticPay.payWeChat("wx0000000000000000", "p", "prepay", "Sign=WXPay", "n", "1", "s");
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, new Intent()).setup().get();
        assertFalse(entry.isFinishing());

        // errCode 0 finishes the entry activity and yields OnPaySuccess with extra wechat_0.
        PayResp resp = new PayResp();
        resp.errCode = 0;
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
        assertEquals("SDKEventHandle.OnPaySuccess({\"status\":0,\"extra\":\"wechat_0\"})", lastPayMessage());
    }

    @Test
    public void wechatResultCodesMapToCancelAndFailure() throws Exception {
        // The result callback is called directly: -2 maps to cancel with the given text as extra,
        // and -1 maps to failure with code|text, where a null text prints as null.
        DomesticPay.onWeChatPayResult(-2, "user cancelled");
        assertEquals("SDKEventHandle.OnPayCancel({\"status\":1,\"extra\":\"user cancelled\"})", lastPayMessage());
        DomesticPay.onWeChatPayResult(-1, null);
        assertEquals("SDKEventHandle.OnPayFailed({\"status\":2,\"extra\":\"-1|null\"})", lastPayMessage());
    }
}
