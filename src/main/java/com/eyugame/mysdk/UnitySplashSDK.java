package com.eyugame.mysdk;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.unity3d.player.UnityPlayer;

/**
 * Shows the publisher's splash image over the player while the game starts.
 */
public class UnitySplashSDK {
    /** How long the splash stays over the player. */
    public static final long SHOW_MILLIS = 2000;
    private static final UnitySplashSDK _instance = new UnitySplashSDK();

    public static UnitySplashSDK getInstance() {
        return _instance;
    }

    public void onCreate(final UnityPlayer player, Bundle savedInstanceState) {
        final ImageView splash = new ImageView(player.getContext());
        splash.setImageResource(R.drawable.unity_splash);
        splash.setScaleType(ImageView.ScaleType.FIT_XY);
        player.addView(splash, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        player.postDelayed(new Runnable() {
            public void run() {
                player.removeView(splash);
            }
        }, SHOW_MILLIS);
    }
}
