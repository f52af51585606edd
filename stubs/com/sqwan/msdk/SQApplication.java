/*
 * Stand-in for the publisher's SDK's application class, which can't be had here: a plain
 * Application.
 */
package com.sqwan.msdk;

import android.app.Application;

public class SQApplication extends Application {
}
