package com.quarovel.princess.tools;

public class Constants {

    /**
     * The ad show order handed to ADHelper.init; 0 turns every ad off and rewards at once.
     */
    public static int AD_SHOW_ORDER = 1;

    /**
     * The two network switches; false until the switch request answers.
     */
    public static boolean AD_JRTT_OFF = false;
    public static boolean AD_Tencent_OFF = false;

    /**
     * The ad placement ids: opening, reward video, banner and info ad.
     */
    public static String[] getID() {
        return new String[]{"YOUR_COOPEN_AD_ID", "YOUR_REWARD_VIDEO_AD_ID", "YOUR_BANNER_AD_ID", "YOUR_INFO_AD_ID"};
    }
}
