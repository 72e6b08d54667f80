/*
 * Drives the preview and crop screens through one making of a video and checks the size of the
 * crop's output. The preview screen is opened on a theme path and sends the user to a picker. A
 * picked photo goes on to the crop screen, which writes a file and starts the progress screen.
 * Results are fed back by hand so each screen finishes in turn. Screens hand data to each other
 * through static fields of the activities, so a test sets them before building a screen.
 */
package lyrical.ly.lyricalvideomaker.magicvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowVideoView;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class PreviewAndCropTest {

    /** A real JPEG photo of the given size, as a picker hands it on. */
    static Uri photo(int width, int height) throws Exception {
        // A temp file holding an all-black JPEG of the given size, written with ImageIO on the
        // host JVM.
        File file = File.createTempFile("photo", ".jpg");
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return Uri.fromFile(file);
    }

    /** Opens the crop screen on the picture and taps Done. */
    private static Lyrical_CropImageActivitymain cropDone(Uri picture) {
        // The crop screen reads its picture from this static field, so it must be set before the
        // activity is created.
        Lyrical_PreviewActivity.pickedUri = picture;
        Lyrical_CropImageActivitymain crop = Robolectric.setupActivity(Lyrical_CropImageActivitymain.class);
        crop.findViewById(R.id.btn_done).performClick();
        return crop;
    }

    @Test
    public void previewPlaysThemePicksPhotoAndCropStartsProgress() throws Exception {
        Intent open = new Intent().putExtra("videopath", "/sdcard/theme1.mp4").putExtra("musicpath", "/sdcard/theme1.mp4");
        ActivityController<Lyrical_PreviewActivity> screen = Robolectric.buildActivity(Lyrical_PreviewActivity.class, open).setup();
        Lyrical_PreviewActivity preview = screen.get();
        VideoView videoView = preview.findViewById(R.id.videoview);
        assertEquals("/sdcard/theme1.mp4", shadowOf(videoView).getVideoURIString());
        // The theme starts playing as soon as the screen is set up.
        assertEquals(ShadowVideoView.START, shadowOf(videoView).getCurrentVideoState());

        preview.findViewById(R.id.iv_previewimage).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(preview).getNextStartedActivityForResult();
        // The picker is reached through a chooser under request code 10, with the GET_CONTENT
        // image intent carried as its EXTRA_INTENT.
        assertEquals(10, picker.requestCode);
        Intent get = picker.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
        assertEquals("image/*", get.getType());

        // Cleared first, so that a cancelled pick which leaves the field unset shows as null and
        // starts no crop screen.
        Lyrical_PreviewActivity.pickedUri = null;
        shadowOf(preview).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(preview).getNextStartedActivityForResult());
        assertNull(Lyrical_PreviewActivity.pickedUri);

        Uri picked = photo(1600, 900);
        shadowOf(preview).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // A picked photo goes straight on to the crop screen under request code 1002.
        ShadowActivity.IntentForResult toCrop = shadowOf(preview).getNextStartedActivityForResult();
        assertEquals(1002, toCrop.requestCode);
        assertEquals(Lyrical_CropImageActivitymain.class.getName(), toCrop.intent.getComponent().getClassName());

        Lyrical_CropImageActivitymain crop = cropDone(picked);
        // The static croppedImagePath names the written crop, which sits directly in the app's
        // Folder_Name directory on external storage.
        File cropped = new File(Lyrical_CropImageActivitymain.croppedImagePath);
        assertEquals(new File(Environment.getExternalStorageDirectory(), crop.getString(R.string.Folder_Name)),
                cropped.getParentFile());
        assertTrue(cropped.isFile());
        ShadowActivity.IntentForResult toProgress = shadowOf(crop).getNextStartedActivityForResult();
        assertEquals(1003, toProgress.requestCode);
        assertEquals(Lyrical_ProgressActivity.class.getName(), toProgress.intent.getComponent().getClassName());

        // Results are passed back by hand. An OK from progress finishes the crop screen, and its
        // result code is handed to the preview, which then finishes with RESULT_OK.
        shadowOf(crop).receiveResult(toProgress.intent, Activity.RESULT_OK, null);
        assertTrue(crop.isFinishing());
        shadowOf(preview).receiveResult(toCrop.intent, shadowOf(crop).getResultCode(), null);
        assertTrue(preview.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        // Pausing the preview screen must release its wake lock.
        screen.pause();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void cropKeepsLargestCentredNineBySixteenPart() throws Exception {
        // The kept size is 9k by 16k for the largest whole k that fits. For 1600x900, k =
        // min(1600/9, 900/16) = min(177, 56) = 56, which gives 504x896.
        cropDone(photo(1600, 900));
        BufferedImage landscape = ImageIO.read(new File(Lyrical_CropImageActivitymain.croppedImagePath));
        assertEquals(504, landscape.getWidth());
        assertEquals(896, landscape.getHeight());

        // For 900x2000, k = min(900/9, 2000/16) = min(100, 125) = 100, which gives 900x1600.
        cropDone(photo(900, 2000));
        BufferedImage portrait = ImageIO.read(new File(Lyrical_CropImageActivitymain.croppedImagePath));
        assertEquals(900, portrait.getWidth());
        assertEquals(1600, portrait.getHeight());
    }
}
