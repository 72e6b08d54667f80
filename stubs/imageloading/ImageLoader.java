/*
 * Replacement for the image loading library that the progress screen was written against: it
 * shows a drawable resource in an ImageView target.
 */
package imageloading;

import android.content.Context;

import imagetargets.ImageTarget;

public class ImageLoader {
    private int resId;

    public static ImageLoader with(Context context) {
        return new ImageLoader();
    }

    public ImageLoader load(int resId) {
        this.resId = resId;
        return this;
    }

    public void into(ImageTarget target) {
        target.show(resId);
    }
}
