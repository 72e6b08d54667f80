/*
 * Click listener of the saved-video screen that passes each tap straight to the activity's
 * deleteVideoAndExit, where the deleting and closing happen.
 */
package lyrical.ly.lyricalvideomaker.magicvideomaker;

import android.view.View;

class SaveVideoDeleteClickListener implements View.OnClickListener {
    final Lyrical_SaveVideoActivity activity;

    SaveVideoDeleteClickListener(Lyrical_SaveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.deleteVideoAndExit();
    }
}
