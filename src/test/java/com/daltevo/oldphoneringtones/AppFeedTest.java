/*
 * Drives MainActivity through Host against the local feed server and checks the loaded app list:
 * which entries it keeps, how a broken or unreachable feed leaves it, the exit dialog that back
 * shows once four apps are loaded, the two menu items online and offline, and the banner. Network
 * state and installed packages are faked through Robolectric shadows before the activity starts.
 */
package com.daltevo.oldphoneringtones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.TransitionDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The app feed, back and the exit dialog, the menu and the banner. */
@RunWith(RobolectricTestRunner.class)
public class AppFeedTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Host.feed is static and each Host.start makes a new server, so this stops the last one
     * started; a test that starts twice stops the first one itself.
     */
    @After
    public void stopFeed() {
        Host.feed.stop();
    }

    /**
     * Clears the active network so ConnectionChecker reports no connection; tests call it before
     * Host.start so the state holds from the activity's creation.
     */
    private void offline() {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * Registers a bare package with the shadow package manager, so a lookup of that name finds it
     * installed.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    /**
     * Returns once apps fills or after about five seconds, so a feed that never loads fails on the
     * assertions instead of hanging.
     */
    private MainActivity startWithFeed() throws Exception {
        MainActivity activity = Host.start("stubs/appfeed");
        Host.waitFor(() -> !activity.apps.isEmpty());
        return activity;
    }

    @Test
    public void feedFillsAppsWithEachEntrysFields() throws Exception {
        MainActivity activity = startWithFeed();

        // The feed file writes its image URLs under {base}, which the server replaces with its own
        // address, so the first image URL equals feed.url.
        assertEquals(5, activity.apps.size());
        assertEquals("Morse Trainer", activity.apps.get(0).getAppName());
        assertEquals("market://details?id=com.example.morsetrainer", activity.apps.get(0).getAppUrl());
        assertEquals(Host.feed.url("app1.png"), activity.apps.get(0).getImgUrl());
    }

    @Test
    public void feedLeavesOutInstalledAppsOnlyWhenFourOthersRemain() throws Exception {
        // Five entries with one of them installed leave four others, so the installed one is
        // dropped: 5 - 1 = 4. With a second one installed only three others remain, and then all
        // five are kept.
        install("com.example.metronome");
        MainActivity activity = startWithFeed();
        assertEquals(4, activity.apps.size());
        for (AppItem app : activity.apps) {
            assertFalse(app.getAppUrl().endsWith("=com.example.metronome"));
        }
        // Frees this server before the second Host.start replaces Host.feed, which the @After then
        // stops.
        Host.feed.stop();

        install("com.example.birdcalls");
        assertEquals(5, startWithFeed().apps.size());
    }

    @Test
    public void feedEntryMissingAFieldDropsTheWholeResponse() throws Exception {
        // Writes a copy of the feed with its first <image> element removed, so exactly one entry
        // lacks a field.
        String feed = new String(Files.readAllBytes(Paths.get("stubs/appfeed/tools1.xml")), "UTF-8");
        Files.write(new File(folder.getRoot(), "tools1.xml").toPath(), feed.replaceFirst("<image>[^<]*</image>", "").getBytes("UTF-8"));

        MainActivity activity = Host.start(folder.getRoot().getPath());
        // There is no state to wait for, so this runs the full five seconds, giving the response
        // time to arrive and be parsed.
        Host.waitFor(() -> false);

        assertTrue(activity.apps.isEmpty());
    }

    @Test
    public void unreachableFeedLeavesAppsUnchanged() throws Exception {
        MainActivity activity = startWithFeed();
        // The server goes down after the first load, so the request below cannot connect and takes
        // the error path.
        Host.feed.stop();

        activity.xmlParsingUsingVolley(Host.feed.url("tools1.xml"));
        // The tag is matched as it stands, spaces and spelling included.
        Host.waitFor(() -> !ShadowLog.getLogsForTag(" Network Erroe ").isEmpty());

        assertEquals(1, ShadowLog.getLogsForTag(" Network Erroe ").size());
        assertEquals(5, activity.apps.size());
    }

    @Test
    public void backWithFourAppsOpensExitDialogWhoseImagesOpenTheApps() throws Exception {
        MainActivity activity = startWithFeed();

        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Morse Trainer", ((TextView) dialog.findViewById(R.id.firstText)).getText().toString());
        assertEquals("Rain Sounds", ((TextView) dialog.findViewById(R.id.fourthText)).getText().toString());
        ImageView fourthImage = dialog.findViewById(R.id.fourthImage);
        // The image is loaded through Glide; the TransitionDrawable of its crossfade shows that
        // the bitmap has arrived.
        Host.waitFor(() -> fourthImage.getDrawable() instanceof TransitionDrawable);
        assertTrue(fourthImage.getDrawable() instanceof TransitionDrawable);

        // Tapping an image opens its entry's store URL; cancel closes the dialog and keeps the
        // activity, while exit, after a second back, closes both.
        fourthImage.performClick();
        assertEquals("market://details?id=com.example.rainsounds", shadowOf(activity).getNextStartedActivity().getDataString());
        dialog.findViewById(R.id.cancelImage).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.exitImage).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backWithoutFourAppsClosesTheScreen() throws Exception {
        // Offline and with no wait, apps holds fewer than four entries, so back finishes at once
        // without building a dialog.
        offline();
        MainActivity activity = Host.start("stubs/appfeed");

        activity.onBackPressed();

        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuOnlineOpensTheMarket() throws Exception {
        MainActivity activity = Host.start("stubs/appfeed");

        shadowOf(activity).clickMenuItem(R.id.more);
        Intent more = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).clickMenuItem(R.id.action_like);
        Intent rate = shadowOf(activity).getNextStartedActivity();

        // more searches the publisher's listing, while action_like opens this app's own details
        // page by its package.
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("market://search?q=pub:Example+Publisher", more.getDataString());
        assertEquals("market://details?id=com.daltevo.oldphoneringtones", rate.getDataString());
    }

    @Test
    public void menuOfflineOpensNoInternetDialogThatOkAndCancelClose() throws Exception {
        offline();
        MainActivity activity = Host.start("stubs/appfeed");
        assertEquals(View.GONE, activity.findViewById(R.id.banner_lay).getVisibility());

        // Offline, each menu item shows the no-internet dialog instead of starting an intent;
        // btn_exit and btn_cancel both close it, and nothing is started.
        shadowOf(activity).clickMenuItem(R.id.more);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Sorry No Internet Connection, Please try again later",
                ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString());
        dialog.findViewById(R.id.btn_exit).performClick();
        assertFalse(dialog.isShowing());

        shadowOf(activity).clickMenuItem(R.id.action_like);
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void bannerOnlineShowsAnAdViewWithTheBannerUnit() throws Exception {
        MainActivity activity = Host.start("stubs/appfeed");

        assertEquals(View.VISIBLE, activity.findViewById(R.id.banner_lay).getVisibility());
        FrameLayout banner = activity.findViewById(R.id.banner_main);
        assertEquals(context.getString(R.string.Banner_Ad_id), ((AdView) banner.getChildAt(0)).getAdUnitId());
        // Pausing and resuming must not add a second banner view to the frame.
        Host.controller.pause().resume();
        assertEquals(1, banner.getChildCount());
    }
}
