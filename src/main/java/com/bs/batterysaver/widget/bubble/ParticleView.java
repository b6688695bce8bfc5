/*
 * Draws a set of translucent circles whose positions come from Bubble objects sharing one
 * BubbleEmitter, redrawn continuously by a background thread. Construction reads optional styled
 * attributes, then init prepares the paint and starts a thread that requests a redraw every
 * frameDelay milliseconds until it is interrupted. The emitter and the particles are created
 * lazily on the first draw, once the view's size is known, and detaching the view interrupts the
 * thread.
 */
package com.bs.batterysaver.widget.bubble;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.bs.antivirus.R;

import app.ads.Bubble;
import app.ads.BubbleEmitter;

public class ParticleView extends View {
    private Paint paint;
    private Bitmap bitmap;
    private Rect rect;
    /**
     * These defaults apply to the one- and three-argument constructors; the attribute constructor
     * replaces them with its own fallbacks, such as 10 particles and alpha 60.
     */
    private int count = 6;
    private int alpha = 10;
    private int speed = 30;
    private int maxSize = 50;
    private int frameDelay = 20;
    private int color;
    private int width;
    private int height;
    private Bubble[] particles;
    private BubbleEmitter emitter;
    private Thread animThread;
    private BitmapDrawable drawable;

    public ParticleView(Context context) {
        super(context);
        init();
    }

    public ParticleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.ParticleView);
        // Attributes are read by their index within the ParticleView styleable array; the second
        // argument is the fallback used when the attribute is absent.
        this.count = t.getInt(3, 10);
        alpha = t.getInt(0, 60);
        speed = t.getInt(5, 30);
        maxSize = t.getInt(4, 50);
        // The fallback has no alpha bits, but draw sets the paint's alpha explicitly, so only its
        // RGB part matters.
        color = t.getColor(2, 0xffffff);
        // getDrawable yields null when the attribute is absent; a drawable of another type makes
        // this cast throw.
        drawable = (BitmapDrawable) t.getDrawable(1);
        t.recycle();// 一定要调用，否则这次的设定会对下次的使用造成影响
        init();
    }

    public ParticleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        if (drawable != null) {
            bitmap = drawable.getBitmap();
        }
        animThread = new Thread() {
            @Override
            public void run() {
                try {
                    while (true) {
                        // With frameDelay 20 this asks for about 50 redraws per second;
                        // postInvalidate is used because this is not the UI thread.
                        sleep(frameDelay);
                        postInvalidate();
                    }
                } catch (InterruptedException e) {
                    // The loop has no other exit, so interrupting the thread is the only way it
                    // ends.
                    System.out.println("Bubble线程结束");
                }
            }
        };
        animThread.start();
    }

    private void stopAnimation() {
        if (animThread == null)
            return;
        animThread.interrupt();
        // Clearing the reference makes a repeated stop a no-op.
        animThread = null;
    }

    @Override
    public void draw(Canvas canvas) {
        // Only the size at the first draw shapes the rect, emitter and particles; they are built
        // once and a later resize does not rebuild them.
        width = getWidth();
        height = getHeight();
        ensureRect();
        ensureEmitter();
        ensureParticles();
        paint.setAlpha(255);
        Bitmap bitmp = bitmap;
        // The default alpha of 10 out of 255 draws the circles at about 4% opacity, overriding the
        // 255 set just above.
        paint.setAlpha(alpha);
        for (int i = 0; i < particles.length; ++i) {
            canvas.drawCircle(particles[i].getX(), particles[i].getY(), particles[i].getRadius(), paint);
        }
        super.draw(canvas);
    }

    private void ensureRect() {
        if (rect == null) {
            rect = new Rect(0, 0, width, height);
        }
    }

    private void ensureEmitter() {
        if (emitter == null) {
            emitter = new BubbleEmitter();
            emitter.setWidth(width);
            // The emitter covers half the height, shifted down by a fifth; for example, a height
            // of 500 gives an emitter height of 250 and offsetY 100.
            emitter.setHeight(height / 2);
            emitter.setMaxSize(maxSize);
            emitter.setSpeed(speed);
            emitter.setOffsetY(height / 5);
        }
    }

    private void ensureParticles() {
        if (particles == null) {
            // Creates count bubbles, each built from the same emitter.
            particles = new Bubble[count];
            for (int i = 0; i < particles.length; ++i) {
                particles[i] = new Bubble(emitter);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }
}
