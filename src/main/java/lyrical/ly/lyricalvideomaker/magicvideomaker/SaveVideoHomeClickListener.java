/*
 * Saved-video screen's home button; all of its behaviour is inherited from ShareHomeClickListener.
 */
package lyrical.ly.lyricalvideomaker.magicvideomaker;

class SaveVideoHomeClickListener extends ShareHomeClickListener {
    SaveVideoHomeClickListener(Lyrical_SaveVideoActivity activity) {
        super(activity);
    }
}
