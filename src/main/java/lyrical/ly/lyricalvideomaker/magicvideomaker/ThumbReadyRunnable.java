/*
 * Runnable for the theme screen that holds an index fixed when it is built; currentVideoPath,
 * unlike the index, is read only when it runs.
 */
package lyrical.ly.lyricalvideomaker.magicvideomaker;

class ThumbReadyRunnable implements Runnable {
    final Lyrical_ThemeActivity activity;
    final int index;

    ThumbReadyRunnable(Lyrical_ThemeActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }


    /**
     * Previews the theme whose copy has just finished.
     */
    @Override
    public void run() {
        this.activity.startVideo(this.index, this.activity.currentVideoPath);
    }
}
