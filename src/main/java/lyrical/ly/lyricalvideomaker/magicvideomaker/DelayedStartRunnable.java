/*
 * Runnable for the progress screen: run executes a new ConvertTask on the activity, then posts
 * progressRunnable to its handler so the percentage updates begin at once.
 */
package lyrical.ly.lyricalvideomaker.magicvideomaker;

class DelayedStartRunnable implements Runnable {
    final Lyrical_ProgressActivity activity;

    DelayedStartRunnable(Lyrical_ProgressActivity activity) {
        this.activity = activity;
    }


    /**
     * Starts the conversion and the progress display.
     */
    @Override
    public void run() {
        this.activity.new ConvertTask().execute();
        this.activity.handler.post(this.activity.progressRunnable);
    }
}
