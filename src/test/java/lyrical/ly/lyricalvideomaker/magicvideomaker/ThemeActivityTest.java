/*
 * Checks the theme picker opened from the main screen's create button. The picker copies themes
 * from the assets' video folder into a hidden .downloadvideo1 cache under app_name and previews
 * the chosen one in a VideoView. The plus button opens the preview screen with that theme. The
 * helpers wait through Await for copies to finish and rows to appear before asserting or tapping.
 */
package lyrical.ly.lyricalvideomaker.magicvideomaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPowerManager;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ThemeActivityTest {
    /**
     * Themes are copied here as themeN.mp4, and a file already present is used as it is.
     */
    private final File cache = new File(Environment.getExternalStorageDirectory(),
            RuntimeEnvironment.getApplication().getString(R.string.app_name) + "/.downloadvideo1");

    private ActivityController<Lyrical_ThemeActivity> screen;

    private Lyrical_ThemeActivity openFromMainScreen() {
        Lyrical_MainActivity main = Robolectric.setupActivity(Lyrical_MainActivity.class);
        main.findViewById(R.id.btn_create).performClick();
        screen = Robolectric.buildActivity(Lyrical_ThemeActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        return screen.get();
    }

    private static void awaitPreviewOf(Lyrical_ThemeActivity theme, File video) throws InterruptedException {
        VideoView videoView = theme.findViewById(R.id.videoView11);
        // The test waits until the VideoView points at the expected file, since the copy happens
        // in the background.
        Await.until(() -> video.getPath().equals(shadowOf(videoView).getVideoURIString()));
    }

    private static void tap(Lyrical_ThemeActivity theme, int index) throws InterruptedException {
        RecyclerView strip = theme.findViewById(R.id.recycle_thumbs);
        Await.until(() -> strip.findViewHolderForAdapterPosition(index) != null);
        strip.findViewHolderForAdapterPosition(index).itemView.performClick();
    }

    private static byte[] asset(String path) throws Exception {
        return RuntimeEnvironment.getApplication().getAssets().open(path).readAllBytes();
    }

    @Test
    public void createCopiesAndPreviewsThemesAndNextOpensPreview() throws Exception {
        Lyrical_ThemeActivity theme = openFromMainScreen();
        File first = new File(cache, "theme1.mp4");
        awaitPreviewOf(theme, first);
        // On opening, the first theme is copied byte for byte from its asset and previewed.
        assertArrayEquals(asset("video/theme1.mp4"), Files.readAllBytes(first.toPath()));
        RecyclerView strip = theme.findViewById(R.id.recycle_thumbs);
        // The strip has one row per file in the assets' video folder.
        assertEquals(theme.getAssets().list("video").length, strip.getAdapter().getItemCount());

        // Tapping row 1 copies and previews theme2.
        tap(theme, 1);
        File second = new File(cache, "theme2.mp4");
        awaitPreviewOf(theme, second);
        assertArrayEquals(asset("video/theme2.mp4"), Files.readAllBytes(second.toPath()));

        theme.findViewById(R.id.imageViewPlus).performClick();
        ShadowActivity.IntentForResult next = shadowOf(theme).getNextStartedActivityForResult();
        // Plus opens the preview screen for request code 1001. It passes the chosen file as both
        // video and music path and its row as position.
        assertEquals(1001, next.requestCode);
        assertEquals(Lyrical_PreviewActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(second.getPath(), next.intent.getStringExtra("videopath"));
        assertEquals(second.getPath(), next.intent.getStringExtra("musicpath"));
        assertEquals(1, next.intent.getIntExtra("position", -1));

        // An OK result from the preview finishes this screen with OK too, and pausing releases its
        // wake lock.
        shadowOf(theme).receiveResult(next.intent, Activity.RESULT_OK, new Intent());
        assertTrue(theme.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(theme).getResultCode());
        screen.pause();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void cachedThemesArePreviewedWithoutCopying() throws Exception {
        cache.mkdirs();
        File first = new File(cache, "theme1.mp4");
        File second = new File(cache, "theme2.mp4");
        // Each cache file is given its own text, so a copy from the assets would replace it with
        // the asset bytes.
        Files.write(first.toPath(), "cached 1".getBytes());
        Files.write(second.toPath(), "cached 2".getBytes());

        Lyrical_ThemeActivity theme = openFromMainScreen();
        awaitPreviewOf(theme, first);
        tap(theme, 1);
        awaitPreviewOf(theme, second);

        // Both files still hold their own text, so cached themes are not copied over again.
        assertEquals("cached 1", new String(Files.readAllBytes(first.toPath())));
        assertEquals("cached 2", new String(Files.readAllBytes(second.toPath())));
    }
}
