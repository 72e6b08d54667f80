/*
 * RecyclerView adapter of the theme strip, built on three ThemeItem lists that describe one theme
 * per index. onBindViewHolder draws each item's image from the assets path in thumbItems, and each
 * ThemeHolder sends a tap back to the activity's prepareVideo with the tapped index and that
 * index's videoItems and videoThumbItems paths. refresh redraws every item.
 */
package lyrical.ly.lyricalvideomaker.magicvideomaker;

import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The theme screen's strip: one item per theme, showing its image from assets/thumbs. A tap
 * selects that theme through prepareVideo.
 */
class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeHolder> {
    final Lyrical_ThemeActivity activity;
    /**
     * All three lists are read at the same index while the item count comes from videoItems alone,
     * so thumbItems and videoThumbItems need at least as many entries.
     */
    final ArrayList<ThemeItem> videoItems;
    final ArrayList<ThemeItem> videoThumbItems;
    final ArrayList<ThemeItem> thumbItems;

    ThemeAdapter(Lyrical_ThemeActivity activity, ArrayList<ThemeItem> videoItems,
                 ArrayList<ThemeItem> videoThumbItems, ArrayList<ThemeItem> thumbItems) {
        this.activity = activity;
        this.videoItems = videoItems;
        this.videoThumbItems = videoThumbItems;
        this.thumbItems = thumbItems;
    }

    /**
     * Redraws the strip, e.g. once a theme download has finished.
     */
    void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public ThemeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThemeHolder(LayoutInflater.from(this.activity).inflate(R.layout.item_theme, parent, false));
    }

    @Override
    public void onBindViewHolder(ThemeHolder holder, int position) {
        try {
            // The asset is opened and decoded on every bind, with no cache; if it cannot be
            // opened, the exception is printed and a recycled view keeps its earlier image.
            InputStream input = this.activity.getAssets().open(this.thumbItems.get(position).getPath());
            holder.thumbView.setImageBitmap(BitmapFactory.decodeStream(input));
            input.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return this.videoItems.size();
    }

    class ThemeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView thumbView;

        ThemeHolder(View itemView) {
            super(itemView);
            this.thumbView = itemView.findViewById(R.id.iv_thumb);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the item's position at tap time, not when the holder was
            // bound.
            int index = getAdapterPosition();
            ThemeAdapter.this.activity.prepareVideo(index, ThemeAdapter.this.videoItems.get(index).getPath(),
                    ThemeAdapter.this.videoThumbItems.get(index).getPath(), false);
        }
    }
}
