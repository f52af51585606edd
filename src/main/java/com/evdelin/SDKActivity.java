/*
 * Hosts a Unity player in an activity that waits to build it until InitCallBack receives
 * "success", which then runs onCreateUnity to create the player view. Lifecycle, configuration,
 * focus and result callbacks are passed to the player when it exists and, for most of them, to the
 * SQwanCore singleton, whose wrappers also supply the resources and class loader. Key, touch and
 * generic motion events are injected into the player, and the back key is reported through
 * SQWanUtil. A static instance set in onCreate lets GetUnityPlayer reach the player from static
 * code.
 */
package com.evdelin;

import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.eyugame.mysdk.JavaContext;
import com.eyugame.mysdk.NotchScreenManager;
import com.eyugame.mysdk.UnityPlayer1;
import com.eyugame.mysdk.UnityPlayerActivity1;
import com.eyugame.mysdk.UnitySplashSDK;
import com.sqwan.msdk.SQwanCore;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Method;

public class SDKActivity extends UnityPlayerActivity1 {
    public static final String TAG = SDKActivity.class.getSimpleName();
    private SDKActivity _activity = null;
    /**
     * Static reference assigned in onCreate; it stays null until then.
     */
    private static SDKActivity _instance;//必须从这里获取
    protected Bundle _savedInstanceState;

