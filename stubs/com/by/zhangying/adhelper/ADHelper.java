// Stand-in for the ad SDK's entry point. No ad network is here: the banner and info ads are plain
// placeholder views put into the container they are given and taken out again, and the opening
// and reward video ads report their close on the main thread.
package com.by.zhangying.adhelper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.by.zhangying.adhelper.helper.RewardVideoHelper;

public class ADHelper {

    public interface OnCoopenListener {
        void onCoopenClose();
    }

    private static final String TAG = "ADHelper";
    private static final ADHelper sInstance = new ADHelper();
    private View mBanner;
    private View mInfo;

    public static void init(Context context, boolean jrttOff, boolean tencentOff, int showOrder, String[] ids) {
        Log.i(TAG, "init: jrtt " + jrttOff + ", tencent " + tencentOff + ", order " + showOrder);
    }

    public static ADHelper getInstance() {
        return sInstance;
    }

    public static ADHelper createPageFactory(Activity activity) {
        return sInstance;
    }

    public void showCoopenAD(Activity activity, OnCoopenListener listener) {
        Log.i(TAG, "showCoopenAD");
        new Handler(Looper.getMainLooper()).post(listener::onCoopenClose);
    }

    public void showVideoAD(Activity activity, RewardVideoHelper.OnRewardVideoListener listener) {
        Log.i(TAG, "showVideoAD");
        new Handler(Looper.getMainLooper()).post(listener::onVideoClose);
    }

    public void showBannerAD(Activity activity, FrameLayout container) {
        destroyBannerAD();
        mBanner = show(activity, container, "横幅广告", Color.rgb(0x15, 0x65, 0xC0), 60);
    }

    public void destroyBannerAD() {
        mBanner = remove(mBanner);
    }

    public void showInfoAD(Activity activity, FrameLayout container, int margin) {
        destroyInfoAD();
        mInfo = show(activity, container, "信息流广告", Color.rgb(0x2E, 0x7D, 0x32), 240);
    }

    public void destroyInfoAD() {
        mInfo = remove(mInfo);
    }

    private static View show(Activity activity, FrameLayout container, String text, int color, int heightDp) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(color);
        int height = (int) (heightDp * activity.getResources().getDisplayMetrics().density);
        container.addView(view, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return view;
    }

    private static View remove(View view) {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return null;
    }
}
