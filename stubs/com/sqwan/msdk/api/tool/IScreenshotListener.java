/*
 * Stand-in for the publisher's SDK's screenshot callback, which can't be had here.
 */
package com.sqwan.msdk.api.tool;

import android.graphics.Bitmap;

public interface IScreenshotListener {
    Bitmap createScreenshot();
}
