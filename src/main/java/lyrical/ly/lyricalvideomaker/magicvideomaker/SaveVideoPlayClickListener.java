package lyrical.ly.lyricalvideomaker.magicvideomaker;

/**
 * Same toggle as SaveVideoControlClickListener, for the big play button, so either button changes
 * the same playback state and icons.
 */
class SaveVideoPlayClickListener extends SaveVideoControlClickListener {
    SaveVideoPlayClickListener(Lyrical_SaveVideoActivity activity) {
        super(activity);
    }
}
