/*
 * Starts the app through Host as the tests do, then draws the decor views of the main window and
 * of the exit dialog into bitmaps and saves them as PNG files. Native graphics mode is what makes
 * the drawing produce real pixels.
 */
package com.daltevo.oldphoneringtones;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start under Robolectric, its host here; not part of the test run (README: the start
 * command). Starts MainActivity on a 1080 x 1920 screen with the feed stand-in serving, writes the
 * main screen to target/main-screen.png, then presses back and writes the exit dialog to
 * target/exit-dialog.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        MainActivity activity = Host.start("stubs/appfeed");
        Host.waitFor(() -> false); // the feed and the images arrive meanwhile
        png(activity.getWindow().getDecorView(), "target/main-screen.png");
        activity.onBackPressed();
        // Gives Glide time to load the dialog's four images.
        Host.waitFor(() -> false);
        // A dialog exists only when four apps loaded; otherwise back finishes the activity and
        // getLatestDialog gives null.
        png(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "target/exit-dialog.png");
        // This class has no @After, so the server is stopped here.
        Host.feed.stop();
    }

    private static void png(View view, String file) throws Exception {
        // Sized from the laid-out view: 360 by 640 dp at xxhdpi, density 3, gives 1080 by 1920
        // pixels.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Glide fades each image in from its first draw: draw once, let the fade run, draw again.
        view.draw(new Canvas(bitmap));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote " + file);
    }
}
