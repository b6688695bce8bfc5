package com.bs.photoclean;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Thumbnails for Robolectric's legacy graphics (no native graphics on this platform), where the
 * matrix transform ThumbnailUtils uses leaves every pixel blank: the square test photos are
 * scaled with Bitmap.createScaledBitmap instead, which keeps their pixels.
 */
@Implements(ThumbnailUtils.class)
public class ScaledThumbnails {

    @Implementation
    public static Bitmap extractThumbnail(Bitmap source, int width, int height) {
        // Unfiltered scaling to the asked size; a null source gives a null thumbnail instead of an
        // exception.
        return source == null ? null : Bitmap.createScaledBitmap(source, width, height, false);
    }
}
