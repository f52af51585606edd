package com.eyugame.mysdk;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

/**
 * The game's player view, built on the activity that hosts it.
 */
public class UnityPlayer1 extends UnityPlayer {
    public UnityPlayer1(Activity activity, UnityPlayerActivity1 host) {
        super(activity);
    }
}
