/*
 * These tests cover the game activity reached through the consent screen. enterGame launches the
 * launcher, clicks the dialog's positive button and idles the main looper. It then builds
 * MainActivity from the intent the launcher recorded. The tests check that the activity is
 * registered with PlatformSDK and UnityPlayer, that conversion init succeeds exactly once, that
 * the universal id survives a cleared process, and that InitAppConvert without an activity is not
 * retried.
 */
package com.torremex.miribex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void setUp() throws Exception {
        // Robolectric keeps static fields between tests, so the singletons and the activity would
        // otherwise leak from the previous test.
        TestHarness.freshProcess();
    }

    /** Consents on the launcher and starts the game activity it asks for. */
    public static MainActivity enterGame() {
        PrivacyActivity privacy = PrivacyActivityTest.launch().get();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs work the click queued on the main thread, so the start request is recorded before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(privacy).getNextStartedActivity();
        // Building from the recorded intent gives the game the same intent the launcher sent;
        // setup() runs create, start and resume.
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    @Test
    public void gameActivityRegistersWithTheSdksAndInitsAppConvertOnce() throws Exception {
        MainActivity game = enterGame();
        assertSame(game, PlatformSDK.GetInstance().activity);
        assertSame(game, UnityPlayer.currentActivity);
        // await idles the main looper every 20 ms for up to 15 s until the success line is logged.
        TestHarness.await(() -> TestHarness.logs("UnitySdk").contains("AppConvert onInitSuccess"));

        PlatformSDK.GetInstance().InitAppConvert();
        // Gives any asynchronous answer to the second call time to arrive before counting.
        Thread.sleep(200);
        assertEquals(1, Collections.frequency(TestHarness.logs("UnitySdk"), "AppConvert onInitSuccess"));
    }

    @Test
    public void universalIdIsOnePerInstallAcrossCallsAndLaunches() throws Exception {
        MainActivity first = enterGame();
        String id = first.getUniversalID();
        // 36 characters of hex digits and dashes, the length of a UUID string.
        assertTrue(id.matches("[0-9a-f-]{36}"));
        assertEquals(id, first.getUniversalID());

        TestHarness.freshProcess();
        // Built without the launcher's intent, after statics are cleared, so the id must come from
        // persisted storage.
        MainActivity relaunched = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(id, relaunched.getUniversalID());
    }

    @Test
    public void initAppConvertWithNoActivityGivesUpForGood() throws Exception {
        PlatformSDK sdk = PlatformSDK.GetInstance();
        sdk.InitAppConvert();
        assertTrue(TestHarness.logs("UnitySdk").contains("InitAppConvert aborted: no activity"));

        // get() without setup() skips onCreate, so only the explicit call below could start
        // conversion init.
        sdk.SetActivity(Robolectric.buildActivity(MainActivity.class).get());
        sdk.InitAppConvert();
        Thread.sleep(200);
        assertFalse(TestHarness.logs("UnitySdk").contains("AppConvert onInitSuccess"));
    }
}
