/*
 * Pages full images in a ViewPager from a list of FileEntry paths, keeping a pool of ImageViews
 * that grows as needed. instantiateItem takes a pooled view with no parent or creates one, loads
 * the page's path into it and adds it to the container. destroyItem detaches it again, which frees
 * it for reuse. The page key is the view itself.
 */
package com.bs.photoclean.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.ads.AppImageLoader;
import app.ads.FileEntry;
import app.ads.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PreViewAdapter extends PagerAdapter {
    private List<ImageView> mImageViews;
    private Context mContext;
    private List<FileEntry> mList;

    public PreViewAdapter(Context context, List<FileEntry> list) {
        mList = list;
        mContext = context;
        mImageViews = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // An empty list gives no pages.
        return StringUtils.isEmpty(mList) ? 0 : mList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity works because instantiateItem returns the ImageView itself as the key.
        return view == object;
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // 复用未挂载到父布局的ImageView
        ImageView imageView = null;
        // A view with no parent is not showing a page and can be reused.
        for (ImageView iv : mImageViews) {
            if (iv.getParent() == null) {
                imageView = iv;
                break;
            }
        }
        if (imageView == null) {
            imageView = new ImageView(mContext);
            // Views stay in the pool for the adapter's lifetime.
            mImageViews.add(imageView);
        }
        AppImageLoader.getInstance().getImageLoader()
                .loadImage(imageView, mList.get(position).getPath());
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        super.startUpdate(container);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removing the view clears its parent, which returns it to the pool.
        container.removeView((View) object);
    }
}
