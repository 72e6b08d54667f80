/*
 * Runnable for the theme screen; selectedIndex and currentVideoPath are read when it runs, not
 * when it is posted, so it previews whatever is current then.
 */
package lyrical.ly.lyricalvideomaker.magicvideomaker;

class LoadPreviewRunnable implements Runnable {
    final Lyrical_ThemeActivity activity;

    LoadPreviewRunnable(Lyrical_ThemeActivity activity) {
        this.activity = activity;
    }


    /**
     * Previews the cached theme that scheduleLoad made current.
     */
    @Override
    public void run() {
        this.activity.startVideo(Lyrical_ThemeActivity.selectedIndex, this.activity.currentVideoPath);
    }
}
