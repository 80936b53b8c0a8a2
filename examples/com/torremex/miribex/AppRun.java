/*
 * Walks through the app's first launch under Robolectric and prints what each step shows. It
 * launches PrivacyActivity, prints the policy dialog's text up to a marker and its two buttons,
 * then clicks the positive button. It builds MainActivity from the intent that click started. Next
 * it calls PlatformSDK and DomesticPay the way the game scripts do, and after each step it echoes
 * the new messages that TestHarness recorded for Unity.
 */
package com.torremex.miribex;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.miribex.sdk.DomesticPay;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start and the example (README): launches the app as the home screen does, taps 同意, then
 * does the game scripts' part. Run by name only; it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {
    /**
     * Number of TestHarness.unity() messages already printed; printUnity prints only the messages
     * past this count and then moves it to the end, so each step shows just its own messages.
     */
    private int shown;

    private void printUnity() {
        for (String message : TestHarness.unity().subList(shown, TestHarness.unity().size())) {
            System.out.println("  -> Unity: " + message);
        }
        shown = TestHarness.unity().size();
    }

    @Test
    public void run() throws Exception {
        PrivacyActivity privacy = PrivacyActivityTest.launch().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Takes the HTML that the dialog's WebView loaded and strips every tag with a regex,
        // leaving the plain text.
        String policy = shadowOf(PrivacyActivityTest.findWebView(dialog.getWindow().getDecorView()))
                .getLastLoadDataWithBaseURL().data.replaceAll("<[^>]*>", "").trim();
        System.out.println("Launched " + privacy.getComponentName().getClassName() + "; the dialog shows:");
        // Prints only the text before the 【特别提示】 marker, one indented line per run of newlines;
        // the marker must be present for substring to work.
        System.out.println("  " + String.join("\n  ", policy.substring(0, policy.indexOf("【特别提示】")).trim().split("\n+")));
        System.out.println("  [" + dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + "] ["
                + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText() + "]");

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper's pending tasks, so that the click's handler has started the next
        // activity before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(privacy).getNextStartedActivity();
        // MainActivity is created with the exact intent that the privacy screen started.
        MainActivity game = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        System.out.println("Tapped 同意; started " + next.getComponent().getClassName());
        System.out.println("getUniversalID() = " + game.getUniversalID());

        System.out.println("Game scripts:");
        PlatformSDK sdk = PlatformSDK.GetInstance();
        sdk.SetListener("PlatformListener");
        sdk.Init();
        // Prints what Init sent to Unity.
        printUnity();
        System.out.println("GetAndroidId() = \"" + sdk.GetAndroidId() + "\"");
        System.out.println("GetSubPackageChannel() = \"" + sdk.GetSubPackageChannel() + "\"");
        System.out.println("GetSubPackageSdkVersion() = \"" + sdk.GetSubPackageSdkVersion() + "\"");
        // Waits until the UnitySdk log holds the init success line before the register event is
        // reported.
        TestHarness.await(() -> TestHarness.logs("UnitySdk").contains("AppConvert onInitSuccess"));
        sdk.ReportRegisterEvent("phone");
        for (String log : TestHarness.logs("UnitySdk")) {
            System.out.println("  UnitySdk log: " + log);
        }

        System.out.println("DomesticPay.payWeChat(...)");
        DomesticPay.payWeChat("wx0000000000000000", "1900000109", "wx2014102720093955", "Sign=WXPay",
                "5K8264ILTKCH16CQ", "1412000000", "C380BEC2BFD727A4");
        // Waits for at least one Unity message past those already printed, which is the pay
        // result, before printing it.
        TestHarness.await(() -> TestHarness.unity().size() > shown);
        printUnity();

        System.out.println("DomesticPay.payAlipay(...)");
        // Moves the main looper clock 30 seconds ahead before payAlipay, as DomesticPayTest's
        // Alipay test also does.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        DomesticPay.payAlipay("app_id=2021000000000000&method=alipay.trade.app.pay&sign=x");
        TestHarness.await(() -> TestHarness.unity().size() > shown);
        printUnity();
    }
}
