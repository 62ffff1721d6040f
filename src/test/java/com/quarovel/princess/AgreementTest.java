/*
 * Checks the agreement dialogs and what agreeing leads to: the stored choice, the permission
 * request and the ad switch request. The tests drive the static showPolice and policeAgree, or
 * call onRequestPermissionsResult directly with request code 1010. They then inspect the latest
 * dialog, the shared preferences, the last permission request and the log.
 */
package com.quarovel.princess;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.by.zhangying.adhelper.dialog.PermissionDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AgreementTest {

    /**
     * ADRequestManager answers 1 when no property is set, so this log line under the
     * Cocos2dxActivity tag shows that a switch answer has arrived.
     */
    private static final String SWITCH_ANSWERED = "code = 1";

    /**
     * A missing id gives null from findViewById, and getText then throws a NullPointerException.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String asset(AppActivity activity, String name) throws Exception {
        // The asset is read whole as UTF-8 so it can be compared with the dialog text, and
        // try-with-resources closes the stream.
        try (InputStream in = activity.getAssets().open(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void eachAgreementShowsItsTextAndTheChoiceShowsUntilAgreed() throws Exception {
        AppActivity activity = AppActivityTest.launch();
        AppActivity.showPolice(1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Argument 1 opens the user agreement from yhxy.txt, and 2 opens the privacy policy from
        // ysxy.txt.
        assertEquals("用户协议", text(dialog, R.id.tv_title));
        assertEquals(asset(activity, "yhxy.txt"), text(dialog, R.id.tv_content));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.policeStatus).getVisibility());
        dialog.findViewById(R.id.policeAgree).performClick();
        assertFalse(dialog.isShowing());

        // Once the player has agreed, the policeStatus view that holds the choice is hidden in
        // later dialogs.
        AppActivity.policeAgree(1);
        AppActivity.showPolice(2);
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("隐私政策", text(dialog, R.id.tv_title));
        assertEquals(asset(activity, "ysxy.txt"), text(dialog, R.id.tv_content));
        assertEquals(View.GONE, dialog.findViewById(R.id.policeStatus).getVisibility());
    }

    @Test
    public void agreeingStoresItAndAsksOnlyForPermissionsNotHeld() {
        AppActivity activity = AppActivityTest.launch();
        AppActivity.policeAgree(1);
        // Agreeing writes false to showPoliceFirst in the girldb preferences, and the read
        // defaults to true so that a missing write fails.
        assertFalse(activity.getSharedPreferences("girldb", 0).getBoolean("showPoliceFirst", true));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1010, request.requestCode);
        assertArrayEquals(activity.getPermissions(), request.requestedPermissions);

        // On a fresh launch with every permission granted beforehand, no request is made at all.
        activity = AppActivityTest.launch();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(activity.getPermissions());
        AppActivity.policeAgree(1);
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void grantedPermissionsLeadToTheSwitchRequest() {
        AppActivity activity = AppActivityTest.launch();
        String[] permissions = activity.getPermissions();
        // A new int array is all zeros, and zero is PackageManager.PERMISSION_GRANTED, so this
        // reports every permission as granted.
        int[] granted = new int[permissions.length];
        activity.onRequestPermissionsResult(1010, permissions, granted);
        // Idling the main looper lets the posted switch answer arrive before the log is checked.
        AppActivityTest.scripts();
        assertTrue(AppActivityTest.logged("Cocos2dxActivity", SWITCH_ANSWERED));
    }

    @Test
    public void permissionsDeniedForGoodOpenTheDialogThatAsksAgainOrGoesOn() {
        AppActivity activity = AppActivityTest.launch();
        String[] permissions = activity.getPermissions();
        int[] denied = new int[permissions.length];
        // When every permission is denied, the PermissionDialog opens. Its confirm button asks
        // again with 1010 and makes no switch request, while its cancel button goes on to the
        // switch request.
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(1010, permissions, denied);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog instanceof PermissionDialog);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppActivityTest.scripts();
        assertEquals(1010, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertFalse(AppActivityTest.logged("Cocos2dxActivity", SWITCH_ANSWERED));

        activity.onRequestPermissionsResult(1010, permissions, denied);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppActivityTest.scripts();
        assertTrue(AppActivityTest.logged("Cocos2dxActivity", SWITCH_ANSWERED));
    }
}
