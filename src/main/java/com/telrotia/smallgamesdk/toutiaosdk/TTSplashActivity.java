/*
 * Loads a splash ad through TTAdNative and then opens the main activity whose class name comes
 * from configuration. onCreate resolves that class, reads the code id and starts the request, and
 * a loaded ad's view is placed in mSplashContainer. Error, timeout, skip and countdown end all
 * lead to goToMainActivity, which enters main directly when PERMISSION_MUST is granted and
 * otherwise asks for it and enters once the result returns. onStop sets mForceGoMain so that a
 * later onResume also goes to main, and shows and clicks are written as AdBean rows with ecpm 0.
 */
package com.telrotia.smallgamesdk.toutiaosdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.FrameLayout;

import gamesdk.base.core.util.ConfigReader;
import gamesdk.base.core.data.db.AdEventStore;

import com.blankj.utilcode.util.PermissionUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.telrotia.smallgamesdk.R;
import com.telrotia.smallgamesdk.comm.Const;
import com.telrotia.smallgamesdk.comm.HsLogUtil;
import com.telrotia.smallgamesdk.model.AdBean;

public class TTSplashActivity extends Activity {

    public static final String TAG = "Primer";
    /**
     * Passed to loadSplashAd as its timeout argument.
     */
    public static final int AD_TIME_OUT = 3000;
    public final int DELAY_TIME = 10000;
    public FrameLayout mSplashContainer;
    public String mCodeId = "";
    public static final int CODE_PERMISSION = 6;
    /**
     * Set in onStop and never cleared, so every resume after a stop calls goToMainActivity.
     */
    public boolean mForceGoMain;//页面停止后再回到前台时强制跳转
    /**
     * Chooses the sizing setter in getAdSlot; the default false selects the image-size branch.
     */
    public boolean mIsExpress = false; //是否请求模板广告
    public boolean mIsHalfSize = false;
    /**
     * Created in onCreate from TTAdSdk's ad manager; requestSplashAd checks it for null.
     */
    public TTAdNative mTTAdNative;

    public Class mainClass;

    /**
     * Goes to main instead of attaching the view when there is no view, no container, or the
     * activity is already finishing.
     */
    private void addSplashView(TTSplashAd ad, View view) {
        if (view != null && mSplashContainer != null && !this.isFinishing()) {
            mSplashContainer.setVisibility(View.VISIBLE);
            //把contentView添加到容器中
            mSplashContainer.removeAllViews();
            mSplashContainer.addView(view);
        } else {
            goToMainActivity();
        }
    }

    /**
     * Both branches use the same code id and the same two ConfigReader values; only the sizing
     * call differs.
     */
    private AdSlot getAdSlot() {
        AdSlot adSlot = null;
        if (mIsExpress) {
            //个性化模板广告请求
            adSlot = new AdSlot.Builder()
                    .setCodeId(mCodeId)
                    .setExpressViewAcceptedSize(ConfigReader.a(this), ConfigReader.b(this)) //期望模板广告view的size
                    .build();
        }
        else {
            //原生广告请求（非模板渲染）
            adSlot = new AdSlot.Builder()
                    .setCodeId(mCodeId)
                    .setImageAcceptedSize(ConfigReader.a(this), ConfigReader.b(this))
                    .build();
        }
        return adSlot;
    }



    private void requestSplashAd(AdSlot adSlot) {
        // Without an ad native object, the failure is stored on the calling thread as an onError
        // event with ecpm 0, and the method returns without a load request.
        if(mTTAdNative==null){
            AdBean bean = new AdBean(mCodeId, "splash", "onError", 1, System.currentTimeMillis()/1000, 0);
            AdEventStore.a(this).insert(bean);
            return;
        }
        // Every outcome arrives on this anonymous listener, and AD_TIME_OUT is passed last as the
        // load timeout.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                // Load errors and timeouts both send the user on to main without showing anything.
                HsLogUtil.d("开屏广告  code="+code+"   msg="+message);
                goToMainActivity();

            }

