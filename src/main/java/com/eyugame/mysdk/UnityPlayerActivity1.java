package com.eyugame.mysdk;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

/**
 * Base activity for the game. It sets no content view of its own: onCreate hands over to
 * CreateUnity, where a subclass builds its player (or leaves that for later).
 */
public abstract class UnityPlayerActivity1 extends Activity {
    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CreateUnity();
    }

    /** Builds the player; called at the end of onCreate. */
    public abstract void CreateUnity();

    /** Lets a subclass change the command line handed to the player. */
    protected String updateUnityCommandLineArguments(String cmdLine) {
        return cmdLine;
    }
}
