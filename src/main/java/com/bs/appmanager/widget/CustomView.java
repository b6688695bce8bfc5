/*
 * Turns a RelativeLayout into a base view whose background follows its enabled state: it shows
 * enabledBackgroundColor when enabled and a fixed light gray when disabled. While a view animation
 * runs, it keeps redrawing on every frame. enabledBackgroundColor starts at 0, which is fully
 * transparent, unless a subclass assigns it.
 */
package com.bs.appmanager.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Desc: 实现启用和禁用功能
 */
public class CustomView extends RelativeLayout {
    /** 可用状态的背景的颜色 */
    int enabledBackgroundColor;
    /** 不可用状态的背景的颜色 */
    final int disabledBackgroundColor = Color.parseColor("#E2E2E2");

    public boolean highlighted = false;
    /** 是否正在执行动画，动画期间持续重绘 */
    boolean animating = false;

    public CustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // This calls setBackgroundColor afterwards, so a subclass that overrides
        // setBackgroundColor decides what the color change means.
        super.setEnabled(enabled);

        if (enabled) {
            setBackgroundColor(enabledBackgroundColor);
        } else {
            setBackgroundColor(disabledBackgroundColor);
        }
        invalidate();
    }

    /** 应用动画开始 */
    @Override
    protected void onAnimationStart() {
        super.onAnimationStart();
        animating = true;
    }

    /** 应用动画结束 */
    @Override
    protected void onAnimationEnd() {
        super.onAnimationEnd();
        animating = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animating){
            // Invalidating from inside onDraw schedules the next frame, so redraws keep going
            // until onAnimationEnd clears the flag.
            invalidate();
        }
    }
}
