package lyrical.ly.lyricalvideomaker.magicvideomaker;

import android.app.Activity;
import android.media.MediaPlayer;

/**
 * Error listener of every screen's video view; the preview, share and saved-video screens use it
 * through their own subclasses.
 */
class VideoErrorListener implements MediaPlayer.OnErrorListener {
    final Activity activity;

    VideoErrorListener(Activity activity) {
        this.activity = activity;
    }


    /**
     * Handled here, so the system shows no error dialog; the theme screen's placeholder stays.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return true;
    }
}
