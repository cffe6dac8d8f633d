package com.github.chrisbanes.photoview;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for the PhotoView library, which the registry does not serve: a plain ImageView, as
 * the app calls none of its zoom.
 */
public class PhotoView extends ImageView {
    public PhotoView(Context context) {
        super(context);
    }
}
