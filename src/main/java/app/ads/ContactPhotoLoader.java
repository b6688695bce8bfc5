/*
 * Loads contact photos into ImageViews through an in-memory LRU cache keyed by the URI path.
 * loadPhoto shows a cached drawable at once. On a miss it shows the default icon, tags the view
 * with the path and starts a Flowable whose PhotoEmitter runs loadPhotoInBackground on the
 * computation scheduler to decode, scale and cache the bitmap. Results come back on the main
 * thread to PhotoSuccessConsumer or PhotoErrorConsumer, and showPhoto uses the R.id.path tag to
 * drop a result once the view has been bound to another path. The returned Disposable lets the
 * caller cancel a pending load.
 */
package app.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.LruCache;
import android.widget.ImageView;

import com.bs.antivirus.R;
import com.bs.common.app.MyApplication;

import io.reactivex.BackpressureStrategy;

import java.io.IOException;
import java.io.InputStream;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.disposables.Disposable;

public class ContactPhotoLoader {

    private static ContactPhotoLoader instance;

    private Context mContext;

    private LruCache<String, Drawable> photoCache;

    public static ContactPhotoLoader getInstance() {
        if (instance == null) {
            synchronized (ContactPhotoLoader.class) {
                if (instance == null) {
                    instance = new ContactPhotoLoader(MyApplication.getInstance());
                }
            }
        }
        return instance;
    }

    private ContactPhotoLoader(Context context) {
        mContext = context;
        // The limit is one eighth of the heap ceiling in kilobytes: a 256 MB maximum is 262,144
        // KB, which gives a 32,768 KB cache.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        final int cacheSize = maxMemory / 8;

        // Each entry counts against that limit by its bitmap size in kilobytes.
        photoCache = new LruCache<String, Drawable>(cacheSize) {
            @Override
            protected int sizeOf(String key, Drawable value) {
                // A 168x168 bitmap at 4 bytes per pixel is 112,896 bytes and counts as 110.
                // Drawables without a bitmap count as 1, and bitmaps under 1,024 bytes count as 0.
                if (value instanceof BitmapDrawable && ((BitmapDrawable) value).getBitmap() != null) {
                    return ((BitmapDrawable) value).getBitmap().getByteCount() / 1024;
                }
                return 1;
            }
        };
    }

    private void putDrawable(String key, Drawable drawable) {
        photoCache.put(key, drawable);
    }

    public Drawable getDrawable2(String key) {
        // An empty key or a missing cache yields the default launcher drawable rather than null.
        // Otherwise a miss returns null, which loadPhoto takes as the signal to start a load.
        if (photoCache == null || CollectionUtils.isEmpty(key)) {
            return mContext.getResources().getDrawable(R.mipmap.ic_launcher_default);
        }
        return photoCache.get(key);
    }


    public void clearCache() {
        if (photoCache != null)
            photoCache.evictAll();
    }

    public Disposable loadPhoto(Uri uri, ImageView contactIcon) {
        // With nothing to load the tag is cleared, so a late result for the view's old path is not
        // applied and showPhoto puts the default icon there instead.
        if (uri == null || CollectionUtils.isEmpty(uri.getPath())) {
            contactIcon.setTag(R.id.path, null);
            contactIcon.setImageResource(R.drawable.icon_contact_logo);
            return null;
        }

        Drawable drawable = getDrawable2(uri.getPath());
        if (drawable != null) {
            contactIcon.setTag(R.id.path, uri.getPath());
            contactIcon.setImageDrawable(drawable);
        } else {
            // The default icon shows while loading. The tag is set before subscribing so that
            // showPhoto can match the result to this view.
            contactIcon.setImageResource(R.drawable.icon_contact_logo);
            contactIcon.setTag(R.id.path, uri.getPath());
            return Flowable.create(new PhotoEmitter(this, uri), BackpressureStrategy.BUFFER).compose(RxSchedulers.computationToMainTransformer()).subscribe(new PhotoSuccessConsumer(contactIcon), new PhotoErrorConsumer(contactIcon));
        }
        return null;
    }

    void loadPhotoInBackground(Uri uri, FlowableEmitter emitter) throws Exception {
        if (CollectionUtils.isEmpty(uri.getPath())) {
            emitter.onError(new Throwable("包名为空"));
            return;
        }
        try {
            InputStream ins = null;
            Bitmap originalBitmap = null;
            try {
                ins = ContactsContract.Contacts.openContactPhotoInputStream(mContext.getContentResolver(), uri);
                originalBitmap = BitmapFactory.decodeStream(ins);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (ins != null) {
                        ins.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            BitmapDrawable drawable;
            // Only photos larger than 168 on some side are scaled, and they become exactly 168x168
            // without keeping proportions: 300x200 becomes 168x168, while 120x90 stays as it is.
            if (originalBitmap != null && (originalBitmap.getWidth() > 168 || originalBitmap.getHeight() > 168)) {
                Bitmap bigBitmap = Bitmap.createScaledBitmap(originalBitmap, 168, 168, true);
                drawable = new BitmapDrawable(mContext.getResources(), BitmapUtils.process(bigBitmap));
            } else {
                drawable = new BitmapDrawable(mContext.getResources(), BitmapUtils.process(originalBitmap));
            }

            // Cached before emitting, so the photo can be reused even if the subscriber was
            // disposed in the meantime.
            putDrawable(uri.getPath(), drawable);
            emitter.onNext(new PhotoResult(drawable, uri.getPath()));
            emitter.onComplete();
        } catch (Exception | OutOfMemoryError e) {
            // Running out of memory while decoding or scaling is reported as an error, so the view
            // falls back to the default icon.
            System.gc();
            emitter.onError(e);
        }
    }

    static void showPhoto(ImageView imageView, PhotoResult photoResult) throws Exception {
        // The photo is set only if the view's tag still matches this path. Otherwise the view was
        // reused and keeps its own image; a view with no path gets the default icon.
        if (imageView != null && photoResult.getPath().equals(imageView.getTag(R.id.path)))
            imageView.setImageDrawable(photoResult.getDrawable());
        else if (imageView != null && imageView.getTag(R.id.path) == null)
            imageView.setImageResource(R.drawable.icon_contact_logo);

    }

    /**
     * Unlike showPhoto, this sets the default icon without comparing the path tag, and the
     * throwable is not used.
     */
    static void showFallbackPhoto(ImageView imageView, Throwable throwable) throws Exception {
        imageView.setImageResource(R.drawable.icon_contact_logo);
    }


    /**
     * Pairs a drawable with the path it was loaded for, so showPhoto can check it against the
     * view's tag.
     */
    public static class PhotoResult {
        Drawable mDrawable;
        String mPath;

        public PhotoResult(Drawable drawable, String path) {
            mDrawable = drawable;
            mPath = path;
        }

        public Drawable getDrawable() {
            return mDrawable;
        }

        public String getPath() {
            return mPath;
        }


    }
}
