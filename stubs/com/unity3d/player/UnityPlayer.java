/*
 * Stand-in for the Unity engine's player view, which can't be had here. It renders nothing: it
 * logs what the activity hands it under the tag "UnityPlayer", and logs each message sent to the
 * game under the tag "Unity" as "gameObject/method: message", so a run shows what the game receives.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;

    public UnityPlayer(Context context) {
        super(context);
        if (context instanceof Activity) {
            currentActivity = (Activity) context;
        }
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "/" + method + ": " + message);
    }

    private void handed(String what) {
        Log.i("UnityPlayer", what);
    }

    public void newIntent(Intent intent) {
        handed("newIntent");
    }

    public void destroy() {
        handed("destroy");
    }

    public void pause() {
        handed("pause");
    }

    public void resume() {
        handed("resume");
    }

    public void lowMemory() {
        handed("lowMemory");
    }

    public void configurationChanged(Configuration configuration) {
        handed("configurationChanged");
    }

    public void windowFocusChanged(boolean hasFocus) {
        handed("windowFocusChanged " + hasFocus);
    }

    public boolean injectEvent(InputEvent event) {
        handed("injectEvent " + event.getClass().getSimpleName());
        return true;
    }
}
