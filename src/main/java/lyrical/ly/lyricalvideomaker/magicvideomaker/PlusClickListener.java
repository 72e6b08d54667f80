package lyrical.ly.lyricalvideomaker.magicvideomaker;

import android.content.Intent;
import android.view.View;

class PlusClickListener implements View.OnClickListener {
    final Lyrical_ThemeActivity activity;

    PlusClickListener(Lyrical_ThemeActivity activity) {
        this.activity = activity;
    }


    /**
     * Next: opens the preview on the chosen theme's local copy, which is both its video and the
     * first input of ffmpeg. Request 1001 is the one onActivityResult reads.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, Lyrical_PreviewActivity.class);
        intent.putExtra("videopath", this.activity.currentVideoPath);
        intent.putExtra("musicpath", this.activity.currentVideoPath);
        intent.putExtra("position", Lyrical_ThemeActivity.selectedIndex);
        this.activity.startActivityForResult(intent, 1001);
    }
}
