package com.torremex.xanadulib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The game's own SDK. It holds the activity that hosts the game and gives this install one
 * universal ID, made once and kept in the app's SharedPreferences.
 */
public class MiribexSDK implements IMiribexSDK {
    private static final String PREFS = "MiribexSDK";
    private static final String KEY_UNIVERSAL_ID = "UniversalID";

    private static MiribexSDK _instance;

    public static MiribexSDK GetInstance() {
        if (_instance == null) {
            _instance = new MiribexSDK();
        }
        return _instance;
    }

    private Activity activity;

    public void SetActivity(Activity activity) {
        this.activity = activity;
    }

    public void onCreate() {
    }

    @Override
    public synchronized String getUniversalID() {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_UNIVERSAL_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_UNIVERSAL_ID, id).apply();
        }
        return id;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onResume() {
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }
}
