/*
 * Completion listener of the preview screen's video: at the end it only resets playButton to
 * playicon, so PreviewPlayClickListener sees nothing playing and calls start on the next tap.
 */
package lyrical.ly.lyricalvideomaker.magicvideomaker;

import android.media.MediaPlayer;

class PreviewCompletionListener implements MediaPlayer.OnCompletionListener {
    final Lyrical_PreviewActivity activity;

    PreviewCompletionListener(Lyrical_PreviewActivity activity) {
        this.activity = activity;
    }


    /**
     * At the end the button shows play again.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        this.activity.playButton.setImageResource(R.drawable.playicon);
    }
}
