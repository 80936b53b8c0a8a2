package com.torremex.miribex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.ads.convert.BDConvert;
import com.miribex.sdk.DomesticPay;
import com.torremex.xanadulib.MiribexSDK;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.robolectric.shadows.ShadowLog;

/** Test helpers: a fresh process state, and what reached Unity or a log tag. */
public final class TestHarness {
    private TestHarness() {
    }

    /** Robolectric keeps static fields between tests; a new app process starts without them. */
    public static void freshProcess() throws Exception {
        clear(PlatformSDK.class, "_instance", null);
        clear(MiribexSDK.class, "_instance", null);
        clear(DomesticPay.class, "wxApi", null);
        clear(BDConvert.class, "config", BDConvert.INSTANCE);
        UnityPlayer.currentActivity = null;
    }

    private static void clear(Class<?> type, String name, Object owner) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, null);
    }

    public static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    public static List<String> unity() {
        return logs(UnityPlayer.TAG);
    }

    /** Runs the main looper until the condition holds, as the app's main thread would. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
