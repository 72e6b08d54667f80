package lyrical.ly.lyricalvideomaker.magicvideomaker;

import android.media.MediaPlayer;

class PreviewPreparedListener implements MediaPlayer.OnPreparedListener {
    final Lyrical_PreviewActivity activity;

    PreviewPreparedListener(Lyrical_PreviewActivity activity) {
        this.activity = activity;
    }


    /**
     * The preview plays: the playicon placeholder over the video is cleared and the button shows
     * pause.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        this.activity.videoView.setBackgroundResource(0);
        this.activity.playButton.setImageResource(R.mipmap.pauseicon);
    }
}
