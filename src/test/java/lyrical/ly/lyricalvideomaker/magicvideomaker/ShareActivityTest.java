/*
 * Checks the share screen that the progress screen opens on a made video. Before each test, a
 * 20,000-byte temp file is passed as the filepath extra, and the VideoView's prepared callback is
 * fired by hand with a player reporting 125 s. The tests then drive completion, the two play/pause
 * buttons, the seek bar, share, home and delete. preparedPlayer, iconOf and text are also used by
 * the saved-videos player test.
 */
package lyrical.ly.lyricalvideomaker.magicvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    private File video;
    private ActivityController<Lyrical_ShareActivity> screen;
    private Lyrical_ShareActivity share;
    private VideoView videoView;

    /** Opens the share screen on a made video of 125 s, as the progress screen does, and prepares it. */
    @Before
    public void openOnMadeVideo() throws Exception {
        video = File.createTempFile("Video_", ".mp4");
        // The bytes do not matter, because the duration comes from the registered media info.
        Files.write(video.toPath(), new byte[20000]);
        screen = Robolectric.buildActivity(Lyrical_ShareActivity.class,
                new Intent().putExtra("filepath", video.getPath())).setup();
        share = screen.get();
        videoView = share.findViewById(R.id.videoview);
        assertEquals(video.getPath(), shadowOf(videoView).getVideoPath());
        shadowOf(videoView).getOnPreparedListener().onPrepared(preparedPlayer(video, 125_000));
    }

    /**
     * Registers a duration for the path so Robolectric's MediaPlayer can prepare it and report
     * that duration. It then returns the prepared player.
     */
    static MediaPlayer preparedPlayer(File video, int duration) throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(duration, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(video.getPath());
        player.prepare();
        return player;
    }

    /**
     * Gives the resource id that the view's drawable was created from, so icons are compared by
     * id.
     */
    static int iconOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void playsMadeVideoSharesGoesHomeAndDeletes() {
        assertEquals(125_000, ((SeekBar) share.findViewById(R.id.sb_video)).getMax());
        assertEquals("02:05", text(share, R.id.tv_total_video_time));
        assertEquals(ShadowVideoView.START, shadowOf(videoView).getCurrentVideoState());
        // While the video plays, iv_video_play shows y_14. After completion or pause it shows
        // y_15.
        assertEquals(R.mipmap.y_14, iconOf(share.findViewById(R.id.iv_video_play)));

        // Completion switches both buttons to their play icons.
        shadowOf(videoView).getOnCompletionListener().onCompletion(null);
        assertEquals(R.mipmap.playicon, iconOf(share.findViewById(R.id.iv_control)));
        assertEquals(R.mipmap.y_15, iconOf(share.findViewById(R.id.iv_video_play)));

        // Share opens a chooser around an ACTION_SEND that carries the file's URI as video/mp4.
        share.findViewById(R.id.iv_next).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/mp4", send.getType());
        assertEquals(Uri.fromFile(video), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Home opens the main screen with CLEAR_TOP and finishes this one. Pausing then releases
        // the wake lock.
        share.findViewById(R.id.iv_home).performClick();
        Intent home = shadowOf(share).getNextStartedActivity();
        assertEquals(Lyrical_MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(share.isFinishing());
        screen.pause();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

        // Delete removes the file and opens the saved-videos list.
        share.findViewById(R.id.iv_delete).performClick();
        assertFalse(video.exists());
        assertEquals(Lyrical_View_ImageActivity.class.getName(),
                shadowOf(share).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eitherButtonPausesAndResumesWithIconsFollowing() {
        // The two buttons share one play state. Pausing from one flips the other's icon too, and
        // resuming from the other restores both icons.
        share.findViewById(R.id.iv_control).performClick();
        assertEquals(ShadowVideoView.PAUSE, shadowOf(videoView).getCurrentVideoState());
        assertEquals(R.mipmap.playicon, iconOf(share.findViewById(R.id.iv_control)));
        assertEquals(R.mipmap.y_15, iconOf(share.findViewById(R.id.iv_video_play)));

        share.findViewById(R.id.iv_video_play).performClick();
        assertEquals(ShadowVideoView.START, shadowOf(videoView).getCurrentVideoState());
        assertEquals(R.mipmap.pauseicon, iconOf(share.findViewById(R.id.iv_control)));
        assertEquals(R.mipmap.y_14, iconOf(share.findViewById(R.id.iv_video_play)));
    }

    @Test
    public void onlyUserDragsSeekAndUpdatesFollowPlayback() {
        SeekBar seekBar = share.findViewById(R.id.sb_video);
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 65_000, true);
        assertEquals(65_000, videoView.getCurrentPosition());
        assertEquals("01:05", text(share, R.id.tv_curent_video_time));

        // A change not made by the user, such as the screen's own updates, must not seek.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 5_000, false);
        assertEquals(65_000, videoView.getCurrentPosition());

        // After 50 ms of looper time, the bar follows the player's position, which stays at 65,000
        // because nothing advances playback here.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        assertEquals(65_000, seekBar.getProgress());
    }
}
