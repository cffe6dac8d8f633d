/*
 * Pages through drawable resource ids full screen, creating a zoomable PhotoView for each page in
 * instantiateItem. Each view is added to the container and returned as the page key. Because key
 * and view are the same object, isViewFromObject compares by identity and destroyItem removes that
 * object from the container.
 */
package app.design.gallery;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.github.chrisbanes.photoview.PhotoView;

public class DesignPagerAdapter extends PagerAdapter {
    public Context context;
    public LayoutInflater inflater;
    public int[] images;
    /**
     * Holds only the most recently instantiated page view.
     */
    public PhotoView photoView;

    public DesignPagerAdapter(int[] images, Context context, Intent intent) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        photoView = new PhotoView(context);
        photoView.setImageResource(images[position]);
        container.addView(photoView);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
