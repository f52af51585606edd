/*
 * Activity with no layout whose initCallBack opens SDKActivity on "success" and ends the process
 * with System.exit(0) for any other value, including null.
 */
package com.evdelin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SecondActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    public void initCallBack(String data) {
        if ("success".equals(data)) {
            Intent intent = new Intent();
            intent.setClass(SecondActivity.this, SDKActivity.class);
            startActivity(intent);
        } else {
            System.exit(0);
        }
    }
}
