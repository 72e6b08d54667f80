package lyrical.ly.lyricalvideomaker.magicvideomaker;

import android.media.MediaPlayer;

class VideoErrorListener implements MediaPlayer.OnErrorListener {
    final Lyrical_ThemeActivity activity;

    VideoErrorListener(Lyrical_ThemeActivity activity2) {
        this.activity = activity2;
    }


    /**
     * Handled here, so the system shows no error dialog; the placeholder stays.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return true;
    }
}
