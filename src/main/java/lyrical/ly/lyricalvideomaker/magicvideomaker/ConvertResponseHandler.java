package lyrical.ly.lyricalvideomaker.magicvideomaker;

import android.content.Intent;
import android.widget.Toast;

import com.github.hiteshsondhi88.libffmpeg.ExecuteResponseHandler;

import java.io.File;

class ConvertResponseHandler implements ExecuteResponseHandler {
    final Lyrical_ProgressActivity activity;

    ConvertResponseHandler(Lyrical_ProgressActivity activity) {
        this.activity = activity;
    }

    /**
     * Stops the progress display, showing the last progress.
     */
    private void stopProgress() {
        this.activity.handler.removeCallbacks(this.activity.progressRunnable);
        this.activity.progressText.setText(this.activity.progress + " %");
    }

    @Override
    public void onProgress(String line) {
        this.activity.parseProgress(line);
    }


    /**
     * The video is made: the cropped photos are removed from the crop screen's folder and the
     * share screen opens on the new video (request 1004, which onActivityResult reads).
     */
    @Override
    public void onSuccess() {
        stopProgress();
        this.activity.deleteImagesIn(new File(Lyrical_CropImageActivitymain.croppedImagePath).getParent());
        Intent intent = new Intent(this.activity, Lyrical_ShareActivity.class);
        intent.putExtra("filepath", Lyrical_PreviewActivity.outputPath);
        this.activity.startActivityForResult(intent, 1004);
    }

    @Override
    public void onFailure() {
        stopProgress();
        Toast.makeText(this.activity, "The video could not be made", Toast.LENGTH_LONG).show();
        this.activity.finish();
    }
}