            @Override
            public void onTimeout() {
                HsLogUtil.d("开屏广告加载超时");
                goToMainActivity();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                HsLogUtil.d("开屏广告请求成功");
                // A null ad returns here without going to main.
                if (ad == null) {
                    return;
                }
                View view = ad.getSplashView();
                // The listeners below are still set after addSplashView, even when it went to main
                // instead of showing the view.
                addSplashView(ad, view);
                //设置SplashView的交互监听器
                setSplashListener(ad);
                //下载类广告设置下载监听器
                setSplashDownloadListener(ad);
            }
        }, AD_TIME_OUT);
    }

    /**
     * 下载类广告设置下载监听器
     *
     * @param ad 开屏广告
     */
    private void setSplashDownloadListener(TTSplashAd ad) {
        // 4 为下载类交互
        if (ad.getInteractionType() == 4) {
            ad.setDownloadListener(new TTAppDownloadListener() {
                // Makes the downloading log appear once for this ad, on the first progress
                // callback.
                public boolean hasShow = false;

                @Override
                public void onIdle() {
                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    if (!hasShow) {
                        HsLogUtil.d( "下载中。。。");
                        hasShow = true;
                    }
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    HsLogUtil.d( "暂停。。。");
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    HsLogUtil.d( "开屏广告下载失败。。。");
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    HsLogUtil.d( "下载完成。。。");
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    HsLogUtil.d( "下载完成。。。");
                }
            });
        }
    }

    /**
     * 设置开屏广告互动监听器
     */
    private void setSplashListener(TTSplashAd ad) {
        // Clicks and shows are stored synchronously inside the callback with ecpm 0, while skip
        // and countdown end go to main.
        ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                HsLogUtil.d( "开屏 onAdClicked");

                AdBean bean = new AdBean(mCodeId, "splash", "onAdClicked", 1, System.currentTimeMillis()/1000, 0);
                AdEventStore.a(TTSplashActivity.this).insert(bean);

            }

            @Override
            public void onAdShow(View view, int type) {
                HsLogUtil.d("开屏 onAdShow");
                AdBean bean = new AdBean(mCodeId, "splash", "onAdShow", 1, System.currentTimeMillis()/1000, 0);
                AdEventStore.a(TTSplashActivity.this).insert(bean);
            }

            @Override
            public void onAdSkip() {
                HsLogUtil.d("开屏 onAdSkip");
                goToMainActivity();
            }

            @Override
            public void onAdTimeOver() {
                HsLogUtil.d( "开屏 onAdTimeOver");
                goToMainActivity();
            }
        });
    }

    private void goToMainActivity() {
        // When the permissions are granted, main starts at once; otherwise the request's result
        // handler starts it.
        if (PermissionUtils.isGranted(Const.PERMISSION_MUST)) {
            startNext();
            return;
        }
        ActivityCompat.requestPermissions(this,  Const.PERMISSION_MUST, CODE_PERMISSION);
        HsLogUtil.w("闪屏权限申请");
    }

    private void startNext() {
        // mainClass was resolved in onCreate, which throws if the name is unknown.
        startActivity(new Intent(TTSplashActivity.this, mainClass));
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        this.finish();
    }

    private void loadSplashAd() {
        //创建开屏广告请求参数AdSlot
        AdSlot adSlot = getAdSlot();
        requestSplashAd(adSlot);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_tt);


        // The configured name is logged before it is resolved, so a bad value appears in the log
        // ahead of the exception.
        String mainActivityName = ConfigReader.b(this, "main_activity");
        HsLogUtil.d(mainActivityName);
        try {
            mainClass = Class.forName(mainActivityName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            throw new RuntimeException("MainActivity not found , please check.");
        }

        mSplashContainer = findViewById(R.id.splash_container);
        mCodeId = ConfigReader.a(this, "tt_splash_adid");
        // The load starts last, after the container and code id are set, because getAdSlot and
        // addSplashView use them.
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);
        loadSplashAd();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starts main for any grant outcome once the request code matches.
        if (requestCode == CODE_PERMISSION) {
            startNext();
        }
    }

    @Override
    public void onResume() {
        // Runs before super.onResume, and only after an onStop, so the first resume does not take
        // this path.
        if (mForceGoMain) {
            goToMainActivity();
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        mForceGoMain = true;
    }
}
