/*
 * Seeks the share screen's VideoView when the user drags the seek bar. The progress value is used
 * as the target position in milliseconds for seekTo and is shown through formatTime.
 */
package lyrical.ly.lyricalvideomaker.magicvideomaker;

import android.net.ParseException;
import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final Lyrical_ShareActivity activity;

    SeekBarListener(Lyrical_ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Changes made by setProgress in code arrive with fromUser false and are skipped, so
            // they never move the video.
            this.activity.videoView.seekTo(progress);
            try {
                this.activity.currentTimeText.setText("" + Lyrical_ShareActivity.formatTime(progress));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
