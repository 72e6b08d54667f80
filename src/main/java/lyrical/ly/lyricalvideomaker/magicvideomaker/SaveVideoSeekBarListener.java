/*
 * Seek bar listener of the saved-video screen. SaveVideoUpdateRunnable's own setProgress calls
 * arrive with fromUser false, so skipping them keeps playback from seeking to where it already is
 * on every 50 ms update.
 */
package lyrical.ly.lyricalvideomaker.magicvideomaker;

import android.widget.SeekBar;

class SaveVideoSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final Lyrical_SaveVideoActivity activity;

    SaveVideoSeekBarListener(Lyrical_SaveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // As in SeekBarListener: only user drags seek, to progress in milliseconds.
        if (fromUser) {
            this.activity.videoView.seekTo(progress);
            this.activity.currentTimeText.setText(Lyrical_SaveVideoActivity.formatTime(progress));
        }
    }

    /**
     * Nothing is needed on touch start or stop, since each drag step already seeks.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
