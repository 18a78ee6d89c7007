/*
 * Keeps the last feed server and activity controller in static fields, so tests can stop the
 * server in their @After and drive the lifecycle, and waitFor lets answers from background threads
 * land on the main looper.
 */
package com.daltevo.oldphoneringtones;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import appfeed.AppFeedServer;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's set-up for the start and the tests: the fake media player is told about the sounds,
 * the feed stand-in serves a folder, and MainActivity is built and resumed as Robolectric does, with
 * xmlUrl pointed at the feed before onCreate.
 */
class Host {

    static AppFeedServer feed;
    static ActivityController<MainActivity> controller;

    static MainActivity start(String feedFolder) throws Exception {
        // Every source reports a 300 ms duration and no preparation delay, so a tapped sound
        // completes 300 ms after it starts.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        feed = new AppFeedServer(feedFolder);
        controller = Robolectric.buildActivity(MainActivity.class);
        controller.get().xmlUrl = feed.url("tools1.xml");
        return controller.setup().get();
    }

    /** Runs the main looper, where Volley and Glide deliver, until done or about five seconds pass. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The condition is tested before each round, so one that is already true returns without
        // idling, while () -> false always takes all 250 rounds of 20 ms.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
    }
}
