package lyrical.ly.lyricalvideomaker.magicvideomaker;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Home button of the share screen, and through SaveVideoHomeClickListener of the saved-video screen.
 */
class ShareHomeClickListener implements View.OnClickListener {
    final Activity activity;

    ShareHomeClickListener(Activity activity) {
        this.activity = activity;
    }


    /**
     * Back to the main screen; CLEAR_TOP closes every screen above it.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, Lyrical_MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