    /**
     * Works only after onCreate has set _instance, and returns null until onCreateUnity has built
     * the player.
     */
    public static UnityPlayer GetUnityPlayer() {
        return _instance.mUnityPlayer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "----------onCreate-------------");
        super.onCreate(savedInstanceState);
        // Set right after super.onCreate so static lookups see this activity before SDK
        // initialisation starts below.
        _instance = this;
        _savedInstanceState = savedInstanceState;
        // Must come before any setContentView, which here happens later in onCreateUnity.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        SQWanUtil.init_befroeUnity(this);//初始化SDK
    }

    /**
     * Only the exact string "success" builds the player; any other status, including null, leaves
     * the activity without content.
     */
    public void InitCallBack(String status) {//初始化调用回调
        if ("success".equals(status)) {//返回success为初始化成功
            onCreateUnity(_savedInstanceState);
        }
    }

    @Override
    public void onBackPressed() {
        SQWanUtil.ReportKeyCode(KeyEvent.KEYCODE_BACK);//按了back按键，上报给sdk
        super.onBackPressed();
    }

    @Override
    public Resources getResources() { //资源调用，该方法返回插件的资源文件
        return SQwanCore.getInstance().getResources(super.getResources());
    }

    @Override
    public ClassLoader getClassLoader() {//类加载调用，此方法返回插件的类加载器
        return SQwanCore.getInstance().getClassLoader(super.getClassLoader());
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {//界面调用，先交给sdk处理再打开界面
        // The SDK sees the intent before super actually launches it.
        SQwanCore.getInstance().startActivityForResult(intent, requestCode);
        super.startActivityForResult(intent, requestCode);
    }

    //UnityPlayerActivity从这里面开始
    protected void onCreateUnity(Bundle savedInstanceState) {

        // updateUnityCommandLineArguments returns its input unchanged here, so the "unity" extra
        // is written back as it was, possibly null.
        String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
        getIntent().putExtra("unity", cmdLine);

        this.mUnityPlayer = new UnityPlayer1(this, this);
        setContentView(this.mUnityPlayer);
        this.mUnityPlayer.requestFocus();
        this.mUnityPlayer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);//去掉了顶部的那个栏

        // The activity may already be resumed and focused when this runs, so those callbacks found
        // a null player; calling them again hands the new player its resume and focus.
        this.onResume();
        this.onWindowFocusChanged(true);

        JavaContext.hasCreate = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Boolean supportNotch = false;
            try {
                PackageManager pm = getPackageManager();
                ApplicationInfo appInfo = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                // A missing key yields false; a null metaData throws, and the catch below leaves
                // supportNotch false.
                supportNotch = appInfo.metaData.getBoolean("android.notch_support");
            } catch (Exception e) {
                e.printStackTrace();
                Log.v("MyActivity", "support:" + e.getMessage() + "," + e.getStackTrace());
            }

            Log.v("MyActivity", "supportNotch:" + supportNotch);

            //设置刘海显示 LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES：内容可延伸到短边的异形屏区域
            if (supportNotch) {
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(attributes);
            }
        }

        _activity = this;
        // _activity was assigned just above, so the null check inside only guards a later reset.
        runOnUiThread(new Runnable() {
            public void run() {
                //存在导航栏时设置半透明导航栏
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if (checkDeviceHasNavigationBar() && _activity != null) {
                        _activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                    }
                }
            }
        });

        //平台方的启动图
        UnitySplashSDK.getInstance().onCreate(mUnityPlayer,savedInstanceState);
        //平台方的刘海屏适配方案
        NotchScreenManager.getInstance(_activity).initCheckNotchScreen(_activity);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replaces the stored intent so later getIntent calls return this one.
        setIntent(intent);
        if (this.mUnityPlayer != null) {
            this.mUnityPlayer.newIntent(intent);
        }

        SQwanCore.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onStart() {
        Log.d(TAG, "----------onStart-------------");
        super.onStart();
        SQwanCore.getInstance().onStart();
    }

    @Override
    protected void onStop() {
        Log.d(TAG, "----------onStop-------------");
        super.onStop();
        SQwanCore.getInstance().onStop();
    }


    @Override
    protected void onRestart() {
        Log.d(TAG, "----------onRestart-------------");
        super.onRestart();
        SQwanCore.getInstance().onRestart();
    }


    @Override
    protected void onDestroy() {
        if (this.mUnityPlayer != null) {
            // The player is torn down before SQwanCore and the framework are told of destruction.
            this.mUnityPlayer.destroy();
        }
        SQwanCore.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Pause runs super first, then the player, mirroring onResume below.
        super.onPause();
        if (this.mUnityPlayer != null) {
            this.mUnityPlayer.pause();
        }
        SQwanCore.getInstance().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.mUnityPlayer != null) {
            this.mUnityPlayer.resume();
        }
        SQwanCore.getInstance().onResume();
    }

    @Override
    protected String updateUnityCommandLineArguments(String cmdLine) {
        return cmdLine;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (this.mUnityPlayer != null) {
            this.mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only TRIM_MEMORY_RUNNING_CRITICAL reaches the player; other levels go to super only.
        if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL && this.mUnityPlayer != null) {
            this.mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.mUnityPlayer != null) {
            this.mUnityPlayer.configurationChanged(newConfig);
        }
        SQwanCore.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (this.mUnityPlayer != null) {
            this.mUnityPlayer.windowFocusChanged(hasFocus);
        }
        SQwanCore.getInstance().onWindowFocusChanged(hasFocus);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // ACTION_MULTIPLE events go straight to the player; every other key event passes through
        // super, which reaches the onKeyDown and onKeyUp overrides below.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE) {
            return this.mUnityPlayer != null ? this.mUnityPlayer.injectEvent(event) : false;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returns false, leaving the key unhandled, while no player exists.
        return this.mUnityPlayer != null ? this.mUnityPlayer.injectEvent(event) : false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is reported here and still injected into the player.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SQWanUtil.ReportKeyCode(keyCode);//按了back按键，上报给sdk
        }
        return this.mUnityPlayer != null ? this.mUnityPlayer.injectEvent(event) : false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return this.mUnityPlayer != null ? this.mUnityPlayer.injectEvent(event) : false;
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return this.mUnityPlayer != null ? this.mUnityPlayer.injectEvent(event) : false;
    }

    /**
     * Empty, because the player is built by onCreateUnity once InitCallBack reports success.
     */
    @Override
    public void CreateUnity() {
    }


    /**
     * 检查设备是否存在NavigationBar
     */
    public boolean checkDeviceHasNavigationBar() {
        boolean hasNavigationBar = false;
        Resources rs = getResources();
        // Looks up the framework's own boolean resource; an id of 0 means it is absent and the
        // default false stands.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            // The system property overrides the resource: "1" forces false, "0" forces true, any
            // other value keeps the resource result. For example, a resource of true with a
            // property of "1" returns false.
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {

        }
        return hasNavigationBar;
    }

    /**
     * Holds the image URI returned by the last gallery pick, which is handed to the crop step.
     */
    private Uri cropImageUri;
    /**
     * Matched against requestCode in onActivityResult to start cropping.
     */
    private static final int CODE_GALLERY_REQUEST = 1;
    /**
     * Matched against requestCode in onActivityResult, where it is only logged.
     */
    private static final int CODE_CAMERA_REQUEST = 2;

    @Override

    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // The two codes are concatenated with no separator, so resultCode -1 with requestCode 1
        // logs "-11".
        Log.v("MyActivity", "onActivityResult.resultCode" + resultCode + requestCode);
        super.onActivityResult(requestCode, resultCode, intent);
        // Every result reaches SQwanCore; only a gallery pick with result data goes on to cropping.
        if (requestCode == CODE_GALLERY_REQUEST && intent != null) {
            Log.v("MyActivity", "onActivityResult.startPhotoZoom" + resultCode);
            cropImageUri = intent.getData();
            JavaContext.startPhotoZoom(cropImageUri);
        } else if (requestCode == CODE_CAMERA_REQUEST) {
            Log.i("MyActivity", "跳转activity 修改截图完成");
        }
        SQwanCore.getInstance().onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked; an empty array or a different request code skips
        // opening the album, but SQwanCore still receives the result.
        if (requestCode == 7 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            JavaContext.OpenAlbum();
        }
        SQwanCore.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
