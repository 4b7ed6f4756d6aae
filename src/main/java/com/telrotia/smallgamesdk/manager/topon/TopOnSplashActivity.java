/*
 * Shows a TopOn splash ad (ATSplashAd) full screen and then opens the main activity whose class
 * name comes from configuration. onCreate locks the current orientation, sizes the container to
 * the display and starts the load. onAdLoaded shows the ad, and dismiss, load error and timeout
 * all lead into tryEnterMain. resumedBefore links tryEnterMain with onResume: an ad-finish event
 * that arrives while the flag is false only sets it, and the next onResume finishes the jump,
 * while jumpedToMain stops a second jump. Shows and clicks are stored as AdBean rows and reported
 * to SNADS.
 */
package com.telrotia.smallgamesdk.manager.topon;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import gamesdk.base.core.util.ConfigReader;
import gamesdk.base.core.data.db.AdEventStore;

import task.AsyncRunner;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.anythink.splashad.api.IATSplashEyeAd;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.telrotia.smallgamesdk.R;
import com.telrotia.smallgamesdk.comm.Const;
import com.telrotia.smallgamesdk.comm.HsLogUtil;
import com.telrotia.smallgamesdk.model.AdBean;
import com.midevio.ads.SNADS;
import com.midevio.event.SNEvent;

import java.util.HashMap;

/**
 * description： 开屏广告展示页
 */
public class TopOnSplashActivity extends Activity implements ATSplashAdListener {
    /**
     * Created only when a splash id is configured and null otherwise, which onDestroy checks
     * before releasing it.
     */
    public ATSplashAd splashAd;
    /**
     * Receives the ad view in onAdLoaded; onCreate sizes it to the full display, and it is emptied
     * before the page is left.
     */
    public FrameLayout splashContainer;

    /**
     * Request code for the permission prompt; onRequestPermissionsResult matches it and then
     * enters main whatever the user chose.
     */
    public final int permissionCode = 6;
    /**
     * Starts as the configured id but is replaced by the SNADS placement id before loading, so the
     * AdBean rows carry that placement id.
     */
    public String splashAdId = "";
    public Class mainClass;
    public boolean jumpedToMain = false;//已经开始跳转到main了，防止多次重复跳转
    /**
     * onResume sets it to true and onPause clears it.
     */
    public boolean resumedBefore = false;//为false时本次回调只做标记，不进行跳转
    /**
     * True only while onResume makes its own tryEnterMain call, which lets checkPermissionAndEnter
     * skip the permission check on that path.
     */
    public boolean inResume = false;
    /**
     * Keeps the last value seen, so a callback with null ad info records the previous ecpm, or 0.0
     * if there was none yet.
     */
    public double ecpm;//展示、点击事件时广告价格

    /**
     * Time of the last back press that showed the exit hint; starting at 0 makes the first press
     * show it.
     */
    public long lastBackPressTime = 0;

