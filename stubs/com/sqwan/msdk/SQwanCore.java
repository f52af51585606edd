/*
 * Stand-in for the publisher's sign-in and billing SDK, which can't be had here. It logs each call
 * under the tag "SQwanCore" and keeps the arguments of the last call of each member, listeners
 * included, so that a test can read them and fire a listener as the SDK would. Requests answer
 * onSuccess at once, a sign-in with a fresh token each time; pay answers unpaid unless a test's own
 * call has set it paid, and a test's own call can make any request answer a failure.
 */
package com.sqwan.msdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;

import com.sqwan.msdk.api.SQResultListener;
import com.sqwan.msdk.api.tool.IScreenshotListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class SQwanCore {
    private static SQwanCore instance = new SQwanCore();

    /** The arguments of the last call of each member, by the member's name. */
    public final Map<String, Object[]> calls = new HashMap<String, Object[]>();
    private final Map<String, Object[]> failures = new HashMap<String, Object[]>();
    private boolean paid = false;
    private int signIns = 0;

    public static SQwanCore getInstance() {
        return instance;
    }

    /** A test's own call: a new stand-in with no calls kept and the default answers. */
    public static void reset() {
        instance = new SQwanCore();
    }

    /** A test's own call: the request named (a member's name, or a feature's) answers onFailture. */
    public void failWith(String request, int code, String msg) {
        failures.put(request, new Object[]{code, msg});
    }

    /** A test's own call: pay answers onSuccess. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    private void call(String name, Object... args) {
        calls.put(name, args);
        Log.i("SQwanCore", name + " " + Arrays.deepToString(args));
    }

    private void answer(String request, SQResultListener listener, Bundle data) {
        Object[] failure = failures.get(request);
        if (failure != null) {
            listener.onFailture((Integer) failure[0], (String) failure[1]);
        } else {
            listener.onSuccess(data);
        }
    }

    private Bundle account() {
        Bundle data = new Bundle();
        data.putString("token", "token" + (++signIns));
        data.putString("gid", "1001");
        data.putString("pid", "1");
        return data;
    }

    public void init(Context context, String appKey, SQResultListener listener) {
        call("init", context, appKey, listener);
        answer("init", listener, new Bundle());
    }

    public void performFeature(Activity activity, String type, Object data, SQResultListener listener) {
        call("performFeature", activity, type, data, listener);
        answer(type, listener, new Bundle());
    }

    public void login(Activity activity, SQResultListener listener) {
        call("login", activity, listener);
        answer("login", listener, account());
    }

    public void changeAccount(Activity activity, SQResultListener listener) {
        call("changeAccount", activity, listener);
        answer("changeAccount", listener, account());
    }

    public void pay(Activity activity, String outOrderID, String productName, String priceName, String zoneID,
                    String serverID, String dext, String playerId, String playerName, int level, float price,
                    int dradio, SQResultListener listener) {
        call("pay", activity, outOrderID, productName, priceName, zoneID, serverID, dext, playerId, playerName,
                level, price, dradio, listener);
        if (paid) {
            answer("pay", listener, new Bundle());
        } else {
            listener.onFailture(-1, "unpaid");
        }
    }

    public void showExitDailog(Activity activity, SQResultListener listener) {
        call("showExitDailog", activity, listener);
        answer("showExitDailog", listener, new Bundle());
    }

    public void joinLiveRadioRoom(Bundle data, SQResultListener listener) {
        call("joinLiveRadioRoom", data, listener);
        answer("joinLiveRadioRoom", listener, new Bundle());
    }

    public void setSwitchAccountListener(SQResultListener listener) {
        call("setSwitchAccountListener", listener);
    }

    public void setBackToGameLoginListener(SQResultListener listener) {
        call("setBackToGameLoginListener", listener);
    }

    public void setScreenshotListener(IScreenshotListener listener) {
        call("setScreenshotListener", listener);
    }

    public void setLiveRadioDestroyCallback(SQResultListener listener) {
        call("setLiveRadioDestroyCallback", listener);
    }

    public void setLiveRadioVoiceChangeCallback(SQResultListener listener) {
        call("setLiveRadioVoiceChangeCallback", listener);
    }

    public void creatRoleInfo(HashMap<String, String> info) {
        call("creatRoleInfo", info);
    }

    public void submitRoleInfo(HashMap<String, String> info) {
        call("submitRoleInfo", info);
    }

    public void upgradeRoleInfo(HashMap<String, String> info) {
        call("upgradeRoleInfo", info);
    }

    public void showUAgreement(Activity activity) {
        call("showUAgreement", activity);
    }

    public void showSQWebDialog(String url) {
        call("showSQWebDialog", url);
    }

    public Resources getResources(Resources resources) {
        return resources;
    }

    public ClassLoader getClassLoader(ClassLoader classLoader) {
        return classLoader;
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        call("startActivityForResult", intent, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        call("onActivityResult", requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        call("onRequestPermissionsResult", requestCode, permissions, grantResults);
    }

    public void onNewIntent(Intent intent) {
        call("onNewIntent", intent);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        call("onConfigurationChanged", newConfig);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        call("onWindowFocusChanged", hasFocus);
    }

    public void onStart() {
        call("onStart");
    }

    public void onRestart() {
        call("onRestart");
    }

    public void onResume() {
        call("onResume");
    }

    public void onPause() {
        call("onPause");
    }

    public void onStop() {
        call("onStop");
    }

    public void onDestroy() {
        call("onDestroy");
    }
}
