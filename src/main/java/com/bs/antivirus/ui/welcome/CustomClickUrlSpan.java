/*
 * A URLSpan that keeps the normal link drawing but passes each click to a supplied listener
 * instead of opening the URL itself.
 */
package com.bs.antivirus.ui.welcome;

import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

public class CustomClickUrlSpan extends URLSpan {

    private String url;
    private CustomClickUrlSpan.LinkClickListener listener;

    public CustomClickUrlSpan(String url, CustomClickUrlSpan.LinkClickListener listener) {
        super(url);
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
    }

    @Override
    public void onClick(View view) {
        // There is no null check here, so the listener given to the constructor must be non-null
        // or a click throws.
        listener.onLinkClick(view);
    }

    public interface LinkClickListener {
        void onLinkClick(View view);
    }
}
