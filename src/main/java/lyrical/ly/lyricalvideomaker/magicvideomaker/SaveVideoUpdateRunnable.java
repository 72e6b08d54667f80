package lyrical.ly.lyricalvideomaker.magicvideomaker;

class SaveVideoUpdateRunnable implements Runnable {
    final Lyrical_SaveVideoActivity activity;

    SaveVideoUpdateRunnable(Lyrical_SaveVideoActivity activity) {
        this.activity = activity;
    }


    /**
     * Moves the seek bar and the current time to the playing position, every 50 ms while playing.
     */
    @Override
    public void run() {
        int position = this.activity.videoView.getCurrentPosition();
        this.activity.seekBar.setProgress(position);
        this.activity.currentTimeText.setText(Lyrical_SaveVideoActivity.formatTime(position));
        if (this.activity.videoView.isPlaying()) {
            this.activity.handler.postDelayed(this, 50);
        }
    }
}
