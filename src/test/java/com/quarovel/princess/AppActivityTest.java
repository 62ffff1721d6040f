/*
 * Checks the activity's layout at launch, the splash timing, the back key, the version name and
 * saving a file to Pictures, and gives the other tests three helpers. launch starts AppActivity
 * from the launcher intent, scripts runs pending main-thread work and returns the scripts handed
 * to the game, and logged looks for an exact log line. ShadowLog keeps its records for the whole
 * test, so scripts returns every script since launch, not only new ones.
 */
package com.quarovel.princess;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    /** Starts the activity that the manifest names as the launcher, as a device would. */
    static AppActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() runs create, start, postCreate, resume and makes the activity visible before it
        // is returned.
        return Robolectric.buildActivity(AppActivity.class, intent).setup().get();
    }

    /** Runs what waits on the main thread (the GL-thread stand-in too), then lists the scripts the game was handed. */
    static List<String> scripts() {
        // idle() runs only tasks already due. Delayed posts such as the splash timer stay queued
        // until idleFor moves the clock.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    static boolean logged(String tag, String message) {
        // The message must match in full; a substring does not count.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(message));
    }

    @Test
    public void launchCoversTheGameWithTheSplashAndAddsHiddenAdContainers() {
        AppActivity activity = launch();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Index 0 of the content view is the frame that holds the GL view and both ad containers.
        // Index 1, drawn above it, is the splash image.
        ViewGroup frame = (ViewGroup) content.getChildAt(0);
        View splash = content.getChildAt(1);

        assertSame(frame, activity.getGLSurfaceView().getParent());
        assertEquals(View.GONE, frame.findViewById(R.id.ban_ad_container).getVisibility());
        assertEquals(View.GONE, frame.findViewById(R.id.info_ad_container).getVisibility());
        assertEquals(ImageView.class, splash.getClass());
        assertEquals(View.VISIBLE, splash.getVisibility());

        // The splash is still there after 8 seconds and gone by 9, so its hide delay lies between
        // the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals(View.VISIBLE, splash.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, splash.getVisibility());
    }

    @Test
    public void hideSplashHidesItAtOnce() {
        ViewGroup content = launch().findViewById(android.R.id.content);
        // Called with no looper idle, so the splash must be hidden within the call itself.
        AppActivity.hideSplash();
        assertEquals(View.GONE, content.getChildAt(1).getVisibility());
    }

    @Test
    public void versionNameIsTheReleasedOne() {
        assertEquals("1.1", AppActivity.getVersionName());
    }

    @Test
    public void onePressOfBackAsksGameThenViewToShowTheExit() {
        AppActivity activity = launch();
        // Key down sends nothing. On key up the exit request goes first to the Game node and then
        // to the view node.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(List.of(), scripts());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(List.of("cc.find('Game').getComponent('game').showExit()",
                "cc.find('view').getComponent('view').showExit()"), scripts());
    }

    @Test
    public void saveFileCopiesTheFileIntoPicturesAndSkipsAMissingOne() throws Exception {
        AppActivity activity = launch();
        File source = new File(activity.getCacheDir(), "capture.png");
        // A nonzero byte in the middle of 20000 means a truncated or zero-filled copy fails the
        // byte comparison.
        byte[] bytes = new byte[20000];
        bytes[9000] = 42;
        Files.write(source.toPath(), bytes);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

        AppActivity.saveFile(source.getPath(), "princess.png");
        assertArrayEquals(bytes, Files.readAllBytes(new File(pictures, "princess.png").toPath()));
        // The copy is announced with a media scanner broadcast that carries the target file's URI.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(new File(pictures, "princess.png")), scan.getData());

        // A missing source is skipped: the call returns without throwing and no file appears under
        // that name.
        AppActivity.saveFile(new File(activity.getCacheDir(), "missing.png").getPath(), "missing.png");
        assertFalse(new File(pictures, "missing.png").exists());
    }
}
