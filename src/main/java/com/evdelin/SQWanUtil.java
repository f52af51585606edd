/*
 * Static bridge between the game and the SQwanCore SDK: each SDK result is turned into a named
 * message, usually with a JSON payload built from a HashMap by AndroidToUnity.JSONStringer, and
 * posted through AndroidToUnity.SendSDKMessage. Either init_befroeUnity or init must run first,
 * because both set _content, start SDK initialization, start the auth check and register the
 * switch-account, back-to-login and screenshot listeners that the remaining methods rely on. The
 * listeners write shared static state (sdk_init, authCheck, sdk_logout and cached token/gid/pid),
 * and login() reads that state to choose between replaying cached credentials, calling
 * changeAccount, retrying later, reporting an init failure or running the SDK login dialog. pay
 * and the report methods parse a JSON string from the game and pass its fields to the matching SDK
 * call.
 */
package com.evdelin;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.eyugame.mysdk.AndroidToUnity;
import com.sqwan.msdk.SQwanCore;
import com.sqwan.msdk.api.SQAppConfig;
import com.sqwan.msdk.api.SQResultListener;
import com.sqwan.msdk.api.tool.IScreenshotListener;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

public class SQWanUtil {
    /**
     * Activity used by every SDK call and every runOnUiThread post; it stays null until one of the
     * init methods runs, so calling any other method before that throws NullPointerException.
     */
    private static SDKActivity _content;

    /**
     * login() polls this value every 500 ms while it is still 0, and gives up with loginFail once
     * it becomes -1.
     */
    private static int sdk_init = 0;// 0 未初始化  1 初始化成功  -1 初始化失败
    /**
     * Set by the switch-account and back-to-login listeners and by logout(); login() clears it and
     * then takes the cached-credential or changeAccount path instead of a normal SDK login.
     */
    private static boolean sdk_logout = false;
    /**
     * token, gid and pid are filled only by a successful account switch and emptied by logout() or
     * once login() has replayed them; an empty string means no cached value.
     */
    private static String token = "";
    private static String gid = "";
    private static String pid = "";
    /**
     * 0 while the auth check is pending, 1 after it passes, -1 after it fails; login() blocks only
     * on -1, so a login made while the check is pending still goes ahead.
     */
    private static int authCheck = 0;
    private static SQAppConfig config;
    /**
     * Holds the URL for the runnable posted by showSQWebDialog, which reads this field when it
     * runs, so a second call before that point replaces the URL for both posts.
     */
    private static String webDialogUrl = "";

    private static String appkey = "YOUR_APP_KEY";

