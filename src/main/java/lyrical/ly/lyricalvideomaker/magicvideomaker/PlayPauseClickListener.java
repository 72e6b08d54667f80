/*
 * Toggles playback of the share screen's VideoView. Pausing shows the play images on both buttons
 * and removes updateRunnable from the handler. Starting shows the pause images and posts
 * updateRunnable after 50 ms. Nothing happens when videoView is null.
 */
package lyrical.ly.lyricalvideomaker.magicvideomaker;

import android.view.View;

class PlayPauseClickListener implements View.OnClickListener {
    final Lyrical_ShareActivity activity;

    PlayPauseClickListener(Lyrical_ShareActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        if (this.activity.videoView != null) {
            if (this.activity.videoView.isPlaying()) {
                this.activity.videoView.pause();
                this.activity.controlButton.setImageResource(R.mipmap.playicon);
                this.activity.playButton.setImageResource(R.mipmap.y_15);
                // Removing the pending run keeps it from firing while paused; the start branch
                // posts it again.
                this.activity.handler.removeCallbacks(this.activity.updateRunnable);
                return;
            }
            this.activity.videoView.start();
            this.activity.controlButton.setImageResource(R.mipmap.pauseicon);
            this.activity.playButton.setImageResource(R.mipmap.y_14);
            this.activity.handler.postDelayed(this.activity.updateRunnable, 50);
        }
    }
}
