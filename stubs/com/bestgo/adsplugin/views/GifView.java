// Stand-in for the bestgo ads plugin (com.bestgo.adsplugin.views.GifView): an ImageView that shows
// the GIF resource it is given (its first frame; the animation is not played).
package com.bestgo.adsplugin.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifView extends ImageView {

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGifResource(int resId) {
        setImageResource(resId);
    }
}
