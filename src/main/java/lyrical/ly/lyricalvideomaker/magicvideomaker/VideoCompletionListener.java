package lyrical.ly.lyricalvideomaker.magicvideomaker;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final Lyrical_ThemeActivity activity;

    VideoCompletionListener(Lyrical_ThemeActivity activity) {
        this.activity = activity;
    }


    /**
     * The preview loops: at its end it starts again from the beginning.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        this.activity.videoView.start();
    }
}
