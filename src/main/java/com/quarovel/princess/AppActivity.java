/*
 * Hosts the Cocos2d-x game and bridges it to Android. The public static entry points read the
 * static activity reference set in onCreate, then switch to the UI thread for dialogs and ad
 * views, or to the GL thread to evaluate JavaScript in the game. Startup runs as a chain:
 * showPolice shows the consent dialog, then policeAgree calls hasPermissions, which requests the
 * first ad-network switch. That switch's callback requests the second switch, whose callback
 * initialises ADHelper and calls startGame, and startGame shows an opening ad or starts the game
 * script directly. Ad containers are inflated lazily and shared by loadAd and the close handlers,
 * and lifecycle events are forwarded to SDKWrapper.
 */
package com.quarovel.princess;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.by.zhangying.adhelper.ADHelper;
import com.by.zhangying.adhelper.dialog.PermissionDialog;
import com.by.zhangying.adhelper.helper.RewardVideoHelper;
import com.by.zhangying.adhelper.https.ADRequestManager;
import com.by.zhangying.adhelper.https.listener.OnOFFListener;
import com.by.zhangying.adhelper.https.listener.OnTencentOFFListener;
import com.qq.e.comm.util.StringUtil;
import com.quarovel.princess.tools.Constants;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the EasyPermissions callbacks so permission results reach this activity, and both
 * switch listeners so ADRequestManager can deliver the two switch answers that drive startup.
 */
public class AppActivity extends Cocos2dxActivity implements EasyPermissions.PermissionCallbacks, OnOFFListener, OnTencentOFFListener {

    private static final String TAG = Cocos2dxActivity.class.getSimpleName();
    /**
     * sCocos2dxActivity and activity both point at the latest instance once onCreate has run;
     * every static entry point dereferences one of them, so none may be called before onCreate.
     */
    private static Cocos2dxActivity sCocos2dxActivity;
    private static final int PERMISSION_STORAGE_CODE = 1010;
    private FrameLayout ad_container;
    private FrameLayout info_ad;
    /**
     * JavaScript source that sendReward evaluates on the GL thread; showZyAd overwrites it on each
     * request, so a finished video runs the callback of the most recent request.
     */
    private String adCallBack = "cocos";
    private String adConfig = "cocos";
    /**
     * Cleared by startGame the first time it shows the opening ad, so later switch callbacks in
     * the same instance cannot show it again.
     */
    private boolean firstStart = true;

    private static AppActivity activity = null;

    public static String getVersionName() {
        return "1.1";
    }

