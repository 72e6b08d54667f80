/*
 * Completion listener of the saved-video screen: at the end it resets both button images to their
 * paused form and removes pending updateRunnable posts, as the pause branch of
 * SaveVideoControlClickListener does.
 */
package lyrical.ly.lyricalvideomaker.magicvideomaker;

import android.media.MediaPlayer;

class SaveVideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final Lyrical_SaveVideoActivity activity;

    SaveVideoCompletionListener(Lyrical_SaveVideoActivity activity) {
        this.activity = activity;
    }


    /**
     * At the end the buttons show play and the updates stop.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        this.activity.controlButton.setImageResource(R.mipmap.playicon);
        this.activity.playButton.setImageResource(R.mipmap.y_15);
        this.activity.handler.removeCallbacks(this.activity.updateRunnable);
    }
}
