/*
 * Play/pause toggle of Lyrical_SaveVideoActivity, also inherited by SaveVideoPlayClickListener.
 * Each tap reads isPlaying from the video view and switches playback, both button images and the
 * updateRunnable posts together, so both buttons stay in step.
 */
package lyrical.ly.lyricalvideomaker.magicvideomaker;

import android.view.View;

class SaveVideoControlClickListener implements View.OnClickListener {
    final Lyrical_SaveVideoActivity activity;

    SaveVideoControlClickListener(Lyrical_SaveVideoActivity activity) {
        this.activity = activity;
    }


    /**
     * The share screen's toggle (PlayPauseClickListener) for this screen: after starting, the
     * progress runnable is posted 50 ms later; on pause it is removed.
     */
    @Override
    public void onClick(View v) {
        // With no video view, a tap does nothing.
        if (this.activity.videoView != null) {
            if (this.activity.videoView.isPlaying()) {
                this.activity.videoView.pause();
                this.activity.controlButton.setImageResource(R.mipmap.playicon);
                this.activity.playButton.setImageResource(R.mipmap.y_15);
                // Clearing pending posts here keeps a quick pause and play from running two update
                // chains at once.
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
