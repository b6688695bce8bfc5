/*
 * Negative action button for a banner notice. It adds nothing to the base class except wrapping
 * each click listener in an ActionNoticeClickListener that receives this button and the original
 * listener.
 */
package com.soltator.tmnoti.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import app.ads.ActionClickListener;
import app.ads.NoticeBannerContent;
import app.ads.ActionNoticeClickListener;

/**
 * 功能型通知的负面点击按钮
 */
public class TmNotiNegativeActionButton extends TmNotiActionButton
        implements NoticeBannerContent {

    public TmNotiNegativeActionButton(Context context) {
        super(context);
    }

    public TmNotiNegativeActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TmNotiNegativeActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ActionClickListener createActionListener(@NonNull OnClickListener l) {
        // Called from the base class's setOnClickListener for every listener set.
        return new ActionNoticeClickListener(this, l);
    }
}
