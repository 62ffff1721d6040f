// Stand-in for the ad SDK's reward video helper: only the listener that the video's close calls.
package com.by.zhangying.adhelper.helper;

public class RewardVideoHelper {

    public interface OnRewardVideoListener {
        void onVideoClose();
    }
}
