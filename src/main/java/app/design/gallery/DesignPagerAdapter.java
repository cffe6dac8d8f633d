package app.design.gallery;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * Page adapter over an array of drawable resource ids; the constructor keeps images and context
 * and ignores the intent.
 */
public class DesignPagerAdapter extends b.u.a.a_2 {
    public Context context;
    public LayoutInflater inflater;
    public int[] images;
    public PhotoView photoView;

    public DesignPagerAdapter(int[] images, Context context, Intent intent) {
        this.context = context;
        this.images = images;
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

}
