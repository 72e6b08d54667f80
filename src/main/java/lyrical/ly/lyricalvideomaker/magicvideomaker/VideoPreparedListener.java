package lyrical.ly.lyricalvideomaker.magicvideomaker;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final Lyrical_ThemeActivity activity;

    VideoPreparedListener(Lyrical_ThemeActivity activity) {
        this.activity = activity;
    }


    /**
     * The dummynew placeholder covers the video until it is ready; then it is cleared.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        this.activity.videoView.setBackgroundResource(0);
    }
}