    /**
     * When Constants.AD_SHOW_ORDER is 0 no ad loads, and a non-empty callback runs at once so the
     * reward flow still completes; otherwise loadAd is posted to the UI thread because it creates
     * and changes views.
     */
    public static void showZyAd(String adConfig, String adCallBack, int atype, int open){
        activity.adCallBack = adCallBack;
        activity.adConfig = adConfig;
        if (Constants.AD_SHOW_ORDER == 0){
            Log.e(TAG,"-广告关闭状态-atype->"+atype+"-开关->"+open);
            if (!StringUtil.isEmpty(adCallBack)){
                activity.sendReward();
            }
        }else {
            Log.e(TAG,"-广告开启状态-atype->"+atype+"-开关->"+open);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.loadAd(atype,open);
                }
            });
        }
    }

    /**
     * Reads the stream as UTF-8 line by line and rejoins the lines with \n, adding one after the
     * last line too: "a\r\nb" becomes "a\nb\n", and an empty stream gives "". An IOException is
     * only printed, so the text read up to that point is returned.
     */
    public static String getString(InputStream inputStream) {
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuffer sb = new StringBuffer("");
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }


    /**
     * Full-screen launch image laid over the content; it is static so hideSplash can reach it from
     * any thread.
     */
    private static ImageView sSplashBgImageView = null;
    /**
     * Called from onCreate on the main thread, so the Handler posts to the main looper. The image
     * hides after 9000 ms unless hideSplash has hidden it first, and a second hide is harmless
     * because it only sets GONE.
     */
    private static void showSplash() {
        sSplashBgImageView = new ImageView(sCocos2dxActivity);
        sSplashBgImageView.setBackground(sCocos2dxActivity.getResources().getDrawable(R.drawable.start));
        sSplashBgImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        sCocos2dxActivity.addContentView(sSplashBgImageView, new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // 9 秒后隐藏启动图
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideSplash();
            }
        }, 9000);
    }

    /**
     * Only makes the splash GONE and leaves it attached; the null check covers a call made before
     * showSplash has run.
     */
    public static void hideSplash() {
        sCocos2dxActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(null != sSplashBgImageView) {
                    sSplashBgImageView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * ptype 1 selects the user agreement and any other value the privacy policy; see initPolice.
     */
    public static void showPolice(int ptype){
        Log.e(TAG,"展示隐私协议-》"+ptype);
        activity.initPolice(ptype);
    }

    /**
     * Copies the file at path fileSource into the public Pictures directory under fileName,
     * replacing any file of that name, then broadcasts a media scan so galleries list it. Failures
     * are only printed, and the caller gets no result.
     */
    public static void saveFile(String fileSource,String fileName){
        Log.e(TAG,"JS回调安卓-存储文件到相册-》");
        File album = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The boolean from mkdirs is ignored; it is false when the directory already exists, and a
        // directory that cannot be made shows up as an IOException from the output stream.
        album.mkdirs();
        File file = new File(album, fileName);
        // try-with-resources closes both streams even when a read or write throws, and the
        // 8192-byte buffer means the file is copied chunk by chunk rather than held whole in
        // memory.
        try (InputStream in = new FileInputStream(fileSource); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // 通知相册刷新
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Reached when the user agrees in the game; hasPermissions starts both the permission check
     * and the ad-switch chain, and marks the consent dialog as seen.
     */
    public static void policeAgree(int ptype){
        Log.e(TAG,"JS回调安卓-同意协议-》");
        activity.hasPermissions();
    }


    /**
     * atype 0 plays a reward video and sends the reward when it closes. 1 is the banner and 2 the
     * info ad, where open 0 destroys and hides and any other value shows. Other atype values do
     * nothing.
     */
    private void loadAd(int atype,int open){


               Log.e(TAG,"展示广告---》activity:"+(activity == null));
            if (atype == 0) {
                // The reward callback runs only when the video closes, and it uses whatever
                // adCallBack holds at that moment.
                ADHelper.createPageFactory(activity).showVideoAD(activity, new RewardVideoHelper.OnRewardVideoListener() {
                    @Override
                    public void onVideoClose() {
                        Log.e(TAG, "onVideoClose: 激励视频播放完毕");
                        activity.sendReward();
                    }
                });
            } else if (atype == 1) {
                // The views are created here because onCreate skips createAdViews when the
                // activity is not the task root, which would leave both containers null.
                createAdViews();
                if (open == 0) {
                    ADHelper.getInstance().destroyBannerAD();
                    if (ad_container != null) ad_container.setVisibility(View.GONE);
                } else {
                    ADHelper.getInstance().showBannerAD(activity, ad_container);
                    if (ad_container != null) ad_container.setVisibility(View.VISIBLE);
                }
            } else if (atype == 2) {
            createAdViews();
            if (open == 0) {
                ADHelper.getInstance().destroyInfoAD();
                if (info_ad != null) info_ad.setVisibility(View.GONE);
            } else {
                ADHelper.getInstance().showInfoAD(activity, info_ad, 30);
                if (info_ad != null) info_ad.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Has the public void (View) form that an android:onClick attribute in a layout requires; it
     * does the same as the open == 0 banner branch of loadAd.
     */
    public void banner_ad_close(View view) {
        Log.e(TAG, "banner_ad_close: 关闭banner广告");
        ADHelper.getInstance().destroyBannerAD();
        if (ad_container != null) ad_container.setVisibility(View.GONE);
    }

    /**
     * Same as banner_ad_close, but for the info ad container.
     */
    public void info_ad_close(View view) {
        Log.e(TAG, "info_ad_close: 关闭信息流广告");
        ADHelper.getInstance().destroyInfoAD();
        if (info_ad != null) info_ad.setVisibility(View.GONE);
    }


    /**
     * Only the analytics pre-init, the static references and the splash run for every instance. An
     * instance that is not the task root returns before SDKWrapper init and ad view creation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pre-initialises analytics only; the full init waits for startGame, after consent and
        // both ad switches.
        UMConfigure.preInit(this,"YOUR_UMENG_APP_KEY","girl");
        sCocos2dxActivity = this;
        activity = this;
        showSplash();
        if (!isTaskRoot()) {
            return;
        }
        SDKWrapper.getInstance().init(this);

        createAdViews();
    }


    /**
     * Each container is inflated and added to mFrameLayout at most once, guarded by its null
     * check, so loadAd can call this on every request.
     */
    private void createAdViews() {
        if (ad_container == null) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.banner, null);
            mFrameLayout.addView(inflate);
            ad_container = inflate.findViewById(R.id.ban_ad_container);
        }
        if (info_ad == null) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.info, null);
            mFrameLayout.addView(inflate);
            info_ad = inflate.findViewById(R.id.info_ad_container);
            // The GL surface holder is switched to a translucent pixel format once, together with
            // the first inflation of the info ad layout.
            getGLSurfaceView().getHolder().setFormat(PixelFormat.TRANSLUCENT);
        }
    }

    /**
     * The callback is posted with runOnGLThread because the game's JavaScript is evaluated on the
     * GL thread.
     */
    private void sendReward(){
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG,"安卓回调JS-开始-》"+activity.adCallBack);
                Cocos2dxJavascriptJavaBridge.evalString(activity.adCallBack);
                Log.e(TAG,"安卓回调JS-结束-》");
            }
        });
    }

    /**
     * The whole dialog is built on the UI thread, because the game calls showPolice from its own
     * thread.
     */
    private void initPolice(int ptype) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 弹出一个提示框 显示协议
                String agreement;
                if(ptype==1){
                    agreement = readAsset("yhxy.txt");
                }else {
                    agreement = readAsset("ysxy.txt");
                }
                View inflate = LayoutInflater.from(activity).inflate(R.layout.police, null);
                TextView tv_title = inflate.findViewById(R.id.tv_title);
                Button policeAgree = inflate.findViewById(R.id.policeAgree);
                Button policeFalse = inflate.findViewById(R.id.policeFalse);
                // showPoliceFirst stays true until hasPermissions writes false, so the
                // policeStatus row is shown only until the user has agreed once.
                boolean showPoliceFirst = getSharedPreferences("girldb",MODE_PRIVATE).getBoolean("showPoliceFirst",true);
                LinearLayout policeStatus = inflate.findViewById(R.id.policeStatus);
                if(showPoliceFirst){
                    policeStatus.setVisibility(View.VISIBLE);
                }else {
                    policeStatus.setVisibility(View.GONE);
                }
                if(ptype==1){
                    tv_title.setText("用户协议");
                }else {
                    tv_title.setText("隐私政策");
                }
                TextView textView = inflate.findViewById(R.id.tv_content);
                // readAsset returns null for an asset it cannot open, and setText(null) then shows
                // empty text.
                textView.setText(agreement);
                // The dialog is shown before its window is sized and given content. The width
                // leaves a 100 px margin (a 1080 px screen gives 980), and the height is a fixed
                // 1200 px.
                AlertDialog dialog = new AlertDialog.Builder(activity).create();
                dialog.show();
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                params.width =activity.getResources().getDisplayMetrics().widthPixels - 100;
                params.height =1200;
                dialog.getWindow().setAttributes(params);
                // Window.setContentView replaces the default alert layout with the inflated
                // agreement view.
                dialog.getWindow().setContentView(inflate);
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                // 关闭弹框
                policeAgree.setOnClickListener(v -> {
                    // Agreeing here only closes the dialog; hasPermissions runs only through the
                    // static policeAgree.
                    dialog.hide();
                    dialog.dismiss();
                });

                // Declining ends the whole process with System.exit(0), so the game cannot
                // continue without consent.
                policeFalse.setOnClickListener(v -> {
                    //禁止打开游戏
                   System.exit(0);
                });
            }
        });
    }


    /**
     * Returns the asset's text through getString, or null if the asset cannot be opened.
     */
    public String readAsset(String filename){
        try {
            return getString(getAssets().open(filename));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Requests 5/6/5 RGB with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer, then
     * hands the view to SDKWrapper.
     */
    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        SDKWrapper.getInstance().setGLSurfaceView(glSurfaceView, this);
        return glSurfaceView;
    }

    /**
     * Each lifecycle override below forwards its event to SDKWrapper. onBackPressed,
     * onConfigurationChanged, the instance-state pair and onStart forward before calling super,
     * and the rest forward after it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SDKWrapper.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKWrapper.getInstance().onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the early return in onCreate, so an instance that is not the task root does not
        // tear SDKWrapper down.
        if (!isTaskRoot()) {
            return;
        }
        SDKWrapper.getInstance().onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKWrapper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.getInstance().onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKWrapper.getInstance().onStop();
    }

    @Override
    public void onBackPressed() {
        SDKWrapper.getInstance().onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SDKWrapper.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.getInstance().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        SDKWrapper.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        SDKWrapper.getInstance().onStart();
        super.onStart();
    }


    // 返回键处理
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e(TAG,"返回键");
        // For the back key, the 'view' component's showExit is evaluated on the GL thread and the
        // key is consumed; other keys get the default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){

             activity.runOnGLThread(new Runnable() {
                 @Override
                 public void run() {
                     Log.e(TAG,"安卓回调JS-退出监听-开始-》");
                     Cocos2dxJavascriptJavaBridge.evalString("cc.find('view').getComponent('view').showExit()");
                     Log.e(TAG,"安卓回调JS-退出监听-结束-》");
                 }
             });
            return true;
        }
        else{
            return super.onKeyDown(keyCode, event);
        }
    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both the down and up events of the back key are consumed here. Only the up event calls
        // showExit, so one press triggers it once.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
            if(event.getAction() == KeyEvent.ACTION_UP){

                showExit();
            }

            return true;
        }
        return super.dispatchKeyEvent(event);
    }
    /**
     * Evaluates the 'Game' component's showExit and then the 'view' component's showExit, in that
     * order, on the GL thread.
     */
    public void showExit(){
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG,"安卓回调JS-退出监听-开始-》");
                Cocos2dxJavascriptJavaBridge.evalString("cc.find('Game').getComponent('game').showExit()");
                Cocos2dxJavascriptJavaBridge.evalString("cc.find('view').getComponent('view').showExit()");
                Log.e(TAG,"安卓回调JS-退出监听-结束-》");
            }
        });
    }

    /**
     * Of these, only READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE are runtime permissions from
     * Android 6.0 on; the rest are granted at install, so the EasyPermissions check turns on those
     * two.
     */
    public String[] getPermissions() {
        return new String[]{
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.GET_TASKS,
                Manifest.permission.WAKE_LOCK
        };
    }

    //判断权限集合
    public void hasPermissions() {
        // The first switch request is made before permissions are checked, so the ad chain starts
        // whatever the user answers.
        Log.e(TAG,"hasPermissions: 申请过权限-广告初始化---》");
        //初始化广告SDK
        ADRequestManager.getInstance().requestOFF(activity,"YOUR_AD_APP_ID");
        // commit writes synchronously, so the consent flag is stored before any permission prompt
        // appears.
        getSharedPreferences("girldb",MODE_PRIVATE).edit().putBoolean("showPoliceFirst",false).commit();
        // 6.0才用动态权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A prompt appears only when at least one permission is missing, and its outcome comes
            // back through onRequestPermissionsResult.
            if (!EasyPermissions.hasPermissions(this, getPermissions())) {
                Log.e(TAG,"hasPermissions: 没有申请过权限，现在去申请---》");
                EasyPermissions.requestPermissions(this, "为了不影响使用，请授予权限", PERMISSION_STORAGE_CODE, getPermissions());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the raw result to EasyPermissions, which reports back through onPermissionsGranted
        // and onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Requests the first switch again, so the switch chain and startGame can run a second time
     * after a grant; firstStart stops the opening ad from showing twice.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Log.i(TAG, "onPermissionsGranted: " + requestCode);
        Log.e(TAG,"hasPermissions: 广告初始化-- -》");
        // 初始化广告SDK
        ADRequestManager.getInstance().requestOFF(activity,"YOUR_AD_APP_ID");

    }

    /**
     * Acts only when some permission is permanently denied. The dialog then lets the user request
     * the permissions again or, on cancel, request the switch chain; a plain denial does nothing
     * here.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // 若是在权限弹窗中，用户勾选了'NEVER ASK AGAIN.'或者'不在提示'，且拒绝权限。
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new PermissionDialog(this, new PermissionDialog.OnClickListener() {
                @RequiresApi(api = Build.VERSION_CODES.M)
                @Override
                public void onClick() {
                    EasyPermissions.requestPermissions(AppActivity.this, "为了不影响使用，请授予权限", PERMISSION_STORAGE_CODE, activity.getPermissions());
                }

                @Override
                public void onCancel() {
                    ADRequestManager.getInstance().requestOFF(activity,"YOUR_AD_APP_ID");
                }
            }).show();
        }
    }



    /**
     * Switch answer for the first network: 0 sets AD_JRTT_OFF false and any other code sets it
     * true, and startGame treats true as that network being available. The second switch is
     * requested next either way.
     */
    @Override
    public void onOffSuccess(int off) {
        Log.e(TAG, "code = " +  off);
        if (0 == off) {
            Constants.AD_JRTT_OFF = false;
        } else {
            Constants.AD_JRTT_OFF = true;
        }
        ADRequestManager.getInstance().requestTencentOFF(activity,"YOUR_AD_APP_ID");
    }

    /**
     * On failure the flag keeps its previous value, and the chain still moves on to the second
     * switch so startup does not stall.
     */
    @Override
    public void onOffFail(int code, String message) {
        Log.e(TAG, "onOffFail = " + message);
        ADRequestManager.getInstance().requestTencentOFF(activity,"YOUR_AD_APP_ID");
    }

    /**
     * 0 clears AD_Tencent_OFF and any other code sets it; ADHelper is then initialised with both
     * flags and startGame runs. This method and onTencentOffFail are the two ends of the chain.
     */
    @Override
    public void onTencentOffSuccess(int code) {
        Log.e(TAG, "Tencetcode = " + code);
        if (0 == code) {
            Constants.AD_Tencent_OFF = false;
        } else {
            Constants.AD_Tencent_OFF = true;
        }
        ADHelper.init(this, Constants.AD_JRTT_OFF , Constants.AD_Tencent_OFF, Constants.AD_SHOW_ORDER, Constants.getID());
        startGame();
    }

    /**
     * As in onOffFail, the flag keeps its previous value and startup continues.
     */
    @Override
    public void onTencentOffFail(int code, String message) {
        Log.e(TAG, "onTencentOffFail = " + code);
        ADHelper.init(this, Constants.AD_JRTT_OFF , Constants.AD_Tencent_OFF, Constants.AD_SHOW_ORDER, Constants.getID());
        startGame();
    }


    /**
     * Completes the analytics init now that consent and both switches are settled, then chooses
     * between the opening ad and an immediate start.
     */
    private void startGame() {
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        UMConfigure.setLogEnabled(false);
        UMConfigure.setEncryptEnabled(false);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        UMConfigure.setLogEnabled(false);
        UMConfigure.setEncryptEnabled(false);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        // The opening ad is shown at most once per activity instance, because firstStart is
        // cleared before showing it. It also needs at least one network switch on. The game is
        // started from onCoopenClose, so its startGame script runs only after that ad closes.
        if (firstStart && (Constants.AD_JRTT_OFF || Constants.AD_Tencent_OFF)) {
            // 开始展示开机广告
            Log.e(TAG,"展示开屏广告: " + firstStart);
            firstStart = false;
            ADHelper.init(this, Constants.AD_JRTT_OFF, Constants.AD_Tencent_OFF, Constants.AD_SHOW_ORDER, Constants.getID());
            ADHelper.createPageFactory(this).showCoopenAD(activity, new ADHelper.OnCoopenListener() {
                @Override
                public void onCoopenClose() {
                    // The close callback comes from the ad SDK, so the start script is posted to
                    // the GL thread before it is evaluated.
                    activity.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.e(TAG,"-开屏展示完毕-直接开始游戏-》");
                            Cocos2dxJavascriptJavaBridge.evalString("cc.find('start').getComponent('Start').startGame()");
                        }
                    });
                }
            });
        }else if(!Constants.AD_JRTT_OFF && !Constants.AD_Tencent_OFF){
            // 直接开游戏
            activity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    // Reached when both flags are false, so no network is available and the start
                    // script runs at once. When firstStart is already false and a flag is true,
                    // neither branch runs and no start script is evaluated here.
                    Log.e(TAG,"-广告全部关闭-直接开始游戏-》");
                    Cocos2dxJavascriptJavaBridge.evalString("cc.find('start').getComponent('Start').startGame()");
                }
            });
        }
    }
}
