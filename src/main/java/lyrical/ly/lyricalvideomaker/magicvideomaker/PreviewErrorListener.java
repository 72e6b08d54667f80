package lyrical.ly.lyricalvideomaker.magicvideomaker;

import android.media.MediaPlayer;

class PreviewErrorListener implements MediaPlayer.OnErrorListener {
    final Lyrical_PreviewActivity activity;

    PreviewErrorListener(Lyrical_PreviewActivity activity2) {
        this.activity = activity2;
    }


    /**
     * Handled here, so the system shows no error dialog.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return true;
    }
}
