package lyrical.ly.lyricalvideomaker.magicvideomaker;

import android.view.View;

class PreviewPlayClickListener implements View.OnClickListener {
    final Lyrical_PreviewActivity activity;

    PreviewPlayClickListener(Lyrical_PreviewActivity activity) {
        this.activity = activity;
    }


    /**
     * Pauses a playing preview and resumes a paused one; the button shows what a tap will do.
     */
    @Override
    public void onClick(View v) {
        if (this.activity.videoView.isPlaying()) {
            this.activity.videoView.pause();
            this.activity.playButton.setImageResource(R.drawable.playicon);
            return;
        }
        this.activity.videoView.start();
        this.activity.playButton.setImageResource(R.mipmap.pauseicon);
    }
}
