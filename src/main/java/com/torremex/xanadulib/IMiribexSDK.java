package com.torremex.xanadulib;

/**
 * What the game's scripts ask of the activity that hosts the SDK.
 */
public interface IMiribexSDK {
    String getUniversalID();
}
