/*
 * These tests drive the PlatformSDK singleton's bridge methods directly, without going through the
 * launcher. Each test resets process statics and then fetches the singleton. Messages to Unity are
 * read back as logs under UnityPlayer.TAG. The tests check that Init reaches the named listener
 * and that the login and pay calls send nothing. They also read the sub-package channel from the
 * installed APK's zip comment and the Android id from secure settings, and check that register
 * events are forwarded once conversion init has succeeded.
 */
package com.torremex.miribex;

import static org.junit.Assert.assertEquals;

import android.provider.Settings;

import com.bytedance.hume.readapk.HumeSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlatformSDKTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private PlatformSDK sdk;

    @Before
    public void setUp() throws Exception {
        TestHarness.freshProcess();
        sdk = PlatformSDK.GetInstance();
    }

    @Test
    public void initReachesTheListenerAndTheChannelNoOpsSendNothing() {
        sdk.SetListener("GameRoot");
        sdk.Init();
        // The listener name set by SetListener prefixes the method sent to Unity, as
        // "GameRoot._initSuccess()".
        assertEquals(Collections.singletonList("GameRoot._initSuccess()"), TestHarness.unity());

        sdk.Login();
        sdk.Logout();
        sdk.Pay("{\"goodsID\":\"1\"}");
        sdk.RestorePays();
        // Still only the init message: Login, Logout, Pay and RestorePays add nothing.
        assertEquals(1, TestHarness.unity().size());
    }

    @Test
    public void subPackageChannelIsReadFromTheInstalledApk() throws Exception {
        // With no activity yet, the channel is an empty string, not null.
        assertEquals("", sdk.GetSubPackageChannel());

        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The default APK path gives no channel, which is still reported as an empty string.
        assertEquals("", sdk.GetSubPackageChannel());

        File apk = folder.newFile("base.apk");
        // The smallest zip that carries a comment; the channel reader returns that comment
        // trimmed.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.setComment("bytedance_7001");
        }
        // The SDK reads the APK path through the activity's application info, so pointing
        // sourceDir at the test zip redirects it.
        game.getApplicationInfo().sourceDir = apk.getPath();
        assertEquals("bytedance_7001", sdk.GetSubPackageChannel());
        assertEquals(HumeSDK.getVersion(), sdk.GetSubPackageSdkVersion());
    }

    @Test
    public void androidIdComesFromSecureSettings() {
        // With no activity to reach a content resolver, the id is an empty string.
        assertEquals("", sdk.GetAndroidId());
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Written into Robolectric's settings provider, which the SDK then reads back.
        Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        assertEquals("9774d56d682e549c", sdk.GetAndroidId());
    }

    @Test
    public void registerEventReachesTheConversionSdkAfterInit() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Register events are answered only after init has registered its callback, so the test
        // waits for init's success line.
        TestHarness.await(() -> TestHarness.logs("UnitySdk").contains("AppConvert onInitSuccess"));

        sdk.ReportRegisterEvent("phone");
        // A null method must arrive as "register:", so PlatformSDK turns null into an empty string
        // before reporting.
        sdk.ReportRegisterEvent(null);
        // Takes the third space-separated word of each success line, for example "register:phone"
        // from "AppConvert onEventSendSuccess register:phone …".
        String[] sent = TestHarness.logs("UnitySdk").stream()
                .filter(m -> m.startsWith("AppConvert onEventSendSuccess"))
                .map(m -> m.split(" ")[2]).toArray(String[]::new);
        assertEquals(Arrays.asList("register:phone", "register:"), Arrays.asList(sent));
    }
}
