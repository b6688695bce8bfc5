package app.ads;

import android.os.SystemClock;

import java.util.Random;

/**
 * One bubble of a ParticleView. Its place follows from the time since it started: it rises from
 * the bottom of the emitter's box with a slight sideways sway and starts again, with a new size,
 * column and speed, once it has passed the top.
 */
public class Bubble {

    private static final Random RANDOM = new Random();

    private final BubbleEmitter emitter;
    private long startTime;
    private float startX;
    private float radius;
    /** Pixels per millisecond. */
    private float velocity;
    private float swayPhase;

    public Bubble(BubbleEmitter emitter) {
        this.emitter = emitter;
        reset(SystemClock.uptimeMillis());
        // Spread the first bubbles over the whole rise instead of starting them together.
        startTime -= (long) (RANDOM.nextFloat() * travel() / velocity);
    }

    private float travel() {
        // This is the distance from just below the box to just above it: the height plus one
        // diameter.
        return emitter.getHeight() + radius * 2;
    }

    private void reset(long now) {
        // The size is at least 2, so a zero maxSize still gives a non-zero radius.
        int maxSize = Math.max(emitter.getMaxSize(), 2);
        // The diameter lies between a third of maxSize and maxSize, then is halved to a radius.
        // For example, maxSize 30 gives a radius of 5 to 15.
        radius = (maxSize / 3f + RANDOM.nextFloat() * maxSize * 2f / 3f) / 2f;
        // This keeps the whole bubble inside the width. A box narrower than one diameter puts it
        // at x = radius.
        startX = radius + RANDOM.nextFloat() * Math.max(emitter.getWidth() - radius * 2, 0);
        // Speed per 100 ms becomes px per ms, scaled by 0.5 to 1. For example, speed 20 gives 0.1
        // to 0.2 px/ms.
        velocity = Math.max(emitter.getSpeed(), 1) / 100f * (0.5f + RANDOM.nextFloat() * 0.5f);
        swayPhase = RANDOM.nextFloat() * (float) (Math.PI * 2);
        startTime = now;
    }

    private float risen() {
        long now = SystemClock.uptimeMillis();
        float risen = (now - startTime) * velocity;
        // Once past the top, the bubble restarts at the bottom with new random values.
        if (risen > travel()) {
            reset(now);
            risen = 0;
        }
        return risen;
    }

    public float getX() {
        float risen = risen();
        // The bubble sways one radius each way, one cycle per about 251 px of rise (2π × 40).
        return startX + (float) Math.sin(swayPhase + risen / 40f) * radius;
    }

    public float getY() {
        // When risen is 0, the bubble's top edge sits on the bottom of the box.
        return emitter.getOffsetY() + emitter.getHeight() + radius - risen();
    }

    public float getRadius() {
        return radius;
    }
}
