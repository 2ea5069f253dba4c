/*
 * Hosts the Unity player as the app's main activity and ties the ad SDK and TalkingData analytics
 * into its lifecycle. onCreate stores the static instance, gets the vibrator service, starts the
 * ad SDK with logging callbacks, and starts analytics with the package version code. It then pads
 * the Unity view around a notch in portrait mode. onPause and onResume forward to analytics and
 * ads after the base call.
 */
package com.dalvatia.legion;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;

import com.game.send.photo;
import com.gametool.game.Base;
import com.sydedex.ads.api.HippoAdSdk;
import com.sydedex.ads.listener.IHippoSDKInitListener;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TalkingDataGA;
import com.tendcloud.tenddata.game.dz;
import com.dalvatia.util.NotchAdaptUtil;

public class CustomUnityPlayerActivity extends UnityPlayerActivity
{
    /**
     * Set in onCreate and never cleared, so GetInstance returns null until the first onCreate has
     * run.
     */
    private static CustomUnityPlayerActivity instance;

    public static CustomUnityPlayerActivity GetInstance() {
        return instance;
    }

    Vibrator vibrator;
    
    /**
     * Plays a single buzz of the given length. The pattern is zero delay, then milliseconds on,
     * then a zero-length off/on pair, and repeat index -1 stops after one pass. Only usable once
     * onCreate has assigned vibrator.
     */
    public void Vibrate(int milliseconds) {
        long[] pattern={0, milliseconds, 0, 0};
        vibrator.vibrate(pattern,-1);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        photo.r(this);
        super.onCreate(savedInstanceState);
        instance = this;
        
        vibrator=(Vibrator) getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        
        HippoAdSdk.setJsonConfigFromLocal();
        HippoAdSdk.openDebugLog();
        HippoAdSdk.init(this, new IHippoSDKInitListener() {
            @Override
            public void onSuccess() {
                Log.d("hippo_sdk", "HippoSDK init successfully");
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                Log.d("hippo_sdk", "HippoSDK init failed：errorCode=" + errorCode + ", errorMessage:" + errorMessage);
            }
        });

        // Stays 0 if the package lookup throws, so TalkingData then receives "0" as the version
        // string for its third init argument.
        int code = 0;
        try {
            PackageInfo packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            code = packageInfo.versionCode;
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        
        dz.a = 2;
        TalkingDataGA.init(this, "YOUR_TALKINGDATA_APP_ID", String.valueOf(code));
        // The account id is the app id that TalkingData reports for this context, so this call
        // comes after init.
        TDGAAccount.setAccount(TalkingDataGA.getAppId(this));

        // ORIENTATION_VERTICAL makes redrawLayout put the notch padding on the top edge of the
        // Unity view rather than the left.
        NotchAdaptUtil.adapetNotchtool(this, mUnityPlayer, NotchAdaptUtil.ORIENTATION_VERTICAL);

        // Android宿主下，启动app时到Unity第一帧渲染结束前，背景默认为黑色，也可修改为白色
        getWindow().getDecorView().setBackgroundColor(Color.BLACK);
    }

    protected void onPause()
    {
        // The base pause runs first, then analytics, then ads; onResume below keeps the same
        // order.
        super.onPause();
        TalkingDataGA.onPause(this);
        HippoAdSdk.onAppPause(this);
    }


    protected void onResume()
    {
        super.onResume();
        TalkingDataGA.onResume(this);
        HippoAdSdk.onAppResume(this);
    }
    
    @Override
    protected void onStart() {
        Base.postRequest(this);
        super.onStart();
    }
}
