/*
 * Unity host activity that forwards creation, activity results, resume and focus changes to the
 * MiribexSDK singleton, and answers getUniversalID from it. At startup it also gives PlatformSDK
 * this activity and starts that class's conversion SDK setup.
 */
package com.torremex.miribex;

import android.content.Intent;
import android.os.Bundle;

import com.torremex.xanadulib.IMiribexSDK;
import com.torremex.xanadulib.MiribexSDK;
import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity implements IMiribexSDK {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The SDK singleton receives this activity before super.onCreate runs, and its own
        // onCreate is called only after the Unity base class has finished.
        MiribexSDK.GetInstance().SetActivity(this);
        super.onCreate(savedInstanceState);
        MiribexSDK.GetInstance().onCreate();

        // 启动时初始化转化 SDK
        PlatformSDK.GetInstance().SetActivity(this);
        // SetActivity must come first so InitAppConvert uses this activity rather than falling
        // back to UnityPlayer.currentActivity.
        PlatformSDK.GetInstance().InitAppConvert();
    }

    @Override
    public String getUniversalID() {
        return MiribexSDK.GetInstance().getUniversalID();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MiribexSDK.GetInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MiribexSDK.GetInstance().onResume();
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MiribexSDK.GetInstance().onWindowFocusChanged(hasFocus);
    }
}
