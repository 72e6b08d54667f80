/*
 * Saved-video screen's error listener; all of its behaviour is inherited from VideoErrorListener.
 */
package lyrical.ly.lyricalvideomaker.magicvideomaker;

class SaveVideoErrorListener extends VideoErrorListener {
    SaveVideoErrorListener(Lyrical_SaveVideoActivity activity) {
        super(activity);
    }
}
