/*
 * Application class that takes all of its behaviour from SQApplication.
 */
package com.evdelin;

import com.sqwan.msdk.SQApplication;

public class SDKApplication extends SQApplication {
}
