/*
 * Source for the photo Flowable: each subscription runs ContactPhotoLoader.loadPhotoInBackground
 * for the stored URI, which emits one PhotoResult or an error.
 */
package app.ads;

import android.net.Uri;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

class PhotoEmitter implements FlowableOnSubscribe {
    private final ContactPhotoLoader photoCache;
    private final Uri photoUri;

    public PhotoEmitter(ContactPhotoLoader photoCache, Uri photoUri) {
        this.photoCache = photoCache;
        this.photoUri = photoUri;
    }

    @Override
    public void subscribe(FlowableEmitter emitter) throws Exception {
        this.photoCache.loadPhotoInBackground(this.photoUri, emitter);
    }
}
