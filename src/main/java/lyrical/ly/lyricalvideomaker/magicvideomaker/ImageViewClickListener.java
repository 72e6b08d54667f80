/*
 * Click listener of Lyrical_View_ImageActivity: every tap calls the activity's onBackPressed, so
 * the view acts just like the back key.
 */
package lyrical.ly.lyricalvideomaker.magicvideomaker;

import android.view.View;

class ImageViewClickListener implements View.OnClickListener {
    final Lyrical_View_ImageActivity activity;

    ImageViewClickListener(Lyrical_View_ImageActivity activity) {
        this.activity = activity;
    }


    /**
     * Back.
     */
    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
