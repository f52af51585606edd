/*
 * Robolectric tests that launch SDKActivity and check what it builds and forwards. They cover the
 * UnityPlayer1 view and the splash, the lifecycle and input calls that reach the player (read back
 * from the "UnityPlayer" log tag by Game.playerCalls), and the same events reaching SQwanCore
 * (read back through Game.sdkCall, which holds each member's last arguments). They also cover the
 * messages sent to the game (Game.received) and the album pick-then-crop chain through
 * JavaContext. A test that needs init to fail calls failWith before it launches the activity.
 */
package com.evdelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.eyugame.mysdk.JavaContext;
import com.eyugame.mysdk.UnityPlayer1;
import com.eyugame.mysdk.UnitySplashSDK;
import com.sqwan.msdk.SQwanCore;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ActivityTest {
    /**
     * Only the grant result passed with this array decides whether the album opens.
     */
    private static final String[] STORAGE = {"android.permission.READ_EXTERNAL_STORAGE"};

    @Before
    public void setUp() throws Exception {
        // SQwanCore's instance, JavaContext.hasCreate and SQWanUtil's fields are all static, so
        // without this reset one test's kept calls, failures and sign-in state would carry into
        // the next.
        Game.reset();
    }

    @Test
    public void launchBuildsThePlayerOnceInitSucceeds() {
        // Launching runs create through resume; init answers success by default, so the player is
        // expected to exist afterwards.
        SDKActivity activity = Game.launch();

        UnityPlayer player = SDKActivity.GetUnityPlayer();
        assertTrue(player instanceof UnityPlayer1);
        // The player must be the content view's first child, meaning the activity sets the player
        // itself as its content.
        assertSame(player, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        assertTrue(Game.playerCalls().containsAll(Arrays.asList("resume", "windowFocusChanged true")));
        assertTrue(JavaContext.hasCreate);
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
        // NotchScreenManager sends "false" both below API 28 and when the insets carry no cutout
        // rects, and exactly one message is expected.
        assertEquals(Collections.singletonList("false"), Game.received("NotchScreen"));
        // UnitySplashSDK adds its ImageView as the player's child; moving the looper ahead by
        // SHOW_MILLIS (2000 ms) runs the delayed removal and leaves the player empty.
        assertTrue(player.getChildAt(0) instanceof ImageView);
        ShadowLooper.idleMainLooper(UnitySplashSDK.SHOW_MILLIS, TimeUnit.MILLISECONDS);
        assertEquals(0, player.getChildCount());
    }

    @Test
    public void withoutThePlayerEventsAndLifecycleStillWork() {
        // With init failing, the player is never built, and the rest of this test checks that
        // every handler copes with a null player.
        SQwanCore.getInstance().failWith("init", 1, "no network");
        ActivityController<SDKActivity> controller = Robolectric.buildActivity(SDKActivity.class).setup();
        SDKActivity activity = controller.get();

        assertNull(SDKActivity.GetUnityPlayer());
        assertFalse(JavaContext.hasCreate);
        KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);
        // With no player to take the event, each of these handlers is expected to return false
        // rather than throw.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, key));
        assertFalse(activity.onKeyUp(KeyEvent.KEYCODE_A, key));
        assertFalse(activity.dispatchKeyEvent(new KeyEvent(0, "ab", 0, 0)));
        assertFalse(activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        activity.onLowMemory();
        activity.onTrimMemory(15);
        activity.onConfigurationChanged(new Configuration(activity.getResources().getConfiguration()));
        SQWanUtil.login();
        // The two seconds cover the waiting login; after the failed init it must end in exactly
        // one loginFail.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(1, Game.received("loginFail").size());
        controller.newIntent(new Intent()).pause().stop().destroy();
        assertTrue(Game.playerCalls().isEmpty());
    }

    @Test
    public void lifecycleAndInputReachThePlayerAndTheSdk() {
        ActivityController<SDKActivity> controller = Robolectric.buildActivity(SDKActivity.class).setup();
        SDKActivity activity = controller.get();
        // Clearing the log drops the launch's own "resume" and "windowFocusChanged true", so the
        // expected list starts at this test's pause.
        ShadowLog.clear();

        controller.pause().resume();
        activity.onLowMemory();
        activity.onTrimMemory(10);
        activity.onTrimMemory(15);
        Configuration config = new Configuration(activity.getResources().getConfiguration());
        activity.onConfigurationChanged(config);
        activity.onWindowFocusChanged(false);
        Intent intent = new Intent("next");
        controller.newIntent(intent);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        activity.onGenericMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1, 1, 0));
        controller.destroy();

        // onLowMemory and onTrimMemory(15) each log "lowMemory", while onTrimMemory(10) logs
        // nothing; start and stop are not expected to reach the player.
        assertEquals(Arrays.asList("pause", "resume", "lowMemory", "lowMemory", "configurationChanged",
                "windowFocusChanged false", "newIntent", "injectEvent KeyEvent", "injectEvent MotionEvent",
                "destroy"), Game.playerCalls());
        // onNewIntent is expected to store the new intent as the activity's own, as well as to
        // pass it to the player and to SQwanCore.
        assertSame(intent, activity.getIntent());
        assertSame(intent, Game.sdkCall("onNewIntent")[0]);
        assertSame(config, Game.sdkCall("onConfigurationChanged")[0]);
        assertTrue(Game.sdkCall("onDestroy") != null);
    }

    @Test
    public void backKeyIsReportedToTheGame() {
        SDKActivity activity = Game.launch();

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.onBackPressed();

        // KEYCODE_BACK is 4; dispatching the key and calling onBackPressed must each report it
        // once.
        assertEquals(Arrays.asList("{\"keyCode\":\"4\"}", "{\"keyCode\":\"4\"}"), Game.received("ReportKeyCode"));
    }

    @Test
    public void grantedAlbumPermissionPicksThenCropsTheImage() {
        SDKActivity activity = Game.launch();

        // Request code 7 with a denied result starts nothing; the granted result opens the picker
        // with CODE_GALLERY_REQUEST, which is 1.
        activity.onRequestPermissionsResult(7, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        activity.onRequestPermissionsResult(7, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(1, pick.requestCode);

        // A cancelled pick still reaches SQwanCore.onActivityResult (index 1 holds the result
        // code) but must not start the crop.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertEquals(Activity.RESULT_CANCELED, Game.sdkCall("onActivityResult")[1]);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        Uri image = Uri.parse("content://media/external/images/media/7");
        // A RESULT_OK pick whose data is the image URI leads to startPhotoZoom: request code 2,
        // that URI as data, and CROP_FILE in the external files dir as the output.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(image));
        IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(image, crop.intent.getData());
        assertEquals(2, crop.requestCode);
        assertEquals(Uri.fromFile(new File(activity.getExternalFilesDir(null), JavaContext.CROP_FILE)),
                crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

        // A finished crop ends the chain; nothing else starts, yet SQwanCore still sees request
        // code 2 at index 0.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(2, Game.sdkCall("onActivityResult")[0]);
    }

    @Test
    public void activityHooksGoThroughTheSdk() {
        SDKActivity activity = Game.launch();

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/"));
        // The intent goes to SQwanCore first and is still started as usual.
        activity.startActivityForResult(intent, 9);
        assertSame(intent, Game.sdkCall("startActivityForResult")[0]);
        assertSame(intent, shadowOf(activity).getNextStartedActivityForResult().intent);

        // The asserts pin the expected rule: mainkeys "0" means a navigation bar, "1" means none.
        ShadowSystemProperties.override("qemu.hw.mainkeys", "0");
        assertTrue(activity.checkDeviceHasNavigationBar());
        ShadowSystemProperties.override("qemu.hw.mainkeys", "1");
        assertFalse(activity.checkDeviceHasNavigationBar());
    }

    @Test
    public void secondActivityOpensTheGameOnSuccess() {
        SecondActivity activity = Robolectric.buildActivity(SecondActivity.class).setup().get();

        // new String gives an object equal to "success" but not identical to the literal, so the
        // launch only happens if the check compares content.
        activity.initCallBack(new String("success"));

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SDKActivity.class.getName(), started.getComponent().getClassName());
    }
}
