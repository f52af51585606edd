/*
 * Stand-in for the publisher's SDK's result callback, which can't be had here.
 */
package com.sqwan.msdk.api;

import android.os.Bundle;

public interface SQResultListener {
    void onSuccess(Bundle data);

    void onFailture(int code, String msg);
}
