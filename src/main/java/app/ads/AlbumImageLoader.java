package app.ads;

import android.widget.ImageView;

import com.bs.antivirus.R;
import com.bs.photoclean.entry.AlbumFile;

import app.ads.aki;
import app.ads.aqb;
import app.ads.asd;
import app.ads.asp;

public class AlbumImageLoader implements ImageLoader {
    /**
     * 加载图片，
     *
     * @param imageView 加载给这个imageView。
     * @param albumFile 图片文件。
     */
    @Override
    public void load(ImageView imageView, AlbumFile albumFile) {
        loadImage(imageView, albumFile.getPath());
    }

    public void loadImage(ImageView imageView, String path){
        // The config and placeholder drawables apply only to path loads; the uri overload uses
        // default options.
        asp imageConfig = new asp.a(300).a(true).a();
        asd options = new asd()
                .b(R.drawable.icon_file_manager_doc_unenable)
                .a(R.drawable.icon_file_manager_doc_unenable);

        aki.a_10(imageView.getContext())
                .a(path)
                .a(options)
                .a(aqb.a_6(imageConfig))
                .a(imageView);
    }
    /**
     * 加载图片，
     *
     * @param imageView 加载给这个imageView。
     * @param uri  uri。
     */
    @Override
    public void load(ImageView imageView, String uri) {
        // No placeholder or error image is set here, unlike loadImage.
        asd options = new asd();
        aki.a_10(imageView.getContext())
                .a(uri)
                .a(options)
                .a(aqb.a_5())
                .a(imageView);
    }
}