    /**
     * Back must be pressed twice within 2000 ms to quit: presses at 10000 ms and 11500 ms are 1500
     * apart, so the second one finishes the page and calls System.exit(0). A gap of 2000 or more
     * only shows the hint again and consumes the key, and other keys and back key-up go to the
     * default dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        long timeMillis = System.currentTimeMillis();
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){    //判断监听的按键事件
            //确保连续点击，不为延迟点击
            if(timeMillis - lastBackPressTime >= 2000){
                Toast.makeText(getApplicationContext(),"再按一次返回退出应用",Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
                return true;
            }else {
                this.finish();
                System.exit(0);
            }
        }
        return super .dispatchKeyEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash_ad_show);
        splashContainer = findViewById(R.id.splash_ad_container);

        //获取需要跳转的主页面类
        try {
            // A class name that cannot be resolved ends creation with a RuntimeException, so
            // mainClass is set whenever the page goes on.
            mainClass = Class.forName(ConfigReader.b(TopOnSplashActivity.this, "main_activity"));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            throw new RuntimeException("topon MainActivity not found , please check.");
        }


        // Both orientation branches give the container the current display width and height in
        // pixels; only the locked orientation differs.
        ViewGroup.LayoutParams splashLp = splashContainer.getLayoutParams();
        //根据当前方向锁定横竖屏
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            splashLp.width = this.getResources().getDisplayMetrics().widthPixels;
            splashLp.height = this.getResources().getDisplayMetrics().heightPixels;
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            splashLp.width = this.getResources().getDisplayMetrics().widthPixels;
            splashLp.height = this.getResources().getDisplayMetrics().heightPixels;
        }


        splashAdId = ConfigReader.a(TopOnSplashActivity.this, "topon_splash_adid");
        System.out.println("开屏 toponSplashAdid =" + splashAdId);
        // With no configured id, no ad is loaded and the page goes on to main as after a load error.
        if(TextUtils.isEmpty(splashAdId)){
            HsLogUtil.e("topon - 开屏广告 - id未配置: ");
            // Here the call only marks resumedBefore, so the jump happens in the following
            // onResume.
            tryEnterMain();
            return;
        }

        //实际请求使用 SNADS 提供的开屏广告位
        splashAdId = SNADS.getSplashPlacementId(100080);
        splashAd = new ATSplashAd(TopOnSplashActivity.this, splashAdId, this);

        HashMap<String, Object> map = new HashMap<>();
        // The container's pixel size reaches the SDK as local extras under key_width and
        // key_height.
        map.put("key_width", splashLp.width);
        map.put("key_height", splashLp.height);
        splashAd.setLocalExtra(map);

        System.out.println("开屏-加载 oncreate");
        HsLogUtil.e("topon - 开屏广告 - 尚未准备好，加载中...");
        // Results come back through this activity's listener methods: onAdLoaded shows the ad, and
        // onNoAdError and onAdLoadTimeout move toward main.
        splashAd.loadAd();
        ATSplashAd.checkSplashDefaultConfigList(TopOnSplashActivity.this, splashAdId, null);
    }

    /**
     * 显示广告后跳转到MainActivity
     */
    public void tryEnterMain() {
        // Trace: an ad dismissed before the first onResume sets resumedBefore here and returns,
        // and that onResume then calls back in with the flag true, so the jump goes ahead. Once
        // onResume has run, a dismiss goes straight through.
        if (!resumedBefore) {
            //第一次进来
            resumedBefore = true;
            return;
        }

        if(jumpedToMain){
            //已经开始跳转，防止因多个adListener回调重复调用该处
            return;
        }

        // Set before the permission step, so a later callback returns above even while the
        // permission prompt is still open.
        jumpedToMain = true;
        checkPermissionAndEnter();
    }

    /**
     * 不在onResume中且缺少必要权限时先申请权限，否则直接进入主页面
     */
    private void checkPermissionAndEnter() {
        System.out.println("开屏- topon gotomain = " + inResume);
        // Calls from onResume enter directly. From ad callbacks, missing PERMISSION_MUST entries
        // trigger a request, and its result handler then enters main.
        if (inResume || PermissionUtils.isGranted(Const.PERMISSION_MUST)) {
            enterMainActivity();
            return;
        }
        ActivityCompat.requestPermissions(this, Const.PERMISSION_MUST, permissionCode);
        HsLogUtil.w("闪屏权限申请");
    }

    /**
     * 打开主页面并关闭当前页
     */
    private void enterMainActivity() {
        // mainClass is non-null here because onCreate throws when it cannot resolve it.
        startActivity(new Intent(TopOnSplashActivity.this, mainClass));

        if (splashContainer != null) {
            splashContainer.removeAllViews();
        }

        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Entry happens for any grant result, so a denied permission does not hold the user on the
        // splash page.
        if (requestCode == permissionCode) {
            HsLogUtil.d("权限返回-跳到主页");
            enterMainActivity();
        }
    }


    //##################################### 接口实现 #####################################################

