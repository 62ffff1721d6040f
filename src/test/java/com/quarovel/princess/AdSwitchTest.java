/*
 * Checks how the answers of the two ad switch requests steer the start of the game once the player
 * agrees. Through agree, each test sets the system properties that ADRequestManager reads as its
 * switch codes, calls AppActivity.policeAgree and runs the main looper. It then compares the
 * scripts handed to the game and checks whether ADHelper logged showCoopenAD.
 */
package com.quarovel.princess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quarovel.princess.tools.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdSwitchTest {

    private static final String START_GAME = "cc.find('start').getComponent('Start').startGame()";

    /**
     * The Constants flags are static and a test may leave them set, so each test starts from the
     * unanswered state.
     */
    @Before
    public void switchesUnanswered() {
        Constants.AD_JRTT_OFF = false;
        Constants.AD_Tencent_OFF = false;
    }

    @After
    public void clearSwitchCodes() {
        // With a property unset, ADRequestManager answers 1 (switch on), so a leftover code would
        // change the next test.
        System.clearProperty("ad.off.jrtt");
        System.clearProperty("ad.off.tencent");
    }

    /** The game's agree call starts the chain; returns the scripts the game is handed by its end. */
    private static List<String> agree(String jrtt, String tencent) {
        // A number becomes a successful answer with that code, and any other text, such as
        // offline, becomes a failed request.
        System.setProperty("ad.off.jrtt", jrtt);
        System.setProperty("ad.off.tencent", tencent);
        AppActivity.policeAgree(1);
        return AppActivityTest.scripts();
    }

    private static boolean openingAdShown() {
        return AppActivityTest.logged("ADHelper", "showCoopenAD");
    }

    @Test
    public void bothSwitchesOffStartTheGameAtOnce() {
        AppActivityTest.launch();
        assertEquals(List.of(START_GAME), agree("0", "0"));
        assertFalse(openingAdShown());
    }

    @Test
    public void aSwitchOnStartsTheGameAfterTheOpeningAdOnlyTheFirstTime() {
        AppActivityTest.launch();
        assertEquals(List.of(START_GAME), agree("0", "3"));
        assertTrue(Constants.AD_Tencent_OFF);
        assertTrue(openingAdShown());

        // Clearing the log means the second agree shows only what it adds: no script and no
        // opening ad.
        ShadowLog.clear();
        assertEquals(List.of(), agree("0", "3"));
        assertFalse(openingAdShown());
    }

    @Test
    public void aFailedFirstSwitchKeepsItsFlagAndTheChainGoesOn() {
        Constants.AD_JRTT_OFF = true;
        AppActivityTest.launch();
        assertEquals(List.of(START_GAME), agree("offline", "0"));
        assertTrue(Constants.AD_JRTT_OFF);
        assertTrue(openingAdShown());
    }

    @Test
    public void aFailedTencentSwitchStillStartsTheGame() {
        AppActivityTest.launch();
        assertEquals(List.of(START_GAME), agree("1", "offline"));
        assertTrue(openingAdShown());
    }
}
