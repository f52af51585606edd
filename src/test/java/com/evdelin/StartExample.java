package com.evdelin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's start example, not one of the tests: Android launches SDKActivity, the game makes
 * its usual calls, and what the game receives is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void run() {
        SDKActivity activity = Robolectric.buildActivity(SDKActivity.class).setup().get();
        SQWanUtil.init(activity);
        SQWanUtil.login();
        System.out.println("GetHealthTips: " + SQWanUtil.GetHealthTips());
        SQWanUtil.reportEnterInfo("{\"serverId\":\"1\",\"roleId\":\"42\",\"roleName\":\"hero\",\"level\":\"10\","
                + "\"money\":\"100\",\"vipLevel\":\"0\",\"roleTime\":\"1700000000\",\"levelTime\":\"1700000500\"}");
        SQWanUtil.pay("{\"outOrderID\":\"order-1\",\"productName\":\"60 gems\",\"priceName\":\"gems\","
                + "\"serverID\":\"1\",\"dext\":\"\",\"playerId\":\"42\",\"playerName\":\"hero\",\"level\":10,"
                + "\"price\":6,\"dradio\":10}");
        SQWanUtil.logout();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            System.out.println("game receives " + item.msg);
        }
    }
}
