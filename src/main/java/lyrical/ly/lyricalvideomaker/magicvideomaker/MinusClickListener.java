/*
 * Click listener of the theme screen: each tap calls the activity's onBackPressed, so it acts like
 * the back key.
 */
package lyrical.ly.lyricalvideomaker.magicvideomaker;

import android.view.View;

class MinusClickListener implements View.OnClickListener {
    final Lyrical_ThemeActivity activity;

    MinusClickListener(Lyrical_ThemeActivity activity) {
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
