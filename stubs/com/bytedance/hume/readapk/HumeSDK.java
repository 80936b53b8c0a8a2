// Stand-in for the sub-package channel reader (not served by any registry here). The channel is
// the comment that channel packaging writes into the installed APK's zip file.
package com.bytedance.hume.readapk;

import android.content.Context;

import java.io.IOException;
import java.util.zip.ZipFile;

public class HumeSDK {
    public static String getVersion() {
        return "1.0.0";
    }

    /** The installed APK's zip comment, trimmed; null when the APK has none or can't be read. */
    public static String getChannel(Context context) {
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            String comment = apk.getComment();
            return comment == null || comment.trim().isEmpty() ? null : comment.trim();
        } catch (IOException e) {
            return null;
        }
    }
}
