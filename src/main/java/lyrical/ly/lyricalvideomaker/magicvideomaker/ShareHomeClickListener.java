package lyrical.ly.lyricalvideomaker.magicvideomaker;

import android.content.Intent;
import android.view.View;

class ShareHomeClickListener implements View.OnClickListener {
    final Lyrical_ShareActivity activity;

    ShareHomeClickListener(Lyrical_ShareActivity activity2) {
        this.activity = activity2;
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
