/*
 * Part of the image loading replacement (see imageloading.ImageLoader): the ImageView that shows
 * the loaded resource.
 */
package imagetargets;

import android.widget.ImageView;

public class ImageTarget {
    private final ImageView view;

    public ImageTarget(ImageView view) {
        this.view = view;
    }

    public void show(int resId) {
        view.setImageResource(resId);
    }
}
