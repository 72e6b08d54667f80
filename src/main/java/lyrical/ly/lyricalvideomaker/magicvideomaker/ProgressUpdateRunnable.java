package lyrical.ly.lyricalvideomaker.magicvideomaker;

class ProgressUpdateRunnable implements Runnable {
    final Lyrical_ProgressActivity activity;

    ProgressUpdateRunnable(Lyrical_ProgressActivity activity) {
        this.activity = activity;
    }


    /**
     * Shows the progress as a percentage and comes back 100 ms later, until ConvertResponseHandler
     * removes it when the conversion ends.
     */
    @Override
    public void run() {
        this.activity.progressText.setText(this.activity.progress + " %");
        this.activity.handler.postDelayed(this, 100);
    }
}
