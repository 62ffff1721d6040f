/*
 * Checks AppActivity.showZyAd, the game's call for ads. The second argument is the script handed
 * back as the reward. As used here, the third picks the kind (0 video, 1 banner, 2 info), and the
 * fourth shows the ad with 1 and hides it with 0.
 */
package com.quarovel.princess;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.quarovel.princess.tools.Constants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdTest {

    private static final String REWARD = "cc.find('shop').getComponent('shop').reward()";

    /**
     * AD_SHOW_ORDER is static, so the default of 1 is put back for the tests that follow.
     */
    @After
    public void shippedShowOrder() {
        Constants.AD_SHOW_ORDER = 1;
    }

    @Test
    public void withAdsOffTheRewardComesAtOnceUnlessThereIsNoCallback() {
        Constants.AD_SHOW_ORDER = 0;
        AppActivityTest.launch();
        AppActivity.showZyAd("cocos", REWARD, 0, 1);
        assertEquals(List.of(REWARD), AppActivityTest.scripts());
        // An empty script means there is no callback, so the list still holds only the first
        // reward.
        AppActivity.showZyAd("cocos", "", 0, 1);
        assertEquals(List.of(REWARD), AppActivityTest.scripts());
    }

    @Test
    public void theRewardComesWhenTheVideoCloses() {
        AppActivityTest.launch();
        AppActivity.showZyAd("cocos", REWARD, 0, 1);
        assertEquals(List.of(REWARD), AppActivityTest.scripts());
    }

    @Test
    public void bannerAndInfoAdShowAndGoByTheGameAndByTheirCloseButtons() {
        AppActivity activity = AppActivityTest.launch();
        int[][] ads = {{1, R.id.ban_ad_container}, {2, R.id.info_ad_container}};
        for (int[] ad : ads) {
            ViewGroup container = activity.findViewById(ad[1]);
            AppActivity.showZyAd("cocos", REWARD, ad[0], 1);
            AppActivityTest.scripts();
            assertEquals(View.VISIBLE, container.getVisibility());
            // The ad view goes in at index 0, ahead of the one child the container already holds.
            // That child, at index 1, is the close button clicked below.
            assertEquals(2, container.getChildCount());

            AppActivity.showZyAd("cocos", REWARD, ad[0], 0);
            AppActivityTest.scripts();
            assertEquals(View.GONE, container.getVisibility());
            assertEquals(1, container.getChildCount());

            AppActivity.showZyAd("cocos", REWARD, ad[0], 1);
            AppActivityTest.scripts();
            container.getChildAt(1).performClick();
            assertEquals(View.GONE, container.getVisibility());
            assertEquals(1, container.getChildCount());
        }
        // Neither kind hands the game a script, whether it is shown, hidden or closed.
        assertEquals(List.of(), AppActivityTest.scripts());
    }
}
