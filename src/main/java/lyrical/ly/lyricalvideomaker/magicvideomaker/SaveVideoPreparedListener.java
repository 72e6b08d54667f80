package lyrical.ly.lyricalvideomaker.magicvideomaker;

import android.media.MediaPlayer;

class SaveVideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final Lyrical_SaveVideoActivity activity;

    SaveVideoPreparedListener(Lyrical_SaveVideoActivity activity) {
        this.activity = activity;
    }


    /**
     * The seek bar spans the video's duration in milliseconds; playback then starts as the
     * play/pause listeners start it.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        this.activity.seekBar.setMax(mp.getDuration());
        this.activity.totalTimeText.setText(Lyrical_SaveVideoActivity.formatTime(mp.getDuration()));
        this.activity.videoView.start();
        this.activity.controlButton.setImageResource(R.mipmap.pauseicon);
        this.activity.playButton.setImageResource(R.mipmap.y_14);
        this.activity.handler.postDelayed(this.activity.updateRunnable, 50);
    }
}
