/*
 * Preview screen's error listener; all of its behaviour is inherited from VideoErrorListener.
 */
package lyrical.ly.lyricalvideomaker.magicvideomaker;

class PreviewErrorListener extends VideoErrorListener {
    PreviewErrorListener(Lyrical_PreviewActivity activity) {
        super(activity);
    }
}
