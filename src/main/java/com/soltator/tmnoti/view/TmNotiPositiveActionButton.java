/*
 * Positive action button for dialog and popup notices. Click listeners are wrapped in a
 * NoticeViewClickListener. When attached in an Activity, the button reports the notice as shown
 * once, but only if no ancestor implements NoticePopupContent; an enclosing TmNotiFrameLayout, for
 * example, makes the ancestor report instead.
 */
package com.soltator.tmnoti.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewParent;

import app.ads.PushManager;
import app.ads.ActionClickListener;
import app.ads.NoticeDialogContent;
import app.ads.NoticePopupContent;
import app.ads.NoticeViewClickListener;

public class TmNotiPositiveActionButton extends TmNotiActionButton
        implements NoticeDialogContent, NoticePopupContent {

    private boolean attachReported;

    public TmNotiPositiveActionButton(Context context) {
        super(context);
    }

    public TmNotiPositiveActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TmNotiPositiveActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (getContext() instanceof Activity) {
            reportAttached();
        }
    }

    private void reportAttached() {

        // The flag is set before the ancestor walk, so a button inside a popup layout checks only
        // on its first attach and never reports on later ones.
        if (attachReported || TextUtils.isEmpty(getMsgName())) return;

        attachReported = true;

        ViewParent parent = getParent();

        while (parent != null && !NoticePopupContent.class.isAssignableFrom(parent.getClass())) {
            parent = parent.getParent();
        }

        if (parent == null) {
            // Reached only when the walk passed the root without meeting a NoticePopupContent
            // ancestor.
            PushManager.getInstance(getContext()).getListener().onNotiShown(getMsgName());
        }
    }

    @Override
    protected ActionClickListener createActionListener(@NonNull OnClickListener l) {
        // This button fills the first two arguments of the wrapper, with the original listener
        // last.
        return new NoticeViewClickListener(this, this, l);
    }


}
