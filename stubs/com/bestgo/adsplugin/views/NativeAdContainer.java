// Stand-in for the bestgo ads plugin (com.bestgo.adsplugin.views.NativeAdContainer): a plain
// FrameLayout that holds a native ad view and the id of the ad unit in it.
package com.bestgo.adsplugin.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdContainer extends FrameLayout {

    private String nativeId;

    public NativeAdContainer(Context context) {
        super(context);
    }

    public NativeAdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeId(String nativeId) {
        this.nativeId = nativeId;
    }
}
