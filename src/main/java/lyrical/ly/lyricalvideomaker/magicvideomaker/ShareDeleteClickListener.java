/*
 * Click listener of the share screen that passes each tap straight to the activity's
 * deleteVideoAndExit, where the deleting and closing happen.
 */
package lyrical.ly.lyricalvideomaker.magicvideomaker;

import android.view.View;

class ShareDeleteClickListener implements View.OnClickListener {
    final Lyrical_ShareActivity activity;

    ShareDeleteClickListener(Lyrical_ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.deleteVideoAndExit();
    }
}
