/*
 * Holds a context and a drawable resource id between the fluent calls, then sets that drawable on
 * the view. load must come before into, or into uses the unset id.
 */
package unnamed;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

/**
 * Puts a drawable resource into an image view: ImageLoader.with(context).load(id).into(view).
 */
public class ImageLoader {

    private Context context;
    private int resourceId;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageLoader load(int resourceId) {
        this.resourceId = resourceId;
        return this;
    }

    /**
     * The drawable is resolved and set at once on the calling thread, which must be the UI thread
     * because it changes a view.
     */
    public void into(ImageView imageView) {
        imageView.setImageDrawable(ContextCompat.getDrawable(context, resourceId));
    }
}
