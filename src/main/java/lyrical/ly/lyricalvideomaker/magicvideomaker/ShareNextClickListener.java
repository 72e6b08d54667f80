/*
 * Share button of the share screen: each tap sends videoFile as a file URI through an ACTION_SEND
 * intent of type video/mp4.
 */
package lyrical.ly.lyricalvideomaker.magicvideomaker;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class ShareNextClickListener implements View.OnClickListener {
    final Lyrical_ShareActivity activity;

    ShareNextClickListener(Lyrical_ShareActivity activity) {
        this.activity = activity;
    }


    /**
     * Offers the video to the apps that can share an mp4.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/mp4");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(this.activity.videoFile));
        // The chooser, titled "Share video", lists the matching apps each time, even where a
        // default is set.
        this.activity.startActivity(Intent.createChooser(intent, "Share video"));
    }
}
