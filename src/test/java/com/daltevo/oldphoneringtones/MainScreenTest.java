/*
 * Checks the main screen through the views and fields MainActivity exposes: the toolbar and the
 * fifteen-phone grid, taps that play a sound and move a highlight, the loop switch and the volume
 * bar, completion, and the long-press dialog that sets default sounds. Sounds are the 300 ms fake
 * tracks that Host sets up, and defaults are read back through RingtoneManager.
 */
package com.daltevo.oldphoneringtones;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.CheckBox;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The main screen, driven through MainActivity as the host creates it. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Each Host.start opens a server, and this frees the one the test started.
     */
    @After
    public void stopFeed() {
        Host.feed.stop();
    }

    /**
     * Finds the item view bound at that position; findViewHolderForAdapterPosition gives null for
     * one not laid out, and this then throws.
     */
    private static View icon(MainActivity activity, int position) {
        return activity.phoneRecycler.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void startShowsTitledToolbarAndThreeColumnGridOfFifteenPhones() throws Exception {
        MainActivity activity = Host.start("stubs/appfeed");

        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertEquals("Old Phone Ringtones", activity.toolbar.getTitle());
        assertSame(activity.toolbar, activity.findViewById(R.id.toolbar));
        // Fifteen items in three columns make five rows.
        assertEquals(3, ((GridLayoutManager) activity.phoneRecycler.getLayoutManager()).getSpanCount());
        assertEquals(15, activity.phoneRecycler.getAdapter().getItemCount());
    }

    @Test
    public void tapPlaysThatPositionsSoundAndMovesTheHighlight() throws Exception {
        MainActivity activity = Host.start("stubs/appfeed");
        icon(activity, 0).performClick();
        // Kept so the test can check that it was released once another icon was tapped.
        android.media.MediaPlayer first = activity.mediaPlayer;

        icon(activity, 4).performClick();

        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        // Position 4 plays sound5: the raw resource is one past the position, just as position 2
        // gives sound3 in the save test below.
        assertEquals(R.raw.sound5, shadowOf(activity.mediaPlayer).getSourceResId());
        assertTrue(activity.mediaPlayer.isPlaying());
        assertFalse(activity.mediaPlayer.isLooping());
        // The expected left volume is log(5)/log(10), about 0.699, within 1e-6.
        assertEquals(Math.log(5) / Math.log(10), shadowOf(activity.mediaPlayer).getLeftVolume(), 1e-6);
        // The highlight is the icon's background, null when off and set when on, so it has moved
        // from 0 to 4.
        assertNull(icon(activity, 0).getBackground());
        assertNotNull(icon(activity, 4).getBackground());
    }

    @Test
    public void loopSwitchChangesOnlyAPlayingTrackAndIsReadByTheNextTap() throws Exception {
        MainActivity activity = Host.start("stubs/appfeed");
        // With no tap yet, turning the switch on leaves the player not looping; the next tap reads
        // the switch and loops.
        activity.loopSwitch.performClick();
        assertFalse(activity.mediaPlayer.isLooping());

        icon(activity, 1).performClick();
        assertTrue(activity.mediaPlayer.isLooping());

        // Turning it off reaches the track that is already playing.
        activity.loopSwitch.performClick();
        assertFalse(activity.mediaPlayer.isLooping());
    }

    @Test
    public void volumeBarRunsOverTheMusicStreamAndSetsIt() throws Exception {
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // Set before start so the bar's first progress can be checked against it; moving the bar
        // then writes the stream back.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        MainActivity activity = Host.start("stubs/appfeed");

        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), activity.soundSeekBar.getMax());
        assertEquals(7, activity.soundSeekBar.getProgress());
        activity.soundSeekBar.setProgress(3);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void finishedSoundShowsToastAndClearsHighlight() throws Exception {
        MainActivity activity = Host.start("stubs/appfeed");
        icon(activity, 2).performClick();
        assertNotNull(icon(activity, 2).getBackground());

        // 500 ms passes the 300 ms fake track, so completion runs: it toasts the text as it stands
        // and clears the highlight.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals("Finsh", ShadowToast.getTextOfLatestToast());
        assertNull(icon(activity, 2).getBackground());
    }

    @Test
    public void longPressSaveSetsEachCheckedDefaultToThatSound() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MainActivity activity = Host.start("stubs/appfeed");
        Uri notification = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION);

        // A long press opens the set-as dialog and keeps the icon highlighted while the dialog is
        // open.
        icon(activity, 2).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(icon(activity, 2).getBackground());
        // Each row click toggles its checkbox: ringtone and alarm once, so on; notification twice,
        // so back off. Save then sets only the checked types.
        dialog.findViewById(R.id.ringtoneLayout).performClick();
        dialog.findViewById(R.id.notificationLayout).performClick();
        dialog.findViewById(R.id.notificationLayout).performClick();
        dialog.findViewById(R.id.alrmLayout).performClick();
        assertFalse(((CheckBox) dialog.findViewById(R.id.notificationCheckBox)).isChecked());
        dialog.findViewById(R.id.txtSave).performClick();

        // The expected URI is the android.resource form built from the package and the id of
        // sound3, position 2 plus one.
        Uri sound3 = Uri.parse("android.resource://com.daltevo.oldphoneringtones/" + R.raw.sound3);
        assertEquals(sound3, RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE));
        assertEquals(sound3, RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM));
        assertEquals(notification, RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION));
        // Save closes the dialog and clears the highlight.
        assertFalse(dialog.isShowing());
        assertNull(icon(activity, 2).getBackground());
    }

    @Test
    public void longPressCancelSetsNothing() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MainActivity activity = Host.start("stubs/appfeed");
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE);

        icon(activity, 1).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ringtoneLayout).performClick();
        // Cancel closes the dialog and clears the highlight without setting the checked ringtone.
        dialog.findViewById(R.id.txtCancel).performClick();

        assertEquals(ringtone, RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE));
        assertFalse(dialog.isShowing());
        assertNull(icon(activity, 1).getBackground());
    }
}
