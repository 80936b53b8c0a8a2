/*
 * These tests cover the launcher consent screen. launch() resolves the launch intent through the
 * package manager, so the manifest's choice of launcher is itself checked. On first launch a
 * non-cancelable dialog shows the policy in a WebView over a black content view. Agree stores
 * PrivacyAccepted=true in the "PlayerPrefs" preferences and starts MainActivity. Quit stores false
 * and finishes without starting anything. Once consent is stored, a later launch skips the dialog
 * and goes straight to the game. enterGame in MainActivityTest reuses launch() and playerPrefs().
 */
package com.torremex.miribex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {
    /** Launches the manifest's launcher activity, as the home screen does. */
    public static ActivityController<PrivacyActivity> launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails if the manifest makes a different activity the launcher.
        assertEquals(PrivacyActivity.class.getName(), launcher.getComponent().getClassName());
        // Uses the resolved launcher intent, as the home screen would, rather than a bare intent.
        return Robolectric.buildActivity(PrivacyActivity.class, launcher).setup();
    }

    public static SharedPreferences playerPrefs() {
        // Consent lives in this preferences file under the key PrivacyAccepted.
        return RuntimeEnvironment.getApplication().getSharedPreferences("PlayerPrefs", Context.MODE_PRIVATE);
    }

    @Test
    public void firstLaunchShowsThePolicyDialogOverABlackWindow() {
        PrivacyActivity activity = launch().get();
        // The first child of the content frame is the view the activity set as its content.
        View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The cast assumes the background is a plain color drawable.
        assertEquals(Color.BLACK, ((ColorDrawable) content.getBackground()).getColor());

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Positive and negative labels are the agree and quit texts the activity sets.
        assertEquals("同意", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("退出", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // The WebView sits somewhere inside the dialog's own window, so the search starts from its
        // decor view.
        WebView web = findWebView(dialog.getWindow().getDecorView());
        // The policy is loaded as HTML through loadDataWithBaseURL, and the text must contain the
        // policy title.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("隐私政策"));

        // Back must not dismiss the dialog; consent can only be given or refused through the
        // buttons.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void agreeStoresConsentAndStartsTheGame() {
        PrivacyActivity activity = launch().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets work posted by the click run before the preferences and the started intent are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(playerPrefs().getBoolean("PrivacyAccepted", false));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The launcher finishes itself once it has handed off to the game.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void quitStoresRefusalAndLeavesWithoutTheGame() {
        PrivacyActivity activity = launch().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // contains() together with a default of true shows that an explicit false was written, not
        // merely that the key is absent.
        assertTrue(playerPrefs().contains("PrivacyAccepted"));
        assertFalse(playerPrefs().getBoolean("PrivacyAccepted", true));
        // Refusing starts no activity at all.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterLaunchAfterConsentGoesStraightIntoTheGame() {
        // commit() writes synchronously, so the activity sees consent when it is created.
        playerPrefs().edit().putBoolean("PrivacyAccepted", true).commit();
        PrivacyActivity activity = launch().get();

        // No dialog was created during this test, which shows the consent check comes before the
        // dialog is built.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * Depth-first search of the view tree; returns the first WebView found, or null if there is
     * none.
     */
    public static WebView findWebView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