    //######################spalsh广告接口############################
    // 广告被点击时调用
    @Override
    public void onAdClick(ATAdInfo entity) {
        if(entity != null){
            ecpm = entity.getEcpm();
        }
        // The timestamp is in whole seconds: 12345678 ms gives 12345.
        AdBean bean = new AdBean(splashAdId, "splash", "onAdClicked", 1, System.currentTimeMillis() / 1000, ecpm);
        // The database insert is passed to AsyncRunner.call as a lambda; recordClick returns null
        // so that the lambda yields a value.
        AsyncRunner.call(()->this.recordClick(bean));

        // SNADS gets the real network platform and ad id that SNEvent takes from the TopOn ad
        // info.
        SNADS.clickAd(SNEvent.getTopOnRealAdPlatform(entity), SNEvent.getTopOnRealAdId(entity), SNEvent.AdType.SPLASH, SNEvent.AdEvent.CLICK);

        HsLogUtil.e("topon - 开屏广告 - 点击");
    }

    /**
     * Writes one event row through the AdEventStore obtained for this activity.
     */
    private Object recordClick(AdBean bean) {
        AdEventStore.a(this).insert(bean);
        return null;
    }

    // 开屏消失时调用
    @Override
    public void onAdDismiss(ATAdInfo entity, final IATSplashEyeAd splashEyeAd) {
        HsLogUtil.e("topon - 开屏广告 - 跳到main activity");
        System.out.println("开屏- topon onad dismiss ");
        // Closing the ad takes the same tryEnterMain path as a failed load.
        tryEnterMain();
    }

    // 广告数据加载完成后调用
    @Override
    public void onAdLoaded(boolean isTimeOut) {
        System.out.println("开屏-显示回调");
        // The ad is shown into splashContainer as soon as it loads, whatever value isTimeOut has.
        splashAd.show(TopOnSplashActivity.this, splashContainer);
    }

    // 广告没加载出来的时候调用
    @Override
    public void onNoAdError(AdError adError) {
        HsLogUtil.e("topon - 开屏广告 - 加载失败：" + adError.getFullErrorInfo());
        System.out.println("开屏- topon on ad error " + adError.getFullErrorInfo());
        // A failed load still leads to main, and tryEnterMain's flags absorb this and any later
        // callback.
        tryEnterMain();
    }

    // 广告加载超时时调用
    @Override
    public void onAdLoadTimeout() {
        tryEnterMain();
    }

    // 广告开始展示时调用
    @Override
    public void onAdShow(ATAdInfo entity) {

        if(entity != null){
            ecpm = entity.getEcpm();
        }
        // Recorded the same way as a click, but with the event name onAdShow.
        AdBean bean = new AdBean(splashAdId, "splash", "onAdShow", 1, System.currentTimeMillis() / 1000, ecpm);
        AsyncRunner.call(()->this.recordShow(bean));
        HsLogUtil.e("topon - 开屏广告 - 显示1");

        SNADS.showAd(null, SNEvent.getTopOnRealAdPlatform(entity), SNEvent.getTopOnRealAdId(entity), SNEvent.AdType.SPLASH, SNEvent.AdEvent.SHOW);
    }

    private Object recordShow(AdBean bean) {
        AdEventStore.a(this).insert(bean);
        return null;
    }

    //######################spalsh广告接口--end############################

    @Override
    public void onResume() {
        super.onResume();
        System.out.println("开屏- topon onresume = " + resumedBefore);
        inResume = true;
        // Only a resume that follows an earlier mark in tryEnterMain, with no pause in between,
        // jumps here.
        if (resumedBefore) {
            tryEnterMain();
        }
        inResume = false;
        // Marks the page as in front, so the next ad-finish callback jumps at once.
        resumedBefore = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the foreground clears the mark, so a callback that arrives while paused only
        // sets it again and waits for onResume.
        resumedBefore = false;
        // Stores false under enableDisplayToponSplash in SPUtils' default store each time the page
        // pauses.
        SPUtils.getInstance().put("enableDisplayToponSplash", false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // splashAd is null when no id was configured, because onCreate returned before creating
        // it.
        if (splashAd != null) {
            splashAd.onDestory();
        }
    }

}
