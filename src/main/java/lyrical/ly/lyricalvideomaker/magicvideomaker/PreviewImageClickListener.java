package lyrical.ly.lyricalvideomaker.magicvideomaker;

import android.view.View;

class PreviewImageClickListener implements View.OnClickListener {
    final Lyrical_PreviewActivity activity;

    PreviewImageClickListener(Lyrical_PreviewActivity activity) {
        this.activity = activity;
    }


    /**
     * The photo button: lets the user pick the picture for the video.
     */
    @Override
    public void onClick(View v) {
        this.activity.openImagePicker();
    }
}
