package com.eyugame.mysdk;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

/**
 * Tells the game whether the screen has a notch, as the message NOTCH_MESSAGE with "true" or
 * "false". Before API 28 there is no cutout to read, so the answer is "false".
 */
public class NotchScreenManager {
    public static final String NOTCH_MESSAGE = "NotchScreen";
    private static final NotchScreenManager _instance = new NotchScreenManager();

    public static NotchScreenManager getInstance(Activity activity) {
        return _instance;
    }

    public void initCheckNotchScreen(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            AndroidToUnity.instance().SendSDKMessage(NOTCH_MESSAGE, "false");
            return;
        }
        final View decor = activity.getWindow().getDecorView();
        // The window's insets are known once the decor view is attached.
        decor.post(new Runnable() {
            public void run() {
                WindowInsets insets = decor.getRootWindowInsets();
                DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
                boolean hasNotch = cutout != null && !cutout.getBoundingRects().isEmpty();
                AndroidToUnity.instance().SendSDKMessage(NOTCH_MESSAGE, Boolean.toString(hasNotch));
            }
        });
    }
}
