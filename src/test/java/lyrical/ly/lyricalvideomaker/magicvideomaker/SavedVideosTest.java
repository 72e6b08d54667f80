/*
 * Checks the saved-videos list and the player for one saved video. Files are written into
 * app_name/app_name_video under external storage, and the list screen is opened from the main
 * screen's button. The test waits for the list's loading dialog to close before reading the static
 * videoNames and videoPaths lists and the grid. The player test fires the VideoView's prepared
 * callback by hand with a MediaPlayer of known duration, then drives the player's buttons and seek
 * bar.
 */
package lyrical.ly.lyricalvideomaker.magicvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SavedVideosTest {
    private final File folder = new File(Environment.getExternalStorageDirectory(),
            RuntimeEnvironment.getApplication().getString(R.string.app_name) + "/"
                    + RuntimeEnvironment.getApplication().getString(R.string.app_name_video));

    /**
     * Writes a zero-filled file of the given size, so only its size and name matter to the list.
     */
    private File save(String name, int size) throws Exception {
        folder.mkdirs();
        return Files.write(new File(folder, name).toPath(), new byte[size]).toFile();
    }

    /**
     * Kept so that a test can pause the list screen it opened.
     */
    private ActivityController<Lyrical_View_ImageActivity> listScreen;

    private Lyrical_View_ImageActivity openList() throws InterruptedException {
        Lyrical_MainActivity main = Robolectric.setupActivity(Lyrical_MainActivity.class);
        main.findViewById(R.id.btn_my_videos).performClick();
        listScreen = Robolectric.buildActivity(Lyrical_View_ImageActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        Lyrical_View_ImageActivity list = listScreen.get();
        // The list loads behind a progress dialog, and Await pumps the looper until the dialog
        // closes.
        Await.until(() -> !list.progressDialog.isShowing());
        return list;
    }

    @Test
    public void listsMadeVideosOverTenKilobytesReversedAndTapPlaysOne() throws Exception {
        // 11 KB and 20,000 bytes are over the 10,240-byte limit, but exactly 10 KB is not.
        // notes.txt has the wrong ending, so only two names remain.
        save("Video_1.mp4", 11 * 1024);
        save("Video_2.mp4", 20_000);
        save("Video_3.mp4", 10 * 1024);
        save("notes.txt", 20_000);
        // The expected order is the folder's own listing order reversed, not a sorted one.
        // retainAll keeps that order.
        List<String> expected = new ArrayList<>(Arrays.asList(folder.list()));
        expected.retainAll(Arrays.asList("Video_1.mp4", "Video_2.mp4"));
        Collections.reverse(expected);

        Lyrical_View_ImageActivity list = openList();
        assertEquals(expected, Lyrical_View_ImageActivity.videoNames);
        RecyclerView grid = list.findViewById(R.id.recyclerViewVideoList);
        // Rows appear only after a looper pass, so the test waits for the second row's holder.
        Await.until(() -> grid.findViewHolderForAdapterPosition(1) != null);
        assertEquals(expected.get(1), ((TextView) grid.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.tv_video_name)).getText().toString());

        // Row 0 holds the first name of the reversed list. Tapping it opens the player with that
        // file's full path as videopath.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals(Lyrical_SaveVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(new File(folder, expected.get(0)).getPath(), play.getStringExtra("videopath"));

        // Tapping the empty-list image closes the screen as well.
        list.findViewById(R.id.imageViewNoVideo).performClick();
        assertTrue(list.isFinishing());
        // Pausing must release the list screen's wake lock.
        listScreen.pause();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void onlyNamesEndingInLowerCaseMp4AreListedAndMissingFolderListsNothing() throws Exception {
        Lyrical_View_ImageActivity list = openList();
        // With nothing saved, no paths are listed and no adapter is set on the grid.
        assertTrue(Lyrical_View_ImageActivity.videoPaths.isEmpty());
        assertNull(((RecyclerView) list.findViewById(R.id.recyclerViewVideoList)).getAdapter());

        // The name only has to end in lower-case mp4, with or without a dot: clip.MP4 is skipped
        // and clipmp4 is listed.
        save("clip.MP4", 20_000);
        save("clipmp4", 20_000);
        // A second list screen is opened so that the static lists are filled again from the
        // changed folder.
        openList();
        assertEquals(Arrays.asList("clipmp4"), Lyrical_View_ImageActivity.videoNames);
    }

    @Test
    public void savedVideoPlaysSeeksSharesAndDeletes() throws Exception {
        File video = save("Video_1.mp4", 20_000);
        ActivityController<Lyrical_SaveVideoActivity> screen = Robolectric.buildActivity(Lyrical_SaveVideoActivity.class,
                new Intent().putExtra("videopath", video.getPath())).setup();
        Lyrical_SaveVideoActivity player = screen.get();
        VideoView videoView = player.findViewById(R.id.videoview);
        assertEquals(video.getPath(), shadowOf(videoView).getVideoPath());

        // The VideoView's prepared listener is called by hand, with a player that reports 125,000
        // ms.
        shadowOf(videoView).getOnPreparedListener().onPrepared(ShareActivityTest.preparedPlayer(video, 125_000));
        SeekBar seekBar = player.findViewById(R.id.sb_video);
        // The seek bar range is in milliseconds. 125,000 ms is 2 min 5 s, shown as 02:05.
        assertEquals(125_000, seekBar.getMax());
        assertEquals("02:05", ShareActivityTest.text(player, R.id.tv_total_video_time));
        assertEquals(ShadowVideoView.START, shadowOf(videoView).getCurrentVideoState());

        // Either control toggles playback. iv_control pauses and switches iv_video_play to its
        // play icon. iv_video_play resumes and puts the pause icon back on iv_control.
        player.findViewById(R.id.iv_control).performClick();
        assertEquals(ShadowVideoView.PAUSE, shadowOf(videoView).getCurrentVideoState());
        assertEquals(R.mipmap.y_15, ShareActivityTest.iconOf(player.findViewById(R.id.iv_video_play)));
        player.findViewById(R.id.iv_video_play).performClick();
        assertEquals(ShadowVideoView.START, shadowOf(videoView).getCurrentVideoState());
        assertEquals(R.mipmap.pauseicon, ShareActivityTest.iconOf(player.findViewById(R.id.iv_control)));

        // A drag by the user to 65,000 ms seeks the video there and shows 01:05.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 65_000, true);
        assertEquals(65_000, videoView.getCurrentPosition());
        assertEquals("01:05", ShareActivityTest.text(player, R.id.tv_curent_video_time));

        // The share button opens a chooser whose inner intent has type video/mp4.
        player.findViewById(R.id.iv_next).performClick();
        Intent send = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/mp4", send.getType());

        // Back sets RESULT_OK for the caller.
        player.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());
        screen.pause();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

        // Delete still works after pause: it removes the file and opens the main screen.
        player.findViewById(R.id.iv_delete).performClick();
        assertFalse(video.exists());
        assertEquals(Lyrical_MainActivity.class.getName(),
                shadowOf(player).getNextStartedActivity().getComponent().getClassName());
    }
}
