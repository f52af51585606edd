package com.eyugame.mysdk;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Sends the SDK's answers to the game, and converts between JSON text and maps.
 */
public class AndroidToUnity {
    /** The game object in the Unity scene that receives every SDK message. */
    public static final String GAME_OBJECT = "SDKManager";
    private static final AndroidToUnity _instance = new AndroidToUnity();

    public static AndroidToUnity instance() {
        return _instance;
    }

    /** Calls the game object's method named name with data. */
    public void SendSDKMessage(String name, String data) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, name, data);
    }

    public static String JSONStringer(HashMap<String, String> info) {
        return new JSONObject(info).toString();
    }

    /** Parses text as a JSON object; text that is not one gives an empty object. */
    public static JSONObject StringToJsonObject(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException | NullPointerException e) {
            Log.i("AndroidToUnity", "not a JSON object: " + text);
            return new JSONObject();
        }
    }
}
