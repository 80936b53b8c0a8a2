// Stand-in for the Unity engine's UnityPlayer (the engine is not rebuilt here). It holds the
// current activity and logs every message sent to the game's scripts, which are not here.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static final String TAG = "Unity";

    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i(TAG, gameObject + "." + method + "(" + message + ")");
    }
}
