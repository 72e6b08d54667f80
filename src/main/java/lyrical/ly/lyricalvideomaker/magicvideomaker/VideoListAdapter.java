/*
 * RecyclerView adapter of the saved videos, built on a list of file paths. The item count comes
 * from videoPaths, but the names come from the static Lyrical_View_ImageActivity.videoNames, so
 * both lists must keep the same order and hold at least as many names as paths. A tap opens
 * Lyrical_SaveVideoActivity with the tapped path as the "videopath" extra.
 */
package lyrical.ly.lyricalvideomaker.magicvideomaker;

import android.content.Intent;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The saved videos: each item shows a video's thumbnail and its name, which stands at the same
 * index of Lyrical_View_ImageActivity.videoNames. A tap plays the video.
 */
class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoHolder> {
    final Lyrical_View_ImageActivity activity;
    final ArrayList<String> videoPaths;

    VideoListAdapter(Lyrical_View_ImageActivity activity, ArrayList<String> videoPaths) {
        this.activity = activity;
        this.videoPaths = videoPaths;
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoHolder(LayoutInflater.from(this.activity).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(VideoHolder holder, int position) {
        // A thumbnail is decoded from the video file on every bind, with no cache; for a file it
        // cannot read, createVideoThumbnail gives null and the image is cleared.
        holder.thumbView.setImageBitmap(ThumbnailUtils.createVideoThumbnail(this.videoPaths.get(position),
                MediaStore.Images.Thumbnails.MINI_KIND));
        holder.nameView.setText(Lyrical_View_ImageActivity.videoNames.get(position));
    }

    @Override
    public int getItemCount() {
        return this.videoPaths.size();
    }

    class VideoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView thumbView;
        final TextView nameView;

        VideoHolder(View itemView) {
            super(itemView);
            this.thumbView = itemView.findViewById(R.id.iv_video_thumb);
            this.nameView = itemView.findViewById(R.id.tv_video_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(VideoListAdapter.this.activity, Lyrical_SaveVideoActivity.class);
            // The path is looked up by getAdapterPosition at tap time, so it follows the item's
            // current place in the list.
            intent.putExtra("videopath", VideoListAdapter.this.videoPaths.get(getAdapterPosition()));
            VideoListAdapter.this.activity.startActivity(intent);
        }
    }
}
