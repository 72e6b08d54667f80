package lyrical.ly.lyricalvideomaker.magicvideomaker;

class ThumbReadyRunnable implements Runnable {
    final Lyrical_ThemeActivity activity;
    final int index;

    ThumbReadyRunnable(Lyrical_ThemeActivity activity2, int index2) {
        this.activity = activity2;
        this.index = index2;
    }


    /**
     * Previews the theme whose copy has just finished.
     */
    @Override
    public void run() {
        this.activity.startVideo(this.index, this.activity.currentVideoPath);
    }
}
