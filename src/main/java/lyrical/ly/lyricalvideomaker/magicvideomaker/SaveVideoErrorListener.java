package lyrical.ly.lyricalvideomaker.magicvideomaker;

class SaveVideoErrorListener extends VideoErrorListener {
    SaveVideoErrorListener(Lyrical_SaveVideoActivity activity2) {
        super(activity2);
    }
}
