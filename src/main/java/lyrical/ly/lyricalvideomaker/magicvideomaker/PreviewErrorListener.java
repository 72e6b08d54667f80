package lyrical.ly.lyricalvideomaker.magicvideomaker;

class PreviewErrorListener extends VideoErrorListener {
    PreviewErrorListener(Lyrical_PreviewActivity activity2) {
        super(activity2);
    }
}
