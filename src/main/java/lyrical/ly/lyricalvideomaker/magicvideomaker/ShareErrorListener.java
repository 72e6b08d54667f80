/*
 * Share screen's error listener; all of its behaviour is inherited from VideoErrorListener.
 */
package lyrical.ly.lyricalvideomaker.magicvideomaker;

class ShareErrorListener extends VideoErrorListener {
    ShareErrorListener(Lyrical_ShareActivity activity) {
        super(activity);
    }
}
