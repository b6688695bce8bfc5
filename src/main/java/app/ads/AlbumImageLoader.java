/*
 * Loads images into an ImageView with Glide, either from an AlbumFile's path or from a plain path
 * or uri string. Glide.with ties each request to the lifecycle of the view's context, so a request
 * for a view whose screen is gone is dropped by Glide.
 */
package app.ads;

import android.widget.ImageView;

import com.bs.antivirus.R;
import com.bs.photoclean.entry.AlbumFile;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

public class AlbumImageLoader implements ImageLoader {
    /**
     * 加载图片，
     *
     * @param imageView 加载给这个imageView。
     * @param albumFile 图片文件。
     */
    @Override
    public void loadImage(ImageView imageView, AlbumFile albumFile) {
        loadImage(imageView, albumFile.getPath());
    }

    public void loadImage(ImageView imageView, String path){
        // A 300 ms cross-fade with crossfade enabled fades the placeholder out while the image
        // fades in; placeholder and error use one drawable, so a failed load keeps showing it.
        DrawableCrossFadeFactory imageConfig = new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build();
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.icon_file_manager_doc_unenable)
                .error(R.drawable.icon_file_manager_doc_unenable);

        Glide.with(imageView.getContext())
                .load(path)
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade(imageConfig))
                .into(imageView);
    }
    /**
     * 加载图片，
     *
     * @param imageView 加载给这个imageView。
     * @param uri  uri。
     */
    public void load(ImageView imageView, String uri) {
        // Empty options: no placeholder or error drawable, and Glide's default cross-fade
        // duration.
        RequestOptions options = new RequestOptions();
        Glide.with(imageView.getContext())
                .load(uri)
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }
}