    /**
     * Accepts a plain Activity but casts it to SDKActivity, so any other Activity type throws
     * ClassCastException; unlike init, the init result goes to _content.InitCallBack("success" or
     * "fail") rather than to a message.
     */
    public static void init_befroeUnity(Activity content) {
        _content = (SDKActivity) content;

        SQwanCore.getInstance().init(_content, appkey, new SQResultListener() {
            @Override
            public void onSuccess(Bundle data) {
                Log.i(SDKActivity.TAG, "初始化完成");
                sdk_init = 1;
                _content.InitCallBack("success");
            }
            @Override
            public void onFailture(int code, String msg) {
                Log.i(SDKActivity.TAG, "初始化失败");
                sdk_init = -1;
                _content.InitCallBack("fail");
            }
        });
        // The auth-check result is stored in authCheck for login() and also reported as
        // authResultSuccess or authResultFailture, each with the payload "authResultCheck".
        SQwanCore.getInstance().performFeature(_content, "authResultCheck", null, new SQResultListener() {
            @Override
            public void onSuccess(Bundle data) {
                authCheck = 1;
                Log.i(SDKActivity.TAG, "performFeature:   PerformFeatureType.TYPE_AUTHRESULTCHECK  success!");
                AndroidToUnity.instance().SendSDKMessage("authResultSuccess", "authResultCheck");
            }

            @Override
            public void onFailture(int code, String msg) {
                authCheck = -1;
                Log.i(SDKActivity.TAG, "performFeature:   PerformFeatureType.TYPE_AUTHRESULTCHECK  failture!");
                AndroidToUnity.instance().SendSDKMessage("authResultFailture", "authResultCheck");
            }
        });

        SQwanCore.getInstance().setSwitchAccountListener(new SQResultListener() {
            @Override
            public void onSuccess(Bundle data) {
                // A successful switch sends loginOut with fun logoutSuccess plus the new token,
                // gid and pid, and also caches them so the next login() hands them to the game
                // without showing another SDK login.
                HashMap<String, String> info = new HashMap<String, String>();
                info.put("token", data.getString("token"));
                info.put("gid", data.getString("gid"));
                info.put("pid", data.getString("pid"));
                info.put("fun", "logoutSuccess");
                sdk_logout = true;
                token = data.getString("token");
                gid = data.getString("gid");
                pid = data.getString("pid");
                AndroidToUnity.instance().SendSDKMessage("loginOut", AndroidToUnity.JSONStringer(info));
            }

            @Override
            public void onFailture(int code, String msg) {
                // A failed switch also uses the loginOut message, telling it apart from success
                // only by fun logoutFail plus code and msg.
                HashMap<String, String> info = new HashMap<String, String>();
                info.put("fun", "logoutFail");
                info.put("code", String.valueOf(code));
                info.put("msg", msg);
                AndroidToUnity.instance().SendSDKMessage("loginOut", AndroidToUnity.JSONStringer(info));
            }
        });

        // start: 回到游戏登录界面方法调用
        SQwanCore.getInstance().setBackToGameLoginListener(new SQResultListener() {
            @Override
            public void onSuccess(Bundle data) {
                // Only the flag is set here; no credentials are cached, so the next login() finds
                // them empty and calls changeAccount, unless an earlier switch left values that
                // were not yet replayed.
                sdk_logout = true;
                HashMap<String, String> info = new HashMap<String, String>();
                info.put("fun", "logoutSuccess");
                AndroidToUnity.instance().SendSDKMessage("loginOut", AndroidToUnity.JSONStringer(info));
            }

            @Override
            public void onFailture(int code, String msg) {
            }
        });
        // end: 回到游戏登录界面方法调用
        SQwanCore.getInstance().setScreenshotListener(new IScreenshotListener() {
            @Override
            public Bitmap createScreenshot() {
                Bitmap bm = null;
                try {
                    HashMap<String, String> info = new HashMap<String, String>();
                    info.put("fun", "captureScreen");
                    AndroidToUnity.instance().SendSDKMessage("captureScreen", AndroidToUnity.JSONStringer(info));
                    Thread.sleep(1000);
                    int time = 0;
                    while (time < 5000)
                    {
                        // getExternalFilesDir(null) can return null when external storage is
                        // unavailable; the resulting NullPointerException is caught below and the
                        // method returns null.
                        String capPath = _content.getExternalFilesDir(null).getPath() + "/AndroidScreenshot.png";
                        File file = new File(capPath);
                        if(file.exists()) {
                            // decodeFile returns null for a file it cannot decode, which ends the
                            // loop with bm still null and is logged as a failed capture.
                            bm = BitmapFactory.decodeFile(capPath);
                            break;
                        }
                        time += 1000;
                        Thread.sleep(1000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(bm == null)  Log.v(SDKActivity.TAG, "截图失败");
                else Log.v(SDKActivity.TAG, "截图成功");
                return bm;
            }
        });

    }
    /**
     * Same setup as init_befroeUnity, but the init result is reported through messages (see
     * _SDKInit) instead of InitCallBack.
     */
    public static void init(SDKActivity content) {
        _content = content;
        _SDKInit();
    }

    /**
     * Registers the same auth-check, switch-account, back-to-login and screenshot handlers as
     * init_befroeUnity; only the init callbacks differ, posting sdkInitSuccess with an empty
     * payload or sdkInitFailture.
     */
    public static void _SDKInit() {
        SQwanCore.getInstance().init(_content, appkey, new SQResultListener() {
            @Override
            public void onSuccess(Bundle data) {
                Log.i(SDKActivity.TAG, "初始化完成");
                sdk_init = 1;
                AndroidToUnity.instance().SendSDKMessage("sdkInitSuccess", "");
            }

            @Override
            public void onFailture(int code, String msg) {
                Log.i(SDKActivity.TAG, "初始化失败");
                sdk_init = -1;
                // The failure text stays empty when msg is null; for code 3 and msg "timeout" it
                // becomes "code: 3   msg:  timeout".
                String sms = "";
                if (msg != null) {
                    sms = "code: " + code + "   msg:  " + msg;
                }
                AndroidToUnity.instance().SendSDKMessage("sdkInitFailture", sms);
            }
        });
        SQwanCore.getInstance().performFeature(_content, "authResultCheck", null, new SQResultListener() {
            @Override
            public void onSuccess(Bundle data) {
                authCheck = 1;
                Log.i(SDKActivity.TAG, "performFeature:   PerformFeatureType.TYPE_AUTHRESULTCHECK  success!");
                AndroidToUnity.instance().SendSDKMessage("authResultSuccess", "authResultCheck");
            }

            @Override
            public void onFailture(int code, String msg) {
                authCheck = -1;
                Log.i(SDKActivity.TAG, "performFeature:   PerformFeatureType.TYPE_AUTHRESULTCHECK  failture!");
                AndroidToUnity.instance().SendSDKMessage("authResultFailture", "authResultCheck");
            }
        });

        SQwanCore.getInstance().setSwitchAccountListener(new SQResultListener() {
            @Override
            public void onSuccess(Bundle data) {
                HashMap<String, String> info = new HashMap<String, String>();
                info.put("token", data.getString("token"));
                info.put("gid", data.getString("gid"));
                info.put("pid", data.getString("pid"));
                info.put("fun", "logoutSuccess");
                sdk_logout = true;
                token = data.getString("token");
                gid = data.getString("gid");
                pid = data.getString("pid");
                AndroidToUnity.instance().SendSDKMessage("loginOut", AndroidToUnity.JSONStringer(info));
            }

            @Override
            public void onFailture(int code, String msg) {
                HashMap<String, String> info = new HashMap<String, String>();
                info.put("fun", "logoutFail");
                info.put("code", String.valueOf(code));
                info.put("msg", msg);
                AndroidToUnity.instance().SendSDKMessage("loginOut", AndroidToUnity.JSONStringer(info));
            }
        });

        // start: 回到游戏登录界面方法调用
        SQwanCore.getInstance().setBackToGameLoginListener(new SQResultListener() {
            @Override
            public void onSuccess(Bundle data) {
                sdk_logout = true;
                HashMap<String, String> info = new HashMap<String, String>();
                info.put("fun", "logoutSuccess");
                AndroidToUnity.instance().SendSDKMessage("loginOut", AndroidToUnity.JSONStringer(info));
            }

            @Override
            public void onFailture(int code, String msg) {
            }
        });
        // end: 回到游戏登录界面方法调用
        SQwanCore.getInstance().setScreenshotListener(new IScreenshotListener() {
            // Same polling as the screenshot listener in init_befroeUnity: one captureScreen
            // request, then up to five file checks 1 s apart.
            @Override
            public Bitmap createScreenshot() {
                Bitmap bm = null;
                try {
                    HashMap<String, String> info = new HashMap<String, String>();
                    info.put("fun", "captureScreen");
                    AndroidToUnity.instance().SendSDKMessage("captureScreen", AndroidToUnity.JSONStringer(info));
                    Thread.sleep(1000);
                    int time = 0;
                    while (time < 5000)
                    {
                        String capPath = _content.getExternalFilesDir(null).getPath() + "/AndroidScreenshot.png";
                        File file = new File(capPath);
                        if(file.exists()) {
                            bm = BitmapFactory.decodeFile(capPath);
                            break;
                        }
                        time += 1000;
                        Thread.sleep(1000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(bm == null)  Log.v(SDKActivity.TAG, "截图失败");
                else Log.v(SDKActivity.TAG, "截图成功");

                return bm;
            }
        });

    }

    /**
     * Chooses one path per call: after a logout it replays cached credentials or switches account,
     * before init finishes it retries, after a failed init it reports loginFail, after a failed
     * auth check it reports authResultCheckTip, and otherwise it opens the SDK login on the UI
     * thread.
     */
    public static void login() {
        if (sdk_logout) {
            sdk_logout = false;
            // All three cached values must be non-empty to replay them; if any one is missing, the
            // account switch dialog is shown instead.
            if (!"".equals(token) && !"".equals(gid) && !"".equals(pid)) {
                HashMap<String, String> info = new HashMap<String, String>();
                info.put("token", token);
                info.put("gid", gid);
                info.put("pid", pid);
                info.put("fun", "login");
                String string = AndroidToUnity.JSONStringer(info);
                // The cache is cleared before the message is sent, so a later login() with
                // sdk_logout set again cannot replay the same credentials.
                token = "";
                gid = "";
                pid = "";
                AndroidToUnity.instance().SendSDKMessage("loginSuccess", string);
                return;
            } else {
                changeAccount();
                return;
            }
        } else {
            if (sdk_init == 0) {
                // SDK not initialised yet: retry shortly
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        login();
                    }
                }, 500);
                return;
            } else if (sdk_init == -1) {
                HashMap<String, String> info = new HashMap<String, String>();
                info.put("msg", "登录-初始化失败");
                // code is sent as an empty string here, so it can be told apart from SDK login
                // failures, which always carry a numeric code.
                info.put("code", "");
                info.put("fun", "login");
                AndroidToUnity.instance().SendSDKMessage("loginFail", AndroidToUnity.JSONStringer(info));
                return;
            } else {
                // Only an explicit failure (-1) stops the login; a pending check (0) falls through
                // to the SDK login.
                if(authCheck == -1)
                    AndroidToUnity.instance().SendSDKMessage("authResultCheckTip", "");
                else {
                    _content.runOnUiThread(new Runnable() {
                        public void run() {
                            SQwanCore.getInstance().login(_content, new SQResultListener() {
                                @Override
                                public void onSuccess(Bundle data) {
                                    HashMap<String, String> info = new HashMap<String, String>();
                                    // These locals shadow the static fields, so a normal login
                                    // does not touch the cache that login() replays after a
                                    // logout.
                                    String token = data.getString("token");
                                    String pid = data.getString("pid");
                                    String gid = data.getString("gid");
                                    Log.i(SDKActivity.TAG, "login:" + "pid:" + pid + "," + "gid:" + gid);
                                    info.put("token", token);
                                    info.put("gid", gid);
                                    info.put("pid", pid);
                                    info.put("fun", "login");
                                    AndroidToUnity.instance().SendSDKMessage("loginSuccess", AndroidToUnity.JSONStringer(info));
                                }

                                @Override
                                public void onFailture(int code, String msg) {
                                    HashMap<String, String> info = new HashMap<String, String>();
                                    Log.i(SDKActivity.TAG, "loginFail:" + msg + "," + code);
                                    info.put("msg", msg);
                                    info.put("code", code + "");
                                    info.put("fun", "login");
                                    AndroidToUnity.instance().SendSDKMessage("loginFail", AndroidToUnity.JSONStringer(info));
                                }
                            });
                        }
                    });
                }
            }
        }
    }

    /**
     * Runs the SDK account switch on the UI thread and reports the outcome as loginSuccess or
     * loginFail with fun login, the same shape login() uses, so the game handles it as a fresh
     * login; the cached fields are left untouched.
     */
    public static void changeAccount() {
        _content.runOnUiThread(new Runnable() {
            public void run() {
                SQwanCore.getInstance().changeAccount(_content, new SQResultListener() {
                    @Override
                    public void onSuccess(Bundle data) {
                        HashMap<String, String> info = new HashMap<String, String>();
                        info.put("token", data.getString("token"));
                        info.put("gid", data.getString("gid"));
                        info.put("pid", data.getString("pid"));
                        info.put("fun", "login");
                        AndroidToUnity.instance().SendSDKMessage("loginSuccess", AndroidToUnity.JSONStringer(info));
                    }

                    @Override
                    public void onFailture(int code, String msg) {
                        HashMap<String, String> info = new HashMap<String, String>();
                        info.put("msg", msg);
                        info.put("code", String.valueOf(code));
                        info.put("fun", "login");
                        AndroidToUnity.instance().SendSDKMessage("loginFail", AndroidToUnity.JSONStringer(info));
                    }
                });
            }
        });
    }

    /**
     * Makes no SDK call: it empties the cache, sets sdk_logout and reports loginOut, so the next
     * login() finds no credentials and goes to changeAccount.
     */
    public static void logout() {
        sdk_logout = true;
        token = "";
        pid = "";
        gid = "";
        HashMap<String, String> info = new HashMap<String, String>();
        info.put("fun", "logoutSuccess");
        AndroidToUnity.instance().SendSDKMessage("loginOut", AndroidToUnity.JSONStringer(info));
    }

    public static void pay(String param) {
        // Any missing key or wrongly typed value throws here, and the catch below only logs it, so
        // the game gets neither rechargeSuccess nor rechageFail for that request.
        JSONObject obj = AndroidToUnity.StringToJsonObject(param);
        try {
            String outOrderID = obj.getString("outOrderID");
            String productName = obj.getString("productName");
            String priceName = obj.getString("priceName");
            // zoneID and serverID are both read from the serverID key, so the SDK receives the
            // same value for both.
            String zoneID = obj.getString("serverID");
            String serverID = obj.getString("serverID");
            String dext = obj.getString("dext");
            String playerId = obj.getString("playerId");
            String PlayerName = obj.getString("playerName");
            int level = obj.getInt("level");
            // price is read with getInt and widened to float, so a JSON price of 6 is passed as
            // 6.0 and a price of 6.5 becomes 6.0.
            float price = obj.getInt("price");
            int dradio = obj.getInt("dradio");
            SQwanCore.getInstance().pay(_content, outOrderID, productName, priceName, zoneID,
                    serverID, dext, playerId, PlayerName, level, price,
                    dradio, new SQResultListener() {
                        @Override
                        public void onSuccess(Bundle data) {
                            HashMap<String, String> info = new HashMap<String, String>();
                            // The game must match these exact names: fun rechage, message
                            // rechargeSuccess on success and rechageFail on failure.
                            info.put("fun", "rechage");
                            AndroidToUnity.instance().SendSDKMessage("rechargeSuccess", AndroidToUnity.JSONStringer(info));
                        }

                        @Override
                        public void onFailture(int code, String msg) {
                            HashMap<String, String> info = new HashMap<String, String>();
                            info.put("fun", "rechage");
                            info.put("code", String.valueOf(code));
                            info.put("msg", msg);
                            AndroidToUnity.instance().SendSDKMessage("rechageFail", AndroidToUnity.JSONStringer(info));
                        }
                    });

        } catch (Exception e) {
            Log.i(SDKActivity.TAG, "储值异常:" + e.getMessage() + "," + e.getStackTrace());
        }
    }

    public static void showExitDailog() {
        // Only the success callback posts exitGame with value "true"; the failure callback sends
        // nothing, so the game gets no message in that case.
        SQwanCore.getInstance().showExitDailog(_content, new SQResultListener() {
            public void onSuccess(Bundle data) {
                HashMap<String, String> info = new HashMap<String, String>();
                info.put("fun", "ShowExitDiagon");
                info.put("value", "true");
                AndroidToUnity.instance().SendSDKMessage("exitGame", AndroidToUnity.JSONStringer(info));
            }

            public void onFailture(int code, String msg) {
            }
        });
    }

    /**
     * Renames the game's keys to the SDK's: level becomes roleLevel, money becomes balance,
     * roleTime becomes roleCTime and levelTime becomes roleLevelMTime; serverName is a copy of
     * serverId and partyName is always empty.
     */
    public static void reportCreateRole(String param) {
        try {
            JSONObject obj = AndroidToUnity.StringToJsonObject(param);
            Log.i(SDKActivity.TAG, "reportCreateRole:" + param);
            // getString also returns non-string JSON values as text (a level of 12 becomes "12");
            // a missing key throws, and the catch only logs it, so nothing is reported to the SDK.
            String strServerId = obj.getString("serverId");
            String strRoleId = obj.getString("roleId");
            String strRoleName = obj.getString("roleName");
            String strLevel = obj.getString("level");
            String strMoney = obj.getString("money");
            String strVipLevel = obj.getString("vipLevel");
            String strRoleTime = obj.getString("roleTime");
            String strLevelTime = obj.getString("levelTime");
            HashMap<String, String> info = new HashMap<String, String>();
            info.put("serverId", strServerId);
            info.put("serverName", strServerId);
            info.put("roleId", strRoleId);
            info.put("roleName", strRoleName);
            info.put("roleLevel", strLevel);
            info.put("balance", strMoney);
            info.put("partyName", "");
            info.put("vipLevel", strVipLevel);
            info.put("roleCTime", strRoleTime);
            info.put("roleLevelMTime", strLevelTime);
            SQwanCore.getInstance().creatRoleInfo(info);
        } catch (Exception e) {
            Log.i(SDKActivity.TAG, "reportCreateRole" + e.getMessage() + "," + e.getStackTrace());
        }
    }

    /**
     * Same input keys and mapping as reportCreateRole, including serverName copied from serverId,
     * but the map goes to submitRoleInfo.
     */
    public static void reportEnterInfo(String param) {
        try {
            JSONObject obj = AndroidToUnity.StringToJsonObject(param);
            Log.i(SDKActivity.TAG, "reportEnterInfo:" + param);
            String strServerId = obj.getString("serverId");
            String strRoleId = obj.getString("roleId");
            String strRoleName = obj.getString("roleName");
            String strLevel = obj.getString("level");
            String strMoney = obj.getString("money");
            String strVipLevel = obj.getString("vipLevel");
            String strRoleTime = obj.getString("roleTime");
            String strLevelTime = obj.getString("levelTime");
            HashMap<String, String> info = new HashMap<String, String>();
            info.put("serverId", strServerId);
            info.put("serverName", strServerId);
            info.put("roleId", strRoleId);
            info.put("roleName", strRoleName);
            info.put("roleLevel", strLevel);
            info.put("balance", strMoney);
            info.put("partyName", "");
            info.put("vipLevel", strVipLevel);
            info.put("roleCTime", strRoleTime);
            info.put("roleLevelMTime", strLevelTime);
            SQwanCore.getInstance().submitRoleInfo(info);
        } catch (Exception e) {
            Log.i(SDKActivity.TAG, "reportEnterInfo" + e.getMessage() + "," + e.getStackTrace());
        }
    }

    /**
     * Unlike the two methods above, this one needs a separate serverName key in the input and
     * passes it through unchanged to upgradeRoleInfo.
     */
    public static void reportUpgradeInfo(String param) {
        try {
            JSONObject obj = AndroidToUnity.StringToJsonObject(param);
            Log.i(SDKActivity.TAG, "reportUpgradeInfo:" + param);
            String strServerId = obj.getString("serverId");
            String strServerName = obj.getString("serverName");
            String strRoleId = obj.getString("roleId");
            String strRoleName = obj.getString("roleName");
            String strLevel = obj.getString("level");
            String strMoney = obj.getString("money");
            String strVipLevel = obj.getString("vipLevel");
            String strRoleTime = obj.getString("roleTime");
            String strLevelTime = obj.getString("levelTime");
            HashMap<String, String> info = new HashMap<String, String>();
            info.put("serverId", strServerId);
            info.put("serverName", strServerName);
            info.put("roleId", strRoleId);
            info.put("roleName", strRoleName);
            info.put("roleLevel", strLevel);
            info.put("balance", strMoney);
            info.put("partyName", "");
            info.put("vipLevel", strVipLevel);
            info.put("roleCTime", strRoleTime);
            info.put("roleLevelMTime", strLevelTime);
            SQwanCore.getInstance().upgradeRoleInfo(info);
        } catch (Exception e) {
            Log.i(SDKActivity.TAG, "reportUpgradeInfo" + e.getMessage() + "," + e.getStackTrace());
        }
    }

    /**
     * Forwards the key code as a string field, so keyCode 7 is sent as {"keyCode":"7"} in a
     * ReportKeyCode message.
     */
    public static void ReportKeyCode(int keyCode) {
        HashMap<String, String> info = new HashMap<String, String>();
        info.put("keyCode", String.valueOf(keyCode));
        AndroidToUnity.instance().SendSDKMessage("ReportKeyCode", AndroidToUnity.JSONStringer(info));
    }

    /**
     * Joins the two health-tip string resources with "|", giving "A|B" for resources "A" and "B";
     * if either lookup throws, the result stays empty and the log line shows that empty value.
     */
    public static String GetHealthTips() {
        String str = "";
        try {
            str = _content.getString(R.string.healthtips1) + "|" + _content.getString(R.string.healthtips2);
        } catch (Exception e) {
            Log.i(SDKActivity.TAG, "GetHealthTips---------------" + str);
        }
        return str;
    }

    public static void showUAgreement() {
        SQwanCore.getInstance().showUAgreement(_content);
    }

    /**
     * The URL goes through a static field instead of a captured local, so the UI-thread runnable
     * reads whatever value the field holds when it runs.
     */
    public static void showSQWebDialog(String url) {

        webDialogUrl = url;
        _content.runOnUiThread(new Runnable() {
            public void run() {
                SQwanCore.getInstance().showSQWebDialog(webDialogUrl);
            }
        });
    }

    /**
     * Both live-room callbacks are registered before joinLiveRadioRoom is called; unlike most
     * calls here, the join is not posted to the UI thread. Every failure in this method is only
     * logged and never sent to the game.
     */
    public static void joinLiveshowRoom() {

        SQwanCore.getInstance().setLiveRadioDestroyCallback(new SQResultListener() {
            @Override
            public void onSuccess(Bundle data) {
                Log.v(SDKActivity.TAG, "直播关闭成功");
                // LiveshowDestory and JoinLiveshowRoomBack are sent with a null payload, so the
                // receiver must accept null.
                AndroidToUnity.instance().SendSDKMessage("LiveshowDestory", null);
            }

            @Override
            public void onFailture(int code, String msg) {
                Log.v(SDKActivity.TAG, "直播关闭失败： Code:" + code + "  Msg: " + msg);
            }
        });

        SQwanCore.getInstance().setLiveRadioVoiceChangeCallback(new SQResultListener() {
            @Override
            public void onSuccess(Bundle data) {
                Log.v(SDKActivity.TAG, "直播声音变化成功");
                boolean isResume = data.getBoolean("isResume");
                // Sends the isResume flag as the text "true" or "false"; getBoolean returns false
                // when the bundle has no isResume key.
                AndroidToUnity.instance().SendSDKMessage("LiveshowVoiceChange", Boolean.toString(isResume));
            }

            @Override
            public void onFailture(int code, String msg) {
                Log.v(SDKActivity.TAG, "直播声音变化失败： Code:" + code + "  Msg: " + msg);
            }
        });

        SQwanCore.getInstance().joinLiveRadioRoom(null, new SQResultListener() {
            @Override
            public void onSuccess(Bundle data) {
                Log.i(SDKActivity.TAG, "开启直播成功");
                AndroidToUnity.instance().SendSDKMessage("JoinLiveshowRoomBack", null);
            }

            @Override
            public void onFailture(int code, String msg) {
                Log.i(SDKActivity.TAG, "开启直播失败 code ：" + code + "   msg " + msg);
            }
        });
    }
}
