package lyrical.ly.lyricalvideomaker.magicvideomaker;

import android.widget.Toast;

import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;

class FfmpegLoadHandler implements LoadBinaryResponseHandler {
    final Lyrical_PreviewActivity activity;

    FfmpegLoadHandler(Lyrical_PreviewActivity activity) {
        this.activity = activity;
    }


    /**
     * ffmpeg cannot run here, so no video can be made: the user is told at once.
     */
    @Override
    public void onFailure() {
        Toast.makeText(this.activity, "ffmpeg does not run on this device: videos cannot be made", Toast.LENGTH_LONG).show();
    }
}
