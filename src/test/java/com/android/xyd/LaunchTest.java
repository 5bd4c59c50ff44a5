/*
 * Drives the splash and start screens under Robolectric and checks which screen each one opens
 * next. Tests that depend on start images first wait until the application holds a list. They then
 * build the activity with setup and pass it, with the expected next screen, to Host.next. The
 * update test reads the private mVersionModel field by reflection to see that the server has
 * answered. It then shows a prompt with its own model and follows the click through the shadowed
 * dialog, toast and DownloadManager. The empty-images test overwrites the application's private
 * mStartImages field by reflection before building the start screen.
 */
package com.android.xyd;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.support.v4.view.ViewPager;

import com.android.xyd.model.VersionModel;
import com.android.xyd.ui.activity.common.LaunchActivity;
import com.android.xyd.ui.activity.common.StartActivity;
import com.base.library.utils.SharePreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J01 (start, version check, update prompt, download) and J02 (start images). */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private static void waitForStartImages() {
        // Called before building either screen so that it works from a loaded list. The
        // empty-images test also needs the load to be finished before it overwrites the field.
        Host.waitFor("the start images", () -> XYDApplication.getInstance().getStartImages() != null);
    }

    /** J01: the server's latest version is this one, so no prompt; the splash moves on to the start images. */
    @Test
    public void startWithoutNewVersionGoesToStartImages() {
        waitForStartImages();
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Each check of the condition advances the clock by 500 ms, so timed work scheduled by the
        // splash gets to run. The wait ends once the activity is finishing.
        Host.waitFor("the splash to move on", () -> {
            Host.advance(500);
            return launch.isFinishing();
        });
        // Finishing while the prompt is not showing is what marks the no-update path.
        assertFalse(launch.mUpdateDialog.isShowing());
        Host.next(launch, StartActivity.class);
    }

    /** J01: the prompt shows the offered version; "立即更新" starts the download of the server's latest APK. */
    @Test
    public void updatePromptAcceptStartsDownload() throws Exception {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // The server's answer can only be seen through this private field, so setAccessible lets
        // reflection read it. Waiting for a non-null value ensures the answer has arrived before
        // the test shows its own prompt.
        Field answer = LaunchActivity.class.getDeclaredField("mVersionModel");
        answer.setAccessible(true);
        Host.waitFor("the version answer", () -> answer.get(launch) != null);

        VersionModel newer = new VersionModel();
        newer.versionName = "2.0";
        newer.versionNo = 2;
        newer.content = "新功能";
        newer.versionUrl = "http://127.0.0.1:18080/apk/xyd-2.0.apk";
        // The model passed here carries version 2.0 and its own xyd-2.0 address, and the prompt
        // text is checked against it.
        launch.mUpdateDialog.show(newer);
        Host.idle();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(Host.texts(prompt.getWindow().getDecorView()).containsAll(
                Arrays.asList("发现新版本 2.0", "新功能", "以后再说", "立即更新")));

        prompt.findViewById(R.id.btn_position).performClick();
        Host.idle();
        assertFalse(launch.mUpdateDialog.isShowing());
        assertEquals("正在下载...", ShadowToast.getTextOfLatestToast());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertTrue(Host.texts(progress.getWindow().getDecorView()).contains("0%"));
        ShadowDownloadManager downloads = Shadows.shadowOf(
                (DownloadManager) launch.getSystemService(Context.DOWNLOAD_SERVICE));
        // Exactly one request was queued. Its id is read back from the DOWNLOAD_ID preference,
        // which gives -1 if nothing was stored.
        assertEquals(1, downloads.getRequestCount());
        int id = SharePreferenceUtils.getPrefInt(launch, "DOWNLOAD_ID", -1);
        // The URI is the server's xyd-1.0 address, not the xyd-2.0 versionUrl given to show. So
        // the download does not take its address from the model on screen.
        assertEquals("http://127.0.0.1:18080/apk/xyd-1.0.apk",
                Shadows.shadowOf(downloads.getRequest(id)).getUri().toString());
    }

    /** J02: three start images page in a pager; the enter button opens MainActivity and closes the start screen. */
    @Test
    public void startImagesEnterOpensMain() {
        waitForStartImages();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ViewPager pager = start.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        start.findViewById(R.id.button_enter).performClick();
        assertTrue(start.isFinishing());
        Host.next(start, MainActivity.class);
    }

    /** J02 with no start images: MainActivity opens and the start screen closes, so back leaves the app. */
    @Test
    public void noStartImagesOpensMainAndCloses() throws Exception {
        waitForStartImages();
        // The field is replaced only after the loaded list is present. The empty ArrayList is
        // therefore set after it, and the start screen built next sees zero images.
        Field images = XYDApplication.class.getDeclaredField("mStartImages");
        images.setAccessible(true);
        images.set(XYDApplication.getInstance(), new java.util.ArrayList<>());
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The activity is already finishing right after setup, with no click needed.
        assertTrue(start.isFinishing());
        Host.next(start, MainActivity.class);
    }
}
