package com.evdelin;

import com.eyugame.mysdk.AndroidToUnity;
import com.eyugame.mysdk.JavaContext;
import com.sqwan.msdk.SQwanCore;
import com.sqwan.msdk.api.SQResultListener;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Test helpers: what the game receives, the SDK stand-in's kept calls, and SQWanUtil's state. */
final class Game {
    private Game() {
    }

    /** Every payload the game received as the message name, in order. */
    static List<String> received(String name) {
        String prefix = AndroidToUnity.GAME_OBJECT + "/" + name + ": ";
        List<String> payloads = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            if (item.msg.startsWith(prefix)) {
                payloads.add(item.msg.substring(prefix.length()));
            }
        }
        return payloads;
    }

    /** The only payload of that name, as JSON. */
    static JSONObject json(String name) throws Exception {
        List<String> payloads = received(name);
        if (payloads.size() != 1) {
            throw new AssertionError(name + " received " + payloads);
        }
        return new JSONObject(payloads.get(0));
    }

    /** Lines the player stand-in logged for what the activity handed it. */
    static List<String> playerCalls() {
        List<String> calls = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            calls.add(item.msg);
        }
        return calls;
    }

    static Object[] sdkCall(String member) {
        return SQwanCore.getInstance().calls.get(member);
    }

    static SQResultListener sdkListener(String member) {
        return (SQResultListener) sdkCall(member)[0];
    }

    /** A fresh SDK stand-in and SQWanUtil's static state as at process start. */
    static void reset() throws Exception {
        SQwanCore.reset();
        JavaContext.hasCreate = false;
        set("sdk_init", 0);
        set("sdk_logout", false);
        set("token", "");
        set("gid", "");
        set("pid", "");
        set("authCheck", 0);
    }

    static void set(String field, Object value) throws Exception {
        Field f = SQWanUtil.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** SDKActivity as Android launches it; SQWanUtil then works on it. */
    static SDKActivity launch() {
        return Robolectric.buildActivity(SDKActivity.class).setup().get();
    }
}
