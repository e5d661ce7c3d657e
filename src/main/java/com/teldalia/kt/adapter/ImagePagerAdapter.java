/*
 * Feeds advertisement images to a pager built on RecyclingPagerAdapter. Each AdvMessage's imgUrl
 * is loaded through Universal Image Loader, with one placeholder drawable for the loading, empty
 * and failed states. In infinite mode with at least one item, it reports Integer.MAX_VALUE pages
 * and maps each page back to an item with a modulo, so the pager can scroll endlessly. Each page
 * gets its own click listener built from the adapter and the page index.
 */
package com.teldalia.kt.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.teldalia.kt.loc.R;
import com.teldalia.kt.message.AdvMessage;
import com.teldalia.kt.utils.ListUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ImagePagerAdapter extends RecyclingPagerAdapter {
    Context context;
    private DisplayImageOptions displayOptions;
    private boolean infinite;
    List<AdvMessage> items;
    private int itemCount;
    private ImageLoadingListener imageLoadingListener = new AnimateOnLoadListener();

    private static class PageHolder {
        ImageView imageView;

        private PageHolder() {
        }
    }

    private static class AnimateOnLoadListener extends SimpleImageLoadingListener {
        /**
         * Static, so it is shared by every adapter instance; each URL fades in only the first time
         * it finishes loading in this process, and later loads show at once.
         */
        static final List<String> animatedUrls = Collections.synchronizedList(new LinkedList<String>());

        private AnimateOnLoadListener() {
        }

        public void onLoadingComplete(String str, View view, Bitmap bitmap) {
            if (bitmap != null) {
                ImageView imageView = (ImageView) view;
                if (!animatedUrls.contains(str)) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    animatedUrls.add(str);
                }
            }
        }
    }

    public ImagePagerAdapter(Context context, List<AdvMessage> list) {
        this.context = context;
        this.items = list;
        // Cached here and in setItems because getRealPosition divides by it; it must match items.
        this.itemCount = ListUtils.getSize(list);
        this.infinite = true;
        this.displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.adv1).showImageForEmptyUri(R.drawable.adv1).showImageOnFail(R.drawable.adv1).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
    }

    public void setItems(List<AdvMessage> list) {
        this.items = list;
        this.itemCount = ListUtils.getSize(list);
        this.infinite = true;
        notifyDataSetChanged();
    }

    public int getCount() {
        // For example, 4 items in infinite mode give MAX_VALUE pages and page 10 maps to item 2;
        // with no items the real size 0 is reported, so paging never reaches the modulo with a
        // zero count.
        return this.infinite && this.itemCount > 0 ? Integer.MAX_VALUE : ListUtils.getSize(this.items);
    }

    final int getRealPosition(int i) {
        return this.infinite ? i % this.itemCount : i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        View inflate = view == null ? LayoutInflater.from(this.context).inflate(R.layout.imageview_item, null) : view;
        ImageView imageView = (ImageView) inflate.findViewById(R.id.image_view);
        ImageLoader.getInstance().displayImage(this.items.get(getRealPosition(i)).imgUrl, imageView, this.displayOptions, this.imageLoadingListener);
        // The listener receives the raw page index i, which in infinite mode can far exceed the
        // item count.
        imageView.setOnClickListener(new AdvLinkClickListener(this, i));
        return inflate;
    }

    public boolean isInfinite() {
        return this.infinite;
    }

    /**
     * Returns this for chaining; it does not refresh the pager, and a later setItems turns
     * infinite back on.
     */
    public ImagePagerAdapter setInfinite(boolean z) {
        this.infinite = z;
        return this;
    }
}
