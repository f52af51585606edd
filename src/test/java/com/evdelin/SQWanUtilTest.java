/*
 * Robolectric tests of SQWanUtil's static calls into SQwanCore and of the messages they send to
 * the game. In setUp the activity is launched, which leaves init done, so login answers at once in
 * these tests. The log is then cleared so each test sees only its own messages. SQwanCore answers
 * success, with tokens "token1", "token2" and so on for each sign-in after reset, unless failWith
 * or setPaid changes that. Game.sdkCall and sdkListener read back a member's last arguments, which
 * lets a test fire a registered listener as the SDK would.
 */
package com.evdelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.sqwan.msdk.SQwanCore;
import com.sqwan.msdk.api.tool.IScreenshotListener;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SQWanUtilTest {
    /**
     * Here level and dradio are JSON numbers and price has a fraction, so the asserts can show how
     * each is converted.
     */
    private static final String PAY = "{\"outOrderID\":\"o1\",\"productName\":\"gems\",\"priceName\":\"60 gems\","
            + "\"serverID\":\"s1\",\"dext\":\"x\",\"playerId\":\"p7\",\"playerName\":\"hero\",\"level\":12,"
            + "\"price\":6.5,\"dradio\":10}";
    /**
     * Every value here is a string; the role tests check how these keys are renamed.
     */
    private static final String ROLE = "{\"serverId\":\"s1\",\"serverName\":\"East\",\"roleId\":\"r1\","
            + "\"roleName\":\"hero\",\"level\":\"12\",\"money\":\"300\",\"vipLevel\":\"2\",\"roleTime\":\"100\","
            + "\"levelTime\":\"200\"}";

    private SDKActivity activity;
    private SQwanCore sdk;

    @Before
    public void setUp() throws Exception {
        Game.reset();
        activity = Game.launch();
        sdk = SQwanCore.getInstance();
        // Without this, the messages sent during launch would count in every test's received
        // lists.
        ShadowLog.clear();
    }

    private static Bundle account(String token, String gid, String pid) {
        Bundle data = new Bundle();
        data.putString("token", token);
        data.putString("gid", gid);
        data.putString("pid", pid);
        return data;
    }

    /**
     * The key count is checked first, so an extra key fails too: eight arguments require exactly
     * four keys.
     */
    private static void assertJson(JSONObject json, String... keysAndValues) throws Exception {
        assertEquals(keysAndValues.length / 2, json.length());
        for (int i = 0; i < keysAndValues.length; i += 2) {
            assertEquals(keysAndValues[i], keysAndValues[i + 1], json.getString(keysAndValues[i]));
        }
    }

    @Test
    public void initReportsItsResultAndTheAuthCheck() {
        SQWanUtil.init(activity);
        // An empty init payload, and the feature name "authResultCheck" as the payload of the auth
        // result.
        assertEquals(Collections.singletonList(""), Game.received("sdkInitSuccess"));
        assertEquals(Collections.singletonList("authResultCheck"), Game.received("authResultSuccess"));

        // failWith keys on the request name, so "authResultCheck" fails the performFeature call
        // whose type has that name.
        sdk.failWith("init", 3, "bad key");
        sdk.failWith("authResultCheck", 4, "denied");
        SQWanUtil.init(activity);
        // The failure text keeps exact spacing: "code: ", the code, three spaces, "msg:  ", then
        // the message.
        assertEquals(Collections.singletonList("code: 3   msg:  bad key"), Game.received("sdkInitFailture"));
        assertEquals(Collections.singletonList("authResultCheck"), Game.received("authResultFailture"));
    }

    @Test
    public void loginAnswersTheSdkSignIn() throws Exception {
        SQWanUtil.login();
        // This is the first sign-in since reset, so the token is "token1".
        assertJson(Game.json("loginSuccess"), "token", "token1", "gid", "1001", "pid", "1", "fun", "login");

        sdk.failWith("login", 5, "cancelled");
        SQWanUtil.login();
        assertJson(Game.json("loginFail"), "msg", "cancelled", "code", "5", "fun", "login");
    }

    @Test
    public void loginBeforeInitAnswersRetriesEvery500Ms() throws Exception {
        // With sdk_init at 0, login waits and retries; at 499 ms SQwanCore.login has not been
        // called, and one more millisecond after init is marked done lets the 500 ms retry log in.
        Game.set("sdk_init", 0);
        SQWanUtil.login();
        ShadowLooper.idleMainLooper(499, TimeUnit.MILLISECONDS);
        assertNull(Game.sdkCall("login"));

        Game.set("sdk_init", 1);
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(1, Game.received("loginSuccess").size());
    }

    @Test
    public void loginAfterFailedInitFailsOnce() throws Exception {
        sdk.failWith("init", 3, "bad key");
        SQWanUtil.init(activity);

        // A failed init makes login give up with one loginFail, whose code is empty;
        // SQwanCore.login is never called.
        SQWanUtil.login();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        assertJson(Game.json("loginFail"), "msg", "登录-初始化失败", "code", "", "fun", "login");
        assertNull(Game.sdkCall("login"));
    }

    @Test
    public void loginAfterFailedAuthCheckOnlyTellsTheGame() {
        sdk.failWith("authResultCheck", 4, "denied");
        SQWanUtil.init(activity);

        // A failed auth check blocks login: the game gets only an empty authResultCheckTip.
        SQWanUtil.login();

        assertEquals(Collections.singletonList(""), Game.received("authResultCheckTip"));
        assertNull(Game.sdkCall("login"));
    }

    @Test
    public void switchedAccountIsReplayedOnceByTheNextLogin() throws Exception {
        // The switch listener was registered during launch; firing it with t9/g9/p9 sends loginOut
        // and keeps those credentials.
        Game.sdkListener("setSwitchAccountListener").onSuccess(account("t9", "g9", "p9"));
        assertJson(Game.json("loginOut"), "token", "t9", "gid", "g9", "pid", "p9", "fun", "logoutSuccess");

        SQWanUtil.login();
        SQWanUtil.login();
        // The second login gets "token1", which shows the first login replayed t9 without signing
        // in through SQwanCore.
        assertEquals(2, Game.received("loginSuccess").size());
        assertJson(new JSONObject(Game.received("loginSuccess").get(0)),
                "token", "t9", "gid", "g9", "pid", "p9", "fun", "login");
        assertEquals("token1", new JSONObject(Game.received("loginSuccess").get(1)).getString("token"));

        ShadowLog.clear();
        // A failed switch reports logoutFail with its code and message.
        Game.sdkListener("setSwitchAccountListener").onFailture(2, "busy");
        assertJson(Game.json("loginOut"), "fun", "logoutFail", "code", "2", "msg", "busy");
    }

    @Test
    public void backToGameLoginSendsTheNextLoginToChangeAccount() throws Exception {
        // After a back-to-game-login, the next login goes through changeAccount rather than login.
        Game.sdkListener("setBackToGameLoginListener").onSuccess(new Bundle());
        assertJson(Game.json("loginOut"), "fun", "logoutSuccess");

        SQWanUtil.login();
        assertNotNull(Game.sdkCall("changeAccount"));
        assertNull(Game.sdkCall("login"));
        assertEquals("token1", Game.json("loginSuccess").getString("token"));
    }

    @Test
    public void changeAccountAnswersAsLogin() throws Exception {
        // changeAccount answers with the same messages as login, "fun" included.
        SQWanUtil.changeAccount();
        assertJson(Game.json("loginSuccess"), "token", "token1", "gid", "1001", "pid", "1", "fun", "login");

        sdk.failWith("changeAccount", 6, "closed");
        SQWanUtil.changeAccount();
        assertJson(Game.json("loginFail"), "msg", "closed", "code", "6", "fun", "login");
    }

    @Test
    public void logoutDropsSwitchedCredentialsAndChangesAccountNext() throws Exception {
        Game.sdkListener("setSwitchAccountListener").onSuccess(account("t9", "g9", "p9"));
        ShadowLog.clear();

        // Logout forgets t9, so the next login changes account and gets "token1" instead.
        SQWanUtil.logout();
        assertJson(Game.json("loginOut"), "fun", "logoutSuccess");
        SQWanUtil.login();
        assertNotNull(Game.sdkCall("changeAccount"));
        assertEquals("token1", Game.json("loginSuccess").getString("token"));
    }

    @Test
    public void payHandsTheMappedOrderToTheSdk() throws Exception {
        SQWanUtil.pay(PAY);
        // serverID fills both the zone and server arguments, and price 6.5 arrives as 6.0f with
        // the fraction dropped; subList stops before the listener at index 12.
        assertEquals(Arrays.asList(activity, "o1", "gems", "60 gems", "s1", "s1", "x", "p7", "hero", 12, 6.0f, 10),
                Arrays.asList(Game.sdkCall("pay")).subList(0, 12));
        // By default SQwanCore answers -1 "unpaid", which is reported as "rechageFail"; after
        // setPaid, "rechargeSuccess".
        assertJson(Game.json("rechageFail"), "fun", "rechage", "code", "-1", "msg", "unpaid");

        sdk.setPaid(true);
        SQWanUtil.pay(PAY);
        assertJson(Game.json("rechargeSuccess"), "fun", "rechage");
    }

    @Test
    public void missingKeysStopPayAndRoleReports() {
        // Text that is not JSON and a missing key each stop the call before SQwanCore, and the
        // game gets no message either.
        SQWanUtil.pay("not json");
        SQWanUtil.pay(PAY.replace("\"dradio\":10", "\"other\":10"));
        SQWanUtil.reportCreateRole(ROLE.replace("roleId", "id"));
        SQWanUtil.reportEnterInfo(ROLE.replace("money", "gold"));
        SQWanUtil.reportUpgradeInfo(ROLE.replace("serverName", "name"));

        for (String member : Arrays.asList("pay", "creatRoleInfo", "submitRoleInfo", "upgradeRoleInfo")) {
            assertNull(member, Game.sdkCall(member));
        }
        assertTrue(ShadowLog.getLogsForTag("Unity").isEmpty());
    }

    @Test
    public void exitDialogTellsTheGameOnlyWhenConfirmed() throws Exception {
        SQWanUtil.showExitDailog();
        assertJson(Game.json("exitGame"), "fun", "ShowExitDiagon", "value", "true");

        // A declined exit dialog sends nothing, so the count stays at the one from the confirmed
        // call.
        sdk.failWith("showExitDailog", 1, "stay");
        SQWanUtil.showExitDailog();
        assertEquals(1, Game.received("exitGame").size());
    }

    @Test
    public void roleReportsHandTheMappedRoleToTheSdk() {
        SQWanUtil.reportCreateRole(ROLE);
        SQWanUtil.reportEnterInfo(ROLE);
        SQWanUtil.reportUpgradeInfo(ROLE);

        // Key renames: level becomes roleLevel, money becomes balance, roleTime becomes roleCTime
        // and levelTime becomes roleLevelMTime, with partyName empty. Create and enter put
        // serverId into serverName, and only upgrade sends the real "East".
        HashMap<String, String> role = new HashMap<String, String>();
        role.put("serverId", "s1");
        role.put("serverName", "s1");
        role.put("roleId", "r1");
        role.put("roleName", "hero");
        role.put("roleLevel", "12");
        role.put("balance", "300");
        role.put("partyName", "");
        role.put("vipLevel", "2");
        role.put("roleCTime", "100");
        role.put("roleLevelMTime", "200");
        assertEquals(role, Game.sdkCall("creatRoleInfo")[0]);
        assertEquals(role, Game.sdkCall("submitRoleInfo")[0]);
        role.put("serverName", "East");
        assertEquals(role, Game.sdkCall("upgradeRoleInfo")[0]);
    }

    @Test
    public void healthTipsJoinBothStrings() {
        // The two health tip strings are joined with "|".
        assertEquals(activity.getString(R.string.healthtips1) + "|" + activity.getString(R.string.healthtips2),
                SQWanUtil.GetHealthTips());
    }

    @Test
    public void agreementAndWebPageAreShownByTheSdk() {
        SQWanUtil.showUAgreement();
        SQWanUtil.showSQWebDialog("https://example.com/notice");

        assertEquals(activity, Game.sdkCall("showUAgreement")[0]);
        assertEquals("https://example.com/notice", Game.sdkCall("showSQWebDialog")[0]);
    }

    @Test
    public void liveRoomReportsJoinCloseAndVoice() {
        SQWanUtil.joinLiveshowRoom();
        Game.sdkListener("setLiveRadioDestroyCallback").onSuccess(new Bundle());
        Bundle voice = new Bundle();
        voice.putBoolean("isResume", true);
        Game.sdkListener("setLiveRadioVoiceChangeCallback").onSuccess(voice);

        // Joining and closing each send the payload "null"; the voice change sends the bundle's
        // isResume as "true".
        assertEquals(Collections.singletonList("null"), Game.received("JoinLiveshowRoomBack"));
        assertEquals(Collections.singletonList("null"), Game.received("LiveshowDestory"));
        assertEquals(Collections.singletonList("true"), Game.received("LiveshowVoiceChange"));
    }

    @Test
    public void screenshotAsksTheGameThenReadsItsFile() throws Exception {
        // A 4x4 PNG is written where the screenshot listener reads; a width of 4 shows the file
        // was decoded, and captureScreen shows the game was asked first.
        File file = new File(activity.getExternalFilesDir(null), "AndroidScreenshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Bitmap shot = ((IScreenshotListener) Game.sdkCall("setScreenshotListener")[0]).createScreenshot();

        assertNotNull(shot);
        assertEquals(4, shot.getWidth());
        assertJson(Game.json("captureScreen"), "fun", "captureScreen");
    }
}
