/*
 * Runs the progress screen against a real theme and photo and checks the video it makes. A @Before
 * step puts a theme copy and a blue 9:16 photo where the earlier screens would leave them, using
 * static fields of the preview and crop activities. Await pumps the main looper until the screen
 * either starts the share screen or finishes with a toast. The made file is then decoded with
 * ffmpeg and ffprobe binaries on the host. A separate test checks how the progress percent is read
 * from ffmpeg output lines.
 */
package lyrical.ly.lyricalvideomaker.magicvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import com.github.hiteshsondhi88.libffmpeg.ExecuteResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ProgressActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Folder_Name under external storage. The theme, the crop and the Lyrics_Folder output
     * directory all live here.
     */
    private final File appDir = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.Folder_Name));

    /**
     * What the theme, preview and crop screens leave for this screen: a 3 s theme, named with an
     * '&' as a theme may be, and a blue photo.
     */
    @Before
    public void themeAndCroppedPhoto() throws Exception {
        File videos = new File(appDir, app.getString(R.string.Lyrics_Folder));
        videos.mkdirs();
        // The '&' in the name must not stop the video from being made.
        File theme = new File(appDir, "theme&1.mp4");
        Files.write(theme.toPath(), app.getAssets().open("video/theme1.mp4").readAllBytes());
        Lyrical_PreviewActivity.musicPath = theme.getPath();
        Lyrical_PreviewActivity.outputPath = videos + "/Video_1.mp4";
        Lyrical_PreviewActivity.ffmpegRunner = FFmpeg.getInstance(app);
        // Robolectric's MediaPlayer is given a 3000 ms duration for the theme's path, since it is
        // not decoded here.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(theme.getPath())),
                new ShadowMediaPlayer.MediaInfo(3000, 0));

        // 180x320 is exactly 9:16 (k = 20), the shape a crop produces. It is filled solid blue so
        // the photo is easy to spot in a decoded frame.
        BufferedImage photo = new BufferedImage(180, 320, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = photo.getGraphics();
        graphics.setColor(Color.BLUE);
        graphics.fillRect(0, 0, 180, 320);
        File cropped = new File(appDir, "Crop_1.jpg");
        ImageIO.write(photo, "jpg", cropped);
        Lyrical_CropImageActivitymain.croppedImagePath = cropped.getPath();
    }

    /** One frame of the made video, 1 s in, decoded by ffmpeg. */
    private static BufferedImage frameOf(String video) throws Exception {
        // Uses an ffmpeg binary on the host PATH to seek 1 s in and write one PNG frame. Its
        // output is drained before waitFor so the process cannot stall on a full pipe.
        File frame = File.createTempFile("frame", ".png");
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-ss", "1", "-i", video, "-frames:v", "1", frame.getPath())
                .redirectErrorStream(true).start();
        ffmpeg.getInputStream().readAllBytes();
        assertEquals(0, ffmpeg.waitFor());
        return ImageIO.read(frame);
    }

    @Test
    public void ffmpegLaysThemeOverPhotoThenShareScreenOpens() throws Exception {
        Lyrical_ProgressActivity progress = Robolectric.setupActivity(Lyrical_ProgressActivity.class);
        // Await keeps the looper running until the screen has started the share screen for result.
        Await.until(() -> shadowOf(progress).peekNextStartedActivityForResult() != null);

        // The finished run shows 100 % on the screen.
        assertEquals("100 %", ((TextView) progress.findViewById(R.id.tv_progress)).getText().toString());
        ShadowActivity.IntentForResult share = shadowOf(progress).getNextStartedActivityForResult();
        assertEquals(1004, share.requestCode);
        assertEquals(Lyrical_ShareActivity.class.getName(), share.intent.getComponent().getClassName());
        assertEquals(Lyrical_PreviewActivity.outputPath, share.intent.getStringExtra("filepath"));
        // The cropped photo is deleted once the video is made.
        assertFalse(new File(Lyrical_CropImageActivitymain.croppedImagePath).exists());

        BufferedImage frame = frameOf(Lyrical_PreviewActivity.outputPath);
        // The frame is 720x1280 although the photo is 180x320. A corner pixel must be the blue
        // photo and the centre pixel the theme's bright yellow shape, so the theme lies over the
        // photo and not the reverse.
        assertEquals(720, frame.getWidth());
        assertEquals(1280, frame.getHeight());
        Color background = new Color(frame.getRGB(20, 20));
        assertTrue("photo behind the theme: " + background, background.getBlue() > 200 && background.getRed() < 60);
        Color shape = new Color(frame.getRGB(360, 640));
        assertTrue("theme's shape on top: " + shape, shape.getRed() > 200 && shape.getGreen() > 200 && shape.getBlue() < 80);
        // ffprobe lists stream types in file order. There must be exactly one video stream
        // followed by one audio stream.
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_type",
                "-of", "csv=p=0", Lyrical_PreviewActivity.outputPath).start();
        assertEquals("video\naudio\n", new String(probe.getInputStream().readAllBytes()));
    }

    @Test
    public void unplayableThemeOrBusyFfmpegTellsUserAndCloses() throws Exception {
        // A theme holding plain text cannot be decoded. The screen must finish with the failure
        // toast and start no share screen.
        File broken = new File(appDir, "broken.mp4");
        Files.write(broken.toPath(), "not a video".getBytes());
        Lyrical_PreviewActivity.musicPath = broken.getPath();
        Lyrical_ProgressActivity progress = Robolectric.setupActivity(Lyrical_ProgressActivity.class);
        Await.until(progress::isFinishing);
        assertEquals("The video could not be made", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(progress).peekNextStartedActivityForResult());

        ShadowToast.reset();
        // This 3 s silent run uses -re, so it goes at real-time speed and keeps ffmpeg busy while
        // the second screen starts. That screen must also fail with the toast.
        AtomicBoolean busyRunEnded = new AtomicBoolean();
        FFmpeg.getInstance(app).execute(new String[] {"-re", "-f", "lavfi", "-i", "anullsrc", "-t", "3", "-f", "null", "-"},
                new ExecuteResponseHandler() {
                    public void onProgress(String line) {
                    }

                    public void onSuccess() {
                        busyRunEnded.set(true);
                    }

                    public void onFailure() {
                        busyRunEnded.set(true);
                    }
                });
        Lyrical_ProgressActivity second = Robolectric.setupActivity(Lyrical_ProgressActivity.class);
        Await.until(second::isFinishing);
        assertEquals("The video could not be made", ShadowToast.getTextOfLatestToast());
        // Waits for the busy run to end, so it does not outlast this test.
        Await.until(busyRunEnded::get);
    }

    @Test
    public void progressIsLastTimeOfLineOverDuration() {
        Lyrical_ProgressActivity progress = Robolectric.buildActivity(Lyrical_ProgressActivity.class).get();
        // The activity is only built, not created, so durationSeconds is set by hand.
        progress.durationSeconds = 180;

        // The last time= in a line counts. 00:01:30.50 is 90.5 s, and 90.5 s of 180 s gives 50.
        assertEquals(50, progress.parseProgress("frame=1 time=00:00:30.00 bitrate=1 time=00:01:30.50 speed=1x"));
        // A line with no time= returns the previous percent, which is also kept in the progress
        // field.
        assertEquals(50, progress.parseProgress("Stream mapping:"));
        assertEquals(50, progress.progress);
        // Reaching the full 180 s gives 100.
        assertEquals(100, progress.parseProgress("size=1kB time=00:03:00.00"));
    }
}
